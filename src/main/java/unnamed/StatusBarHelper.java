/*
 * Sets an activity's status bar layout and icon color, choosing a strategy from the ROM type that
 * RomDetector reports. Type 1 uses decor view flags from display version 7 upward, and otherwise
 * calls a Window method through reflection. Type 2 sets a bit in the window's LayoutParams through
 * reflection. Type 3 goes straight to decor view flags. Both reflective paths first apply the
 * legacy layout flags, and they fall back to setDecorViewFlags if reflection throws. Any other ROM
 * type leaves the status bar untouched.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    public static void setLightStatusBar(Activity activity, boolean darkColor, boolean translucent, boolean immersive, boolean darkFont) {
        // Below API 23 (M) this does nothing, because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only
        // from M. setDarkStatusBar has no such version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarMode(activity, darkColor, translucent, immersive, darkFont);
        }
    }

    public static void setDarkStatusBar(Activity activity, boolean darkFont) {
        // darkColor, translucent and immersive are all false here. The non-immersive branch of
        // setDecorViewFlags therefore runs, and only the icon color is set.
        setStatusBarMode(activity, false, false, false, darkFont);
    }

    /**
     * 根据 ROM 类型选择设置状态栏的方式
     */
    public static void setStatusBarMode(Activity activity, boolean darkColor, boolean translucent, boolean immersive, boolean darkFont) {
        // ROM type values other than 1, 2 and 3 match no case, so nothing is applied.
        int romType = RomDetector.getRomType();
        switch (romType) {
            case 1:
                if (RomDetector.getDisplayVersion() >= 7) {
                    setDecorViewFlags(activity, darkColor, translucent, immersive, darkFont);
                } else {
                    applyWindowMethodFlag(activity, darkColor, translucent, immersive, darkFont);
                }
                break;
            case 2:
                applyFlagsReflect(activity, darkColor, translucent, immersive, darkFont);
                break;
            case 3:
                setDecorViewFlags(activity, darkColor, translucent, immersive, darkFont);
                break;
        }
    }

    private static boolean applyFlagsReflect(Activity activity, boolean darkColor, boolean translucent, boolean immersive, boolean darkFont) {
        // A null activity returns false before any window access.
        if (activity != null) {
            setLegacyUiFlags(activity, darkColor, translucent);
        } else {
            return false;
        }
        try {
            WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decrypt(""));
            Field flagsField = WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decrypt(""));

            darkFlag.setAccessible(true);
            flagsField.setAccessible(true);
            // The bit comes from a static field, so the target is null. The current flags come
            // from this window's params. darkFont ORs the bit in; otherwise it is masked out.
            // Example: flags 0x10 with bit 0x200 become 0x210 with darkFont and stay 0x10 without
            // it.
            int bit = darkFlag.getInt(null);
            int value = flagsField.getInt(winParams);
            if (darkFont) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            flagsField.setInt(winParams, value);
            // The modified params take effect only once they are set back on the window.
            activity.getWindow().setAttributes(winParams);
        } catch (Exception e) {
            // A missing or inaccessible field, or any other exception, falls back to decor flags
            // and reports false.
            setDecorViewFlags(activity, darkColor, translucent, immersive, darkFont);
            return false;
        }
        try {
            // After the params flag succeeds, display version 7 and above also gets decor view
            // flags. An exception here still falls back to them, and the method returns true
            // either way.
            if (RomDetector.getDisplayVersion() >= 7) {
                setDecorViewFlags(activity, darkColor, translucent, immersive, darkFont);
            }
        } catch (Exception e1) {
            setDecorViewFlags(activity, darkColor, translucent, immersive, darkFont);
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setDecorViewFlags(Activity activity, boolean darkColor, boolean translucent, boolean immersive, boolean darkFont) {
        // Every exception in this method is swallowed, so a failure never reaches the caller.
        try {
            // The immersive branch sets flags only from Lollipop. darkColor true with translucent
            // false matches none of the three branches and leaves visibility unchanged.
            if (immersive) {
                final Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (darkColor && translucent) {
                        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } else if (!darkColor && !translucent) {
                        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } else if (!darkColor && translucent) {
                        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                }
            } else {
                // setSystemUiVisibility replaces the whole value. SYSTEM_UI_FLAG_VISIBLE therefore
                // clears any layout flags applied earlier, and the light flag alone does the same
                // apart from that one bit.
                View decorView = activity.getWindow().getDecorView();
                if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception ignore) {

        }

    }

    /**
     * Applies the same layout choices as the immersive branch, but without the light flag and only
     * from Jelly Bean. darkColor with translucent false leaves the flags unchanged. Callers then
     * apply their reflective flag on top.
     */
    private static void setLegacyUiFlags(Activity activity, boolean darkColor, boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (darkColor && translucent) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (!darkColor && !translucent) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (!darkColor && translucent) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    private static boolean applyWindowMethodFlag(Activity activity, boolean darkColor, boolean translucent, boolean immersive, boolean darkFont) {
        setLegacyUiFlags(activity, darkColor, translucent);
        Window window = activity.getWindow();
        Class<? extends Window> windowClass = window.getClass();
        try {
            Class<?> flagClass = Class.forName(StringDecoder.decrypt(""));
            Field field = flagClass.getField(StringDecoder.decrypt(""));
            // getInt is given the class object as its target. For a static field, the target is
            // ignored.
            int darkModeFlag = field.getInt(flagClass);
            Method flagMethod = windowClass.getMethod(StringDecoder.decrypt(""), int.class, int.class);
            // The first argument is the flag when darkFont is set and 0 otherwise. The second
            // argument is the mask, so only that bit is meant to change.
            flagMethod.invoke(activity.getWindow(), darkFont ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            setDecorViewFlags(activity, darkColor, translucent, immersive, darkFont);
            return false;
        }
    }
}
