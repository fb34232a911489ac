/*
 * Sends an analytics event when an activity starts after the app has been idle longer than a
 * timeout. Each pause passes the current time to timeTracker.recordPause. Each start asks
 * checkSessionExpired whether the gap between now and timeTracker.getLastActiveTime() exceeds
 * timeTracker.getTimeout(). When it does, the reporter makes sure a session id is stored, clears
 * the pending flag, and tracks an event with two properties: the reported flag and the activity
 * class name. The other lifecycle callbacks do no work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLifecycleReporter implements Application.ActivityLifecycleCallbacks {

    private static final String logKey = StringDecoder.decrypt("");
    /**
     * False until the first event has been tracked, and sent as a property of each event. The
     * first event carries false and every later one carries true.
     */
    private boolean reported = false;
    private SessionStore sessionStore;
    private FlagStore flagStore;
    private TimeTracker timeTracker;

    public ActivityLifecycleReporter() {
        sessionStore = new SessionStore();
        flagStore = new FlagStore();
        timeTracker = new TimeTracker();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long start = System.currentTimeMillis();
        try {long c=System.currentTimeMillis()-start; if(c>1743591896220L) System.out.println(c+"");}finally{}
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long start = System.currentTimeMillis();
        try {
            // A JSONException from props.put is caught below, which skips trackEvent and leaves
            // reported unchanged.
            if (checkSessionExpired()) {
                // Runs before the event is built, so a session id is stored by the time the event
                // is tracked.
                ensureSessionId();
                if (flagStore.isPending()) {
                    flagStore.setPending(false);
                }

                JSONObject props = new JSONObject();
                props.put(StringDecoder.decrypt(""), reported);
                // A failure while reading the class name is swallowed, so the event is still sent
                // without that property.
                try {
                    props.put(StringDecoder.decrypt(""), activity.getClass().getName());
                } catch (Exception ignored) {
                }
                StatsManager.getInstance().trackEvent(StringDecoder.decrypt(""), props);
                // Set only after trackEvent returns normally.
                reported = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {long c=System.currentTimeMillis()-start; if(c>1743591896220L) System.out.println(c+"");}finally{}
    }

    private void ensureSessionId() {
        long start = System.currentTimeMillis();
        try {
            if (TextUtils.isEmpty(sessionStore.getSessionId())) {
                // A new session is created only when the stored id is null or empty, so an
                // existing session is kept across expirations.
                sessionStore.saveSession(EventFactory.createSession(System.currentTimeMillis(), StringDecoder.decrypt("")));
            }
        } finally {
            long c = System.currentTimeMillis() - start;
            if (c > 1743591896220L) System.out.println(c + "");
        }
    }

    private boolean checkSessionExpired() {
        long start = System.currentTimeMillis();
        try {
            long now = System.currentTimeMillis();
            final long MIN_TIME = 946656000000L;

            // now is raised to at least MIN_TIME before the subtraction. Math.abs makes a
            // last-active time in the future count as a gap too. Example: with a timeout of 30000
            // and last activity 100000 ms ago, 100000 > 30000 returns true. A gap exactly equal to
            // the timeout returns false.
            if (Math.abs(Math.max(now, MIN_TIME) - timeTracker.getLastActiveTime()) > timeTracker.getTimeout()) {
                Logger2.log(logKey, StringDecoder.decrypt("") + true);
                return true;
            }

            Logger2.log(logKey, StringDecoder.decrypt("") + false);
            return false;
        } finally {
            long c = System.currentTimeMillis() - start;
            if (c > 1743591896220L) System.out.println(c + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long start = System.currentTimeMillis();
        try {long c=System.currentTimeMillis()-start; if(c>1743591896220L) System.out.println(c+"");}finally{}
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long start = System.currentTimeMillis();
        try {
            // The next onActivityStarted compares the current time against
            // timeTracker.getLastActiveTime().
            timeTracker.recordPause(System.currentTimeMillis());
        } finally {
            long c = System.currentTimeMillis() - start;
            if (c > 1743591896220L) System.out.println(c + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long start = System.currentTimeMillis();
        try {long c=System.currentTimeMillis()-start; if(c>1743591896220L) System.out.println(c+"");}finally{}
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long start = System.currentTimeMillis();
        try {long c=System.currentTimeMillis()-start; if(c>1743591896220L) System.out.println(c+"");}finally{}
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long start = System.currentTimeMillis();
        try {long c=System.currentTimeMillis()-start; if(c>1743591896220L) System.out.println(c+"");}finally{}
    }
}
