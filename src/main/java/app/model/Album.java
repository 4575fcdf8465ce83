/*
 * Holds an album from the web API: its id, name, image, thumbnail and artist name, all set in the
 * constructor. The four-argument constructor sets the artist to "", so getArtist returns "" rather
 * than null for albums built that way.
 */
package app.model;

import java.io.Serializable;

public class Album implements Serializable {

    private String id, name, image, thumb, artist;

    public Album(String id, String name, String image, String thumb) {
        this(id, name, image, thumb, "");
    }

    public Album(String id, String name, String image, String thumb, String artist) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
        this.artist = artist;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getArtist() {
        return artist;
    }
}
