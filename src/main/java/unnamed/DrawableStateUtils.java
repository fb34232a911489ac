/*
 * Builds Android state selectors: StateListDrawable objects that swap images and ColorStateList
 * objects that swap colors by view state. Inputs can be ready Drawables, drawable or color
 * resource ids, or color strings. Every builder registers its states in one fixed priority order
 * (selected, pressed, focused, checked, then an empty default), and both Android classes use the
 * first entry whose states all match, so earlier entries win and the empty set catches everything
 * else. Resource ids are resolved through ResUtils, while the string variants parse with
 * Color.parseColor and return null after logging if parsing throws. No state is kept between
 * calls, and each call returns a new object.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * Only static factories live here, and the private constructor blocks instances, so callers go
 * through the class name.
 */
public final class DrawableStateUtils {
    private static final String TAG = "vl3";

    private DrawableStateUtils() {
    }


    /**
     * Each of the five drawables is mapped to one state. When a view is in several states at once,
     * the earliest added entry wins: a view that is both selected and pressed shows
     * drawableSelected, and one that is pressed and checked shows drawablePressed.
     */
    public static StateListDrawable createFullStateDrawable(final Drawable drawableSelected, final Drawable drawablePressed,
                                                             final Drawable drawableFocused, final Drawable drawableChecked,
                                                             final Drawable drawableNormal) {

        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_selected }, drawableSelected);
        drawable.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        drawable.addState(new int[] { android.R.attr.state_focused }, drawableFocused);
        drawable.addState(new int[] { android.R.attr.state_checked }, drawableChecked);
        // The empty state set matches any state, so it must stay last; if it were added earlier it
        // would shadow every entry after it.
        drawable.addState(new int[] {}, drawableNormal);

        return drawable;
    }


    /**
     * This is the three-state version: selected beats pressed, and every other view, including
     * focused or checked ones, falls through to drawableNormal.
     */
    public static StateListDrawable createSelectorDrawable(final Drawable drawableSelected, final Drawable drawablePressed,
                                                        final Drawable drawableNormal) {

        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_selected }, drawableSelected);
        drawable.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        drawable.addState(new int[] {}, drawableNormal);

        return drawable;
    }


    /**
     * The five color resource ids are resolved through ResUtils, and then colors[i] is paired with
     * states[i]. ColorStateList matches by index, so both arrays must keep the same length and
     * order.
     */
    public static ColorStateList createColorStateList(@ColorRes final int colorIdSelected, @ColorRes final int colorIdPressed,
                                                      @ColorRes final int colorIdFocused, @ColorRes final int colorIdChecked,
                                                      @ColorRes final int colorIdNormal) {

        final int[] colors = new int[] { 
                ResUtils.getColor(colorIdSelected),
                ResUtils.getColor(colorIdPressed), 
                ResUtils.getColor(colorIdFocused), 
                ResUtils.getColor(colorIdChecked), 
                ResUtils.getColor(colorIdNormal) };

        // Each row is one state spec, and ColorStateList returns the color of the first row whose
        // states all hold. For example, a view that is both focused and checked gets colors[2],
        // because the focused row comes before the checked row.
        final int[][] states = new int[5][];
        states[0] = new int[] { android.R.attr.state_selected };
        states[1] = new int[] { android.R.attr.state_pressed };
        states[2] = new int[] { android.R.attr.state_focused };
        states[3] = new int[] { android.R.attr.state_checked };
        states[4] = new int[] {}; // default

        return new ColorStateList(states, colors);
    }


    /**
     * This builds the same five-state list from color strings parsed by Color.parseColor, which
     * accepts forms such as #RRGGBB and #AARRGGBB; for example, "#FF0000" becomes opaque red,
     * 0xFFFF0000.
     */
    public static ColorStateList createHexColorStateList(final String hexSelected, final String hexPressed,
                                                         final String hexFocused, final String hexChecked,
                                                         final String hexNormal) {

        // If any one string fails to parse, the exception stops the whole build and is logged
        // under TAG. The caller then gets null instead of a partial list, so callers must check
        // the result for null.
        try {
            final int[] colors = new int[] { 
                    Color.parseColor(hexSelected),
                    Color.parseColor(hexPressed),
                    Color.parseColor(hexFocused),
                    Color.parseColor(hexChecked),
                    Color.parseColor(hexNormal) };

            final int[][] states = new int[5][];
            states[0] = new int[] { android.R.attr.state_selected };
            states[1] = new int[] { android.R.attr.state_pressed };
            states[2] = new int[] { android.R.attr.state_focused };
            states[3] = new int[] { android.R.attr.state_checked };
            states[4] = new int[] {}; // default

            return new ColorStateList(states, colors);
        } catch (Exception e) {
            Logger2.logError(TAG, e, "createColorStateList");
        }

        return null;
    }


    /**
     * This is the three-state string version (selected, pressed, then default) and follows the
     * same null-on-failure rule as the five-state version.
     */
    public static ColorStateList createHexColorStateList3(final String hexSelected, final String hexPressed,
                                                          final String hexNormal) {
        try {
            final int[] colors = new int[] { 
                    Color.parseColor(hexSelected),
                    Color.parseColor(hexPressed),
                    Color.parseColor(hexNormal) };

            final int[][] states = new int[3][];
            states[0] = new int[] { android.R.attr.state_selected };
            states[1] = new int[] { android.R.attr.state_pressed };
            states[2] = new int[] {}; // default

            return new ColorStateList(states, colors);
        } catch (Exception e) {
            Logger2.logError(TAG, e, "createColorStateList");
        }

        return null;
    }


    /**
     * This is the two-state string version: the pressed color while pressed, otherwise the normal
     * color. It returns null if either string cannot be parsed.
     */
    public static ColorStateList createHexColorStateList2(final String hexPressed, final String hexNormal) {
        try {
            final int[] colors = new int[] { 
                    Color.parseColor(hexPressed),
                    Color.parseColor(hexNormal) };

            final int[][] states = new int[2][];
            states[0] = new int[] { android.R.attr.state_pressed };
            states[1] = new int[] {}; // default

            return new ColorStateList(states, colors);
        } catch (Exception e) {
            Logger2.logError(TAG, e, "createColorStateList");
        }

        return null;
    }


    /**
     * Both drawables are loaded through ResUtils before the selector is built. The first is then
     * mapped to the pressed state and the second to every other state.
     */
    public static StateListDrawable createPressedNormalResDrawable(@DrawableRes final int drawableIdPressed,
                                                                  @DrawableRes final int drawableIdNormal) {
        final Drawable drawablePressed = ResUtils.getDrawable(drawableIdPressed);
        final Drawable drawableNormal = ResUtils.getDrawable(drawableIdNormal);

        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        drawable.addState(new int[] {}, drawableNormal);

        return drawable;
    }


    /**
     * This builds the same pressed/normal pair as createPressedNormalResDrawable, but from
     * drawables the caller has already loaded.
     */
    public static StateListDrawable createPressedStateDrawable(final Drawable drawablePressed, final Drawable drawableNormal) {
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        drawable.addState(new int[] {}, drawableNormal);

        return drawable;
    }


    /**
     * This is the resource-id version of the two-state color list. Unlike the string versions it
     * has no catch, so anything ResUtils.getColor throws reaches the caller.
     */
    public static ColorStateList createPressedColorStateList(@ColorRes final int colorIdPressed, @ColorRes final int colorIdNormal) {

        final int[] colors = new int[] {
                ResUtils.getColor(colorIdPressed), 
                ResUtils.getColor(colorIdNormal) };

        final int[][] states = new int[2][];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[] {}; // default

        return new ColorStateList(states, colors);
    }


    /**
     * This is the resource-id counterpart of createFullStateDrawable: all five drawables are
     * loaded first, then registered in the same priority order with the normal drawable last.
     */
    public static StateListDrawable createResStateDrawable5(@DrawableRes final int drawableIdSelected,
                                                             @DrawableRes final int drawableIdPressed,
                                                             @DrawableRes final int drawableIdFocused,
                                                             @DrawableRes final int drawableIdChecked,
                                                             @DrawableRes final int drawableIdNormal) {

        final Drawable drawableSelected = ResUtils.getDrawable(drawableIdSelected);
        final Drawable drawablePressed = ResUtils.getDrawable(drawableIdPressed);
        final Drawable drawableFocused = ResUtils.getDrawable(drawableIdFocused);
        final Drawable drawableChecked = ResUtils.getDrawable(drawableIdChecked);
        final Drawable drawableNormal = ResUtils.getDrawable(drawableIdNormal);

        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_selected }, drawableSelected);
        drawable.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        drawable.addState(new int[] { android.R.attr.state_focused }, drawableFocused);
        drawable.addState(new int[] { android.R.attr.state_checked }, drawableChecked);
        drawable.addState(new int[] {}, drawableNormal);

        return drawable;
    }


    /**
     * Delegates straight to ResUtils.getColorStateList for colors that are already defined as
     * selector resources, so no states are built here.
     */
    public static ColorStateList createColorStateListFromRes(@ColorRes final int colorId) {
        return ResUtils.getColorStateList(colorId);
    }

    /**
     * 构建带有selected、pressed和普通状态的图片
     */
    public static StateListDrawable createSelectorResDrawable(@DrawableRes final int drawableIdSelected,
                                                             @DrawableRes final int drawableIdPressed,
                                                             @DrawableRes final int drawableIdNormal) {

        final Drawable drawableSelected = ResUtils.getDrawable(drawableIdSelected);
        final Drawable drawablePressed = ResUtils.getDrawable(drawableIdPressed);
        final Drawable drawableNormal = ResUtils.getDrawable(drawableIdNormal);

        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_selected }, drawableSelected);
        drawable.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        drawable.addState(new int[] {}, drawableNormal);

        return drawable;
    }

    /**
     * This is the resource-id version of the three-state color list. Index 0 is selected, 1 is
     * pressed and 2 is the default, matching the colors array entry for entry.
     */
    public static ColorStateList createSelectorColorStateList(@ColorRes final int colorIdSelected, @ColorRes final int colorIdPressed,
                                                              @ColorRes final int colorIdNormal) {

        final int[] colors = new int[] {
                ResUtils.getColor(colorIdSelected),
                ResUtils.getColor(colorIdPressed),
                ResUtils.getColor(colorIdNormal) };

        final int[][] states = new int[3][];
        states[0] = new int[] { android.R.attr.state_selected };
        states[1] = new int[] { android.R.attr.state_pressed };
        states[2] = new int[] {}; // default

        return new ColorStateList(states, colors);
    }
}
