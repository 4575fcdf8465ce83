/*
 * Turns single taps on RecyclerView rows into ItemClickListener callbacks. Each touch event
 * offered for interception goes to a GestureDetector whose SingleTapListener returns true on
 * tap-up. When that happens over a child view, the listener gets the view and its adapter
 * position.
 */
package online.syvanix.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {
    private ItemClickListener listener;
    GestureDetector gestureDetector;

    public ItemClickTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener(this));
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector sees an event only when a child is
        // under it and a listener is set. The position can be RecyclerView.NO_POSITION (-1).
        if (childView != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Returning false never claims the gesture, so scrolling and the rows' own touch handling
        // go on, and onTouchEvent here is not invoked.
        return false;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
