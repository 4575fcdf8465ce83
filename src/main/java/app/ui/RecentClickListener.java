/*
 * Passes a tapped position to trackAndShowAd on the loader reached through the task's owner, with
 * an empty second argument; data changes are ignored.
 */
package app.ui;

import app.listener.MusicActions;

class RecentClickListener implements MusicActions {
    final LoadRecentSongsTask owner;

    RecentClickListener(LoadRecentSongsTask task) {
        this.owner = task;
    }

    @Override
    public void onItemClick(int position) {
        owner.owner.songLoader.trackAndShowAd(position, "");
    }

    @Override
    public void onDataChanged() {
    }
}
