/*
 * Tells the category grid how many columns each position takes: one normally, or getSpanCount
 * where the adapter reports a loading item.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

// Progress rows span the whole grid width.
class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CategoriesFragment fragment;

    CategorySpanSizeLookup(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.adapter.isLoadingItem(position) ? fragment.layoutManager.getSpanCount() : 1;
    }
}
