package online.syvanix.app;

import org.json.JSONObject;

/** One answer of user_login, read by the saved-login path of SplashActivity. */
public class LoginItem {

    private final JSONObject item;

    public LoginItem(JSONObject item) {
        this.item = item;
    }

    private String get(String key) {
        return item.optString(key, "");
    }

    public String c() { return get("msg"); }

    public String d() { return get("status"); }

    public String e() { return get("user_id"); }

    public String g() { return get("name"); }

    public String h() { return get("email"); }

    public String i() { return get("phone"); }

    public String j() { return get("success"); }

    public String k() { return get("user_id"); }

    public String l() { return get("name"); }

    public String m() { return get("email"); }

    public String n() { return get("phone"); }

    public String o() { return get("status"); }

    public String p() { return get("msg"); }

    public String q() { return get("success"); }
}
