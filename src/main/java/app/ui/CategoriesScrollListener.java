package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import online.syvanix.utils.EndlessScrollListener;

class CategoriesScrollListener extends EndlessScrollListener {

    final CategoriesFragment fragment;

    CategoriesScrollListener(CategoriesFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    /**
     * Does nothing after the last page or while a page is still loading. The loading flag is set
     * first, so repeated scroll events start only one load.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.endReached && !fragment.loading) {
            fragment.loading = true;
            // Posting with no delay moves the load out of the scroll callback and onto the next
            // run of the looper.
            new Handler().postDelayed(new CategoriesPageRunnable(this), 0);
        }
    }
}
