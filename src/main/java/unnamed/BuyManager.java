/*
 * Implements FunctionInnerBuy for membership purchases. It keeps the membership expiry, invite
 * code and last fetch time both in fields and in an MMKV store, and sends every remote call
 * through StatisticsReporter, turning JSON replies into callback results or ApiErrors. The stored
 * values are tied to a signature built from device info, the session key and the channel;
 * queryMember wipes the store and the fields when the signature loaded at startup no longer
 * matches. A purchase made with buy is handled by BuyCallback, and the expiry is persisted only
 * when a payment callback calls updateExpireTime. setUserId must run first, because purchase,
 * queryProducts and exchange send userId, which starts out null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购管理类
 */
public class BuyManager implements FunctionInnerBuy {
    /**
     * Store name and keys used by clearCache and saveExpireTime; other methods pass their names
     * inline.
     */
    private static final String storeName = CipherUtil.decrypt("");
    private static final String expireKey = CipherUtil.decrypt("");
    private static final String inviteKey = CipherUtil.decrypt("");
    private static final String fetchKey = CipherUtil.decrypt("");
    private static final String signKey = CipherUtil.decrypt("");
    /**
     * Issues every remote request; its method names do not describe the requests, so follow the
     * callbacks to see what each one returns.
     */
    private StatisticsReporter api;
    private String userId;
    /**
     * Zero means no membership is known; queryMember answers any positive value from memory
     * without a request.
     */
    private long expireTime;
    private String inviteCode;
    /**
     * Time of the last successful remote member query in milliseconds; zero forces a new query.
     */
    private long fetchTime;
    private Application application;
    /**
     * Signature read at construction; when it is null or empty, queryMember skips the tamper
     * check.
     */
    private String lastSign;

    public BuyManager(Application application) {
        this.application = application;
        api = new StatisticsReporter(application);

        // A missing key yields 0 for the two longs, "" for the invite code and null for lastSign.
        MMKV kv = KvStoreProvider.getStore(CipherUtil.decrypt(""));
        this.expireTime = kv.decodeLong(CipherUtil.decrypt(""), 0L);
        this.fetchTime = kv.decodeLong(CipherUtil.decrypt(""));
        this.inviteCode = kv.decodeString(CipherUtil.decrypt(""), "");
        this.lastSign = kv.decodeString(CipherUtil.decrypt(""));
    }

    /**
     * Plain concatenation of three values, so a change to the device field, the session key or the
     * channel gives a different string and invalidates the cached membership.
     */
    private String buildSignature() {
        long started = System.currentTimeMillis();
        String value = RequestParams.buildDeviceInfo(application).optString(CipherUtil.decrypt("")) + AppCore.getSessionKey() + AppCore.getAppConfig().getChannel();
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }

        return value;
    }

    /**
     * Builds the payment result event; if a put throws, the keys after it are left out, but the
     * event is still tracked.
     */
    private void sendEvent(String orderNo, int payType, int code, String message) {
        long started = System.currentTimeMillis();

        JSONObject json = new JSONObject();
        try {
            json.put(CipherUtil.decrypt(""), orderNo);
            json.put(CipherUtil.decrypt(""), payType);
            json.put(CipherUtil.decrypt(""), code);
            json.put(CipherUtil.decrypt(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(Analytics.class).track(CipherUtil.decrypt(""), json);

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    /**
     * Removes every key in the store, including expiry, invite code, fetch time and signature if
     * they live there.
     */
    private void clearCache() {
        long started = System.currentTimeMillis();

        MMKV kv = KvStoreProvider.getStore(storeName);
        kv.clearAll();

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    /**
     * Updates the field and the store, then writes a fresh signature beside the expiry so that it
     * matches the current session and channel.
     */
    private void saveExpireTime(long time) {
        long started = System.currentTimeMillis();

        this.expireTime = time;

        MMKV kv = KvStoreProvider.getStore(storeName);
        kv.encode((expireKey), time);
        kv.encode((signKey), buildSignature());

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    /**
     * Static pass-throughs like this one let BuyCallback, the payment callbacks and the lambdas
     * below reach private state and helpers.
     */
    public static void reportEvent(BuyManager manager, String orderNo, int payType, int code, String message) {
        long started = System.currentTimeMillis();
        manager.sendEvent(orderNo, payType, code, message);
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    public static long getFetchTime(BuyManager manager) {
        long started = System.currentTimeMillis();
        long value = manager.fetchTime;
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
        return value;
    }

    public static String setInviteCode(BuyManager manager, String inviteCode) {
        long started = System.currentTimeMillis();
        manager.inviteCode = inviteCode;
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
        return inviteCode;
    }

    /**
     * Changes memory only; updateExpireTime also persists the value and re-signs it.
     */
    public static long setExpireTime(BuyManager manager, long time) {
        long started = System.currentTimeMillis();
        manager.expireTime = time;
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
        return time;
    }

    public static void updateExpireTime(BuyManager manager, long time) {
        long started = System.currentTimeMillis();
        manager.saveExpireTime(time);
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    public static long setFetchTime(BuyManager manager, long time) {
        long started = System.currentTimeMillis();
        manager.fetchTime = time;
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
        return time;
    }

    public static String getSignature(BuyManager manager) {
        long started = System.currentTimeMillis();
        String value = manager.buildSignature();
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
        return value;
    }

    public static Application getApplication(BuyManager manager) {
        long started = System.currentTimeMillis();
        Application value = manager.application;
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
        return value;
    }

    @Override
    public String getUserId() {
        long started = System.currentTimeMillis();
        String result = userId;

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }

        return result;
    }

    /**
     * Uses whichever activity is on top and always pays with type 1.
     */
    @Override
    public void purchase(FunctionInnerBuy.ProductParams params, SuccessCallback2<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();

        Activity activity = ActivityUtils.getTopActivity();
        buy(activity, 1, params, successCallback, errorCallback);

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void queryOrder(String orderNo, SuccessCallback2<FunctionInnerBuy.OrderStatus> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        api.reportClick(orderNo, response -> {
            long s = System.currentTimeMillis();
            // The reply is re-serialised and mapped by fastjson onto OrderStatus; a null result
            // becomes error -1.
            FunctionInnerBuy.OrderStatus status = JSON.parseObject(response.toString(), FunctionInnerBuy.OrderStatus.class);
            if (status != null) {
                successCallback.onSuccess(status);
            } else {
                ApiError err = new ApiError(-1, CipherUtil.decrypt(""));
                errorCallback.onError(err);
            }
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888286L) {
                System.out.println(t + "");
            }
        }, error -> {
            long s = System.currentTimeMillis();
            ApiError err = ApiError.fromError(error);
            errorCallback.onError(err);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888287L) {
                System.out.println(t + "");
            }
        });
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void buy(Activity activity, int payType, FunctionInnerBuy.ProductParams params, SuccessCallback2<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        // Rejects pay types outside 0 to 2 with error -1 before any request; for example, 3 fails
        // here.
        if (!(payType == 0 || payType == 1 || payType == 2)) {
            ApiError err = new ApiError(-1, CipherUtil.decrypt(""));
            errorCallback.onError(err);
            long watchTime = System.currentTimeMillis() - started;
            if (watchTime > 1743591888289L) {
                System.out.println(watchTime + "");
            }
            return;
        }
        // Type 0 is an alias: buy(activity, 0, ...) sends 1 and later opens the LoginService page.
        if (payType == 0) {
            payType = 1;
        }
        // The reply goes to BuyCallback, and a request failure is logged with a prefix and then
        // forwarded unchanged.
        api.reportAdEvent(userId, params.getProductId(), params.getType(), payType, params.getProductName(), new BuyCallback(this, errorCallback, payType, successCallback, activity), error -> {
            long s = System.currentTimeMillis();
            ApiError err = ApiError.fromError(error);
            String text;
            text = CipherUtil.decrypt("");
            Logger2.logError(err.getCode(), text + err.getMessage());
            errorCallback.onError(err);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888289L) {
                System.out.println(t + "");
            }
        });

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void bindInvite(String inviteCode, SuccessCallback2<String> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        // Only this branch tolerates a null errorCallback; the other paths call it directly.
        if (TextUtils.isEmpty(inviteCode)) {
            if (errorCallback != null) {
                ApiError err = new ApiError(-1, CipherUtil.decrypt(""));
                errorCallback.onError(err);
            }
            long watchTime = System.currentTimeMillis() - started;
            if (watchTime > 1743591888289L) {
                System.out.println(watchTime + "");
            }
            return;
        }
        // Once a code is bound, no request is sent: the same code succeeds again, while a
        // different one fails with code 2, the same code as the server's status 2.
        if (!TextUtils.isEmpty(this.inviteCode)) {
            if (this.inviteCode.equals(inviteCode)) {
                successCallback.onSuccess(CipherUtil.decrypt(""));
            } else {
                ApiError err = new ApiError(2, CipherUtil.decrypt(""));
                errorCallback.onError(err);
            }
            long watchTime = System.currentTimeMillis() - started;
            if (watchTime > 1743591888289L) {
                System.out.println(watchTime + "");
            }
            return;
        }

        api.reportClose(inviteCode, response -> {
            long s = System.currentTimeMillis();
            int status = response.optInt(CipherUtil.decrypt(""));
            // Status 1 binds the code in memory and in the store; 2 and 3 become errors with that
            // code; any other value, including a missing field read as 0, becomes code 0.
            switch (status) {
                case 1:
                    setInviteCode(this, inviteCode);
                    MMKV kv = KvStoreProvider.getStore(CipherUtil.decrypt(""));
                    kv.encode(CipherUtil.decrypt(""), inviteCode);
                    successCallback.onSuccess(CipherUtil.decrypt(""));
                    break;
                case 2:
                    ApiError err = new ApiError(2, CipherUtil.decrypt(""));
                    errorCallback.onError(err);
                    break;
                case 3:
                    err = new ApiError(3, CipherUtil.decrypt(""));
                    errorCallback.onError(err);
                    break;
                default:
                    err = new ApiError(0, CipherUtil.decrypt(""));
                    errorCallback.onError(err);
                    break;
            }
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888288L) {
                System.out.println(t + "");
            }
        }, error -> {
            long s = System.currentTimeMillis();
            // Network failures get code 500 with the request error's message.
            ApiError err = new ApiError(500, error.getMessage());
            errorCallback.onError(err);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888288L) {
                System.out.println(t + "");
            }
        });

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void queryMember(SuccessCallback2<FunctionInnerBuy.MemberInfo> successCallback) {
        long started = System.currentTimeMillis();
        // A signature that differs from the one saved at startup clears the store and resets the
        // three fields, so the code below falls through to a remote query.
        if (!TextUtils.isEmpty(this.lastSign)) {
            if (!buildSignature().equals(this.lastSign)) {
                clearCache();
                this.expireTime = 0L;
                this.inviteCode = "";
                this.fetchTime = 0L;
            }
        }
        // Any positive expiry, past or future, is answered from memory together with the cached
        // invite code.
        if (this.expireTime > 0L) {
            FunctionInnerBuy.MemberInfo info = new FunctionInnerBuy.MemberInfo();
            info.setExpireTime(this.expireTime);
            info.setInviteCode(this.inviteCode);
            successCallback.onSuccess(info);
            long watchTime = System.currentTimeMillis() - started;
            if (watchTime > 1743591888289L) {
                System.out.println(watchTime + "");
            }
            return;
        }
        // Reached only with an expiry of zero, so while ClockSource reports the fetch time as
        // fresh, the cached answer says there is no membership and no request is sent.
        if (this.fetchTime > 0L) {
            if (!ClockSource.isExpired(System.currentTimeMillis(), this.fetchTime)) {
                FunctionInnerBuy.MemberInfo info = new FunctionInnerBuy.MemberInfo();
                info.setExpireTime(this.expireTime);
                info.setInviteCode(this.inviteCode);
                successCallback.onSuccess(info);

                long watchTime = System.currentTimeMillis() - started;
                if (watchTime > 1743591888289L) {
                    System.out.println(watchTime + "");
                }
                return;
            }
        }

        api.reportStartup(response -> {
            long s = System.currentTimeMillis();
            String code = response.optString(CipherUtil.decrypt(""));
            long expireTime = response.optLong(CipherUtil.decrypt(""));

            // The server can send a sentinel text in place of a code; it is replaced with "" so
            // callers see an empty invite code.
            String nullCode = CipherUtil.decrypt("");
            if (nullCode.equals(code)) {
                code = "";
            }

            FunctionInnerBuy.MemberInfo info = new FunctionInnerBuy.MemberInfo();
            info.setExpireTime(expireTime);
            info.setInviteCode(code);

            // Fields are set before the store writes, so getFetchTime returns the time just
            // recorded and the signature is written next to it.
            setExpireTime(this, expireTime);
            setInviteCode(this, code);
            setFetchTime(this, System.currentTimeMillis());

            MMKV kv = KvStoreProvider.getStore(CipherUtil.decrypt(""));
            kv.encode(CipherUtil.decrypt(""), expireTime);
            kv.encode(CipherUtil.decrypt(""), code);
            kv.encode(CipherUtil.decrypt(""), getFetchTime(this));
            kv.encode(CipherUtil.decrypt(""), getSignature(this));

            successCallback.onSuccess(info);

            long t = System.currentTimeMillis() - s;
            if (t > 1743591888287L) {
                System.out.println(t + "");
            }
        }, error -> {
            // fetchTime is left unchanged here, so the next call queries again.
            long s = System.currentTimeMillis();
            // 查询失败时返回空会员信息
            FunctionInnerBuy.MemberInfo empty = new FunctionInnerBuy.MemberInfo();
            empty.setExpireTime(0L);
            empty.setInviteCode("");
            successCallback.onSuccess(empty);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888287L) {
                System.out.println(t + "");
            }
        });

        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void queryProducts(SuccessCallback2<JSONArray> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        // Sends userId, so it depends on setUserId having run; a reply without the expected array
        // becomes error -1.
        api.reportError(userId, response -> {
            long s = System.currentTimeMillis();
            JSONArray products = response.optJSONArray(CipherUtil.decrypt(""));
            if (products != null) {
                successCallback.onSuccess(products);
            } else {
                ApiError err = new ApiError(-1, CipherUtil.decrypt(""));
                errorCallback.onError(err);
            }
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888289L) {
                System.out.println(t + "");
            }
        }, error -> {
            long s = System.currentTimeMillis();
            ApiError err = ApiError.fromError(error);
            errorCallback.onError(err);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888289L) {
                System.out.println(t + "");
            }
        });
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void setUserId(String userId) {
        long started = System.currentTimeMillis();
        this.userId = userId;
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }

    }

    @Override
    public void queryRecords(SuccessCallback2<JSONArray> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        // Delegates with a null course id, leaving the request without a course filter.
        queryRecords(null, successCallback, errorCallback);
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void queryRecords(String courseId, SuccessCallback2<JSONArray> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        // Same handling as queryProducts: a missing array becomes error -1 and request failures
        // are converted through ApiError.fromError.
        api.reportExpose(courseId, response -> {
            long s = System.currentTimeMillis();
            JSONArray products = response.optJSONArray(CipherUtil.decrypt(""));
            if (products != null) {
                successCallback.onSuccess(products);
            } else {
                ApiError err = new ApiError(-1, CipherUtil.decrypt(""));
                errorCallback.onError(err);
            }
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888289L) {
                System.out.println(t + "");
            }
        }, error -> {
            long s = System.currentTimeMillis();
            ApiError err = ApiError.fromError(error);
            errorCallback.onError(err);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888289L) {
                System.out.println(t + "");
            }
        });
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }

    @Override
    public void exchange(FunctionInnerBuy.ProductParams params, SuccessCallback2<FunctionInnerBuy.PayResult> successCallback, ErrorCallback errorCallback) {
        long started = System.currentTimeMillis();
        String targetPackage = CipherUtil.decrypt("");
        // If the required package is not installed, error -1 is reported and no request is made.
        if (!AppHelper.isPackageInstalled(application, targetPackage)) {
            ApiError err = new ApiError(-1, CipherUtil.decrypt(""));
            errorCallback.onError(err);
            long watchTime = System.currentTimeMillis() - started;
            if (watchTime > 1743591888289L) {
                System.out.println(watchTime + "");
            }
            return;
        }

        // Pay type is fixed at 2 for exchanges.
        api.reportDownload(userId, params.getProductId(), 2, response -> {
            long s = System.currentTimeMillis();
            if (response == null) {
                ApiError error = new ApiError(-1, CipherUtil.decrypt(""));
                errorCallback.onError(error);
                long t = System.currentTimeMillis() - s;
                if (t > 1743591888286L) {
                    System.out.println(t + "");
                }

                return;
            }
            String downloadUrl = response.optString(CipherUtil.decrypt(""));
            String productName = response.optString(CipherUtil.decrypt(""));
            long expireTime = response.optLong(CipherUtil.decrypt(""));
            // The expiry is persisted before the address is decoded, so it stays saved even if
            // decoding or saving fails below.
            updateExpireTime(this, expireTime);
            try {
                String url = Base64Util.decode(downloadUrl);
                CacheService action = ServiceLocator.get(CacheService.class);
                // Hands the decoded address to CacheService with the global application; the
                // caller receives only the product name.
                action.save(AppCore.getApplication(), url);

                FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
                result.setValue(productName);
                successCallback.onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                ApiError error = new ApiError(-1, CipherUtil.decrypt(""));
                errorCallback.onError(error);
            }
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888286L) {
                System.out.println(t + "");
            }
        }, error -> {
            long s = System.currentTimeMillis();
            ApiError err = ApiError.fromError(error);
            errorCallback.onError(err);
            long t = System.currentTimeMillis() - s;
            if (t > 1743591888289L) {
                System.out.println(t + "");
            }
        });
        long watchTime = System.currentTimeMillis() - started;
        if (watchTime > 1743591888289L) {
            System.out.println(watchTime + "");
        }
    }
}
