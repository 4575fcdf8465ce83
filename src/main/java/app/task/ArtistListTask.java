/*
 * Posts the request body to the API url off the UI thread, builds an Artist from each entry and
 * reports through ArtistListCallback. onStart is called before the request; onResult follows with
 * "1" when every entry parsed, else "0".
 */
package app.task;

import android.os.AsyncTask;

import app.callback.ArtistListCallback;
import app.model.Artist;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of artists (the artist list, or the artists of a search) from the "ONLINE_MP3" array.
 */
public class ArtistListTask extends AsyncTask<String, String, String> {

    private ArtistListCallback listener;
    private RequestBody request;

    /**
     * Passed to onResult as is, so after a failure it holds only the entries parsed before the
     * error.
     */
    private ArrayList<Artist> artists;

    public ArtistListTask(ArtistListCallback listener, RequestBody request) {
        this.artists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONArray jsonArray = new JSONObject(json).getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Image and thumbnail urls get spaces replaced by %20; the view and song totals
                // are read as strings.
                artists.add(new Artist(jsonObject.getString("id"), jsonObject.getString("artist_name"),
                        jsonObject.getString("artist_image").replace(" ", "%20"),
                        jsonObject.getString("artist_image_thumb").replace(" ", "%20"),
                        jsonObject.getString("total_views"), jsonObject.getString("total_songs")));
            }

            // Only reached if nothing above threw.
            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        // Called on both outcomes; the caller tells them apart by the status string.
        listener.onResult(result, artists);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
