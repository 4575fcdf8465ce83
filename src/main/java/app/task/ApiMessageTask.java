/*
 * Posts a request body to the configured API on a background thread and reads a server success
 * flag and message from the "ONLINE_MP3" array. onPreExecute tells the listener the call has
 * started on the UI thread. doInBackground fills status and message. onPostExecute then hands the
 * parse result and those two fields back on the UI thread.
 */
package app.task;

import android.os.AsyncTask;

import music.app.interfaces.ApiStatusCallback;

import okhttp3.RequestBody;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiMessageTask extends AsyncTask<String, String, String> {

    /**
     * Defaults stay "0" and empty when the request or parsing fails, so onEnd always receives
     * non-null strings.
     */
    private String status = "0";
    private String message = "";
    private ApiStatusCallback listener;
    private RequestBody request;

    public ApiMessageTask(ApiStatusCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONObject jsonRootObject = new JSONObject(json);

            JSONArray jsonArray = jsonRootObject.getJSONArray("ONLINE_MP3");

            // Each element overwrites both fields, so with several entries only the last one's
            // success and msg reach the listener.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                status = jsonObject.getString("success");
                message = jsonObject.getString("msg");
            }

            // Reached only after the whole response parsed; any network or JSON exception,
            // including a missing key, leaves the returned value "0".
            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, status, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
