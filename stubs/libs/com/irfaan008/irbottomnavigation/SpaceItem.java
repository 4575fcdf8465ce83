// Stand-in for the SpaceNavigationView library's item class (com.irfaan008.irbottomnavigation, not served): only the members this app calls.
package com.irfaan008.irbottomnavigation;

/** One navigation item: a title and an icon resource. */
public class SpaceItem {
    final String title;
    final int iconRes;

    public SpaceItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
