/*
 * Handles a category page request for CategoriesFragment. onStart shows only the progress bar
 * while no categories are held. onLoaded, when the fragment is still attached, either appends a
 * non-empty page and advances the page number, or sets an error message and refreshes the empty
 * state. In every attached case it then hides the progress bar and clears loading.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.listener.CategoryListCallback;
import app.model.Category;
import online.syvanix.app.R;

class CategoryLoadListener implements CategoryListCallback {
    final CategoriesFragment fragment;

    CategoryLoadListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(String response, ArrayList<Category> result) {
        // When the fragment is detached, nothing is touched, so loading stays true.
        if (fragment.getActivity() != null) {
            // Only the response "1" counts as success; any other value shows the server error.
            if (response.equals("1")) {
                if (result.size() != 0) {
                    fragment.page++;
                    fragment.categories.addAll(result);
                    fragment.refreshAdapter();
                } else {
                    fragment.errorMessage = fragment.getString(R.string.err_no_cat_found);
                    // An empty page sets endReached, which stops CategoriesScrollListener from
                    // asking for more pages.
                    fragment.endReached = true;
                    fragment.updateEmptyState();
                }
            } else {
                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();
            }
            fragment.progressBar.setVisibility(View.GONE);
            fragment.loading = false;
        }
    }

    @Override
    public void onStart() {
        if (fragment.categories.size() == 0) {
            fragment.categories.clear();
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
