/*
 * Retry button handler that makes the home fragment run its home load again.
 */
package app.ui;

import android.view.View;

class HomeRetryListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadHome();
    }
}
