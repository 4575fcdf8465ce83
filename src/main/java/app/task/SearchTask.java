/*
 * Runs a search request in the background and splits the response into albums, artists and songs.
 * Here "ONLINE_MP3" is an object holding three arrays, not an array as in the other tasks. Each
 * array is turned into model objects and added to its own list. onPostExecute hands the result
 * flag and all three lists to the SearchCallback.
 */
package app.task;

import android.os.AsyncTask;

import app.music.listener.SearchCallback;
import app.model.Album;
import app.model.Artist;
import app.model.Song;

import okhttp3.RequestBody;

import java.util.ArrayList;

import online.syvanix.utils.AppConfig;
import online.syvanix.utils.HttpRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, String, String> {

    private SearchCallback listener;
    private RequestBody request;

    private ArrayList<Song> songs;
    private ArrayList<Album> albums;
    private ArrayList<Artist> artists;

    public SearchTask(SearchCallback listener, RequestBody request) {
        this.songs = new ArrayList<>();
        this.albums = new ArrayList<>();
        this.artists = new ArrayList<>();
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... args) {

        // Becomes "1" only if all three arrays parse; any exception keeps "0".
        String success = "0";
        try {

            String json = HttpRequests.postForBody(AppConfig.apiUrl, request);
            JSONObject jsonRootObject = new JSONObject(json);

            //Get the instance of JSONObject
            JSONObject jsonObject = jsonRootObject.getJSONObject("ONLINE_MP3");

            //Get the instance of album array
            JSONArray jAlbumArray = jsonObject.getJSONArray("search_album");
            // Albums are parsed first, then artists, then songs; an error in a later section
            // leaves the earlier lists filled even though the result is "0".
            for (int i = 0; i < jAlbumArray.length(); i++) {
                JSONObject object = jAlbumArray.getJSONObject(i);

                String id = object.getString("aid");
                String name = object.getString("album_name");
                String image = object.getString("album_image");
                String thumb = object.getString("album_image_thumb");

                Album album = new Album(id, name, image, thumb);
                albums.add(album);
            }

            //Get the instance of artist array
            JSONArray jArtArray = jsonObject.getJSONArray("search_artist");
            for (int i = 0; i < jArtArray.length(); i++) {
                JSONObject object = jArtArray.getJSONObject(i);

                String id = object.getString("id");
                String name = object.getString("artist_name");
                String image = object.getString("artist_image");
                String thumb = object.getString("artist_image_thumb");
                // The counts stay strings exactly as the server sends them; no numeric parsing
                // happens here.
                String total_views = object.getString("total_views");
                String total_songs = object.getString("total_songs");

                Artist artist = new Artist(id, name, image, thumb, total_views, total_songs);
                artists.add(artist);
            }

            //Get the instance of song array
            JSONArray jSongArray = jsonObject.getJSONArray("search_songs");
            for (int i = 0; i < jSongArray.length(); i++) {
                JSONObject object = jSongArray.getJSONObject(i);

                String id = object.getString("id");
                String cat_id = object.getString("cat_id");
                String catname = object.getString("category_name");
                String artist = object.getString("mp3_artist");
                String name = object.getString("mp3_title");
                String url = object.getString("mp3_url");
                String desp = object.getString("mp3_description");
                String duration = object.getString("mp3_duration");
                // Spaces in thumbnail URLs are percent-encoded, e.g. "my song.jpg" becomes
                // "my%20song.jpg", so the value can be used as a URL; other characters are left as
                // they are.
                String thumb_b = object.getString("mp3_thumbnail_b").replace(" ", "%20");
                String thumb_s = object.getString("mp3_thumbnail_s").replace(" ", "%20");
                String total_rate = object.getString("total_rate");
                String rate_avg = object.getString("rate_avg");
                String total_views = object.getString("total_views");
                String total_download = object.getString("total_download");

                // The constructor order differs from the read order: the title comes after the
                // small thumbnail and the description after the duration.
                Song track = new Song(id, cat_id, catname, artist, url, thumb_b, thumb_s,
                        name, duration, desp, total_rate, rate_avg, total_views, total_download);
                songs.add(track);
            }

            success = "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void onPostExecute(String result) {
        // Lists are passed as songs, artists, albums, which is not the order they were parsed in.
        listener.onEnd(result, songs, artists, albums);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
