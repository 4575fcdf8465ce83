package app.ui;

class ScrollRefreshRunnable implements Runnable {

    final CategoriesScrollListener holder;

    ScrollRefreshRunnable(CategoriesScrollListener holder) {
        this.holder = holder;
    }

    /**
     * Marks the fragment loaded before loading the next page.
     */
    @Override
    public void run() {
        holder.fragment.loaded = true;
        holder.fragment.loadCategories();
    }
}
