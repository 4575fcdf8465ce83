/*
 * Calls the fragment's loadCategories on each click of the view it is attached to.
 */
package app.ui;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {

    final CategoriesFragment fragment;

    CategoryRetryClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCategories();
    }
}
