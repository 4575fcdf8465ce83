/*
 * Tells the playlists grid how many columns each position takes. The adapter's loading position
 * takes gridManager's span count, e.g. 2 in a 2-column grid, and all others take 1.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

// Progress rows span the whole grid width.
class PlaylistSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final OnlinePlaylistsFragment fragment;

    PlaylistSpanSizeLookup(OnlinePlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.playlistAdapter.isLoadingPosition(position) ? fragment.gridManager.getSpanCount() : 1;
    }
}
