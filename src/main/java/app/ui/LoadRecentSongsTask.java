/*
 * Reads recent songs from the fragment's history database on a background thread, appending up to
 * AppConfig.recentLimit entries to owner.songs. Back on the UI thread it wraps that list in a
 * SongAdapter and refreshes the empty view.
 */
package app.ui;

import android.os.AsyncTask;

import app.adapter.SongAdapter;
import online.syvanix.utils.AppConfig;

class LoadRecentSongsTask extends AsyncTask<String, String, String> {
    final RecentSongsFragment owner;

    LoadRecentSongsTask(RecentSongsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected String doInBackground(String... strings) {
        owner.songs.addAll(owner.historyDb.getRecentSongs(true, AppConfig.recentLimit));
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // Skips building the adapter if the fragment has lost its activity while the query ran.
        if (this.owner.getActivity() != null) {
            this.owner.adapter = new SongAdapter(this.owner.getActivity(), this.owner.songs, new RecentClickListener(this), "online");
            this.owner.recentList.setAdapter(this.owner.adapter);
            this.owner.updateEmptyView();
        }
        super.onPostExecute(s);
    }
}
