/*
 * Collapses the activity's app bar when clicked. setExpanded(false) animates the collapse.
 */
package online.syvanix.app;

import android.view.View;

class SongByMyPlaylistCollapseClick implements View.OnClickListener
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistCollapseClick(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appBarLayout.setExpanded(false);
    }
}
