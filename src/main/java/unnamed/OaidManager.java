/*
 * Obtains the device OAID, hands it to the SDK and records the outcome as a one-time statistics
 * event. getInstance builds a single instance whose constructor restores the cached OAID and the
 * reported and retry flags from PrefsStore. fetchOaid either reuses the cached value, falls back
 * when a retry is pending, or starts an asynchronous request through OaidFetcher or MiitHelper.
 * The async result flows through reportResult and then handleOaid, which posts SDK state 3, while
 * a failure posts state 4. A separate sync request, started at most once per instance, only
 * refreshes the cache.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Oaid管理类
 */
public class OaidManager {

    /**
     * Volatile, so the double-checked locking in getInstance never exposes a partly constructed
     * instance.
     */
    private volatile static OaidManager instance;
    /**
     * Elapsed-realtime stamp of the pending async request, or -1 when none is pending; it is
     * static, so every instance shares it.
     */
    public static long requestStartTime = -1;
    private PrefsStore preferences;
    private String oaid;
    /**
     * Held only in memory, so the background refresh in requestOaidOnce runs at most once per
     * instance.
     */
    private boolean fetchStarted = false;
    /**
     * Restored from and written back to preferences; once it is true, reportResult skips the
     * statistics event.
     */
    private boolean oaidReported;
    /**
     * Set after a 500 failure while the network is connected; it makes fetchOaid post state 4
     * instead of starting a new async request.
     */
    private boolean retryEnabled;

    public OaidManager(Context context) {
        preferences = new PrefsStore(context, StringDecoder.decode(""));
        oaid = preferences.getString(StringDecoder.decode(""));
        oaidReported = preferences.getBoolean(StringDecoder.decode(""), false);
        retryEnabled = preferences.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Double-checked locking: only the first caller's context builds the instance, and later
     * contexts are ignored.
     */
    public static OaidManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
        return instance;
    }

    /**
     * Always returns false, so the provider choice in requestOaid depends only on the app config.
     */
    private boolean isLimited() {
        long start = System.currentTimeMillis();
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
        return false;
    }

    /**
     * Logs the result and resets the request stamp on every call, then sends the statistics event
     * only if none was sent before. Example: a stamp of 10000 and an elapsedRealtime of 10350 give
     * a duration of 350 ms.
     */
    private void reportResult(Context context, int code, String oaid) {
        long start = System.currentTimeMillis();
        long duration = SystemClock.elapsedRealtime() - requestStartTime;
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + duration + StringDecoder.decode("") + code + StringDecoder.decode("") + oaid);
        // Clearing the stamp lets the next fetchOaid start a fresh async request.
        requestStartTime = -1;
        if (oaidReported) {
            long timeCost = System.currentTimeMillis() - start;
            if (timeCost > 1743591896079L) {
                System.out.println(timeCost + "");
            }
            return;
        }
        // 事件上报
        JSONObject statsData = new JSONObject();
        try {
            statsData.put(StringDecoder.decode(""), duration);
            // Success means exactly code 200; any other code records a failure reason in place of
            // the OAID.
            statsData.put(StringDecoder.decode(""), code == 200);
            if (code != 200) {
                String failReason = StringDecoder.decode("");
                // Known failure codes get their own reason; any other code keeps the default
                // reason set above.
                switch (code) {
                    case 500:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008615:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008611:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008612:
                        failReason = StringDecoder.decode("");
                        break;
                    case 1008613:
                        failReason = StringDecoder.decode("");
                        break;
                    default:
                        break;
                }
                statsData.put(StringDecoder.decode(""), failReason);
            } else {
                statsData.put(StringDecoder.decode(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsManager.getInstance().trackEvent(StringDecoder.decode(""), statsData);
        preferences.putBoolean(StringDecoder.decode(""), true);// 仅上传一次，避免多次上传
        // The in-memory flag matches the stored one, so later calls in this run also skip the
        // event.
        oaidReported = true;
        // Only code 500 while the network is up schedules a retry; the stored flag steers a later
        // fetchOaid into its retry branch.
        if (code == 500 && DeviceInfoUtils.isNetworkConnected(context)) {
            retryEnabled = true;
            preferences.putBoolean(StringDecoder.decode(""), true);
        }
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Registers the OAID, runs the caller's consumer, caches the value and posts SDK state 3; the
     * consumer runs before the value is stored.
     */
    private void handleOaid(String oaid, Runnable consumer) {
        long start = System.currentTimeMillis();
        AppCore.setRegistryName(oaid);
        if (consumer != null) {
            consumer.run();
        }
        preferences.putString(StringDecoder.decode(""), oaid);
        SdkState.getInstance().postState(3);
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Starts the sync request at most once; sync mode never reports and never posts a state, so it
     * only refreshes the cached OAID.
     */
    private void requestOaidOnce(Context context) {
        long start = System.currentTimeMillis();
        if (fetchStarted) {
            long timeCost = System.currentTimeMillis() - start;
            if (timeCost > 1743591896079L) {
                System.out.println(timeCost + "");
            }
            return;
        }
        fetchStarted = true;
        requestOaid(context, true, null);
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * With a non-empty config title, OaidFetcher is queried with that title; otherwise MiitHelper
     * is used. In sync mode, success only updates the field and the store, and failure is ignored.
     * In async mode, success is reported and then handed to handleOaid with the consumer, while
     * failure is reported with its type and posts state 4.
     */
    private void requestOaid(Context context, boolean sync, Runnable consumer) {
        long start = System.currentTimeMillis();
        AdConfig appConfig = AppCore.getAppConfig();
        if (!isLimited() && appConfig != null && !TextUtils.isEmpty(appConfig.getTitleOrDefault())) {
            new OaidFetcher(new OaidFetcher.OaidCallback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    long callbackStart = System.currentTimeMillis();
                    if (sync) {
                        AppCore.setRegistryName(oaid);
                        setOaidWithTiming(OaidManager.this, oaid); // 对于同步获取的OAID，只需要缓存即可
                        getPreferencesWithTiming(OaidManager.this).putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportWithTiming(OaidManager.this, context, 200, oaid);
                        handleOaidWithTiming(OaidManager.this, oaid, consumer);
                    }
                    long timeCost = System.currentTimeMillis() - callbackStart;
                    if (timeCost > 1743591896078L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void onFailure(int type) {
                    long callbackStart = System.currentTimeMillis();
                    if (!sync) {
                        // The provider's failure type becomes the report code, which reportResult
                        // maps to a reason.
                        reportWithTiming(OaidManager.this, context, type, "");
                        SdkState.getInstance().postState(4);
                    }
                    long timeCost = System.currentTimeMillis() - callbackStart;
                    if (timeCost > 1743591896078L) {
                        System.out.println(timeCost + "");
                    }
                }
            }).fetch(context, appConfig.getTitleOrDefault());
        } else {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer is replaced by a decoded default before matching.
            String brand = manufacturer == null ? StringDecoder.decode("") : manufacturer.trim();
            // Devices matching either decoded manufacturer name skip MiitHelper and fail at once
            // with code 1008611, which is reported only in async mode.
            if (StringDecoder.decode("").equalsIgnoreCase(brand) || StringDecoder.decode("").equalsIgnoreCase(brand)) {
                if (!sync) {
                    reportResult(context, 1008611, "");
                    SdkState.getInstance().postState(4);
                }
                long timeCost = System.currentTimeMillis() - start;
                if (timeCost > 1743591896079L) {
                    System.out.println(timeCost + "");
                }
                return;
            }
            // Same sync and async handling as the OaidFetcher callback above, through MiitHelper's
            // callback methods.
            new MiitHelper(new MiitHelper.u66d3u56abu66d3u56abu66d3() {
                @Override
                public void 曓嚫曓嚫曓(@NonNull String oaid) {
                    long callbackStart = System.currentTimeMillis();
                    if (sync) {
                        AppCore.setRegistryName(oaid);
                        setOaidWithTiming(OaidManager.this, oaid); // 对于同步获取的OAID，只需要缓存即可
                        getPreferencesWithTiming(OaidManager.this).putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportWithTiming(OaidManager.this, context, 200, oaid);
                        handleOaidWithTiming(OaidManager.this, oaid, consumer);
                    }
                    long timeCost = System.currentTimeMillis() - callbackStart;
                    if (timeCost > 1743591896079L) {
                        System.out.println(timeCost + "");
                    }
                }

                @Override
                public void 渆渆渆渆渆(int type) {
                    long callbackStart = System.currentTimeMillis();
                    if (!sync) {
                        reportWithTiming(OaidManager.this, context, type, "");
                        SdkState.getInstance().postState(4);// OAID获取失败，下一步
                    }
                    long timeCost = System.currentTimeMillis() - callbackStart;
                    if (timeCost > 1743591896079L) {
                        System.out.println(timeCost + "");
                    }
                }
            }).渆垜嚫曓嚫(context);
        }
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Cases are tried in order. A cached OAID is handed over at once and refreshed in the
     * background. A pending retry posts state 4 and refreshes in the background. A pending async
     * request makes the call return. Otherwise the stamp is set and an async request starts.
     */
    public void fetchOaid(Context context, Runnable consumer) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(oaid)) {
            // 已经获取过了，直接回显
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + oaid);
            // The consumer runs with the cached value before any refresh is started.
            handleOaid(oaid, consumer);
            requestOaidOnce(context);
            long timeCost = System.currentTimeMillis() - start;
            if (timeCost > 1743591896079L) {
                System.out.println(timeCost + "");
            }
            return;
        }
        if (retryEnabled) {
            // 需要重试
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            // The SDK moves on without an OAID, and no consumer runs in this branch.
            SdkState.getInstance().postState(4);
            requestOaidOnce(context);
            long timeCost = System.currentTimeMillis() - start;
            if (timeCost > 1743591896079L) {
                System.out.println(timeCost + "");
            }
            return;
        }
        // A stamp other than -1 means an async request is still pending, and this call's consumer
        // is dropped.
        if (requestStartTime != -1) {
            long timeCost = System.currentTimeMillis() - start;
            if (timeCost > 1743591896079L) {
                System.out.println(timeCost + "");
            }
            return;
        }
        // Stamped before the request so that reportResult can measure its duration.
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, consumer);
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    /**
     * Static helpers that let the anonymous callbacks reach this instance's private methods and
     * fields.
     */
    public static void reportWithTiming(OaidManager _this, Context context, int code, String oaid) {
        long start = System.currentTimeMillis();
        _this.reportResult(context, code, oaid);
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    public static void handleOaidWithTiming(OaidManager _this, String oaid, Runnable consumer) {
        long start = System.currentTimeMillis();
        _this.handleOaid(oaid, consumer);
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
    }

    public static String setOaidWithTiming(OaidManager _this, String oaid) {
        long start = System.currentTimeMillis();
        _this.oaid = oaid;
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
        return oaid;
    }

    public static PrefsStore getPreferencesWithTiming(OaidManager _this) {
        long start = System.currentTimeMillis();
        PrefsStore result = _this.preferences;
        long timeCost = System.currentTimeMillis() - start;
        if (timeCost > 1743591896079L) {
            System.out.println(timeCost + "");
        }
        return result;
    }

}
