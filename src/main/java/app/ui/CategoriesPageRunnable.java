/*
 * Runs one deferred category page load: sets the fragment's loaded flag, then calls
 * loadCategories.
 */
package app.ui;

class CategoriesPageRunnable implements Runnable {

    final CategoriesScrollListener holder;

    CategoriesPageRunnable(CategoriesScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loaded = true;
        holder.fragment.loadCategories();
    }
}
