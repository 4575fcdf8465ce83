/*
 * Background task that posts a song_download request for this song's id to AppConfig.apiUrl, with
 * the body built by the owner's buildApiRequest. The reply is discarded, and the task returns
 * null.
 */
package online.syvanix.utils;

import android.os.AsyncTask;

import app.model.Song;

class SongDownloadTask extends AsyncTask<String, String, String> {
        final AppHelper owner;
        final Song song;

        SongDownloadTask(AppHelper owner, Song song) {
            this.owner = owner;
            this.song = song;
        }

        @Override
        protected String doInBackground(String... params) {
            // Apart from the action name, the 0, the song id in fourth place and the final null,
            // every argument is an empty string.
            HttpRequests.postForBody(AppConfig.apiUrl, this.owner.buildApiRequest("song_download", 0,
                    "",
                    this.song.getId(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "", null));
            return null;
        }
    }
