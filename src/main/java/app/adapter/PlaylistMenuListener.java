/*
 * Removes one playlist when its popup menu's remove item is chosen. It deletes the playlist
 * through DataHelper using the adapter's online flag, drops the row, shows a toast, and calls the
 * callback once no playlists remain.
 */
package app.adapter;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import online.syvanix.app.R;

class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PlaylistAdapter adapter;
    final int position;

    PlaylistMenuListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.popup_option_playlist) {
            adapter.playlistDatabase.removePlaylist((adapter.playlists.get(position).getId()), adapter.online);
            adapter.playlists.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(adapter.context, adapter.context.getString(R.string.remove_playlist), Toast.LENGTH_SHORT).show();
            if (adapter.playlists.size() == 0) {
                adapter.callback.onDataChanged();
            }
        }
        // Every item is reported as handled, including ids other than the remove item.
        return true;
    }
}
