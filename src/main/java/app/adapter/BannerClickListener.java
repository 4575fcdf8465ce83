package app.adapter;

import android.view.View;

/**
 * Forwards a banner tap to the adapter's helper with an empty name.
 */
class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;

    final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is made, and the name is always empty.
        adapter.helper.trackAndShowAd(position, "");
    }
}
