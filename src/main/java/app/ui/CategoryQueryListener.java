package app.ui;

import androidx.appcompat.widget.SearchView;

class CategoryQueryListener implements SearchView.OnQueryTextListener {

    final CategoriesFragment fragment;

    CategoryQueryListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters the list only when an adapter exists and the search view is expanded.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

}
