/*
 * Keeps the user's id, name, email and mobile as strings set once in the constructor; with getters
 * only, a changed profile needs a new object.
 */
package app.model;

import java.io.Serializable;

/** The signed-in user. */
public class Credentials implements Serializable {

    private String id, name, email, mobile;

    public Credentials(String id, String name, String email, String mobile) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
