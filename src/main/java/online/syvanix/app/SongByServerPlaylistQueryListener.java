package online.syvanix.app;

import androidx.appcompat.widget.SearchView;

class SongByServerPlaylistQueryListener implements SearchView.OnQueryTextListener {
    private final SongByServerPlaylistActivity activity;

    SongByServerPlaylistQueryListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    public boolean onQueryTextChange(String s) {
        if (!(this.activity.adapter == null || this.activity.searchView.isIconified())) {
            activity.adapter.getFilter().filter(s);
            activity.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
