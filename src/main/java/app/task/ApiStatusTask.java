/*
 * Sends one API request off the UI thread and reports the server's success flag and message from
 * the "ONLINE_MP3" array to an ApiStatusCallback. onPreExecute signals the start, doInBackground
 * stores the parsed values in fields, and onPostExecute passes them on with the parse result.
 */
package app.task;

import android.os.AsyncTask;

import music.app.interfaces.ApiStatusCallback;

import okhttp3.RequestBody;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiStatusTask extends AsyncTask<String, String, String> {

    private String success = "0";
    private String msg = "";
    private ApiStatusCallback listener;
    private RequestBody request;

    public ApiStatusTask(ApiStatusCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        // This local shadows the field of the same name: it is the returned parse result, while
        // this.success holds the server's own flag.
        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONObject jsonRootObject = new JSONObject(json);

            JSONArray jsonArray = jsonRootObject.getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Later array entries overwrite earlier ones, so the last entry wins.
                this.success = jsonObject.getString("success");
                this.msg = jsonObject.getString("msg");
            }

            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        // Here success is the field, so the listener receives the parse result and the server flag
        // as separate arguments.
        listener.onEnd(result, success, msg);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
