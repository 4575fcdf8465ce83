/*
 * Only one of the two listeners is set, chosen by the constructor; onPostExecute reports to
 * listener when it is set and otherwise to onLoginListener. The background step posts the request
 * and copies success, msg, user_id and name from the array's entries. With several entries, the
 * last one's values win.
 */
package app.task;

import android.os.AsyncTask;

import core.app.listener.LoginListener;

import okhttp3.RequestBody;

import online.syvanix.app.LoginItem;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Signs a user in with user_login; reports to a LoginListener (the login screen) or an OnLoginListener
 * (the saved login of the splash screen).
 */
public class LoginTask extends AsyncTask<String, String, String> {

    /**
     * success is true only when the request parsed and a LoginItem was built; code is the server's
     * success value parsed as an int.
     */
    public interface OnLoginListener {
        void onComplete(boolean success, int code, String msg, LoginItem loginItem);
    }

    private LoginListener listener;
    private OnLoginListener onLoginListener;
    private RequestBody request;

    /**
     * Defaults reported when the answer has no entries or fails to parse: success "0" and empty
     * message and user fields.
     */
    private String success = "0", msg = "", userId = "", userName = "";
    private LoginItem loginItem;

    public LoginTask(LoginListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    public LoginTask(OnLoginListener onLoginListener, RequestBody request) {
        this.onLoginListener = onLoginListener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        // result tracks whether the request parsed, unlike success, which holds the server's own
        // answer.
        String result = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONArray jsonArray = new JSONObject(json).getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                success = jsonObject.getString("success");
                msg = jsonObject.getString("msg");
                userId = jsonObject.getString("user_id");
                userName = jsonObject.getString("name");
                // Built from the whole entry object, overwriting any item from an earlier entry.
                loginItem = new LoginItem(jsonObject);
            }

            result = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onEnd(result, success, msg, userId, userName);
        } else {
            // A parsed answer whose single entry has success "1" gives onComplete(true, 1, msg,
            // item); an empty array gives false, code 0 and a null item.
            onLoginListener.onComplete(result.equals("1") && loginItem != null, Integer.parseInt(success), msg, loginItem);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // OnLoginListener has no start callback, so only the LoginListener hears the start.
        if (listener != null) {
            listener.onStart();
        }
        super.onPreExecute();
    }
}
