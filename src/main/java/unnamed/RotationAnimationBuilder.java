/*
 * Builds a rotation from startAngle to endAngle in degrees, either as a property Animator or as a
 * view Animation, around a pivot given as fractions of the view's size. The setters return this
 * for chaining. Both constructors call reset, which restores zero angles and a centered pivot.
 * Shared settings come from the inherited configureAnimator and configureAnimation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class RotationAnimationBuilder extends BaseAnimator<RotationAnimationBuilder> {

    public float startAngle;
    public float endAngle;

    public RotationAnimationBuilder() {
        super(false, false);
        reset();
    }

    public RotationAnimationBuilder setStartAngle(float angle) {
        this.startAngle = angle;
        return this;
    }

    public RotationAnimationBuilder setEndAngle(float angle) {
        this.endAngle = angle;
        return this;
    }

    @Override
    public Animator createAnimator(boolean reverse) {
        // The target is null here, so the pivot is set in onAnimationStart, once a target view and
        // its size are known. Example: a width of 200 with pivotX 0.5 puts the pivot at 100 px.
        Animator animator = ObjectAnimator.ofFloat(null, View.ROTATION, new float[]{startAngle, endAngle});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Object target = ((ObjectAnimator) animation).getTarget();
                if (target instanceof View) {
                    View view = (View) target;
                    view.setPivotX(view.getWidth() * pivotX);
                    view.setPivotY(view.getHeight() * pivotY);
                }
            }
        });
        configureAnimator(animator);
        return animator;
    }

    @Override
    public void reset() {
        this.endAngle = 0;
        this.startAngle = 0;
        setPivot(0.5f, 0.5f);
    }

    @Override
    public android.view.animation.Animation createAnimation(boolean reverse) {
        // RELATIVE_TO_SELF scales the same pivot fractions by the view's own size, matching the
        // Animator path.
        RotateAnimation animation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        configureAnimation(animation);
        return animation;
    }

    public RotationAnimationBuilder(boolean firstFlag, boolean secondFlag) {
        super(firstFlag, secondFlag);
        reset();
    }
}
