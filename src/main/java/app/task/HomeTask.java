/*
 * Posts the request in the background, reads the "ONLINE_MP3" object and fills four lists in a
 * fixed order: banners, latest songs, artists, then trending songs. The lists are fields created
 * with the task and passed to onHomeResult once the request ends, with status "1" only when all
 * four sections parsed. A failure in any section stops the rest. For example, a bad artist entry
 * leaves banners and latest filled, artists holding the entries before it and trending empty.
 */
package app.task;

import android.os.AsyncTask;

import app.interfaces.HomeCallback;
import app.model.Artist;
import app.model.Banner;
import app.model.Song;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the home screen from the "ONLINE_MP3" object: banners with their songs, the latest songs,
 * artists and trending songs.
 */
public class HomeTask extends AsyncTask<String, String, String> {

    private HomeCallback listener;
    private RequestBody request;

    private ArrayList<Banner> banners = new ArrayList<>();
    private ArrayList<Song> latest = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();
    private ArrayList<Song> trending = new ArrayList<>();

    public HomeTask(HomeCallback listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONObject jsonObject = new JSONObject(json).getJSONObject("ONLINE_MP3");

            // Each banner carries its own song list, parsed by songs() from its songs_list array.
            JSONArray jBannerArray = jsonObject.getJSONArray("banners");
            for (int i = 0; i < jBannerArray.length(); i++) {
                JSONObject object = jBannerArray.getJSONObject(i);
                banners.add(new Banner(object.getString("bid"), object.getString("banner_title"),
                        object.getString("banner_description"), object.getString("banner_image").replace(" ", "%20"),
                        songs(object.getJSONArray("songs_list"))));
            }

            // songs() builds a separate list and throws on a bad entry, so a section is added
            // whole or not at all.
            latest.addAll(songs(jsonObject.getJSONArray("latest_songs")));

            // Artists are parsed with the same keys as in ArtistListTask.
            JSONArray jArtArray = jsonObject.getJSONArray("artists");
            for (int i = 0; i < jArtArray.length(); i++) {
                JSONObject object = jArtArray.getJSONObject(i);
                artists.add(new Artist(object.getString("id"), object.getString("artist_name"),
                        object.getString("artist_image").replace(" ", "%20"),
                        object.getString("artist_image_thumb").replace(" ", "%20"),
                        object.getString("total_views"), object.getString("total_songs")));
            }

            // Trending is parsed last, so any earlier failure leaves it empty.
            trending.addAll(songs(jsonObject.getJSONArray("trending_songs")));

            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Turns an array of song objects into Songs in array order; each entry needs all fourteen
     * keys, and the two thumbnail urls get spaces replaced by %20. It throws on the first bad
     * entry, so the caller gets the whole list or nothing.
     */
    private static ArrayList<Song> songs(JSONArray array) throws Exception {
        ArrayList<Song> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            list.add(new Song(o.getString("id"), o.getString("cat_id"), o.getString("category_name"),
                    o.getString("mp3_artist"), o.getString("mp3_url"), o.getString("mp3_thumbnail_b").replace(" ", "%20"),
                    o.getString("mp3_thumbnail_s").replace(" ", "%20"), o.getString("mp3_title"),
                    o.getString("mp3_duration"), o.getString("mp3_description"), o.getString("total_rate"),
                    o.getString("rate_avg"), o.getString("total_views"), o.getString("total_download")));
        }
        return list;
    }

    @Override
    protected void onPostExecute(String result) {
        // Passes the same list objects the background step filled; this runs on the UI thread
        // after doInBackground returns.
        listener.onHomeResult(result, banners, latest, artists, trending);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onHomeStart();
        super.onPreExecute();
    }
}
