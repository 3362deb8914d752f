/*
 * The circle's centre is kept in cx and cy, in pixels relative to the container. It is written to
 * the bundle and read back from it, so a handler rebuilt through the no-argument constructor keeps
 * the same centre. getAnimator picks which view to animate, and whether the radius grows or
 * shrinks, from isPush.
 */
package dalradex.co.app.roadrooster.utils;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

/**
 * Reveals the pushed view as a circle growing from a point, and shrinks it back there on pop.
 */
public class CircularRevealChangeHandler extends AnimatorChangeHandler {

    private static final String KEY_CX = "CircularRevealChangeHandler.cx";
    private static final String KEY_CY = "CircularRevealChangeHandler.cy";

    private int cx;
    private int cy;

    /**
     * Conductor recreates change handlers through this constructor when it restores state.
     */
    public CircularRevealChangeHandler() {
    }

    /**
     * Grows from the centre of from, measured inside container.
     */
    public CircularRevealChangeHandler(View from, View container, long duration) {
        super(duration);
        int[] fromLocation = new int[2];
        int[] containerLocation = new int[2];
        from.getLocationInWindow(fromLocation);
        container.getLocationInWindow(containerLocation);
        // Subtracting the window positions measures the centre from the container's corner, and
        // half the size is then added. For example, from at (100, 300), container at (0, 200) and
        // from 80 by 40 gives cx 140 and cy 120.
        cx = fromLocation[0] - containerLocation[0] + from.getWidth() / 2;
        cy = fromLocation[1] - containerLocation[1] + from.getHeight() / 2;
    }

    public CircularRevealChangeHandler(int cx, int cy) {
        this.cx = cx;
        this.cy = cy;
    }

    @NonNull
    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, View from, View to, boolean isPush, boolean toAddedToContainer) {
        // The container's diagonal, about 2203 for 1080 by 1920, is long enough to cover the
        // container from any centre inside it.
        float radius = (float) Math.hypot(container.getWidth(), container.getHeight());
        if (isPush && to != null) {
            return ViewAnimationUtils.createCircularReveal(to, cx, cy, 0, radius);
        }
        if (!isPush && from != null) {
            return ViewAnimationUtils.createCircularReveal(from, cx, cy, radius, 0);
        }
        // When neither case applies, the animator runs on the container with equal start and end
        // radius, so nothing visibly changes.
        return ViewAnimationUtils.createCircularReveal(container, cx, cy, radius, radius);
    }

    @Override
    protected void resetFromView(@NonNull View from) {
    }

    @Override
    public void saveToBundle(@NonNull Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt(KEY_CX, cx);
        bundle.putInt(KEY_CY, cy);
    }

    @Override
    public void restoreFromBundle(@NonNull Bundle bundle) {
        super.restoreFromBundle(bundle);
        // getInt falls back to 0 when a key is absent.
        cx = bundle.getInt(KEY_CX);
        cy = bundle.getInt(KEY_CY);
    }
}
