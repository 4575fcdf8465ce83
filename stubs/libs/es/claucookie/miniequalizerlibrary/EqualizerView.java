// Stand-in for the mini-equalizer library's EqualizerView (es.claucookie.miniequalizerlibrary, not served): only the members this app calls.
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Three vertical bars: they bounce while animating ({@link #animateBars()}) and rest low when stopped ({@link #stopBars()}). */
public class EqualizerView extends View {
    private static final int BAR_COUNT = 3;
    private static final float RESTING_LEVEL = 0.25f;
    private static final long FRAME_MILLIS = 50;
    /** Radians per millisecond and starting phase of each bar, so the bars move out of step. */
    private static final float[] SPEEDS = {0.0060f, 0.0085f, 0.0070f};
    private static final float[] PHASES = {0f, 1.3f, 2.6f};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long startTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (animating) {
                invalidate();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        // The colour comes from the theme accent, or grey without one; the library's own XML
        // attributes, such as its colour and duration, are ignored here.
        barPaint.setColor(found ? accent.data : 0xFF808080);
    }

    /** Starts the bars moving. */
    public void animateBars() {
        if (animating) {
            return;
        }
        animating = true;
        startTime = SystemClock.uptimeMillis();
        removeCallbacks(frame);
        post(frame);
    }

    /** Stops the bars and lets them rest. */
    public void stopBars() {
        animating = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Bars and the gaps between them share the width equally.
        float slot = width / (2 * BAR_COUNT - 1);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = animating
                    ? 0.2f + 0.8f * Math.abs((float) Math.sin(elapsed * SPEEDS[i] + PHASES[i]))
                    : RESTING_LEVEL;
            float barLeft = left + 2 * i * slot;
            canvas.drawRect(barLeft, top + height * (1f - level), barLeft + slot, top + height, barPaint);
        }
    }
}
