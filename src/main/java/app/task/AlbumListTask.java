/*
 * Posts the given request body to the API url in the background, turns each array entry into an
 * Album and reports through AlbumsCallback. onStart runs on the UI thread before the request and
 * onResult after it. The status is "1" only when the whole array parsed.
 */
package app.task;

import android.os.AsyncTask;

import app.interfaces.AlbumsCallback;
import app.model.Album;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of albums (the album list, or the albums of a search) from the "ONLINE_MP3" array.
 */
public class AlbumListTask extends AsyncTask<String, String, String> {

    private AlbumsCallback listener;
    private RequestBody request;

    /**
     * Filled on the worker thread and handed to the callback as is; a failure midway leaves the
     * albums parsed before it.
     */
    private ArrayList<Album> albums;

    public AlbumListTask(AlbumsCallback listener, RequestBody request) {
        this.albums = new ArrayList<>();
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
                // Spaces in both image urls become %20; a missing key throws and ends the loop.
                albums.add(new Album(jsonObject.getString("aid"), jsonObject.getString("album_name"),
                        jsonObject.getString("album_image").replace(" ", "%20"),
                        jsonObject.getString("album_image_thumb").replace(" ", "%20"),
                        jsonObject.getString("artist_name")));
            }

            // Reached only when the request and every entry parsed; otherwise the status stays
            // "0".
            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread and reports even on failure, with whatever albums were collected.
        listener.onResult(result, albums);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
