package online.syvanix.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 10;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (lastVisibleItemPosition < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = lastVisibleItemPosition;
            if (lastVisibleItemPosition == 0)
                this.loading = true;
        }

        if (loading && (lastVisibleItemPosition > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = lastVisibleItemPosition;
        }

        if (!loading && (lastVisibleItemPosition <= (totalItemCount + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, lastVisibleItemPosition);
            loading = true;
        }
    }
}
