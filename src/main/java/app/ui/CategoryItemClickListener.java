/*
 * Passes each grid position reported by the touch listener to the fragment's
 * apiService.trackAndShowAd, with an empty string as the second argument.
 */
package app.ui;

import android.view.View;

import online.syvanix.utils.ItemClickTouchListener;

class CategoryItemClickListener implements ItemClickTouchListener.ItemClickListener {

    final CategoriesFragment fragment;

    CategoryItemClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.apiService.trackAndShowAd(position, "");
    }
}
