package online.syvanix.app;

import android.content.Intent;
import android.view.MenuItem;

import online.syvanix.utils.AppConfig;

class PopupMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    private final BaseActivity activity;

    PopupMenuItemListener(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_base_desc:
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
                    search.putExtra("query", AppConfig.currentSongs.get(this.activity.viewPager.getCurrentItem()).getTitle() + " - " + AppConfig.currentSongs.get(this.activity.viewPager.getCurrentItem()).getArtist());
                    search.setFlags(268435456);
                    this.activity.startActivity(search);
                }
                break;
        }
        return true;
    }
}
