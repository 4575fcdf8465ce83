package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Makes header rows span the full grid width while normal items take one cell.
 */
class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final OnlineAlbumsFragment owner;

    AlbumSpanSizeLookup(OnlineAlbumsFragment owner) { this.owner = owner; }

    // header items take the whole row
    @Override
    public int getSpanSize(int position) {
        // L() is taken as the span count, so a header fills the row.
        return owner.adapter.isProgressItem(position) ? owner.layoutManager.getSpanCount() : 1;
    }
}
