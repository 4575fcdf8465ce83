/*
 * Opens the song picker in edit mode for the shown playlist and hands it the mode string, the
 * playlist id and the current song list as extras.
 */
package online.syvanix.app;

import android.content.Intent;
import android.view.View;

class EditPlaylistClickListener implements View.OnClickListener {

    final SongByOFFPlaylistActivity activity;

    EditPlaylistClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        // The mode is the localized edit string, so the picker has to compare it against the same
        // resource.
        intent.putExtra("type", activity.getString(R.string.edit));
        intent.putExtra("pid", activity.playlist.getId());
        intent.putExtra("array", activity.songList);
        activity.startActivity(intent);
    }
}
