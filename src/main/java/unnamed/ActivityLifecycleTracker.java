/*
 * Registered as Android activity lifecycle callbacks, it keeps a static weak reference to the
 * latest created, started or resumed activity, and counts activities that have started but not yet
 * stopped. When that count goes from 0 to 1 or from 1 to 0, it posts LifecycleEvent 1 or 2 on the
 * default EventBus. Created, started and stopped callbacks are also passed to an optional
 * AdShowTracker built from the configured page title.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every tracker instance shares it; being weak, it never keeps a finished activity
     * in memory.
     */
    private static WeakReference<Activity> currentActivityRef;

    /**
     * Set to false by the first onActivityCreated call.
     */
    private boolean firstLaunch = true;

    /**
     * Null when no page title is configured, so every forwarding call checks for null first.
     */
    private final AdShowTracker activityReporter;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; for example, A starts (1), B
     * starts (2), A stops (1), B stops (0).
     */
    private int startedActivityCount;

    public ActivityLifecycleTracker(AdConfig adConfig) {
        // A null config is treated the same as an empty title.
        String pageTitle = adConfig == null ? null : adConfig.getPageTitleText();

        if (TextUtils.isEmpty(pageTitle)) {
            activityReporter = null;
        } else {
            activityReporter = new AdShowTracker(pageTitle);
        }
    }


    public static Activity getCurrentActivity() {
        long T0, T1;
        T0 = System.currentTimeMillis();
        // Returns null if no activity has been recorded, if the reference was cleared on destroy,
        // or if it has been garbage collected.
        Activity currentActivity = currentActivityRef == null ? null : currentActivityRef.get();
        T1 = System.currentTimeMillis() -T0;
        // The elapsed milliseconds are printed only above this fixed threshold; every method here
        // except the constructor ends with the same check.
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
        return currentActivity;
    }

    /**
     * 更新当前活跃的Activity弱引用，确保全局能安全访问到当前界面。
     * 该方法应在Activity生命周期回调中被调用（如onResume），用于跟踪当前前台Activity。
     *
     * @param activity 当前可见的Activity实例
     */
    private void updateCurrentActivity(Activity activity) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        if (currentActivityRef != null) {
            Activity currentActivity = currentActivityRef.get();
            // 如果新的Activity不是当前持有的Activity，则清除旧的弱引用
            if (currentActivity != activity) {
                currentActivityRef.clear();
            }
        }
        // 如果当前引用不存在或已被GC，则创建新的弱引用
        if (currentActivityRef == null || currentActivityRef.get() == null) {
            currentActivityRef = new WeakReference<>(activity);
        }
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());
        updateCurrentActivity(activity);


        // On creation the reporter's onActivityPaused hook is the one called.
        if (activityReporter != null) {
            activityReporter.onActivityPaused(activity);
        }

        if (firstLaunch) {
            firstLaunch = false;
        }
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());


        updateCurrentActivity(activity);
        ++startedActivityCount;

        // Only the first started activity runs the foreground work: it schedules the daily
        // refresh, posts event 1 and notifies UserService.
        if (startedActivityCount == 1) {
            SdkState.getInstance().scheduleDailyRefresh();
            EventBus.getDefault().post(new LifecycleEvent(1));
            UserService service = ServiceLocator.get(UserService.class);
            service.onAppForeground();
        }
        // The reporter receives the updated count, so it can tell a first start (1) from later
        // ones.
        if (activityReporter != null) {
            activityReporter.onActivityResumed(activity, startedActivityCount);
        }
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());
        updateCurrentActivity(activity);
        // Runs on every resume, after the activity has been recorded as current.
        AgreementManager.showDialogIfNeeded(activity);
        RequestCounter.getInstance().incrementSentCount();
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        // Only the timing check runs here; the Bundle is left unchanged.
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        --startedActivityCount;

        // The count reaching 0 means no activity is started any more, so event 2 is posted once,
        // on that last stop.
        if(startedActivityCount == 0 ){
            EventBus.getDefault().post(new LifecycleEvent(2));
        }

        // Called after the decrement, so the value passed is the count that remains.
        if (activityReporter != null) {
            activityReporter.onActivityExit(activity, startedActivityCount);
        }
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long T0, T1;
        T0 = System.currentTimeMillis();
        // Clears the shared reference only when the destroyed activity is the current one;
        // destroying some other activity leaves it as it is.
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            currentActivityRef.clear();
        }
        T1 = System.currentTimeMillis() -T0;
        if (T1 > 1743591896019L) {
            System.out.println(T1 + "");
        }
    }

}
