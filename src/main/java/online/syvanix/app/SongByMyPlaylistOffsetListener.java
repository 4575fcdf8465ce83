/*
 * Fades the title, cover and background together as the app bar scrolls.
 */
package online.syvanix.app;

import com.google.android.material.appbar.AppBarLayout;

class SongByMyPlaylistOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistOffsetListener(SongByMyPlaylistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded down to minus the total scroll range when
        // collapsed, so alpha goes from 1 to 0. For example, an offset of -150 with a range of 300
        // gives 0.5.
        activity.titleText.setAlpha(1f - Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
        activity.imageCover.setAlpha(1f - Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
        activity.imageBackground.setAlpha(1f - Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
    }
}
