/*
 * Carries out the song popup choices for one row of a SongAdapter: share, download, add to queue,
 * add to or remove from a playlist, or open a web page. The row index is fixed when the popup is
 * built and is read from the adapter's displayed list. Returning true for every item marks the
 * click as handled.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import java.util.regex.Matcher;

import app.model.PlaylistItem;
import online.syvanix.app.BaseActivity;
import online.syvanix.app.R;
import online.syvanix.utils.AppConfig;
import online.syvanix.utils.EventBusProvider;

class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SongAdapter adapter;
    final int position;
    SongMenuListener(SongAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_share:
                adapter.formatter.shareSong(adapter.songs.get(position), true);
                break;
            case R.id.popup_download:
                ((BaseActivity) AppConfig.appContext).downloadSong(adapter.songs.get(position));
                break;
            case R.id.popup_add_queue:
                AppConfig.currentSongs.add(adapter.songs.get(position));
                // The queue change is announced by posting a PlaylistItem with empty strings and a
                // null third argument on the shared event bus.
                EventBusProvider.getBus().post(new PlaylistItem("", "", null));

                Toast.makeText(adapter.context,
                        adapter.context.getString(R.string.added_to_queue),
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.popup_add_song:
                switch (adapter.sourceType) {
                    case "playlist":
                        // Storage removal comes first, then the row; while no filter is active
                        // songs and allSongs are one list, so the full list loses the song too,
                        // and an emptied list is reported through onDataChanged.
                        adapter.playlistManager.removeSongFromPlaylist(adapter.songs.get(position).getId(), true);
                        adapter.songs.remove(position);
                        adapter.notifyItemRemoved(position);
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.remove_from_playlist), Toast.LENGTH_SHORT).show();
                        if (adapter.songs.size() == 0) {
                            adapter.listener.onDataChanged();
                        }
                        break;
                    default:
                        adapter.formatter.showPlaylistDialog(adapter.songs.get(position), true);
                        break;
                }
                break;
            case R.id.popup_youtube:
                // Title and artist joined by " - " are encoded with spaces left as they are, then
                // spaces become plus signs: "Blue" by "Anna" gives search_query=Blue+-+Anna.
                String searchUrl = ("https://www.youtube.com/results?search_query=" + Uri.encode(adapter.songs.get(position).getTitle() + " - " + adapter.songs.get(position).getArtist(), " ")).replace(" ", "+");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Matcher matcher = Patterns.WEB_URL.matcher(adapter.songs.get(position).getDescription());
                // The first web address found in the description is opened; only when there is
                // none does the search address built above open instead.
                if (matcher.find()) {
                    intent.setData(Uri.parse(matcher.group()));
                } else {
                    intent.setData(Uri.parse(searchUrl));
                }
                adapter.context.startActivity(intent);
                break;
        }
        return true;
    }

}
