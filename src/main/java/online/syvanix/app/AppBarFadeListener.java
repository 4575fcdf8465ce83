/*
 * Fades the title, header info and header actions together as the app bar collapses. Each view's
 * alpha is set to one minus the share of the scroll range already scrolled.
 */
package online.syvanix.app;

import com.google.android.material.appbar.AppBarLayout;

class AppBarFadeListener implements AppBarLayout.OnOffsetChangedListener {

    final SongByOFFPlaylistActivity activity;

    AppBarFadeListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: an offset of -150 with a total range of 300 gives 1 - 0.5 = 0.5 alpha, and full
        // collapse gives 0.
        activity.textViewTitle.setAlpha(1 - (Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())));
        activity.headerInfo.setAlpha(1 - (Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())));
        activity.headerActions.setAlpha(1 - (Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())));
    }
}
