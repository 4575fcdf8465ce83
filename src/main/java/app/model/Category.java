/*
 * Holds a category's id, name and image url exactly as the constructor received them.
 */
package app.model;

import java.io.Serializable;

public class Category implements Serializable {

    private String id, name, imageUrl;

    public Category(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
