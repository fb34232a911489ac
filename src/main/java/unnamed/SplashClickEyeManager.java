package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The splash's small window ("click eye"): after the splash ad closes, its view is kept and moved into a container of
 * the next screen, where the network shows its small icon (SplashAdLoader).
 */
public class SplashClickEyeManager {

    /** Hears whether the kept splash view could be put in the container. */
    public interface ShowCallback {
        void onShown();

        void onFailed(int code);
    }

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;
    private boolean showing;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the splash ad and its view for the small window. */
    public void show(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    /** The network says its small window is ready to show. */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Moves the splash view into the container; fails (code 1) when nothing is kept or not ready. */
    public void attach(View view, ViewGroup container, ShowCallback callback) {
        View target = view != null ? view : splashView;
        if (!ready || target == null || container == null) {
            callback.onFailed(1);
            return;
        }
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        container.addView(target);
        showing = true;
        callback.onShown();
    }

    /** Lets go of the kept splash ad and views. */
    public void release() {
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
        showing = false;
    }
}
