/*
 * Wraps one JSON object and reads each field by key as a string.
 */
package online.syvanix.app;

import org.json.JSONObject;

/** One answer of user_login, read by the saved-login path of SplashActivity. */
public class LoginItem {

    private final JSONObject item;

    /**
     * The object is kept as given; a null here fails on the first getter.
     */
    public LoginItem(JSONObject item) {
        this.item = item;
    }

    private String get(String key) {
        // A missing key gives "" rather than null.
        return item.optString(key, "");
    }

    public String getMsg() { return get("msg"); }

    public String getStatus() { return get("status"); }

    public String getUserId() { return get("user_id"); }

    public String getName() { return get("name"); }

    public String getEmail() { return get("email"); }

    public String getPhone() { return get("phone"); }

    public String getSuccess() { return get("success"); }
}
