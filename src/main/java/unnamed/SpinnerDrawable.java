/*
 * Draws an animated loading spinner of twelve capsule spokes around the centre of its bounds, each
 * spoke drawn with higher alpha than the one before. A ValueAnimator set up in the constructor
 * drives rotationAngle. onAnimationUpdate snaps that angle to a 30 degree step and invalidates,
 * and draw rotates the canvas by it before painting the spokes with the inherited paint. start and
 * stop attach and detach this drawable as the update listener, so redraws happen only while it
 * runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    /**
     * Cached capsule shape for one spoke, rebuilt in draw only when the bounds size changes;
     * lastWidth and lastHeight hold the size it was built for.
     */
    public Path ringPath;
    public int lastWidth = 0, lastHeight = 0, rotationAngle = 0;
    public ValueAnimator animator;

    public SpinnerDrawable() {
        ringPath = new Path();
        // Counts from 30 to 3600 linearly over 10 seconds and restarts forever; after snapping to
        // multiples of 30 that is 119 steps, about one every 84 ms.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void start() {
        // Adds the listener only when not already running, so repeated start calls do not register
        // it twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removing the listeners before cancel keeps onAnimationUpdate from redrawing after
            // stop.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to a multiple of 30, so 47 becomes 30 and the
        // spinner jumps one spoke at a time.
        rotationAngle = ((int) animation.getAnimatedValue() / 30) * 30;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width(), height = rect.height();
        // Spoke thickness scales with width and is at least 1 pixel; with width 100 the radius is
        // 5, and the capsule spans x 75 to 95 at mid-height.
        int radius = Math.max(1, width / 20);
        if (lastWidth != width || lastHeight != height) {
            ringPath.reset();
            ringPath.addCircle(width - radius, height / 2, radius, Path.Direction.CW);
            int startX = width - radius * 5;
            ringPath.addRect(startX, height / 2 - radius, width - radius, height / 2 + radius, Path.Direction.CW);
            ringPath.addCircle(startX, height / 2, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(rotationAngle, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Alpha rises by 17 per spoke, starting from 85.
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(30f, width / 2, height / 2);
            canvas.drawPath(ringPath, paint);
        }
        canvas.restore();
    }

}
