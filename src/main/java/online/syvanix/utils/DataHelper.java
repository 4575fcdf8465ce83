package online.syvanix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.PlaylistItem;
import app.model.Song;
import core.app.model.AppInfo;

/**
 * The local store: playlists (online ones of the API's songs, offline ones of the device's songs) and their songs,
 * recently played, downloads, favourites, the app's about details and the values kept from a login.
 * The Boolean argument of the playlist and recent methods is "online": true for the API's songs, false for the device's.
 */
public class DataHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "syvanix.db";
    /**
     * Raising this runs onUpgrade, which drops every table: playlists, downloads and favourites
     * are lost.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_PLAYLIST = "playlist";
    public static final String TABLE_PLAYLIST_SONG = "playlist_song";
    public static final String TABLE_RECENT = "recent";
    public static final String TABLE_DOWNLOAD = "download";
    public static final String TABLE_FAVOURITE = "favourite";
    public static final String TABLE_ABOUT = "about";
    public static final String TABLE_SETTING = "setting";

    // a Song's constructor fields, in the constructor's order
    private static final String[] SONG_COLUMNS = {"sid", "cat_id", "cat_name", "artist", "url", "image_big",
            "image_small", "title", "duration", "description", "total_rate", "avg_rate", "views", "downloads"};

    public DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * For {"sid", "title"} this gives ", sid TEXT, title TEXT", appended after each table's own
     * first columns.
     */
    private static String songColumns() {
        StringBuilder sb = new StringBuilder();
        for (String column : SONG_COLUMNS) {
            sb.append(", ").append(column).append(" TEXT");
        }
        return sb.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // online holds 1 or 0 from flag. id is the pid that playlist_song stores as text.
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, online INTEGER)");
        // pid is TEXT, so a comparison with the integer playlist id needs a cast.
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_SONG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT" + songColumns() + ")");
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, online INTEGER" + songColumns() + ")");
        // The only table with file_name, which readSongs picks up when present.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT" + songColumns() + ", file_name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT" + songColumns() + ")");
        // Holds one row; addToAbout deletes before it inserts.
        db.execSQL("CREATE TABLE " + TABLE_ABOUT + " (name TEXT, logo TEXT, version TEXT, author TEXT, email TEXT, website TEXT,"
                + " contact TEXT, description TEXT, developed_by TEXT, privacy_policy TEXT)");
        // name is the key, so putSetting keeps one value per key.
        db.execSQL("CREATE TABLE " + TABLE_SETTING + " (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String[] tables = {TABLE_PLAYLIST, TABLE_PLAYLIST_SONG, TABLE_RECENT, TABLE_DOWNLOAD, TABLE_FAVOURITE, TABLE_ABOUT, TABLE_SETTING};
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * A null Boolean throws on unboxing.
     */
    private static String flag(Boolean b) {
        return b ? "1" : "0";
    }

    private static ContentValues songValues(Song song) {
        // Same order as SONG_COLUMNS: getImage goes to image_big, getImageUrl to image_small.
        String[] values = {song.getId(), song.getCatId(), song.getCategory(), song.getArtist(), song.getUrl(),
                song.getImage(), song.getImageUrl(), song.getTitle(), song.getDuration(), song.getDescription(),
                song.getTotalRate(), song.getAverageRating(), song.getViews(), song.getDownloads()};
        ContentValues cv = new ContentValues();
        for (int i = 0; i < SONG_COLUMNS.length; i++) {
            cv.put(SONG_COLUMNS[i], values[i]);
        }
        return cv;
    }

    private static ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        // -1 for every table but download.
        int fileColumn = cursor.getColumnIndex("file_name");
        while (cursor.moveToNext()) {
            String[] v = new String[SONG_COLUMNS.length];
            for (int i = 0; i < SONG_COLUMNS.length; i++) {
                // Every song column must be in the cursor; querySongs selects all columns.
                v[i] = cursor.getString(cursor.getColumnIndexOrThrow(SONG_COLUMNS[i]));
            }
            Song song = new Song(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]);
            if (fileColumn != -1) {
                song.setFileName(cursor.getString(fileColumn));
            }
            songs.add(song);
        }
        // The cursor is closed here, so callers hand it over and must not use it again.
        cursor.close();
        return songs;
    }

    private ArrayList<Song> querySongs(String table, String selection, String[] args, String limit) {
        // _id DESC puts the newest insert first. limit is a row count as text, e.g. "10", or null
        // for all.
        return readSongs(getReadableDatabase().query(table, null, selection, args, null, null, "_id DESC", limit));
    }

    // ---- playlists ----

    /** The playlists of one kind, newest first, each with the covers of its 4 newest songs. */
    public ArrayList<PlaylistItem> getPlaylists(Boolean online) {
        ArrayList<PlaylistItem> playlists = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM " + TABLE_PLAYLIST + " WHERE online = ? ORDER BY id DESC",
                new String[]{flag(online)});
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            // One more query per playlist for its covers.
            playlists.add(new PlaylistItem(id, cursor.getString(1), getCoverUrls(id, online)));
        }
        cursor.close();
        return playlists;
    }

    /**
     * Four covers, newest song first: image urls for online playlists, MediaStore album ids for offline ones
     * (PlaylistAdapter reads all four; the missing ones are null, which Picasso shows as its placeholder, or album "0").
     */
    private ArrayList<String> getCoverUrls(String playlistId, Boolean online) {
        ArrayList<String> covers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT image_small FROM " + TABLE_PLAYLIST_SONG + " WHERE pid = ? ORDER BY _id DESC LIMIT 4",
                new String[]{playlistId});
        while (cursor.moveToNext()) {
            covers.add(cursor.getString(0));
        }
        cursor.close();
        // A playlist with one song gives [its cover, null, null, null] when online, or [its album
        // id, "0", "0", "0"] when offline.
        while (covers.size() < 4) {
            covers.add(online ? null : "0");
        }
        return covers;
    }

    /** Creates a playlist and returns the playlists of its kind, the new one first. */
    public ArrayList<PlaylistItem> addPlaylist(String name, Boolean online) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("online", flag(online));
        getWritableDatabase().insert(TABLE_PLAYLIST, null, cv);
        return getPlaylists(online);
    }

    /** Deletes a playlist and its songs. */
    public void removePlaylist(String playlistId, Boolean online) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PLAYLIST, "id = ? AND online = ?", new String[]{playlistId, flag(online)});
        // Songs go by pid alone. Both kinds take their ids from the one AUTOINCREMENT table, so a
        // pid never names two playlists.
        db.delete(TABLE_PLAYLIST_SONG, "pid = ?", new String[]{playlistId});
    }

    /** The songs of a playlist, newest first. */
    public ArrayList<Song> getPlaylistSongs(String playlistId) {
        return querySongs(TABLE_PLAYLIST_SONG, "pid = ?", new String[]{playlistId}, null);
    }

    /** Adds a song to a playlist; false when the playlist already holds it. */
    public boolean addSongToPlaylist(Song song, String playlistId, Boolean online) {
        SQLiteDatabase db = getWritableDatabase();
        // The same song may sit in other playlists; only this pid is checked.
        Cursor cursor = db.rawQuery("SELECT _id FROM " + TABLE_PLAYLIST_SONG + " WHERE pid = ? AND sid = ?", new String[]{playlistId, song.getId()});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) {
            return false;
        }
        ContentValues cv = songValues(song);
        cv.put("pid", playlistId);
        // true only when the row was written.
        return db.insert(TABLE_PLAYLIST_SONG, null, cv) != -1;
    }

    /** Takes a song out of the playlists of one kind (the callers name the song only). */
    public void removeSongFromPlaylist(String songId, Boolean online) {
        getWritableDatabase().delete(TABLE_PLAYLIST_SONG,
                "sid = ? AND pid IN (SELECT CAST(id AS TEXT) FROM " + TABLE_PLAYLIST + " WHERE online = ?)", new String[]{songId, flag(online)});
    }

    // ---- recent, downloads, favourites ----

    /** Recently played songs of one kind, last played first, at most limit of them (null: all). */
    public ArrayList<Song> getRecentSongs(Boolean online, String limit) {
        return querySongs(TABLE_RECENT, "online = ?", new String[]{flag(online)}, limit);
    }

    /** Records a played song as the last played of its kind, replacing an earlier record of it. */
    public void addToRecent(Song song, Boolean online) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first gives the replayed song a new, higher _id, so it sorts first with only
        // one row.
        db.delete(TABLE_RECENT, "sid = ? AND online = ?", new String[]{song.getId(), flag(online)});
        ContentValues cv = songValues(song);
        cv.put("online", flag(online));
        db.insert(TABLE_RECENT, null, cv);
    }

    /** Downloaded songs, newest first, each with the name of its encrypted file. */
    public ArrayList<Song> getDownloadedSongs() {
        return querySongs(TABLE_DOWNLOAD, null, null, null);
    }

    /** Favourite songs, newest first. */
    public ArrayList<Song> getFavouriteSongs() {
        return querySongs(TABLE_FAVOURITE, null, null, null);
    }

    public boolean isDownloaded(String songId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id FROM " + TABLE_DOWNLOAD + " WHERE sid = ?", new String[]{songId});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public void removeDownload(String songId) {
        getWritableDatabase().delete(TABLE_DOWNLOAD, "sid = ?", new String[]{songId});
    }

    /** Records a finished (encrypted) download, replacing an earlier record of the same song. */
    public void onSongReady(Song song) {
        // A repeated download keeps one row and moves it to the top.
        removeDownload(song.getId());
        ContentValues cv = songValues(song);
        cv.put("file_name", song.getFileName());
        getWritableDatabase().insert(TABLE_DOWNLOAD, null, cv);
    }

    // ---- about and login values ----

    /** Stores the startup AppConfig.appInfo (nothing when it is not loaded). */
    public void addToAbout() {
        AppInfo info = AppConfig.appInfo;
        // Returning early keeps the previously stored about row.
        if (info == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("name", info.getName());
        cv.put("logo", info.getLogo());
        cv.put("version", info.getVersion());
        cv.put("author", info.getAuthor());
        cv.put("email", info.getEmail());
        cv.put("website", info.getWebsite());
        cv.put("contact", info.getContact());
        cv.put("description", info.getDescription());
        cv.put("developed_by", info.getDevelopedBy());
        cv.put("privacy_policy", info.getPrivacyPolicy());
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_ABOUT, null, null);
        db.insert(TABLE_ABOUT, null, cv);
    }

    private void putSetting(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("name", key);
        cv.put("value", value);
        // REPLACE on the name key overwrites an earlier value rather than failing.
        getWritableDatabase().insertWithOnConflict(TABLE_SETTING, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // values kept from a login (SplashActivity), each under a key of its own
    public void a(String value) {
        putSetting("login_a", value);
    }

    public void saveLoginName(String value) {
        putSetting("login_b", value);
    }

    public void saveLoginEmail(String value) {
        putSetting("login_c", value);
    }

    public void d(String value) {
        putSetting("login_d", value);
    }

    public void saveLoginStatus(String value) {
        putSetting("login_e", value);
    }

    public void saveLoginMessage(String value) {
        putSetting("login_f", value);
    }

    public void saveLoginSuccess(String value) {
        putSetting("login_g", value);
    }
}
