package app.ui;

import app.listener.MusicActions;

/**
 * Click handler for favourite rows; the position is passed on with an empty type.
 */
class CatalogClickListener implements MusicActions {
    final SongByCatFragment owner;

    CatalogClickListener(SongByCatFragment fragment) {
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
