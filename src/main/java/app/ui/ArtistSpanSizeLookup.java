/*
 * Gives the artists grid's loading row the layout manager's full span count and every other
 * position one cell, e.g. 3 cells in a 3-column grid.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class ArtistSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ArtistsFragment fragment;

    ArtistSpanSizeLookup(ArtistsFragment fragment) {
        this.fragment = fragment;
    }

    // the progress item spans the whole row
    @Override
    public int getSpanSize(int position) {
        return (fragment.adapter.isProgressItem(position) ? fragment.layoutManager.getSpanCount() : 1);
    }
}
