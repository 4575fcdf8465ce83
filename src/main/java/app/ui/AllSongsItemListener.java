/*
 * Forwards a tapped song position from the all-songs list to the fragment's loader, with an empty
 * second argument; data-change notices are ignored.
 */
package app.ui;

import app.listener.MusicActions;

class AllSongsItemListener implements MusicActions {
    final SongsFragment owner;

    AllSongsItemListener(SongsFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Runs trackAndShowAd on the fragment's songsLoader for the tapped position, passing an empty
     * string as the second argument.
     */
    @Override
    public void onItemClick(int position) {
        owner.songsLoader.trackAndShowAd(position, "");
    }

    @Override
    public void onDataChanged() {
    }
}
