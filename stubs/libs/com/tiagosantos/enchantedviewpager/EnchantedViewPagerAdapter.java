// Stand-in for the EnchantedViewPager library's adapter base (com.tiagosantos.enchantedviewpager, not served): only the members this app calls.
package com.tiagosantos.enchantedviewpager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Base of the app's pager adapters; it is given the adapter's item list, which the subclass keeps too. */
public abstract class EnchantedViewPagerAdapter extends PagerAdapter {
    private final List<?> items;

    public EnchantedViewPagerAdapter(List<?> items) {
        this.items = items;
    }
}
