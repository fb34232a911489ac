/*
 * Measures screen, status-bar and navigation-bar sizes in pixels for the current device.
 * hasVisibleNavigationBar is the gate for every navigation-bar size. It scans the window's decor
 * children for a visible view whose resource entry name matches a decrypted name. On ROMs matched
 * by RomDetector it then consults a global setting; otherwise it uses the system UI visibility
 * flags. Dimension lookups read system dimen resources and reconcile the app's scaled value with
 * the system's. getVisibleContentHeight joins these pieces: the real screen height minus the
 * status bar and, when shown, the navigation bar.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Stateless static helpers; every call re-reads resources and window state, so results follow
 * configuration changes.
 */
public class DisplayUtils {
    /**
     * 判断是否有导航栏
     */
    public static boolean hasVisibleNavigationBar(Context activity) {
        // Only an Activity has a window to inspect. Application or service contexts therefore
        // report no navigation bar, and every navigation-bar size below becomes 0 for them.
        if (!(activity instanceof Activity)) {
            return false;
        }
        Activity act = ((Activity) activity);
        boolean hasVisibleNavigationBar = false;
        ViewGroup viewGroup = (ViewGroup) act.getWindow().getDecorView();
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            int id = child.getId();
            // -1 is View.NO_ID; children without an id cannot be looked up by resource name.
            if (id != -1) {
                String resourceName = getResourceName(act, id);
                // getResourceName returns an empty string when lookup fails, so children whose
                // names cannot be resolved are compared against that empty string.
                if (CipherUtil.decrypt("").equals(resourceName) && child.getVisibility() == View.VISIBLE) {
                    hasVisibleNavigationBar = true;
                    break;
                }
            }
        }
        if (hasVisibleNavigationBar) {
            // On matched ROMs running API 17 through 28, the global setting decides outright: a
            // value of 0 means visible. A lookup failure falls through to the flag check below.
            if (RomDetector.isRomBrandMatched()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        return Settings.Global.getInt(act.getContentResolver(), CipherUtil.decrypt("")) == 0;
                    } catch (Exception e) {
                        // fall back to the system UI flags
                    }
                }
            }
            // The decor view's SYSTEM_UI_FLAG_HIDE_NAVIGATION flag overrides the child scan, so a
            // bar hidden by immersive flags counts as not visible.
            int flags = viewGroup.getSystemUiVisibility();
            boolean hideNav = (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            hasVisibleNavigationBar = !hideNav;
        }
        return hasVisibleNavigationBar;
    }

    /**
     * 获取测量到的底部包括状态栏高度（如果有）
     */
    private static int getNavigationBarHeightIfPresent(Context context) {
        // The result always includes the status bar. With a visible navigation bar it is, for
        // example, 72 + 144 = 216 px; otherwise just 72.
        Context activity = context;
        if (hasVisibleNavigationBar(activity)) {
            int navigationAndStatusHeight = getStatusBarHeight(activity) + getNavigationBarHeight(activity);
            return navigationAndStatusHeight;
        } else {
            return getStatusBarHeight(activity);
        }
    }

    /**
     * 获取测量到的底部导航栏高度
     */
    @TargetApi(14)
    public static int getNavigationBarHeight(Context context) {
        Context activity = context;
        // Orientation only selects which dimen name is looked up. hasVisibleNavigationBar runs
        // again here, so via getNavigationBarHeightIfPresent the decor scan happens twice.
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (hasVisibleNavigationBar(activity)) {
            if (isPortrait) {
                return getDimenByName(activity, CipherUtil.decrypt(""));
            } else {
                return getDimenByName(activity, CipherUtil.decrypt(""));
            }
        }
        return 0;
    }

    /**
     * 根据dimen名字获取
     */
    private static int getDimenByName(Context context, String name) {
        try {
            Context activity = context;
            // A returned identifier of 0 means the name was not found in the given type and
            // package; the method then returns 0.
            int identifier = Resources.getSystem().getIdentifier(name, CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            if (identifier > 0) {
                int appHeight = activity.getResources().getDimensionPixelSize(identifier);
                int sysHeight = Resources.getSystem().getDimensionPixelSize(identifier);
                // If the system's pixel value is at least the app's, it is used directly.
                // Otherwise the app value is rescaled by system density over app density, rounding
                // half away from zero. For example, 126 px × 2.625 / 3.0 = 110.25, which becomes
                // 110.
                if (sysHeight >= appHeight) {
                    return sysHeight;
                } else {
                    float density = activity.getResources().getDisplayMetrics().density;
                    float scaled = appHeight * Resources.getSystem().getDisplayMetrics().density / density;
                    return (int) (scaled >= 0.0f ? scaled + 0.5f : scaled - 0.5f);
                }
            }
        } catch (Resources.NotFoundException e) {
            //do nothing
        }
        return 0;
    }

    /**
     * @return 获取物理屏幕的宽度
     */
    public static int getRealScreenWidth(Context context) {
        Context activity = context;
        // getRealSize reports the full physical display, system bars included. The application
        // context is used so the result does not depend on the Activity passed in.
        WindowManager windowManager = (WindowManager) activity.getApplicationContext()
                .getSystemService(CipherUtil.decrypt(""));
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * 获得物理屏幕高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(CipherUtil.decrypt(""));
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * 获取测量到的底部导航栏宽度
     */
    @TargetApi(14)
    public static int getNavigationBarWidth(Context context) {
        // API 14 or newer and a visible bar are both required; otherwise the width is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && hasVisibleNavigationBar(context)) {
            return getDimenByName(context, CipherUtil.decrypt(""));
        }
        return 0;
    }

    /**
     * @return 物理屏幕高度减去状态栏和底部导航栏（如果有）后的可见高度
     */
    public static int getVisibleContentHeight(Context context) {
        // For example, 2400 px real height minus 216 px of status and navigation bars gives 2184
        // px.
        int realHeight = getRealScreenHeight(context);
        int navigationHeight = getNavigationBarHeightIfPresent(context);
        return realHeight - navigationHeight;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Context activity = context;
        Resources system = Resources.getSystem();
        int resourceId = system.getIdentifier(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        // When the identifier is missing, this step is skipped and the 26 dp fallback below
        // applies.
        if (resourceId > 0) {
            try {
                int appStatusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                statusBarHeight = system.getDimensionPixelSize(resourceId);
                int sysStatusBarHeight = statusBarHeight;
                // Same reconciliation as getDimenByName: the larger app value is rescaled to
                // system density and rounded.
                if (sysStatusBarHeight < appStatusBarHeight) {
                    float appDensity = activity.getResources().getDisplayMetrics().density;
                    float sysDensity = system.getDisplayMetrics().density;
                    float scaled = appStatusBarHeight * sysDensity / appDensity;
                    statusBarHeight = (int) (scaled >= 0.0f ? scaled + 0.5f : scaled - 0.5f);
                }
            } catch (Exception e) {
                // 获取失败时使用系统资源的默认值
                statusBarHeight = getDefaultStatusBarHeight();
            }
        }
        // Zero from any path falls back to 26 dp. At density 2.75 that is 26 × 2.75 + 0.5 = 72 px.
        if (statusBarHeight == 0) {
            statusBarHeight = dp2px(context, 26);
        }
        return statusBarHeight;
    }

    /**
     * dp转化成px
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel; for example,
        // 10 dp at 1.5 gives 15.5, which truncates to 15.
        return (int) (dp * density + 0.5f);
    }

    public static int getDefaultStatusBarHeight() {
        Resources system = Resources.getSystem();
        // Uses system resources only, so the value ignores any app-side scaling.
        int statusBarHeightId = system.getIdentifier(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        return system.getDimensionPixelSize(statusBarHeightId);
    }

    /**
     * 根据系统id获取名字，用于判断是否是底部系统按键栏
     */
    private static String getResourceName(Context context, int id) {
        try {
            Context activity = context;
            // Ids that are not resources, such as generated view ids, throw and are reported as an
            // empty string.
            return activity.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            //do nothing
        }
        return "";
    }

    /**
     * 获取屏幕最小宽度，用来判断是否为 Tablet
     */
    @SuppressLint("NewApi")
    private static float getScreenSmallestDp(Activity ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // From API 16, getRealMetrics includes system-bar areas; earlier versions use getMetrics,
        // which can report a smaller size.
        if (currentapiVersion >= 16) {
            ctx.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Converts pixels to dp; the smaller side is the smallest width. For example, 1600×2560 px
        // at density 2.0 gives min(800, 1280) = 800 dp.
        float wi = (float) displayMetrics.widthPixels / (float) (displayMetrics.density);
        float hi = (float) displayMetrics.heightPixels / (float) (displayMetrics.density);
        return Math.min(wi, hi);
    }

    /**
     * 判断当前是否为 Tablet
     */
    public static boolean isTablet(Activity ctx) {
        int orientation = ctx.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // Requires both a smallest width of at least 600 dp and portrait orientation, so a large
        // device held in landscape returns false.
        return getScreenSmallestDp(ctx) >= 600 && isPortrait;
    }

}
