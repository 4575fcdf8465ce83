/*
 * Holds one song as strings, whether it came from the web API or from a file on the device. The
 * constructor sets fourteen fields; userRating and fileName start null and are set later. url can
 * be replaced with a local path or a stream url by two setters that write the same field. Apart
 * from url, only the rating values and the file name have setters.
 */
package app.model;

import java.io.Serializable;

public class Song implements Serializable {

    private String id, catId, catName, artist, url, imageBig, imageSmall, title, duration, description,
            totalRate, averageRating, views, downloads, userRating, fileName;

    public Song(String id, String catId, String catName, String artist, String url, String imageBig, String imageSmall,
                String title, String duration, String description, String totalRate, String averageRating,
                String views, String downloads) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.artist = artist;
        this.url = url;
        this.imageBig = imageBig;
        this.imageSmall = imageSmall;
        this.title = title;
        this.duration = duration;
        this.description = description;
        this.totalRate = totalRate;
        this.averageRating = averageRating;
        this.views = views;
        this.downloads = downloads;
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getCategory() {
        return catName;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    /**
     * getImage gives the big thumbnail and getImageUrl the small one.
     */
    public String getImage() {
        return imageBig;
    }

    public String getImageUrl() {
        return imageSmall;
    }

    // device songs carry their MediaStore album id in place of the images
    public String getAlbumId() {
        // Reads imageSmall, the same field as getImageUrl, so the two getters always return the
        // same value.
        return imageSmall;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getAverageRating() {
        return averageRating;
    }

    /**
     * Returns the same value as getAverageRating.
     */
    public String getRating() {
        return averageRating;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    /**
     * Null until setFileName is called; the constructor never sets it.
     */
    public String getFileName() {
        return fileName;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * setLocalPath and setStreamUrl both overwrite url, so whichever runs last decides what getUrl
     * returns.
     */
    public void setLocalPath(String path) {
        this.url = path;
    }

    public void setStreamUrl(String url) {
        this.url = url;
    }
}
