package app.ui;

import app.listener.MusicActions;

/**
 * Click handler for favourite rows; the position is passed on with an empty type.
 */
class FavouriteSongClickListener implements MusicActions {
    final SongByCatFragment owner;

    FavouriteSongClickListener(SongByCatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(int position) {
        owner.utilsView.trackAndShowAd(position, "");
    }

    @Override
    public void onDataChanged() {
    }
}
