/*
 * Asks for the next page of category songs when the list nears its end. isOver and isLoading guard
 * the request.
 */
package online.syvanix.app;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class SongByCatScrollListener extends EndlessScrollListener
{
    final SongByCatActivity activity;

    SongByCatScrollListener(SongByCatActivity activity, LinearLayoutManager layoutManager)
    {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!activity.isOver && !activity.isLoading) {
            // Set before posting, so repeated scroll callbacks during a load are dropped.
            // SongByCatLoadCallback clears the flag when the page arrives. A delay of 0 still
            // queues the task to run after this callback returns.
            activity.isLoading = true;
            new Handler().postDelayed(new SongByCatLoadMoreTask(this), 0);
        }
    }
}
