package online.syvanix.utils;

import android.os.AsyncTask;

import app.model.Song;

class SongUrlTask extends AsyncTask<String, String, String> {
    private final Song song;
    private final String fileName;
    private final EncryptedFileManager resolver;
    String songUrl;

    SongUrlTask(EncryptedFileManager resolver, Song song, String title) {
        this.resolver = resolver;
        this.song = song;
        this.fileName = title;
    }

    protected String doInBackground(String... strings) {
        this.songUrl = resolver.downloadImage(song.getUrl(), fileName.replace(".mp3", "").replace(" ", ""));
        if (!this.songUrl.equals("0")) {
            return "1";
        }
        return "0";
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!result.equals("1")) {
            this.songUrl = "null";
        }
        song.setLocalPath(songUrl);
        song.setStreamUrl(songUrl);
        song.setFileName(fileName);
        resolver.storage.onSongReady(song);
    }
}
