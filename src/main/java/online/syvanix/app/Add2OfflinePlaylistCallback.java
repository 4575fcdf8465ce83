/*
 * Opens the song picker when a playlist row is tapped. It passes the target playlist id, the
 * localized playlist label as the type, and the tapped playlist's id.
 */
package online.syvanix.app;

import android.content.Intent;

import app.listener.MusicActions;

class Add2OfflinePlaylistCallback implements MusicActions
{
    final Add2OfflinePlaylistActivity activity;

    Add2OfflinePlaylistCallback(Add2OfflinePlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.playlist));
        // position indexes activity.playlists, so it has to match the list the adapter shows.
        intent.putExtra("play_id", activity.playlists.get(position).getId());
        activity.startActivity(intent);
    }
}
