/*
 * Singleton that gates a flow on two server-driven states: unusable, which is persisted, and
 * logged out. requestAd either answers a listener at once from the current state or parks it until
 * onResponse arrives. onResponse stores the flags, pushes the logout switches to LogoutManager,
 * starts a notice activity and releases the parked listeners with true when the flow is blocked.
 * When allowQueue is on, listeners and a bound activity are also kept across the logout notice, so
 * that reset(true) can resume them.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 不可用与注销状态管理类
 * 根据返回的配置决定展示不可用提示或注销提示
 */
public class NativeAdManager {

    private static final String logTag = CipherUtil.decrypt("");
    

    /**
     * 是否不可用（已持久化）
     */
    private boolean loaded = false;
    /**
     * 是否已展示提示页面
     */
    private boolean ready = false;

    /**
     * 是否开启注销功能
     * true 开启
     * false 关闭
     */
    private boolean logoutEnabled ;

    /**
     * 注销时是否暂存监听器与页面，供后续继续
     */
    private boolean allowQueue;
    /**
     * 等待配置返回的监听器列表
     */
    private List<ConfigChangeListener> listeners;
    /**
     * 注销提示后待继续的监听器
     */
    private List<ConfigChangeListener> pendingListeners;
    /**
     * 活动实例
     */
    private Activity activity;
    /**
     * 页面回调接口
     */
    private LaunchStatusListener callback;
    /**
     * 最近一次返回的配置
     */
    private AdError3 config;
    /**
     * 私有构造方法
     * 从本地存储读取状态
     */
    private NativeAdManager() {
        // Restores the unusable flag and the logout and queue switches from preferences; each
        // defaults to false when nothing was stored. Both listener lists are synchronized
        // wrappers, so individual add and clear calls are atomic.
        this.loaded = new PrefsStore(AppCore.getApplication(), CipherUtil.decrypt(""))
                .getBoolean(CipherUtil.decrypt(""), false);
        PrefsStore store  = new PrefsStore(AppCore.getApplication(),CipherUtil.decrypt(""));
        this.logoutEnabled=store.getBoolean(CipherUtil.decrypt(""), false);
        this.allowQueue=store.getBoolean(CipherUtil.decrypt(""),false);
        this.listeners = Collections.synchronizedList(new ArrayList<>());
        this.pendingListeners=Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * 处理无法使用的情况
     */
    private void showUnusableNotice() {
        Logger2.log(logTag, CipherUtil.decrypt(""));
        ready = true;
        AppUnusableNoticeActivity.start(AppCore.getApplication());
    }

    /**
     * Lazy double-checked creation. The first call reads preferences through
     * AppCore.getApplication, so the application must already be available.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
        synchronized (NativeAdManager.class) {
                if (instance == null) {
                        instance = new NativeAdManager();
                    }
                }
            }
        return instance;
    }

    /**
     * 通知所有监听器结果
     * 
     * @param used 是否已展示提示
     */
    private void notifyListeners(boolean used) {
        // Each waiting listener gets the same result, then the list is emptied so a later response
        // cannot call it twice. pendingListeners is separate and is not touched here.
        for (ConfigChangeListener listener : listeners) {
            listener.onStateChanged(used);
        }
        // 通知后清空监听器列表，避免重复通知
        listeners.clear();
    }

    /**
     * 持久化不可用标志及配置信息
     * 
     * @param hasAd 是否不可用
     */
    private void persistFlag(boolean hasAd) {
        // The in-memory flag is updated too, so later requestAd and bindActivity calls see the new
        // value without reading preferences. config must already be set, which onResponse does
        // before calling this.
        this.loaded = hasAd;
        PrefsStore store = new PrefsStore(AppCore.getApplication(),CipherUtil.decrypt(""));
        store.putBoolean( CipherUtil.decrypt(""),hasAd);
        store.putString(CipherUtil.decrypt(""), config.accountId);
        store.putString(CipherUtil.decrypt(""), config.sessionId);
    }

    /**
     * 应用配置设置
     * 
     * @param config 配置信息
     */
    private void applyConfig(AdError3 config) {
        updateState(config.logout, config.skipBanner, config.delayMillis != null ? config.delayMillis : 0);
    }

    /**
     * 显示注销提示
     */
    private void showLogoutTip() {
        Logger2.log(logTag, CipherUtil.decrypt(""));
        // ready only records that a notice page was started; setReady lets callers clear it.
        ready = true;
        LogoutTipActivity.start(AppCore.getApplication());
    }

    /**
     * 设置就绪状态
     * 
     * @param isReady 是否就绪
     */
    public void setReady(boolean isReady) {
        this.ready = isReady;
    }

    /**
     * 重置管理器状态
     * 
     * @param proceed 是否继续后续流程
     */
    public void reset(boolean proceed) {
        // With proceed true, a bound activity resumes through NetworkMonitor.openPage, and the
        // queued listeners get onChanged only when no activity is bound. In every case the queue
        // and the binding are dropped, so each reset acts once.
        if (proceed) {
            if (activity != null) {
                // 有已绑定的页面时交由页面回调继续
                NetworkMonitor.getInstance().openPage(activity, callback);
            } else {
                for (ConfigChangeListener listener : pendingListeners) {
                    listener.onChanged();
                }
            }
        }
        pendingListeners.clear();
        // 重置成员变量
        this.activity = null;
        this.callback = null;
    }

    /**
     * 检查管理器是否就绪
     * 
     * @return 是否就绪
     */
    public boolean isReady() {
        return ready;
    }


    /**
     * 更新状态
     * 
     * @param y1 是否已注销
     * @param y2 注销时是否暂存监听器与页面
     * @param delay 延迟时长
     */
    public void updateState(boolean y1,boolean y2,long delay) {
        // 更新注销状态
        this.logoutEnabled = y1;
        // Keeps the in-memory switches in step with what LogoutManager stores, so requestAd and
        // bindActivity use the new values immediately.
        this.allowQueue=y2;
        // 保存到本地存储
        LogoutManager.getInstance(AppCore.getApplication()).saveLogoutState(y1, y2, delay);
    }

    /**
     * 处理配置请求的返回结果
     *
     * @param response 接口返回结果，异常时为null
     */
    public void onResponse(AdError3 response) {
        Logger2.log(logTag, CipherUtil.decrypt(""));
        // A null response or any status other than 200 releases the waiting listeners with false.
        // Stored flags and config are left as they were.
        if (response == null || response.statusCode != 200) {
            // 异常情况，直接结束并通知监听器
            notifyListeners(false);
            Logger2.log(logTag, CipherUtil.decrypt("") + (response != null ? response.statusCode : null));
            return;
        }
        // 正常情况，保存配置并应用
        this.config = response;
        // 持久化不可用标志
        persistFlag(response.unusable);
        // 应用配置设置
        applyConfig(response);
        // Notices are shown only when someone is waiting; otherwise the flags are just stored for
        // the next requestAd. For example, unusable false, logout true and skipBanner true:
        // allowQueue is already true from applyConfig, so the waiting listeners are copied to the
        // queue, the logout tip is started, and each listener gets true.
        if (listeners != null && listeners.size() > 0) {
            // 根据不同情况显示相应界面
            if (response.unusable) {
                // Unusable takes precedence, so its notice is shown instead of the logout tip and
                // nothing is queued.
                showUnusableNotice();
            }
            else if (response.logout) {
                if(allowQueue) {
                    for (ConfigChangeListener listener : listeners) {
                    pendingListeners.add(listener);
                    }
                }
                // 显示注销提示
                showLogoutTip();
            }

            // 通知所有监听器
            notifyListeners(response.unusable || response.logout);
        }

    }

    /**
     * 根据当前状态回调结果，或在配置返回前暂存监听器
     * 
     * @param listener 状态变化监听器
     */
    public void requestAd(ConfigChangeListener listener) {
        // The checks run in a fixed order: the persisted unusable flag first, then the logout
        // switch, then the SDK config switch, and finally whether a response is still expected.
        // The first match decides the answer.
        Logger2.log(logTag, CipherUtil.decrypt("") + loaded);
        // 已不可用，直接显示无法使用提示
        if (loaded) {
            showUnusableNotice();
            // The notice activity is started before the listener is answered, and the answer is
            // given synchronously.
            listener.onStateChanged(true);
        }
        //如果已经被注销的
        else if(logoutEnabled) {
            if(allowQueue){
                // The listener is queued for reset(true) only when allowQueue is set, but it is
                // still answered now.
                pendingListeners.add(listener);
            }
            //提示注销
            showLogoutTip();
            listener.onStateChanged(true);
        }
        // 如果SDK功能开启，直接通知监听器
        else if (SdkState.getInstance().isConfigEnabled()) {
            Logger2.log(logTag, CipherUtil.decrypt(""));
            listener.onStateChanged(false);
        }
        // 有网络且配置尚未返回时，等待返回后再通知
        else if (DeviceInfoUtils.isNetworkConnected(AppCore.getApplication().getApplicationContext())
            && config==null && !NetworkMonitor.getInstance().isRequestFinished()
        ) {
            // Deferred, so onResponse answers this listener. This needs a connection, no stored
            // config and an unfinished request; otherwise the listener gets false right away.
            listeners.add(listener);
            Logger2.log(logTag, CipherUtil.decrypt(""));
        }
        else {
            Logger2.log(logTag, CipherUtil.decrypt(""));
            listener.onStateChanged(false);
        }
    }

    /**
     * 绑定活动和回调
     * 在未不可用且允许暂存时保存活动信息，以便后续继续
     * 
     * @param activity 活动实例
     * @param callback 页面回调接口
     */
    public void bindActivity(Activity activity, LaunchStatusListener callback) {
        // 如果已经不可用，不需要保存活动信息
        if (loaded) {
            // Binding happens only when the app is not unusable and allowQueue is on. A later
            // binding replaces an earlier one.
            return;
        }
        if(!allowQueue){
            return;
        }
        // 保存活动和回调信息，用于后续恢复
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 是否不可用或已注销
     * 
     * @return 是否不可用或已注销
     */
    public boolean isBusy() {
        // True when the persisted unusable flag or the logout switch is set; ready is not
        // considered.
        return loaded || logoutEnabled;
    }

    // 单例实例
    private static NativeAdManager instance;
}
