// Stand-in for the SpaceNavigationView library (com.irfaan008.irbottomnavigation, not served): only the members this app calls.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar of items with a round centre button in the middle. Clicking an item selects it
 * and tells the listener; clicking the centre button calls {@link SpaceOnClickListener#onCentreButtonClick()}.
 */
public class SpaceNavigationView extends LinearLayout {
    /** Key of the selected index in a saved-state bundle given to {@link #initWithSaveInstanceState(Bundle)}. */
    private static final String KEY_CURRENT_ITEM = "currentItem";
    private static final float UNSELECTED_ALPHA = 0.5f;

    private final List<SpaceItem> items = new ArrayList<SpaceItem>();
    private final List<View> itemViews = new ArrayList<View>();
    private final ImageView centreButton;
    private int currentItem = 0;
    private SpaceOnClickListener listener;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        centreButton = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The centre button here is a plain grey circle with no icon, and attrs only goes to the
        // superclass, whereas the library styles the button and items from its XML attributes.
        circle.setColor(0xFF808080);
        centreButton.setBackground(circle);
        centreButton.setClickable(true);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
        rebuild();
    }

    /** Restores the selected item from saved state; a null bundle keeps the first item selected. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_ITEM)) {
            currentItem = savedInstanceState.getInt(KEY_CURRENT_ITEM);
            refreshSelection();
        }
    }

    /** Adds an item at the end; the items are split evenly around the centre button. */
    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        rebuild();
    }

    /** Selects the item at index as if it had been clicked. */
    public void changeCurrentItem(int index) {
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException("No navigation item at " + index + ", size " + items.size());
        }
        onItemClicked(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(int index) {
        String title = items.get(index).title;
        if (index == currentItem) {
            if (listener != null) {
                listener.onItemReselected(index, title);
            }
            return;
        }
        currentItem = index;
        refreshSelection();
        if (listener != null) {
            listener.onItemClick(index, title);
        }
    }

    private void rebuild() {
        removeAllViews();
        itemViews.clear();
        int leftCount = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == leftCount) {
                addCentreButton();
            }
            View itemView = createItemView(items.get(i), i);
            itemViews.add(itemView);
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (leftCount == items.size()) {
            addCentreButton();
        }
        refreshSelection();
    }

    private void addCentreButton() {
        int size = dp(48);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = dp(8);
        params.rightMargin = dp(8);
        addView(centreButton, params);
    }

    private View createItemView(SpaceItem item, final int index) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setClickable(true);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.iconRes);
        itemView.addView(icon, new LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        itemView.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(index);
            }
        });
        return itemView;
    }

    private void refreshSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            boolean selected = i == currentItem;
            itemView.setSelected(selected);
            // This stub shows the selection only by dimming the other items to half opacity, where
            // the library tints icons and titles with its active and inactive colours.
            itemView.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
