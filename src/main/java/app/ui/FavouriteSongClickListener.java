/*
 * Passes a favourite song tap to the fragment's apiClient.trackAndShowAd with an empty string;
 * data-change notices are ignored.
 */
package app.ui;

import app.listener.MusicActions;

class FavouriteSongClickListener implements MusicActions {
    final FavouriteSongsFragment owner;

    FavouriteSongClickListener(FavouriteSongsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int position) {
        owner.apiClient.trackAndShowAd(position, "");
    }

    @Override
    public void onDataChanged() {
    }
}
