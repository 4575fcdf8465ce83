/*
 * Runs one playlist request through AsyncTask's three steps. onPreExecute signals the start, and
 * doInBackground posts the body and builds a ServerPlaylist from each array entry. onPostExecute
 * delivers the "1"/"0" result with the collected list. AsyncTask lets each instance execute once,
 * so the list made in the constructor belongs to that single run.
 */
package app.task;

import android.os.AsyncTask;

import app.music.listener.PlaylistsCallback;
import app.model.ServerPlaylist;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of the API's playlists from the "ONLINE_MP3" array and hands them to the callback.
 */
public class PlaylistTask extends AsyncTask<String, String, String> {

    private PlaylistsCallback listener;
    private RequestBody request;

    /**
     * Written in doInBackground and read in onPostExecute; after a failure partway it still holds
     * the entries parsed before the error, and the listener gets them with result "0".
     */
    private ArrayList<ServerPlaylist> playlists;

    public PlaylistTask(PlaylistsCallback listener, RequestBody request) {
        this.playlists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        String success = "0";
        try {

            // A network error or any missing key jumps to the catch, leaving success as "0".
            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONObject jsonRootObject = new JSONObject(json);

            JSONArray jsonArray = jsonRootObject.getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String pid = jsonObject.getString("pid");
                String name = jsonObject.getString("playlist_name");
                String image = jsonObject.getString("playlist_image");
                String thumb = jsonObject.getString("playlist_image_thumb");

                ServerPlaylist playlist = new ServerPlaylist(pid, name, image, thumb);
                playlists.add(playlist);
            }

            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, playlists);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
