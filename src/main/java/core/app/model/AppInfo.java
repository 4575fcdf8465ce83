/*
 * Holds ten strings, each set once by the constructor and read back through a getter. The class
 * has no setters, so an instance keeps the values it was built with.
 */
package core.app.model;

import java.io.Serializable;

/** The app's details from the startup data: shown on the about screen, version checked for updates. */
public class AppInfo implements Serializable {

    /**
     * Each value is stored as given, null included; none is parsed or checked.
     */
    private String name, logo, version, author, email, website, contact, description, developedBy, privacyPolicy;

    /**
     * Every parameter is a String and is taken by position, so callers that swap two arguments
     * still compile and store the values under the wrong getters.
     */
    public AppInfo(String name, String logo, String version, String author, String email, String website,
                   String contact, String description, String developedBy, String privacyPolicy) {
        this.name = name;
        this.logo = logo;
        this.version = version;
        this.author = author;
        this.email = email;
        this.website = website;
        this.contact = contact;
        this.description = description;
        this.developedBy = developedBy;
        this.privacyPolicy = privacyPolicy;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getContact() {
        return contact;
    }

    public String getDescription() {
        return description;
    }

    public String getDevelopedBy() {
        return developedBy;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
