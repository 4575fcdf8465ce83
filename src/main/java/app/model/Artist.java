/*
 * Holds an artist from the web API with its full image and thumbnail; the play and song counts are
 * kept as the strings the server sent.
 */
package app.model;

import java.io.Serializable;

public class Artist implements Serializable {

    private String id, name, image, thumb, totalPlays, totalSongs;

    public Artist(String id, String name, String image, String thumb, String totalPlays, String totalSongs) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
        this.totalPlays = totalPlays;
        this.totalSongs = totalSongs;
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

    /**
     * Returns the thumbnail, not the full image that getImage returns.
     */
    public String getImageUrl() {
        return thumb;
    }

    public String getTotalPlays() {
        return totalPlays;
    }

    public String getTotalSongs() {
        return totalSongs;
    }
}
