/*
 * Keeps the current user's record in memory, loads it from the backend through the API client, and
 * caches it in an MMKV store along with a creation time and a save time. getUserInfoAsync is the
 * main entry point: it answers at once from memory, queues callers while a request is in flight,
 * may apply a recent cached copy instead of calling the network, and otherwise posts a status
 * request. That request's success or failure goes through applyUserInfo or handleLoadError, which
 * drain the queued one-shot callbacks, notify the registered UserInfoCallback listeners and toggle
 * the remote-config active flag. The login and binding methods post other requests and update the
 * same userInfo, weixinBound and aliBound fields. All callback lists are copy-on-write, so they
 * can be modified while a notification loop runs.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** The SDK's user account service (UserService): the user info from the backend, cached, and its listeners. */
public class UserManager implements UserService {

    /**
     * API client built from the context; every network call in this class goes through it.
     */
    private final RemoteApiClient userApi;
    /**
     * Current user record. It is null until a response or a usable cached copy is applied;
     * isLoggedIn, addListener, the binding methods and getUserInfoAsync all branch on it.
     */
    private UserInfo userInfo;
    /**
     * Binding flags mirrored from userInfo whenever a record is applied. bindAliUser sets aliBound
     * directly, and a true weixinBound makes login skip its request.
     */
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Long-lived subscribers. Unlike the two lists below, they are never cleared in this class, so
     * each one is notified on every apply or load failure.
     */
    private List<UserInfoCallback> listeners;
    /**
     * One-shot callbacks queued by getUserInfoAsync. A non-empty list means a status request is
     * pending; both lists are cleared once the result has been delivered.
     */
    private final List<Response.Listener<UserInfo>> successCallbacks;
    private final List<Response.ErrorListener> errorCallbacks;
    /**
     * Set when a network load fails and no usable cache exists, so addListener fails new listeners
     * immediately. It is reset before each new status request.
     */
    private boolean loadFailed = false;
    /**
     * Set when a cached copy was applied instead of calling the network; refreshUserInfo consumes
     * it to run one background fetch.
     */
    private boolean pendingRefresh = false;
    /**
     * Both values are read back from the store in the constructor, so they survive restarts.
     * getTimeStamp falls back to ctime while timeStamp is 0.
     */
    private long timeStamp;
    private long ctime;

    /**
     * Store name and entry keys used by the cache methods, each produced by CipherUtil.decrypt
     * when the class loads.
     */
    private static final String kvStoreName = CipherUtil.decrypt("");
    private static final String ctimeKey = CipherUtil.decrypt("");
    private static final String timeStampKey = CipherUtil.decrypt("");
    private static final String userInfoKey = CipherUtil.decrypt("");
    private static final String loginTimeKey = CipherUtil.decrypt("");

    public UserManager(Context context) {
        this.userApi = new RemoteApiClient(context);
        this.successCallbacks = new CopyOnWriteArrayList();
        this.errorCallbacks = new CopyOnWriteArrayList();
        // MMKV's decodeLong returns 0 for a missing key, so on a fresh store both ctime and
        // timeStamp start at 0.
        MMKV store = KvStoreProvider.getStore(CipherUtil.decrypt(""));
        this.ctime = store.decodeLong(CipherUtil.decrypt(""));
        this.timeStamp = store.decodeLong(CipherUtil.decrypt(""));
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * Returns null when nothing is stored, when the stored record belongs to another advertising
     * ID, or when reading or parsing throws. Callers therefore treat every one of these cases like
     * an empty cache.
     */
    private UserInfo loadCachedUserInfo() {     //加载缓存用户信息
        long l = System.currentTimeMillis();
        try {
            MMKV encryptedMMKV = KvStoreProvider.getStore(kvStoreName);
            String cachedData = encryptedMMKV.decodeString(userInfoKey);

            if (TextUtils.isEmpty(cachedData)) {
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1743591896236L) {
                    System.out.println((l1 - l) + "");
                }
                return null;
            } else {
                UserInfo newUserInfo = JSON.parseObject(cachedData,UserInfo.class);
                // 缓存的设备ID与当前设备不一致时不使用缓存
                if (!TextUtils.isEmpty(newUserInfo.getDeviceId()) && !newUserInfo.getDeviceId().equals(AppCore.getAdvertisingId(AppCore.getApplication()))) {
                    long l1 = System.currentTimeMillis();
                    if (l1 - l > 1743591896236L) {
                        System.out.println((l1 - l) + "");
                    }
                    return null;
                }
                // The record's currentTimeStamp is overwritten with the local time, so consumers
                // see when the record was loaded, not the value that was stored.
                newUserInfo.setCurrentTimeStamp(System.currentTimeMillis());
                long l1 = System.currentTimeMillis();
                if (l1 - l > 1743591896236L) {
                    System.out.println((l1 - l) + "");
                }
                return newUserInfo;
            }

        } catch (Exception exception) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return null;
        }
    }

    /**
     * Stamps the record with the current advertising ID so loadCachedUserInfo can reject it on
     * another device. It then writes the JSON and a save time on the background executor. The
     * caller returns before the write happens, and the same object is serialized later, so changes
     * made to it in between are included.
     */
    private void saveUserInfo(UserInfo userInfoToSave) {     //保存用户信息
        long l = System.currentTimeMillis();
        userInfoToSave.setDeviceId(AppCore.getAdvertisingId(AppCore.getApplication()));

        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                long l2 = System.currentTimeMillis();
                MMKV mmkv = KvStoreProvider.getStore(CipherUtil.decrypt(""));
                mmkv.encode(CipherUtil.decrypt(""), JSON.toJSONString(userInfoToSave));
                // Stores the save time next to the record.
                mmkv.encode(CipherUtil.decrypt(""), System.currentTimeMillis());
                long l21 = System.currentTimeMillis();
                if (l21 - l2 > 1743591896235L) {
                    System.out.println((l21 - l2) + "");
                }
            }
        });
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
    }

    /**
     * Zero means no creation time and is ignored, so a response without ctime never erases the
     * stored value. Unlike saveUserInfo, this write runs synchronously on the calling thread.
     */
    private void saveCtime(long ctimeToSave) {     //保存创建时间
        long l = System.currentTimeMillis();
        if (ctimeToSave == 0) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }
        ctime = ctimeToSave;
        MMKV encryptedMMKV = KvStoreProvider.getStore(kvStoreName);
        encryptedMMKV.encode(ctimeKey, ctime);
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
    }

    /**
     * Success path of the status request started by getUserInfoAsync. The record counts as fresh
     * (isFromCache false), so it is persisted and every waiting caller is notified.
     */
    private void handleUserResponse(JSONObject response) {
        long l = System.currentTimeMillis();
        UserInfo newUserInfo = JSON.parseObject(response.toString(),UserInfo.class);
        applyUserInfo(newUserInfo, false);
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    // 处理用户信息响应
    private void handleUserInfoResponse(JSONObject response) {
        // Success path of login. It replaces and persists userInfo but notifies neither the
        // pending callbacks nor the listeners, and it leaves the remote config untouched. It can
        // only set weixinBound to true and does not touch aliBound.
        long l = System.currentTimeMillis();
        Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + response);
        userInfo = JSON.parseObject(response.toString(),UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());

        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    // 处理带回调的响应
    private void handleResponseWithCallback(Response.Listener<UserInfo> callback, JSONObject response) {
        // Same steps as handleUserInfoResponse, plus the new record is handed to the caller's
        // listener. The queued callbacks and the UserInfoCallback listeners are not notified.
        long l = System.currentTimeMillis();
        Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + response);
        userInfo = JSON.parseObject(response.toString(),UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());

        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (callback != null) {
            callback.onResponse(userInfo);
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    // 刷新用户信息
    public void refreshUserInfo() {
        long l = System.currentTimeMillis();
        // Does nothing unless the last getUserInfoAsync served a cached copy. The flag is cleared
        // before the request, so repeated foreground events trigger at most one refresh per cached
        // apply. Errors are ignored and the flag is not restored, so a failed refresh is not
        // retried.
        if (pendingRefresh) {
            pendingRefresh = false;
            this.userApi.postStatus(response -> refreshUserInfoFrom(response),new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    long l = System.currentTimeMillis();
                    long l1 = System.currentTimeMillis();
                    if (l1 - l > 1743591896235L) {
                        System.out.println((l1 - l) + "");
                    }
                    return;
                }
            });
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    //刷新信息
    private void refreshUserInfoFrom(JSONObject response) {
        // Quiet refresh: it replaces userInfo and both binding flags and records the server time.
        // Unlike applyUserInfo, it neither persists the record nor notifies anyone.
        long l = System.currentTimeMillis();
        UserInfo newUserInfo = JSON.parseObject(response.toString(),UserInfo.class);
        if (newUserInfo != null) {
            userInfo = newUserInfo;
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            ClockSource.recordTimeStamp(userInfo.getCurrentTimeStamp());
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    /**
     * Central success path. For a non-null record it marks the remote config active, copies the
     * binding flags, refreshes the device ID and calls the queued success callbacks. If the record
     * is null, none of that runs, but the callback lists are still cleared and the listeners are
     * called with null.
     */
    private void applyUserInfo(UserInfo newUserInfo, boolean isFromCache) {
        long l = System.currentTimeMillis();
        userInfo = newUserInfo;
        if (userInfo != null) {
            RemoteConfigManager.getInstance().setActive(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            // A cached record skips these steps: it came from the store, and its time stamp is the
            // local load time set by loadCachedUserInfo. A fresh record records its server time,
            // initializes the ad cache and persists ctime and the record.
            if (!isFromCache) {
                ClockSource.recordTimeStamp(userInfo.getCurrentTimeStamp());
                AdCache.initCache();
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            DeviceIdManager.getInstance().refreshDeviceId();

            for (Response.Listener<UserInfo> callback : successCallbacks) {
                if (callback != null) {
                    callback.onResponse(userInfo);
                }
            }
        }
        // Clearing the lists ends the pending-request state that getUserInfoAsync detects. Queued
        // error callbacks are dropped without being called.
        successCallbacks.clear();
        errorCallbacks.clear();

        // Listeners stay registered after notification and will hear every later result.
        if (listeners != null) {
            for (UserInfoCallback listener : listeners) {
                listener.onSuccess(userInfo);
            }
        }

        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    /**
     * On network failure, falls back to any usable cached copy. In that case the queued success
     * callbacks receive the cached record and the error is not passed on. Only when there is no
     * cache do the error callbacks and listeners see the failure.
     */
    private void handleLoadError(VolleyError error) {
        long l = System.currentTimeMillis();
        UserInfo cachedInfo = loadCachedUserInfo();
        if (cachedInfo != null) {
            applyUserInfo(cachedInfo, true);
        } else {
            // From now on, addListener reports failure immediately instead of queuing the
            // callback.
            loadFailed = true;
            RemoteConfigManager.getInstance().setActive(false);
            for (Response.ErrorListener callback : errorCallbacks) {
                if (callback != null) {
                    callback.onErrorResponse(error);
                }
            }

            if (listeners != null) {
                for (UserInfoCallback listener : listeners) {
                    listener.onFail(error.getMessage());
                }
            }
        }

        // This matters for the failure branch; on the cache branch applyUserInfo has already
        // cleared both lists.
        successCallbacks.clear();
        errorCallbacks.clear();

        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return;
    }

    /**
     * Null credentials fail synchronously through errorListener, when one is given. Missing
     * options become empty strings for the first two request fields.
     */
    public void loginWithCredentials(ServerConfig credentials,
                                     Response.Listener<UserInfo> successListener,
                                     Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        if (credentials == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(CipherUtil.decrypt("")));
            }
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        ServerConfig.Credentials options = credentials.getOptions();
        String param1 = (options != null) ? options.getHost() : "";
        String param2 = (options != null) ? options.getUrl() : "";

        // Argument order is the options URL, then the options host, then the config's host and
        // token. Success goes through handleResponseWithCallback, which replaces and persists
        // userInfo before calling successListener.
        this.userApi.postFields(param2, param1,
                credentials.getHost(), credentials.getToken(),
                response -> handleResponseWithCallback(successListener, response),
                error -> {
                    long l2 = System.currentTimeMillis();
                    Logger2.error(CipherUtil.decrypt(""), CipherUtil.decrypt("") + error.getMessage());
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                    long l21 = System.currentTimeMillis();
                    if (l21 - l2 > 1743591896236L) {
                        System.out.println((l21 - l2) + "");
                    }
                    return;
                });
        long l11 = System.currentTimeMillis();
        if (l11 - l > 1743591896236L) {
            System.out.println((l11 - l) + "");
        }
        return;
    }

    // 获取用户信息
    public void fetchUserInfo(Response.Listener<UserInfo> successListener,
                              Response.ErrorListener errorListener) {
        // Direct fetch: the parsed record goes only to the caller, and userInfo, the cache and the
        // listeners are left untouched. The warning is logged only when an errorListener is
        // present.
        long l = System.currentTimeMillis();
        this.userApi.postEvent(
                response -> {
                    long l1 = System.currentTimeMillis();
                    if (successListener != null) {
                        successListener.onResponse(JSON.parseObject(response.toString(),UserInfo.class));
                    }
                    long l11 = System.currentTimeMillis();
                    if (l11 - l1 > 1743591896236L) {
                        System.out.println((l11 - l1) + "");
                    }
                    return;
                },error->{
                    long l2 = System.currentTimeMillis();
                    if (errorListener != null) {
                        Logger2.warn(CipherUtil.decrypt(""), CipherUtil.decrypt("") + error.getMessage());
                        errorListener.onErrorResponse(error);
                    }
                    long l21 = System.currentTimeMillis();
                    if (l21 - l2 > 1743591896236L) {
                        System.out.println((l21 - l2) + "");
                    }
                    return;
                });
        long l11 = System.currentTimeMillis();
        if (l11 - l > 1743591896236L) {
            System.out.println((l11 - l) + "");
        }
        return;
    }

    /**
     * Resolves in this order: the in-memory record, then joining a pending request, then a recent
     * cache, then the network.
     */
    public void getUserInfoAsync(Response.Listener<UserInfo> successListener,
                                 Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        // Delivered synchronously on the caller's thread; errorListener is not used in this case.
        if (this.userInfo != null) {
            if (successListener != null) {
                successListener.onResponse(this.userInfo);
            }
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        // Only queued listeners mark a request as pending. A caller that passes null for both
        // registers nothing, so the next call will start another request.
        if (!this.successCallbacks.isEmpty() || !this.errorCallbacks.isEmpty()) {
            if (successListener != null) {
                this.successCallbacks.add(successListener);
            }
            if (errorListener != null) {
                this.errorCallbacks.add(errorListener);
            }
            Logger2.info(null, CipherUtil.decrypt(""));
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1743591896236L) {
                System.out.println((l2 - l) + "");
            }
            return;
        }

        // Listeners are registered before the source is chosen, so both the cache path and the
        // network path deliver to them through applyUserInfo or handleLoadError.
        if (successListener != null) {
            this.successCallbacks.add(successListener);
        }
        if (errorListener != null) {
            this.errorCallbacks.add(errorListener);
        }

        // The cache shortcut is skipped when AppCore.isLogEnabled() is true, which forces a
        // network request.
        if (!AppCore.isLogEnabled()) {
            UserInfo cachedInfo = loadCachedUserInfo();
            MMKV store = KvStoreProvider.getStore(kvStoreName);
            long lastLoginTime = store.decodeLong(loginTimeKey);

            // 缓存保存不足30分钟时直接使用缓存
            if (cachedInfo != null && System.currentTimeMillis() - lastLoginTime < 1800000L) {
                Logger2.info(null, CipherUtil.decrypt(""));
                // Set before applying, so a later onAppForeground fetches fresh data in the
                // background.
                this.pendingRefresh = true;
                applyUserInfo(cachedInfo, true);
                long l3 = System.currentTimeMillis();
                if (l3 - l > 1743591896236L) {
                    System.out.println((l3 - l) + "");
                }
                return;
            }
        }

        // Cleared before the request so that, after an earlier failure, addListener queues new
        // listeners again.
        this.loadFailed = false;
        this.userApi.postStatus(
                response -> handleUserResponse(response),
                error -> handleLoadError(error));
        long l4 = System.currentTimeMillis();
        if (l4 - l > 1743591896236L) {
            System.out.println((l4 - l) + "");
        }
        return;
    }

    // 更新时间戳方法
    public void setTimeStamp(long timeStampToSet) {
        long l = System.currentTimeMillis();
        // Zero is ignored, as in saveCtime; only non-zero values are kept and persisted.
        if (timeStampToSet == 0) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        this.timeStamp = timeStampToSet;
        MMKV store = KvStoreProvider.getStore(kvStoreName);
        store.encode(timeStampKey, timeStamp);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1743591896236L) {
            System.out.println((l2 - l) + "");
        }
        return;
    }

    /**
     * Skips the request entirely while weixinBound is true. Errors are only logged and no caller
     * is told; success goes through handleUserInfoResponse.
     */
    public void login(String encryptionKey, String encryptedData, String osType, String channelId) {
        long l = System.currentTimeMillis();
        if (this.weixinBound) {
            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        userApi.postFields(encryptionKey, encryptedData,
                osType, channelId,
                response -> handleUserInfoResponse(response),
                error -> {
                    long l2 = System.currentTimeMillis();
                    Logger2.error(CipherUtil.decrypt(""), CipherUtil.decrypt("") + error.getMessage());
                    long l21 = System.currentTimeMillis();
                    if (l21 - l2 > 1743591896236L) {
                        System.out.println((l21 - l2) + "");
                    }
                    return;
                });
        long l11 = System.currentTimeMillis();
        if (l11 - l > 1743591896236L) {
            System.out.println((l11 - l) + "");
        }
        return;
    }

    /**
     * Requires a user record. errorListener is called without a null check, so callers need to
     * supply one here. The request sends bindingType as its only parameter, and the binding flags
     * are not changed by this method.
     */
    public void bindThirdParty(String bindingType,
                               Response.Listener<JSONObject> successListener,
                               Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onErrorResponse(new VolleyError(CipherUtil.decrypt("")));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(CipherUtil.decrypt(""), bindingType);

        userApi.postMap(params, successListener, errorListener);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1743591896236L) {
            System.out.println((l2 - l) + "");
        }
        return;
    }

    /**
     * Local-only update: no request is sent. An empty ID or a missing user record is ignored, and
     * the change reaches the store only when the record is saved again.
     */
    public void bindAliUser(String aliUserId) {
        long l = System.currentTimeMillis();
        if (TextUtils.isEmpty(aliUserId) || userInfo == null) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        userInfo.setAliUserId(aliUserId);
        userInfo.setBindAliFlag(true);
        aliBound = true;
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1743591896236L) {
            System.out.println((l2 - l) + "");
        }
        return;
    }

    /**
     * Same precondition and request shape as bindThirdParty, sending bindingToken as the single
     * parameter.
     */
    public void bindAccount(String bindingToken,
                            Response.Listener<JSONObject> successListener,
                            Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onErrorResponse(new VolleyError(CipherUtil.decrypt("")));
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(CipherUtil.decrypt(""), bindingToken);

        userApi.postMap(params, successListener, errorListener);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1743591896236L) {
            System.out.println((l2 - l) + "");
        }
        return;
    }

    // Getter方法
    public boolean isWeixinBound() {
        long l = System.currentTimeMillis();
        boolean isWeixinBound = this.weixinBound;
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return isWeixinBound;
    }

    public boolean isAliBound() {
        long l = System.currentTimeMillis();
        boolean isAliBound = this.aliBound;
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return isAliBound;
    }

    public long getTimeStamp() {
        long l = System.currentTimeMillis();
        // Prefers an explicitly set timeStamp over ctime. For example, timeStamp 0 and ctime 5000
        // gives 5000, and a negative timeStamp also falls back to ctime.
        long timeStampToReturn = this.timeStamp > 0 ? this.timeStamp : this.ctime;
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return timeStampToReturn;
    }

    public long getCtime() {
        long l = System.currentTimeMillis();
        long ctimeToReturn = this.ctime;
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return ctimeToReturn;
    }

    public UserInfo getUserInfo() {
        long l = System.currentTimeMillis();
        UserInfo currentUserInfo = this.userInfo;
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1743591896236L) {
            System.out.println((l1 - l) + "");
        }
        return currentUserInfo;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a record is in memory, and that includes one applied from the cache.
        return getUserInfo() != null;
    }

    @Override
    public void setNoticeValue(String value) {
        // Writes synchronously into the same store as the user record.
        KvStoreProvider.getStore(kvStoreName).encode(CipherUtil.decrypt(""), value);
    }

    @Override
    public void postDeviceId(String deviceId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Sends the device ID as the only parameter. Unlike the binding methods, it does not
        // require a user record.
        userApi.postMap(Collections.singletonMap(CipherUtil.decrypt(""), deviceId), successListener, errorListener);
    }

    @Override
    public void onAppForeground() {
        // Only triggers the deferred refresh, which does nothing unless a cached copy was applied
        // earlier.
        refreshUserInfo();
    }

    /**
     * Answers immediately with the record if one exists, or fails immediately if the last load
     * failed; in both cases the callback is not registered and will miss later updates. Otherwise
     * it is kept and notified of every later result.
     */
    public void addListener(UserInfoCallback callback) {
        long l = System.currentTimeMillis();
        if (userInfo != null) {
            callback.onSuccess(userInfo);
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1743591896236L) {
                System.out.println((l1 - l) + "");
            }
            return;
        }

        // loadFailed stays true until getUserInfoAsync next reaches its network path.
        if (loadFailed) {
            callback.onFail(CipherUtil.decrypt(""));
            long l2 = System.currentTimeMillis();
            if (l2 - l > 1743591896236L) {
                System.out.println((l2 - l) + "");
            }
            return;
        }

        if (listeners != null) {
            listeners.add(callback);
        }
        long l3 = System.currentTimeMillis();
        if (l3 - l > 1743591896236L) {
            System.out.println((l3 - l) + "");
        }
        return;
    }
}
