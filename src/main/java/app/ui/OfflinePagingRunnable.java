package app.ui;

class OfflinePagingRunnable implements Runnable {

    final ServerPagingScrollListener holder;

    OfflinePagingRunnable(ServerPagingScrollListener holder) {
        this.holder = holder;
    }

    /**
     * Marks the adapter as created, then loads the next page.
     */
    @Override
    public void run() {
        holder.fragment.adapterCreated = true;
        holder.fragment.loadPlaylists();
    }
}
