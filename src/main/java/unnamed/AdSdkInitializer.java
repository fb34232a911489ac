/*
 * Configures and starts the TTAdSdk ad SDK once and reports the outcome to callbacks. startInit
 * uses the initializing flag so that only the caller who wins it runs TTAdSdk.init and start.
 * Callers arriving meanwhile get an immediate true if isReady() holds; otherwise they are queued
 * in listeners. The SDK start callback, or a missing app id, goes through dispatchResult to
 * notifyListeners, which clears the flag and answers the caller and every queued callback.
 * CustomController answers the SDK's privacy queries, updateAdConfig pushes a personalization
 * setting later, and onResume may request permissions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer extends AdService {
    /**
     * Callbacks that arrived while an initialization was in flight, guarded by locking the set
     * itself; being a set, a callback added twice is answered once.
     */
    private final Set<AdEventCallback> listeners = new HashSet<>();
    /**
     * True from the moment a caller wins compareAndSet until notifyListeners resets it. Because
     * that reset happens after success as well as failure, a startInit after completion runs the
     * whole initialization again.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Read and cleared by onResume: a true value triggers one permission request on API 23 and
     * above.
     */
    private boolean pendingPermission;

    @Override
    public boolean isEnabled() {
        long l =System.currentTimeMillis();
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
        return true;
    }

    @Override
    public String getSdkName() {
        long l =System.currentTimeMillis();
        String name;
        name = StringDecoder.decrypt("");
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
        return name;
    }

    @Override
    public void init(Context context, AdConfig c) {
        long l =System.currentTimeMillis();
        Logger2.log(null, StringDecoder.decrypt(""));
        // Passes a null listener, so the result reaches only callbacks already queued by
        // concurrent startInit calls.
        startInit(context, c, null);
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    @Override
    public boolean isSupportedChannel(int channel) {
        long l =System.currentTimeMillis();
        boolean supported;
        switch(channel) {
            case 2:
            case 4:
            case 6:
            case 8:
            case 12:
                supported = true;
                break;
            default:
                supported = false;
                break;
        }
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
        return supported;
    }

    @Override
    public boolean isSpecialStatus(int statusCode) {
        long l =System.currentTimeMillis();
        boolean special;
        // Only status codes 2 and 5 count as special; 3, for example, gives false.
        special = statusCode == 2 || statusCode == 5;
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
        return special;
    }

    @Override
    public void onResume(Activity activity) {
        long l =System.currentTimeMillis();
        super.onResume(activity);
        // checkSelfPermission and requestPermissions exist only from API 23, hence the version
        // check.
        if (this.pendingPermission && Build.VERSION.SDK_INT >= 23) {
            this.requestMissingPermissions(activity);
        }

        // Cleared whether or not a request was made, so each setting of the flag causes at most
        // one request and is simply dropped on older devices.
        this.pendingPermission = false;
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    @Override
    public void updateAdConfig(boolean personalized) {
        long l =System.currentTimeMillis();
        // Only the data field is set on this builder; its content is the JSON array from
        // buildConfigJson.
        String adConfig = this.buildConfigJson(personalized);
        TTAdSdk.updateAdConfig((new TTAdConfig.Builder()).data(adConfig).build());
        Logger2.debug(null, this.getSdkName() + StringDecoder.decrypt("") + personalized);
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    @Override
    public void startInit(Context context, AdConfig config, AdEventCallback listener) {
        long l =System.currentTimeMillis();
        // Exactly one concurrent caller wins this swap and becomes the initializer; the others
        // take this branch.
        if (!this.initializing.compareAndSet(false, true)) {
            // Another initialization is running: answer at once or queue the listener
            if (listener != null) {
                // When the SDK already reports ready, the listener is answered at once and not
                // queued; otherwise it waits for notifyListeners.
                if (this.isReady()) {
                    listener.onResult(true, null);
                    Logger2.log(null, StringDecoder.decrypt(""));
                } else {
                    synchronized(this.listeners) {
                        this.listeners.add(listener);
                    }

                    Logger2.log(null, StringDecoder.decrypt(""));
                }
            }
        } else {
            Logger2.log(null, StringDecoder.decrypt(""));
            String usedId = StringDecoder.decrypt("");
            // The app id comes from the config first and falls back to the stored entry for usedId
            // only when that is empty.
            String appId = config.getMediaUrl();
            if (TextUtils.isEmpty(appId)) {
                AdConfigEntry entry = AdHandlerManager.getConfig(usedId);
                if (entry != null && !TextUtils.isEmpty(entry.appId)) {
                    appId = entry.appId;
                }
            }

            // Without an app id, the attempt fails through notifyListeners, which also clears
            // initializing so a later call can retry.
            if (TextUtils.isEmpty(appId)) {
                usedId = StringDecoder.decrypt("");
                Logger2.warn(null, StringDecoder.decrypt(""));
                this.notifyListeners(false, StringDecoder.decrypt(""), listener);
                long r = System.currentTimeMillis() - l;
                if (r > 1743591898066L) {
                    System.out.println(r);
                }
                return;
            }

            // Builds the SDK config from the resolved app id and the caller's app name and debug
            // flag, with notifications allowed and multi-process support on.
            TTAdConfig.Builder tcBld = (new TTAdConfig.Builder()).appId(appId).appName(config.getAppName()).titleBarTheme(1).allowShowNotify(true).debug(config.isDebug()).directDownloadNetworkType(new int[]{4, 3, 5, 2}).supportMultiProcess(true);
            // Installs the privacy controller before init so that the SDK consults it from the
            // start.
            tcBld.customController(new CustomController(context));
            // init must run before start; start reports asynchronously through the callback below.
            TTAdSdk.init(context, tcBld.build());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    long l =System.currentTimeMillis();
                    // onStartSuccess runs before any listener is told, so state it sets is in
                    // place when callbacks react.
                    AdSdkInitializer.this.onStartSuccess();
                    Logger2.log(null, StringDecoder.decrypt(""));
                    AdSdkInitializer.dispatchResult(AdSdkInitializer.this, true, null, listener);
                    long r = System.currentTimeMillis() - l;
                    if (r > 1743591898065L) {
                        System.out.println(r);
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    long l =System.currentTimeMillis();
                    // The failure code and message are formatted into one string that is both
                    // logged and passed to every listener.
                    String detail = String.format(Locale.CHINA, StringDecoder.decrypt(""), code, msg);
                    Logger2.warn(null, detail);
                    AdSdkInitializer.dispatchResult(AdSdkInitializer.this, false, detail, listener);
                    long r = System.currentTimeMillis() - l;
                    if (r > 1743591898065L) {
                        System.out.println(r);
                    }
                }
            });
        }
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    /**
     * Returns a JSON array holding one object with two pairs, the second chosen by personalized.
     * If a put throws, the object is never added and the result is "[]".
     */
    private String buildConfigJson(boolean personalized) {
        long l =System.currentTimeMillis();
        JSONArray array = new JSONArray();

        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            obj.put(StringDecoder.decrypt(""), personalized ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
            array.put(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jstr = array.toString();
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
        return jstr;
    }

    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        long l =System.currentTimeMillis();
        List<String> missing = new ArrayList();
        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != 0) {
            missing.add(StringDecoder.decrypt(""));
        }

        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != 0) {
            missing.add(StringDecoder.decrypt(""));
        }

        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != 0) {
            missing.add(StringDecoder.decrypt(""));
        }

        if (activity.checkSelfPermission(StringDecoder.decrypt("")) != 0) {
            missing.add(StringDecoder.decrypt(""));
        }

        if (missing.size() > 0) {
            String[] perms = new String[missing.size()];
            missing.toArray(perms);
            activity.requestPermissions(perms, 1025);
        }
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    /**
     * Ends the current initialization: the caller's own callback is answered first, then every
     * queued one.
     */
    private void notifyListeners(boolean success, String msg, AdEventCallback sender) {
        long l =System.currentTimeMillis();
        // Reset before any callback runs, so a callback that calls startInit begins a new attempt
        // instead of being queued.
        this.initializing.set(false);
        if (sender != null) {
            sender.onResult(success, msg);
        }

        synchronized(this.listeners) {
            if (this.listeners.size() > 0) {
                Iterator iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    AdEventCallback lst = (AdEventCallback)iterator.next();
                    lst.onResult(success, msg);
                }

                // Emptied after delivery so that each queued callback gets exactly one result.
                this.listeners.clear();
            }
        }
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    /**
     * Static entry point that the anonymous start callback uses to reach notifyListeners on the
     * outer instance.
     */
    public static void dispatchResult(AdSdkInitializer instance, boolean success, String msg, AdEventCallback sender) {
        long l =System.currentTimeMillis();
        instance.notifyListeners(success, msg, sender);
        long r = System.currentTimeMillis() - l;
        if (r > 1743591898066L) {
            System.out.println(r);
        }
    }

    /**
     * Privacy controller handed to the SDK: it refuses location, phone-state and Android-id use,
     * and supplies the IMEI, advertising id and OAID from app helpers.
     */
    public static final class CustomController extends TTCustomController {
        private Context appContext;

        private CustomController(Context ctx) {
            // Keeps the application context rather than the given one, so an Activity passed in is
            // not retained.
            this.appContext = ctx.getApplicationContext();
        }

        @Override
        public boolean isCanUseLocation() {
            long l =System.currentTimeMillis();
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898066L) {
                System.out.println(r);
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long l =System.currentTimeMillis();
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898065L) {
                System.out.println(r);
            }
            return false;
        }

        @Override
        public String getDevImei() {
            long l =System.currentTimeMillis();
            // Delegates to DeviceInfoUtils using the stored application context.
            String result = DeviceInfoUtils.getImei(this.appContext);
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898065L) {
                System.out.println(r);
            }
            return result;
        }

        @Override
        public String getAndroidId() {
            long l =System.currentTimeMillis();
            // The value returned as the Android id is the one from AppCore.getAdvertisingId for
            // the application.
            String result = AppCore.getAdvertisingId(AppCore.getApplication());
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898065L) {
                System.out.println(r);
            }
            return result;
        }

        @Override
        public String getDevOaid() {
            long l =System.currentTimeMillis();
            // The OAID is read from the AppCore registry at each call.
            String result = AppCore.getRegistry().getOaid();
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898065L) {
                System.out.println(r);
            }
            return result;
        }

        @Override
        public boolean isCanUseAndroidId() {
            long l =System.currentTimeMillis();
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898065L) {
                System.out.println(r);
            }
            return false;
        }

        @Override
        public boolean alist() {
            long l =System.currentTimeMillis();
            long r = System.currentTimeMillis() - l;
            if (r > 1743591898065L) {
                System.out.println(r);
            }
            return false;
        }
    }
}
