/*
 * Carries out the song popup menu choices for one position in RecentAdapter's songs: add to a
 * playlist, queue, share, open on YouTube or download. The position is captured when the popup is
 * built. Each branch reads the song from the adapter's list at that index when the item is picked.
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

class RecentSongMenuListener implements PopupMenu.OnMenuItemClickListener {

    final RecentAdapter adapter;

    final int position;

    RecentSongMenuListener(RecentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_add_song:
                adapter.appHelper.showPlaylistDialog(adapter.songs.get(position), true);
                break;

            case R.id.popup_add_queue:
                // Appends the song to the queue list held in AppConfig, then posts a PlaylistItem
                // built from empty strings and null to the app-wide bus.
                AppConfig.currentSongs.add(adapter.songs.get(position));
                EventBusProvider.getBus().post(new PlaylistItem("","", null));
                Toast.makeText(adapter.context,
                        adapter.context.getString(R.string.added_to_queue), Toast.LENGTH_SHORT)
                        .show();
                break;
            case R.id.popup_share:
                adapter.appHelper.shareSong(adapter.songs.get(position), true);
                break;

            case R.id.popup_youtube:

                // Uses the first web address found anywhere in the song's description, if there is
                // one.
                Matcher matcher =
                        Patterns.WEB_URL.matcher(adapter.songs.get(position).getDescription());

                Intent intent;
                if (matcher.find()) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    String url = matcher.group();

                    intent.setData(Uri.parse(url));
                } else {
                    String songTitle = adapter.songs.get(position).getTitle() + " - "
                            + adapter.songs.get(position).getArtist();
                    // Example: title "Love & Rain" by "Band" encodes to "Love %26 Rain - Band",
                    // since spaces are allowed through and '-' is unreserved, and the replace
                    // below then gives "Love+%26+Rain+-+Band".
                    String query = "https://www.youtube.com/results?search_query=".concat(Uri.encode(songTitle, " "));
                    // Spaces become '+' for the query string; the other reserved characters are escaped.
                    query = query.replace(" ", "+");

                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(query));
                }

                adapter.context.startActivity(intent);

                break;
            case R.id.popup_download:
                // AppConfig.appContext must hold a BaseActivity here, or the cast throws
                // ClassCastException.
                BaseActivity activity = (BaseActivity) AppConfig.appContext;
                activity.downloadSong(adapter.songs.get(position));
                break;
        }
        // Every pick counts as handled, including ids that match no case above.
        return true;
    }
}
