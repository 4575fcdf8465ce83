/*
 * Collapses the playlist screen's app bar on a tap. The one-argument setExpanded call animates the
 * collapse once the bar has been laid out.
 */
package online.syvanix.app;

import android.view.View;

class CollapseAppBarClickListener implements View.OnClickListener {

    final SongByOFFPlaylistActivity activity;

    CollapseAppBarClickListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appBarLayout.setExpanded(false);
    }
}
