package app.ui;

import androidx.appcompat.widget.SearchView;

class CategoryQueryListener implements SearchView.OnQueryTextListener {

    final CategoriesFragment fragment;

    CategoryQueryListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters the list only when an adapter exists and the search view passes the c() check.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(s);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

}
