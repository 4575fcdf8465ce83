/*
 * Wraps the app's private "setting" SharedPreferences. User details and the password are stored
 * through AppHelper.encrypt and read back through AppHelper.decrypt. Flags for auto-login, first
 * open, notifications, remember-me and night mode are plain booleans. One Editor made in the
 * constructor serves every setter, and each setter calls apply, so writes are asynchronous.
 */
package online.syvanix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Credentials;

public class UserPrefs {
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static String KEY_UID = "uid";
    private static String KEY_NAME = "name";
    private static String KEY_EMAIL = "email";
    private static String KEY_MOBILE = "mobile";
    private static String KEY_REMEMBER = "rem";
    private static String KEY_PASSWORD = "pass";
    private static String KEY_AUTO_LOGIN = "autologin";
    private static String KEY_NIGHT_MODE = "nightmod";

    public UserPrefs(Context c) {
        context = c;
        prefs = c.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getEmail() {
        return AppHelper.decrypt(prefs.getString(KEY_EMAIL, ""));
    }

    /**
     * The password is saved encrypted whatever remember holds. The second put of KEY_REMEMBER
     * carries the same value, and only the last put before apply counts.
     */
    public void saveUser(Credentials user, Boolean remember, String pass) {
        editor.putBoolean(KEY_REMEMBER, remember);
        editor.putString(KEY_UID, AppHelper.encrypt(user.getId()));
        editor.putString(KEY_NAME, AppHelper.encrypt(user.getName()));
        editor.putString(KEY_MOBILE, AppHelper.encrypt(user.getMobile()));
        editor.putString(KEY_EMAIL, AppHelper.encrypt(user.getEmail()));

        editor.putBoolean(KEY_REMEMBER, remember);
        editor.putString(KEY_PASSWORD, AppHelper.encrypt(pass));
        editor.apply();
    }

    public void setAutoLogin(Boolean autoLogin){
        editor.putBoolean(KEY_AUTO_LOGIN, autoLogin);
        editor.apply();
    }

    public Boolean isAutoLogin(){
        return prefs.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setFirstOpen(Boolean firstOpen){
        editor.putBoolean("firstopen", firstOpen);
        editor.apply();
    }

    /**
     * Defaults to true until setFirstOpen writes a value, so a fresh install reads as a first
     * open.
     */
    public Boolean isFirstOpen(){
        return prefs.getBoolean("firstopen", true);
    }

    public void setNotification(Boolean notification){
        editor.putBoolean("noti", notification);
        editor.apply();
    }

    /**
     * Notifications read as on until a value is written.
     */
    public Boolean isNotification(){
        return prefs.getBoolean("noti", true);
    }

    public void setNightMode(Boolean nightMode){
        editor.putBoolean(KEY_NIGHT_MODE, nightMode);
        editor.apply();
    }

    public Boolean isRemembered(){
        return prefs.getBoolean(KEY_REMEMBER, false);
    }

    /**
     * Always blanks the stored password, even when remembered is true, so keeping remember-me on
     * needs a later saveUser to store the password again.
     */
    public void setRemembered(Boolean remembered){
        editor.putBoolean(KEY_REMEMBER, remembered);
        editor.putString(KEY_PASSWORD, "");
        editor.apply();
    }

    /**
     * When the key is missing, this writes false and returns false, so the first call creates it.
     * The true default passed to getBoolean is never used because contains was checked first.
     */
    public Boolean isNightMode(){
        boolean result = false;
        if(prefs.contains(KEY_NIGHT_MODE)){
            result = prefs.getBoolean(KEY_NIGHT_MODE, true);
        }else{
            setNightMode(false);
        }

        return result;
    }

    /**
     * After setRemembered, the stored value passed to decrypt is the empty string written there.
     */
    public String getPassword(){
        return AppHelper.decrypt(prefs.getString(KEY_PASSWORD, ""));
    }

    // values kept from a login (SplashActivity), each under a key of its own
    public void saveLoginStatus(String value){
        // The login values are stored as given, without AppHelper.encrypt, unlike the fields in
        // saveUser.
        editor.putString("login_a", value);
        editor.apply();
    }

    public void saveLoginEmail(String value){
        editor.putString("login_b", value);
        editor.apply();
    }

    public void saveLoginPhone(String value){
        editor.putString("login_c", value);
        editor.apply();
    }

    public void saveLoginName(String value){
        editor.putString("login_d", value);
        editor.apply();
    }

    public void saveLoginMessage(String value){
        editor.putString("login_e", value);
        editor.apply();
    }

    public void saveLoginUserId(String value){
        editor.putString("login_f", value);
        editor.apply();
    }
}
