/*
 * Rotate animation that can be frozen. While paused, each frame moves the start time forward so
 * that elapsed time stays at the value captured on the first paused frame. resume lets time run on
 * from there.
 */
package online.syvanix.utils;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PausableRotateAnimation extends RotateAnimation {
    private long pauseOffset = 0;
    private boolean paused = false;

    public PausableRotateAnimation(float fromDegrees, float toDegrees,
                                   int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    public void pause() {
        pauseOffset = 0;
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // A pauseOffset of zero marks "not yet captured". Example: started at 1000, first paused
        // frame at 3500 gives offset 2500; a frame at 5000 then sets start to 2500, so progress
        // stays at 2500 ms.
        if (paused && pauseOffset == 0) {
            pauseOffset = currentTime - getStartTime();
        }

        if (paused) {
            setStartTime(currentTime - pauseOffset);
        }

        return super.getTransformation(currentTime, outTransformation);
    }
}
