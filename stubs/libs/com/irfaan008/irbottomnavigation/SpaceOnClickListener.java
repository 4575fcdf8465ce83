// Stand-in for the SpaceNavigationView library's click listener (com.irfaan008.irbottomnavigation, not served): only the members this app calls.
package com.irfaan008.irbottomnavigation;

/** Listener of a {@link SpaceNavigationView}. */
public interface SpaceOnClickListener {
    /** The centre button was clicked. */
    void onCentreButtonClick();

    /** The item at itemIndex was selected. */
    void onItemClick(int itemIndex, String itemName);

    /** The already selected item at itemIndex was clicked again. */
    void onItemReselected(int itemIndex, String itemName);
}
