/*
 * Endless-scroll hook for the server playlist screen that starts loading the next page when the
 * list nears its end.
 */
package online.syvanix.app;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class PlaylistScrollListener extends EndlessScrollListener {
    final SongByServerPlaylistActivity activity;

    PlaylistScrollListener(SongByServerPlaylistActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // isLoading is cleared by the load callback's onEnd, and noMoreData is set once a page
        // comes back empty, so each guard blocks repeat requests.
        if (!activity.noMoreData && !activity.isLoading) {
            activity.isLoading = true;
            // The appended null is a loading-row placeholder, which onStart removes while isPaging
            // is true.
            activity.songs.add(null);
            activity.adapter.notifyItemInserted(activity.songs.size() - 1);
            // Posting with zero delay defers the load until after this scroll callback has
            // returned.
            new Handler().postDelayed(new LoadMoreRunnable(this), 0L);
        }
    }
}
