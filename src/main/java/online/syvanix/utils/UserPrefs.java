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
        prefs = c.getSharedPreferences("setting", context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getEmail() {
        return AppHelper.decrypt(prefs.getString(KEY_EMAIL, ""));
    }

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

    public void setAutoLogin(Boolean b){
        editor.putBoolean(KEY_AUTO_LOGIN, b);
        editor.apply();
    }

    public Boolean isAutoLogin(){
        return  prefs.getBoolean(KEY_AUTO_LOGIN, false);
    }

    public void setFirstOpen(Boolean b){
        editor.putBoolean("firstopen", b);
        editor.apply();
    }

    public Boolean isFirstOpen(){
        return  prefs.getBoolean("firstopen", true);
    }

    public void setNotification(Boolean b){
        editor.putBoolean("noti", b);
        editor.apply();
    }

    public Boolean isNotification(){
        return  prefs.getBoolean("noti", true);
    }

    public void setNightMode(Boolean b){
        editor.putBoolean(KEY_NIGHT_MODE, b);
        editor.apply();
    }

    public Boolean isRemembered(){
        return prefs.getBoolean(KEY_REMEMBER, false);
    }

    public void setRemembered(Boolean b){
        editor.putBoolean(KEY_REMEMBER, b);
        editor.putString(KEY_PASSWORD, "");
        editor.apply();
    }

    public Boolean isNightMode(){
        boolean result = false;
        if(prefs.contains(KEY_NIGHT_MODE)){
            result = prefs.getBoolean(KEY_NIGHT_MODE, true);
        }else{
            setNightMode(false);
        }

        return result;
    }

    public String getPassword(){
        return AppHelper.decrypt(prefs.getString(KEY_PASSWORD, ""));
    }

    // values kept from a login (SplashActivity), each under a key of its own
    public void saveLoginStatus(String s){
        editor.putString("login_a", s);
        editor.apply();
    }

    public void saveLoginEmail(String s){
        editor.putString("login_b", s);
        editor.apply();
    }

    public void saveLoginPhone(String s){
        editor.putString("login_c", s);
        editor.apply();
    }

    public void saveLoginName(String s){
        editor.putString("login_d", s);
        editor.apply();
    }

    public void saveLoginMessage(String s){
        editor.putString("login_e", s);
        editor.apply();
    }

    public void saveLoginUserId(String s){
        editor.putString("login_f", s);
        editor.apply();
    }
}
