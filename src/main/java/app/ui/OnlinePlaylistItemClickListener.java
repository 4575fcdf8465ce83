/*
 * Forwards each position reported by the touch listener to the fragment's
 * apiClient.trackAndShowAd, with an empty string as the second argument.
 */
package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

class OnlinePlaylistItemClickListener implements ItemClickTouchListener.ItemClickListener {

    final OnlinePlaylistsFragment fragment;

    OnlinePlaylistItemClickListener(OnlinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.apiClient.trackAndShowAd(position, "");
    }
}
