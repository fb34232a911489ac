package unnamed;

import android.os.SystemClock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The switch for the ad shown when the app comes back to the front: open while the main screen lives, the server's ad
 * switch ({@link AdStatusEvent}) is on and the last such ad is at least {@link #MIN_INTERVAL_MS} old.
 */
public final class AdSwitchManager {

    /** The same 30 s as the app config's default interval for the first page's ads. */
    public static final long MIN_INTERVAL_MS = 30_000L;

    private static final AdSwitchManager INSTANCE = new AdSwitchManager();
    private static boolean prepared;
    private static boolean serverOpen = true;
    private static long lastShownAt = -1;

    private AdSwitchManager() {
    }

    public static void prepare() {
        if (!prepared) {
            prepared = true;
            EventBus.getDefault().register(INSTANCE);
        }
    }

    public static void release() {
        if (prepared) {
            prepared = false;
            EventBus.getDefault().unregister(INSTANCE);
        }
    }

    public static boolean canShow() {
        return prepared && serverOpen
                && (lastShownAt < 0 || SystemClock.elapsedRealtime() - lastShownAt >= MIN_INTERVAL_MS);
    }

    public static void markShown() {
        lastShownAt = SystemClock.elapsedRealtime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdStatus(AdStatusEvent event) {
        serverOpen = event.open;
    }
}
