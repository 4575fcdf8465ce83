/*
 * Downloads a song's file in the background through the encrypted file manager. Afterwards it sets
 * the song's local path, stream URL and file name, and tells the storage that the song is ready.
 */
package online.syvanix.utils;

import android.os.AsyncTask;

import app.model.Song;

class SongUrlTask extends AsyncTask<String, String, String> {
    private final Song song;
    private final String fileName;
    private final EncryptedFileManager fileManager;
    String localPath;

    SongUrlTask(EncryptedFileManager fileManager, Song song, String fileName) {
        this.fileManager = fileManager;
        this.song = song;
        this.fileName = fileName;
    }

    protected String doInBackground(String... strings) {
        // The name passed drops ".mp3" and every space, so "My Song.mp3" becomes "MySong". A
        // returned path of "0" signals failure.
        this.localPath = fileManager.downloadImage(song.getUrl(), fileName.replace(".mp3", "").replace(" ", ""));
        if (!this.localPath.equals("0")) {
            return "1";
        }
        return "0";
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!result.equals("1")) {
            // On failure both paths become the text "null", not a null reference.
            this.localPath = "null";
        }
        song.setLocalPath(localPath);
        song.setStreamUrl(localPath);
        song.setFileName(fileName);
        fileManager.storage.onSongReady(song);
    }
}
