package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A local playlist; an empty one is also posted on the bus when the play queue changes. */
public class PlaylistItem implements Serializable {

    private String id, name;
    private ArrayList<String> coverUrls;

    public PlaylistItem(String id, String name, ArrayList<String> coverUrls) {
        this.id = id;
        this.name = name;
        this.coverUrls = coverUrls;
    }

    /** A new playlist that is not stored yet (AppHelper's playlist dialog). */
    public PlaylistItem(String name) {
        // The cover list starts empty, not null, so getCoverUrls can be iterated at once.
        this("", name, new ArrayList<String>());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getName.
     */
    public String getTitle() {
        return name;
    }

    public ArrayList<String> getCoverUrls() {
        return coverUrls;
    }
}
