/*
 * Keeps id, name, image and thumbnail as set by the constructor, with no way to change them
 * afterwards.
 */
package app.model;

import java.io.Serializable;

/** A playlist of the web API. */
public class ServerPlaylist implements Serializable {

    private String id, name, image, thumb;

    public ServerPlaylist(String id, String name, String image, String thumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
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
}
