/*
 * Handles the player's popup menu: it shows the current song's description, opens the report
 * screen, or searches for the current song in the YouTube app. The current song is the entry of
 * AppConfig.currentSongs at the view pager's current page, so the description and search actions
 * need that list to be non-empty.
 */
package online.syvanix.app;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import online.syvanix.utils.AppConfig;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final BaseActivity activity;

    PopupMenuItemListener(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_base_desc:
                // With an empty current list the click is still consumed, but nothing happens.
                if (AppConfig.currentSongs.size() > 0) {
                    this.activity.showDescription();
                }
                return true;
            case R.id.popup_base_report:
                this.activity.startActivity(new Intent(this.activity, ReportActivity.class));
                break;
            case R.id.popup_youtube:
                if (AppConfig.currentSongs.size() > 0) {
                    Intent search = new Intent(Intent.ACTION_SEARCH);
                    search.setPackage("com.google.android.youtube");
                    // The query has the form "title - artist", so title "Song" with artist "Band"
                    // gives "Song - Band".
                    search.putExtra("query", AppConfig.currentSongs.get(this.activity.viewPager.getCurrentItem()).getTitle() + " - " + AppConfig.currentSongs.get(this.activity.viewPager.getCurrentItem()).getArtist());
                    search.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(search);
                }
                break;
        }
        // Every path returns true, so every menu click counts as handled, including ids not listed
        // here.
        return true;
    }
}
