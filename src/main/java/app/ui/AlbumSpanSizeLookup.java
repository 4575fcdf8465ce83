package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Makes the loading row span the full grid width while albums take one cell.
 */
class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final OnlineAlbumsFragment owner;

    AlbumSpanSizeLookup(OnlineAlbumsFragment owner) { this.owner = owner; }

    /**
     * With a span count of 3, the loading row gets 3 cells and each album gets 1.
     */
    @Override
    public int getSpanSize(int position) {
        // The loading row takes the grid's span count, so it fills the row.
        return owner.adapter.isProgressItem(position) ? owner.layoutManager.getSpanCount() : 1;
    }
}
