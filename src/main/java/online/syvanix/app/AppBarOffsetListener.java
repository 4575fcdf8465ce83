/*
 * Fades the playlist screen's title, subtitle and count text as the app bar collapses, turning the
 * scroll offset into an alpha value.
 */
package online.syvanix.app;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final SongByServerPlaylistActivity activity;

    AppBarOffsetListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed,
        // so alpha goes from 1 to 0; for example, offset -150 over a range of 300 gives 0.5.
        activity.titleText.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
        activity.subtitleText.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
        activity.countText.setAlpha(1.0f - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
    }
}
