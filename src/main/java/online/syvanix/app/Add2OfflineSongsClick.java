/*
 * Opens the song picker in all-songs mode for the playlist being filled. It sends no play_id
 * extra.
 */
package online.syvanix.app;

import android.content.Intent;
import android.view.View;

class Add2OfflineSongsClick implements View.OnClickListener
{
    final Add2OfflinePlaylistActivity activity;

    Add2OfflineSongsClick(Add2OfflinePlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        // The type is sent as the localized songs label, not as a constant.
        intent.putExtra("type", activity.getString(R.string.songs));
        activity.startActivity(intent);
    }
}
