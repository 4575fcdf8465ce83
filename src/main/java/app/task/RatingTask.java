package app.task;

import android.os.AsyncTask;

import music.app.interfaces.RatingListener;

import okhttp3.RequestBody;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a "song_rating" request: a rating 1..5, or "" to ask for this device's earlier rating. Reports "true" when
 * the answer parsed, its msg, and the rating: the song's rounded new average after a rating, the device's own
 * rating after a query.
 */
public class RatingTask extends AsyncTask<String, String, String> {

    private RatingListener listener;
    private RequestBody request;
    private boolean query;
    private String msg = "";
    private int rating = 0;

    public RatingTask(RatingListener listener, RequestBody request, String rate) {
        this.listener = listener;
        this.request = request;
        // Both "" and "0" count as a query for this device's own rating.
        this.query = rate.equals("") || rate.equals("0");
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONArray jsonArray = new JSONObject(json).getJSONArray("ONLINE_MP3");
            // Only the first row is read; an empty array throws and reports "false".
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            msg = jsonObject.getString("msg");
            if (query) {
                rating = jsonObject.getInt("user_rate");
            } else {
                // The average is rounded half up, so 3.5 gives 4 and 3.49 gives 3.
                rating = (int) Math.round(jsonObject.getDouble("rate_avg"));
            }
            return "true";
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // rating stays 0 when parsing failed.
        listener.onResult(result, msg, rating);
        super.onPostExecute(result);
    }
}
