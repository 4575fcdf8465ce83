/*
 * Holds a home-screen banner with its title, description, image and the songs it opens; getName
 * and getTitle both return the title.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Banner implements Serializable {

    private String id, title, description, image;
    private ArrayList<Song> songs;

    public Banner(String id, String title, String description, String image, ArrayList<Song> songs) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.songs = songs;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Counts the song list at call time, so it follows later changes to that list; for example a
     * banner with three songs gives "3".
     */
    public String getTotalSongs() {
        return String.valueOf(songs.size());
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
