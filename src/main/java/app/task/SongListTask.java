/*
 * Fetches a list of songs in the background and passes them to a SongListCallback. The response's
 * "ONLINE_MP3" array either holds song objects directly or wraps them in a "songs_list" array
 * inside its first element. Both shapes are handled before the same per-song parsing runs.
 * onPreExecute signals the start and onPostExecute returns the "1"/"0" result with the list.
 */
package app.task;

import android.os.AsyncTask;

import app.callback.SongListCallback;
import app.model.Song;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListTask extends AsyncTask<String, String, String> {

    private SongListCallback listener;
    private RequestBody request;

    private ArrayList<Song> songs;

    public SongListTask(SongListCallback listener, RequestBody request) {
        this.songs = new ArrayList<>();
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

            // Some responses wrap the songs in a nested "songs_list" array
            if (jsonArray.length() > 0 && jsonArray.getJSONObject(0).has("songs_list")) {
                // Only the first element's songs_list is used; e.g. [{songs_list:[a,b]}] yields
                // songs a and b, while a plain [a,b] is read as is. An empty array skips this
                // check and yields no songs.
                jsonArray = jsonArray.getJSONObject(0).getJSONArray("songs_list");
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                String id = object.getString("id");
                String cat_id = object.getString("cat_id");
                String catname = object.getString("category_name");
                String artist = object.getString("mp3_artist");
                String name = object.getString("mp3_title");
                String url = object.getString("mp3_url");
                String desp = object.getString("mp3_description");
                String duration = object.getString("mp3_duration");
                // Spaces become "%20" so thumbnail paths with spaces stay valid URLs.
                String thumb_b = object.getString("mp3_thumbnail_b").replace(" ", "%20");
                String thumb_s = object.getString("mp3_thumbnail_s").replace(" ", "%20");
                String total_rate = object.getString("total_rate");
                String rate_avg = object.getString("rate_avg");
                String total_views = object.getString("total_views");
                String total_download = object.getString("total_download");

                // Title and description are passed in a different order than they were read; match
                // the Song constructor when adding fields.
                Song track = new Song(id, cat_id, catname, artist, url, thumb_b, thumb_s,
                        name, duration, desp, total_rate, rate_avg, total_views, total_download);
                songs.add(track);
            }

            // Set only if every song parsed; a bad entry leaves "0" but keeps the songs added
            // before it.
            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(result, songs);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
