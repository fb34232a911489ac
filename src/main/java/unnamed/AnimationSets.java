/*
 * Combines entries collected in the inherited `entries` into a single view animation or property
 * animator. AnimationBuilder produces an AnimationSet, and AnimatorBuilder produces an
 * AnimatorSet. Each builder has a start and an end variant, and the only difference is the boolean
 * passed to each entry's toAnimation or toAnimator: true for start, false for end. An optional
 * callback receives every child before it joins the set, and then receives the finished set. Every
 * build call creates a new set, so the same builder can produce both the start and the end
 * variant.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds only static factories and nested types; the private constructor blocks instantiation.
 */
public class AnimationSets {
    private AnimationSets() {
    }

    /**
     * Returns a new builder on every call, so two callers never share entries.
     */
    public static AnimationBuilder createAnimation() {
        return new AnimationBuilder();
    }

    /**
     * Subclasses must handle every child through onAnimationBuilt; onSetBuilt is optional and does
     * nothing unless overridden.
     */
    public abstract static class AnimationCallback {
        public void onSetBuilt(@NonNull AnimationSet set) {

        }

        public abstract void onAnimationBuilt(@NonNull Animation animation);
    }

    public static class AnimationBuilder extends EntryBuilder<AnimationBuilder> {
        public Animation buildStart() {
            return buildStart(null);
        }

        public Animation buildEnd() {
            return buildEnd(null);
        }

        /**
         * The set is created with shareInterpolator false, so each child keeps its own
         * interpolator. If entries is null, an empty set is returned and neither callback method
         * runs.
         */
        public Animation buildStart(@Nullable AnimationCallback callback) {
            AnimationSet set = new AnimationSet(false);
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    Animation animation = entries.valueAt(i).toAnimation(true);
                    // Fill flags on the set are only ever switched on, never off. For example,
                    // with three children where only the second has fillAfter true, the set ends
                    // with getFillAfter() true.
                    if (animation.isFillEnabled()) {
                        set.setFillEnabled(true);
                    }
                    if (animation.getFillBefore()) {
                        set.setFillBefore(true);
                    }
                    if (animation.getFillAfter()) {
                        set.setFillAfter(true);
                    }
                    // The callback receives the child before addAnimation, so it sees the same
                    // object that goes into the set.
                    if (callback != null)
                        callback.onAnimationBuilt(animation);
                    set.addAnimation(animation);
                }
                if (callback != null)
                    callback.onSetBuilt(set);
            }
            return set;
        }

        /**
         * Same steps as buildStart, except each entry is asked for its end animation with
         * toAnimation(false).
         */
        public Animation buildEnd(@Nullable AnimationCallback callback) {
            AnimationSet set = new AnimationSet(false);
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    Animation animation = entries.valueAt(i).toAnimation(false);
                    if (animation.isFillEnabled()) {
                        set.setFillEnabled(true);
                    }
                    if (animation.getFillBefore()) {
                        set.setFillBefore(true);
                    }
                    if (animation.getFillAfter()) {
                        set.setFillAfter(true);
                    }
                    if (callback != null)
                        callback.onAnimationBuilt(animation);
                    set.addAnimation(animation);
                }
                if (callback != null)
                    callback.onSetBuilt(set);
            }
            return set;
        }
    }

    public static AnimatorBuilder createAnimator() {
        return new AnimatorBuilder();
    }

    public static class AnimatorBuilder extends EntryBuilder<AnimatorBuilder> {
        public Animator buildStart() {
            return buildStart(null);
        }

        public Animator buildEnd() {
            return buildEnd(null);
        }

        /**
         * Each playTogether call adds one animator with no ordering against the others, so every
         * child starts together when the set starts. Null entries produce an empty AnimatorSet
         * without any callback.
         */
        public Animator buildStart(@Nullable AnimatorCallback callback) {
            AnimatorSet sets = new AnimatorSet();
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    Animator animator = entries.valueAt(i).toAnimator(true);
                    if (callback != null)
                        callback.onAnimatorBuilt(animator);
                    sets.playTogether(animator);
                }
                if (callback != null)
                    callback.onSetBuilt(sets);
            }
            return sets;
        }

        /**
         * Mirrors the animator buildStart, passing false so each entry supplies its end animator.
         */
        public Animator buildEnd(@Nullable AnimatorCallback callback) {
            AnimatorSet sets = new AnimatorSet();
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    Animator animator = entries.valueAt(i).toAnimator(false);
                    if (callback != null)
                        callback.onAnimatorBuilt(animator);
                    sets.playTogether(animator);
                }
                if (callback != null)
                    callback.onSetBuilt(sets);
            }
            return sets;
        }
    }

    /**
     * Animator counterpart of AnimationCallback: the per-child hook is required and the set hook
     * is optional.
     */
    public abstract static class AnimatorCallback {
        public void onSetBuilt(@NonNull AnimatorSet sets) {

        }

        public abstract void onAnimatorBuilt(@NonNull Animator animator);
    }
}
