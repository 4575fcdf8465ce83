/*
 * Opens the song picker in recent mode for the playlist being filled. Unlike the playlist-row
 * path, it sends no play_id extra.
 */
package online.syvanix.app;

import android.content.Intent;
import android.view.View;

class Add2OfflineRecentClick implements View.OnClickListener
{
    final Add2OfflinePlaylistActivity activity;

    Add2OfflineRecentClick(Add2OfflinePlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        // The type is sent as a localized string resource, not as a constant.
        intent.putExtra("type", activity.getString(R.string.recent));
        activity.startActivity(intent);
    }
}
