// Stand-in for the EnchantedViewPager library (com.tiagosantos.enchantedviewpager, not served): only the members this app calls.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can shrink and fade the pages beside the current one. The app calls the two
 * argument-less setup methods {@link #f()} and {@link #g()}; their effect is not evident from the
 * app, so here one turns on the side-page scaling and the other the side-page fading.
 */
public class EnchantedViewPager extends ViewPager {
    private static final float SIDE_PAGE_SCALE = 0.9f;
    private static final float SIDE_PAGE_ALPHA = 0.5f;

    private boolean scaleSidePages;
    private boolean fadeSidePages;

    public EnchantedViewPager(Context context) {
        super(context);
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns on shrinking of the pages beside the current one. */
    public void f() {
        scaleSidePages = true;
        installTransformer();
    }

    /** Turns on fading of the pages beside the current one. */
    public void g() {
        fadeSidePages = true;
        installTransformer();
    }

    private void installTransformer() {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 0 for the current page, 1 for a page one whole step (or more) away.
                float distance = Math.min(1f, Math.abs(position));
                float scale = scaleSidePages ? 1f - (1f - SIDE_PAGE_SCALE) * distance : 1f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(fadeSidePages ? 1f - (1f - SIDE_PAGE_ALPHA) * distance : 1f);
            }
        });
    }
}
