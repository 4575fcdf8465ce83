/*
 * Handles a tap on the offline playlist screen by opening the add-to-playlist screen and passing
 * the shown playlist's id under the "pid" extra.
 */
package online.syvanix.app;

import android.content.Intent;
import android.view.View;

class AddToPlaylistClickListener implements View.OnClickListener {

    final SongByOFFPlaylistActivity activity;

    AddToPlaylistClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Add2OfflinePlaylistActivity.class);
        intent.putExtra("pid", activity.playlist.getId());
        activity.startActivity(intent);
    }
}
