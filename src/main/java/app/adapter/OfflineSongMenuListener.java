/*
 * Handles a popup-menu choice for one song row of OfflineSongAdapter, using the position captured
 * when the menu opened. It reads and changes the adapter's package-visible state directly: the
 * songs list, context, helpers and list type. The choices share the song, open it on the web, add
 * it to the shared playback queue, remove it from or add it to a playlist, or hand off to the
 * adapter's set-as and delete dialogs.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.util.regex.Matcher;

import app.model.PlaylistItem;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class OfflineSongMenuListener implements PopupMenu.OnMenuItemClickListener {
    final OfflineSongAdapter adapter;
    final int position;

    OfflineSongMenuListener(OfflineSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent viewIntent;
        switch (item.getItemId()) {
            case R.id.popup_off_share:
                adapter.appHelper.shareSong(adapter.songs.get(position), false);
                break;
            case R.id.popup_off_youtube:
                String webUrl = adapter.songs.get(position).getUrl();
                // If the song's URL string contains a web address, that address is opened;
                // otherwise a YouTube search is built.
                Matcher matcher = Patterns.WEB_URL.matcher(webUrl);
                if (matcher.find()) {
                    webUrl = matcher.group();
                    viewIntent = new Intent(Intent.ACTION_VIEW);
                } else {
                    // For example, title "Blue Sky" and artist "Ana" give
                    // search_query=Blue+Sky+-+Ana.
                    webUrl = "https://www.youtube.com/results?search_query=" + Uri.encode(adapter.songs.get(position).getTitle() + " - " + adapter.songs.get(position).getArtist(), " ");
                    // The other reserved characters are escaped; spaces are replaced with "+".
                    webUrl = webUrl.replace(" ", "+");
                    viewIntent = new Intent(Intent.ACTION_VIEW);
                }
                viewIntent.setData(Uri.parse(webUrl));
                adapter.context.startActivity(viewIntent);
                break;
            case R.id.popup_off_add_queue:
                // Appends the song to the shared current list, then posts an empty PlaylistItem so
                // bus subscribers learn that the queue changed.
                AppConfig.currentSongs.add(adapter.songs.get(position));
                EventBusProvider.getBus().post(new PlaylistItem("", "", null));
                break;
            case R.id.popup_off_add_song:
                // In a playlist view this item removes the song from the playlist; elsewhere it
                // opens the dialog to add it to one.
                if (adapter.listType.equals(adapter.context.getString(R.string.playlist))) {
                    adapter.dataHelper.removeSongFromPlaylist(adapter.songs.get(position).getId(), false);
                    adapter.songs.remove(position);
                    adapter.notifyItemRemoved(position);
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.remove_from_playlist), Toast.LENGTH_SHORT).show();
                    // Once the last song is removed, the callback is told so the screen can react
                    // to the empty list.
                    if (adapter.songs.size() == 0) {
                        adapter.musicActions.onDataChanged();
                    }
                } else {
                    adapter.appHelper.showPlaylistDialog(adapter.songs.get(position), false);
                }
                break;
            case R.id.popup_off_setas:
                adapter.showSetAsDialog(position);
                break;
            case R.id.popup_off_delete:
                adapter.showDeleteDialog(position);
                break;
            default:
                break;
        }
        // Every choice, including unknown ids, is reported as handled.
        return true;
    }
}
