/*
 * Adapts the GDT reward-video SDK to a server-to-server bidding flow. loadAd fetches a buyer id
 * from the SDK and sends it with GdtBidClient, then hands the first bid's price, token and notice
 * URLs to initParams; on any failure it moves on with loadNext, logs a code and message, and sends
 * a finish event. Later win, loss and event notices fill placeholders in URL templates held in the
 * inherited adSource and slotId fields and send them with ObservableHub. Those notices go out only
 * while biddingState is 5 and bidMode is 1. bidMode is read once per instance, and most callback
 * work is posted to TaskExecutor2.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardBidAdapter  extends BiddingAdLoader2 {
    /**
     * Placeholder tokens that are searched for in the URL templates. onBidComplete replaces the
     * price and category tokens, and reportEvent replaces the price, win and loss tokens.
     */
    private static final String replacePricePlaceholder = CipherUtil.decrypt("");
    private static final String replaceCategoryPlaceholder = CipherUtil.decrypt("");
    private static final String replaceWinPlaceholder = CipherUtil.decrypt("");
    private static final String replaceLossPlaceholder = CipherUtil.decrypt("");

    /**
     * Weak, so a cached Activity can still be garbage collected. getActivity refills it when it
     * has been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Fixed when the instance is built, so a later change in ConfigManager2 does not affect
     * adapters that already exist. A value of 1 (MODE_BIDDING) turns on the server-side notice
     * methods and makes isAllowed true.
     */
    public final int bidMode = ConfigManager2.getInstance().getBidType();

    /**
     * Shared codes. biddingState is compared with STATE_READY, bidMode with MODE_BIDDING, a price
     * status of NO_VALUE means no price, and STEP_FINISH is the action number reportEvent sends
     * when a bid attempt ends.
     */
    public interface AdConstants {
        int STATE_INIT = 3;
        int MODE_BIDDING = 1;
        int STATE_READY = 5;
        int NO_VALUE = -1;
        int MODE_OTHER = 2;
        int STEP_FINISH = 4;
    }

    public GdtRewardBidAdapter(Context context, AdService advRequest,
                               PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                               AdCallback3 adContainer, String placementKey){
        super(context, advRequest, positionConfigItem, adListener, adContainer, placementKey);

        // Fills activityRef as early as possible, so isValid and the ad constructors can find an
        // Activity even if the context later stops resolving to one.
        getActivity();
    }

    /**
     * Static bridge so the anonymous bid callback can call initParams on the adapter. The price is
     * already in currency units, not cents.
     */
    public static void callInitParams(GdtRewardBidAdapter reward, String token, Double price, String winNotice, String lossNotice) {
        long startTime = System.currentTimeMillis();
        reward.initParams(token, price, winNotice, lossNotice);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Failure handler for reportEvent requests. Only a fixed message is logged, and the
     * VolleyError is not read.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger2.execute(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success handler for the event and loss notice requests. The response body is not read.
     */
    private void logRequest(String response) {
        long startTime = System.currentTimeMillis();
        Logger2.execute(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Despite its name, this only passes the combined "code + separator + message" text to log. No
     * token is changed.
     */
    public static void updateToken(GdtRewardBidAdapter reward, String resultMsg) {
        long startTime = System.currentTimeMillis();
        reward.log(resultMsg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error handler for the win and loss notice requests. It logs a fixed message under logTag.
     */
    private void logError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger2.execute(logTag, CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge that lets the bid callback move the loader chain on with loadNext.
     */
    public static void finishAdLoad(GdtRewardBidAdapter reward) {
        long startTime = System.currentTimeMillis();
        reward.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success handler for the win notice sent by onBidComplete. The body is ignored.
     */
    private void onWinNoticeResponse(String response) {
        long startTime = System.currentTimeMillis();
        Logger2.execute(logTag, CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts one bid round. Every exit path ends in loadNext: either directly through reportNoBid,
     * or through finishBid when no bid is usable or the request fails.
     */
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The buyer id is taken from the GDT SDK with an empty option map. An empty or null result
        // means the SDK cannot take part in bidding.
        String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        if (TextUtils.isEmpty(token)) {
            // Posted to TaskExecutor2 instead of called inline, so the fallback runs on that
            // executor, like the callback paths below.
            TaskExecutor2.execute(() -> reportNoBid());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887792L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The request id is passed twice, in the two id slots that requestBid takes.
        GdtBidClient.getInstance().requestBid(
                getPlacementId(),
                positionId,
                token,
                getRequestId(),
                getRequestId(),
                new Callback2() {
                    // Turns a bid response into either initParams or a failure report. Only the
                    // first seat and its first bid are looked at. For example, a bid price of 1250
                    // becomes 12.5 and is passed on together with the response token, nurl and
                    // lurl.
                    private void handleResponse(GDTS2SBiddingBean.Resp response) {
                        long startTime = System.currentTimeMillis();
                        String token = response.getToken();
                        String winBidNotice = "";
                        String lossNotice = "";
                        boolean useGdtBid = false;

                        List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
                        // An empty seat list or bid list leaves useGdtBid false, so it is handled
                        // as a no-bid.
                        if (!seatBidList.isEmpty()) {
                            GDTS2SBiddingBean.SeatBid seatBid = seatBidList.get(0);
                            List<GDTS2SBiddingBean.Bid> bidList = seatBid.getBidList();
                            if (!bidList.isEmpty()) {
                                GDTS2SBiddingBean.Bid bidBean = bidList.get(0);
                                if ((String.valueOf(bidBean.getPrice())) != null) {
                                    // If anything in here throws, initParams may not have run, and
                                    // useGdtBid stays false, so the failure path reports the
                                    // round.
                                    try {
                                        Double price = bidBean.getPrice() / 100.0;
                                        winBidNotice = bidBean.getNurl();
                                        lossNotice = bidBean.getLurl();
                                        GdtRewardBidAdapter.callInitParams(GdtRewardBidAdapter.this, token, price, winBidNotice, lossNotice);
                                        useGdtBid = true;
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                        if (!useGdtBid) {
                            // 512 is the code reported when the response gives no no-bid reason
                            // (nbr is empty).
                            String errCode = String.valueOf(512);
                            String errMsg = CipherUtil.decrypt("");
                            // A non-empty nbr replaces the code, and a matching branch adds a
                            // reason to errMsg. An nbr that matches no branch keeps the base
                            // message.
                            if (!TextUtils.isEmpty(response.getNbr())) {
                                errCode = response.getNbr();
                                if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                } else if (CipherUtil.decrypt("").equals(errCode)) {
                                    errMsg += CipherUtil.decrypt("");
                                }
                            }
                            notifyResult(errCode, errMsg);
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591887790L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Posts finishBid to TaskExecutor2, so the failure bookkeeping runs on that
                    // executor and not on the network callback thread.
                    private void notifyResult(String resultCode, String resultMsg) {
                        long startTime = System.currentTimeMillis();
                        TaskExecutor2.execute(() -> finishBid(resultCode, resultMsg));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591887790L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Order matters here: the loader chain goes on first, then the code and
                    // message are logged, then a STEP_FINISH event is sent with an empty
                    // description and price 0. That last step only goes out when reportEvent's
                    // guard passes.
                    private void finishBid(String resultCode, String resultMsg) {
                        long startTime = System.currentTimeMillis();
                        GdtRewardBidAdapter.finishAdLoad(GdtRewardBidAdapter.this);
                        GdtRewardBidAdapter.updateToken(GdtRewardBidAdapter.this, resultCode + CipherUtil.decrypt("") + resultMsg);
                        GdtRewardBidAdapter.this.reportEvent("", 0, AdConstants.STEP_FINISH);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591887790L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        long startTime = System.currentTimeMillis();
                        // 510 marks a failed bid request. Its message comes from the transport
                        // layer, unlike the 512 and nbr codes used for an empty response.
                        notifyResult(String.valueOf(510), msg);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591887790L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        long startTime = System.currentTimeMillis();
                        // The cast assumes the client always delivers a GDTS2SBiddingBean.Resp.
                        // Any other type throws a ClassCastException here, before anything is
                        // posted.
                        dispatchResponse((GDTS2SBiddingBean.Resp) response);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591887790L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    public void dispatchResponse(GDTS2SBiddingBean.Resp response) {
                        long startTime = System.currentTimeMillis();
                        // The response is parsed on TaskExecutor2, not on the caller's thread.
                        TaskExecutor2.execute(() -> handleResponse(response));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591887790L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fallback when the SDK gives no buyer id: it logs a fixed message and hands control to the
     * next loader at once.
     */
    private void reportNoBid() {
        long startTime = System.currentTimeMillis();
        log(CipherUtil.decrypt(""));
        loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onWin(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.onWin(adLoader);
        // onBidSucceed only runs when bidding is enabled and bidMode is not 1. In mode 1 the
        // server-side notices from onBidComplete are used instead.
        if (isBiddingEnabled() && !isAllowed()) {
            onBidSucceed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLose(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.onLose(adLoader);
        // Same mode check as onWin. The first argument depends on whether the loader that
        // triggered this has a given source id, and the second argument is the inherited winPrice.
        if (isBiddingEnabled() && !isAllowed()) {
            onBidFailed(String.valueOf(adLoader.getSourceId())
                    .equals(CipherUtil.decrypt("")) ? CipherUtil.decrypt("") : CipherUtil.decrypt(""),
                    winPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads creative details from the SDK's reflected JSON into biddingStore. Missing keys become
     * null, and a failure partway through still stores whatever was collected.
     */
    @Override
    public void loadReflectedFields() {
        long startTime = System.currentTimeMillis();
        JSONObject info = null;
        try {
            // A reflect target that is not a JSONObject throws a ClassCastException, which the
            // Throwable catch below handles. info then stays null, so nothing is stored.
            JSONObject source = (JSONObject) getReflectTarget();
            if (source != null) {
                info = new JSONObject();
                // This first value is kept aside because, if it is empty, it may be replaced by a
                // field from a nested object inside the extra JSON.
                String value = source.optString(CipherUtil.decrypt(""), null);
                info.put(CipherUtil.decrypt(""),
                        source.optString(CipherUtil.decrypt(""), null));
                info.put(CipherUtil.decrypt(""),
                        source.optString(CipherUtil.decrypt(""), null));
                // The extra data is itself a JSON string inside the source. When that field is
                // absent, a fixed default string is parsed instead, and a parse failure ends the
                // try block.
                JSONObject extra = new JSONObject(source.optString(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("")));
                info.put(CipherUtil.decrypt(""),
                        extra.optString(CipherUtil.decrypt(""), null));
                info.put(CipherUtil.decrypt(""),
                        extra.optString(CipherUtil.decrypt(""), null));
                if (TextUtils.isEmpty(value)) {
                    JSONObject nested = extra.optJSONObject(CipherUtil.decrypt(""));
                    if (nested != null) {
                        value = nested.optString(CipherUtil.decrypt(""));
                    }
                }
                info.put(CipherUtil.decrypt(""), value);
            }
            // The assembled info is only written to the log in debug builds.
            if (AppCore.isDebug()) {
                Logger2.debug(logTag, CipherUtil.decrypt("")
                        + (info != null ? info.toString() : CipherUtil.decrypt("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(null, CipherUtil.decrypt(""));
        } finally {
            // Whatever was collected, even partially, is handed over
            if (info != null) {
                // optString with a null default turns a missing key into null. That includes keys
                // removed by an earlier put with a null value.
                biddingStore.setAdTitle(info.optString(CipherUtil.decrypt(""), null));
                biddingStore.setDescription(info.optString(CipherUtil.decrypt(""), null));
                biddingStore.setAdIconUrl(info.optString(CipherUtil.decrypt(""), null));
                biddingStore.setAppName(info.optString(CipherUtil.decrypt(""), null));
                biddingStore.setPackageName(info.optString(CipherUtil.decrypt(""), null));
            }
        }
        try {
            // Kept in its own try, so a failure to read the plugin version cannot undo the fields
            // stored above.
            biddingStore.setSdkVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * When biddingState is 5 and bidMode is 1, it starts a new bid round on TaskExecutor. In every
     * other case it clears adId, price and the suppliers, so no old bid is reused.
     */
    public void refreshBidState() {
        long startTime = System.currentTimeMillis();
        if (biddingState == 5) {
            if (bidMode == 1) {
                TaskExecutor.runAsync(this::loadAd);
            } else {
                adId = null;
                price = null;
                resetSuppliers();
            }
        } else {
            adId = null;
            price = null;
            resetSuppliers();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Chooses a price source by state and mode. State 5 with mode 1 uses the price from the last
     * bid (or keeps the current one if none). State 5 with another mode treats status as cents, so
     * 800 becomes 8.0, unless it is NO_VALUE. Any other state parses data as a decimal.
     */
    public void onPriceResult(int status, String data) {
        long startTime = System.currentTimeMillis();
        if (biddingState == 5) {
            if (bidMode == 1) {
                if (price != null) {
                    setPrice(price);
                }
            } else {
                if (status != AdConstants.NO_VALUE) {
                    setPrice(status / 100.0);
                }
            }
        } else {
            try {
                // If data is null or not numeric, Double.valueOf throws. The exception is
                // swallowed, so the price stays unchanged.
                setPrice(Double.valueOf(data));
            } catch (Exception e) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Wraps a NativeAdLayout in an AdBannerWrapper. A new wrapper is made on every call.
     */
    public NativeAdLayout wrapListener(NativeAdLayout args) {
        long startTime = System.currentTimeMillis();
        AdBannerWrapper wrapper = new AdBannerWrapper(args);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return wrapper;
    }

    /**
     * Returns the cached Activity if it still exists. Otherwise it resolves one from context,
     * falling back to the top Activity. A null result is also cached as an empty reference, so the
     * lookup runs again next time.
     */
    public Activity getActivity() {
        long startTime = System.currentTimeMillis();
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887791L) {
                System.out.println(elapsed + "");
            }
            return activity;
        }
        Activity curActivity = ActivityUtils.getActivityByContext(context);
        if (curActivity == null) {
            curActivity = ActivityUtils.getTopActivity();
        }
        activityRef = new WeakReference<>(curActivity);
        Activity activity = activityRef.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return activity;
    }

    /**
     * The placement id sent in the bid request is simply the loader's source id.
     */
    public String getPlacementId() {
        long startTime = System.currentTimeMillis();
        String placementId = getSourceId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return placementId;
    }

    /**
     * Wraps the listener in an AdCallback2 with a null second argument. A new wrapper is made on
     * every call.
     */
    public AdListener wrapInteractionListener(AdListener args) {
        long startTime = System.currentTimeMillis();
        AdCallback2 wrapper = new AdCallback2(args, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return wrapper;
    }

    /**
     * Builds the SDK reward ad for the current retry count. Retry count 0 leaves the verify flag
     * unset (null), 1 gives false, and any other value gives true. An empty adm gives a plain
     * load; a non-empty adm gives a bid-token load.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String positionId, RewardVideoADListener listener, String adm) {
        long startTime = System.currentTimeMillis();
        RewardVideoAD rewardVideoAD;
        Boolean isServerSideVerify = (getRetryCount() == 0) ? null : getRetryCount() != 1;
        if (TextUtils.isEmpty(adm)) {
            if (isServerSideVerify == null) {
                rewardVideoAD = new RewardVideoAD(context, positionId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, positionId, listener, isServerSideVerify);
            }
        } else {
            if (isServerSideVerify != null) {
                rewardVideoAD = new RewardVideoAD(context, positionId, listener, isServerSideVerify, adm);
            } else {
                // The adm constructors need an explicit flag, so an unset flag is sent as true
                // here.
                rewardVideoAD = new RewardVideoAD(context, positionId, listener, true, adm);
            }
        }
        // Applied after construction in every branch, so each ad gets the same verification user
        // id and custom data.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())                       //设置服务端验证的userId参数
                .setCustomData(buildExtraInfo(true))               //设置服务端验证的customData参数
                .build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return rewardVideoAD;
    }

    /**
     * Reads one field of the response by reflection and returns it as JSONObject, or null if the
     * field is null. A value of another type throws a ClassCastException out of this method. The
     * log notes whether a value was found and how many milliseconds the lookup took.
     */
    public JSONObject parseResponse(Object response) throws Throwable {
        long startTime = System.currentTimeMillis();
        Logger2.execute(logTag, CipherUtil.decrypt(""));
        long start = System.currentTimeMillis();
        Object token = ReflectUtils.reflect(response).field(CipherUtil.decrypt("")).get();
        long end = System.currentTimeMillis();
        JSONObject obj = null;
        if (token != null) {
            obj = (JSONObject) token;
        }
        Logger2.execute(logTag, CipherUtil.decrypt("") + CipherUtil.decrypt(null != token ? "" : "") + CipherUtil.decrypt("") + (end - start) + CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
        return obj;
    }

    /**
     * AdCallback listeners get the code and message as an AdError2. Other listeners only get
     * onAdClosed, without the error details. With no listener, nothing happens.
     */
    public void notifyError(int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                ((AdCallback) adListener).onAdError(new AdError2(code, msg));
            } else {
                adListener.onAdClosed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    public void reportWinResult() {
        long startTime = System.currentTimeMillis();
        // The winner's source id is sent as its MD5 hex string, together with myPrice and action
        // 1, through the same guarded reportEvent path.
        reportEvent(EncryptUtils.encryptMD5ToString(String.valueOf(winner.getSourceId())), myPrice, 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * True only in MODE_BIDDING. onWin and onLose use this to skip their client-side callbacks
     * when the server-side notices are in charge.
     */
    @Override
    public boolean isAllowed() {
        long startTime = System.currentTimeMillis();
        boolean allowed = bidMode == AdConstants.MODE_BIDDING;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return allowed;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceTypeMapping.resolveSourceType(this);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void onBidComplete() {
        long startTime = System.currentTimeMillis();
        // The win notice is only sent for a ready server-side bid that still has a URL template in
        // adSource.
        if (adSource != null && biddingState == AdConstants.STATE_READY && bidMode == AdConstants.MODE_BIDDING) {
            double adPrice = getBidPrice();
            BigDecimal bigPrice = BigDecimal.valueOf(adPrice);
            // BigDecimal avoids binary rounding when converting to cents. For example, 12.5 × 100
            // gives 1250.0, and that text is what goes into the URL.
            BigDecimal mul = bigPrice.multiply(BigDecimal.valueOf(100L));
            String winTokenUrl = adSource.replace(replacePricePlaceholder, mul.toString());
            // A muted value of 0 clears the category placeholder. Any other value is inserted as
            // its number.
            String replaceCategory = item.getMuted() == 0 ? "" : String.valueOf(item.getMuted());
            // adSource is overwritten with the filled URL, so a second call will find no
            // placeholders left to replace.
            adSource = winTokenUrl.replace(replaceCategoryPlaceholder, replaceCategory);
            Logger2.execute(logTag, CipherUtil.decrypt("") + item.getMuted() + CipherUtil.decrypt("") + adSource);
            Observable2<String> request = ObservableHub.create(AppCore.getApplication())
                    .url(adSource)
                    .onSuccess(resp -> onWinNoticeResponse(resp))
                    .onError(error -> logError(error))
                    .build();
            request.execute();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /** Lost the server-side auction: the loss notice URL is sent with the winner's price. */
    @Override
    public void onBidFailure() {
        // Uses the same guard as reportEvent. The slotId template gets winPrice in place of the
        // win placeholder, and the other placeholders are left unchanged.
        if (slotId != null && biddingState == AdConstants.STATE_READY && bidMode == AdConstants.MODE_BIDDING) {
            String lossUrl = slotId.replace(replaceWinPlaceholder, String.valueOf(winPrice));
            Observable2<String> request = ObservableHub.create(AppCore.getApplication())
                    .url(lossUrl)
                    .onSuccess(resp -> logRequest(resp))
                    .onError(error -> logError(error))
                    .build();
            request.execute();
        }
    }

    /**
     * Only a String value under the expected key is saved as the token. A null map, a missing key
     * or a value of another type leaves biddingStore unchanged.
     */
    public void setExtras(Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        if (extras != null) {
            Object obj = extras.get(CipherUtil.decrypt(""));
            if (obj instanceof String) {
                biddingStore.saveToken((String) obj);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fills the slotId template and sends it. price 0 clears the price placeholder, desc fills the
     * win placeholder, and action fills the loss placeholder. For example, finishBid's call ("",
     * 0, 4) clears the first two and puts 4 in the third.
     */
    public void reportEvent(String desc, int price, int action) {
        long startTime = System.currentTimeMillis();
        if (slotId != null && biddingState == AdConstants.STATE_READY && bidMode == AdConstants.MODE_BIDDING) {
            String replaceValue = (price == 0) ? "" : String.valueOf(price);
            Logger2.execute(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt("") + slotId + CipherUtil.decrypt("") + replacePricePlaceholder + CipherUtil.decrypt("") + replaceValue + CipherUtil.decrypt("") + replaceWinPlaceholder + CipherUtil.decrypt("") + desc + CipherUtil.decrypt("") + replaceLossPlaceholder + CipherUtil.decrypt("") + action);
            String reportUrl = slotId.replace(replacePricePlaceholder, replaceValue)
                    .replace(replaceWinPlaceholder, desc)
                    .replace(replaceLossPlaceholder, String.valueOf(action));
            Logger2.execute(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt("") + price + CipherUtil.decrypt("") + reportUrl);
            Observable2<String> request = ObservableHub.create(AppCore.getApplication())
                    .url(reportUrl)
                    .onSuccess(resp -> logRequest(resp))
                    .onError(error -> onRequestError(error))
                    .build();
            request.execute();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * An adapter counts as usable only while an Activity can be resolved for it.
     */
    @Override
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        boolean ready = getActivity() != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887791L) {
            System.out.println(elapsed + "");
        }
        return ready;
    }

    /**
     * This adapter always reports that it supports bidding, whatever the current bidMode.
     */
    @Override
    public boolean supportBidding() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887792L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Called from onWin only when bidding is enabled and bidMode is not 1.
     */
    public abstract void onBidSucceed();

    /**
     * Called from onLose under the same condition. It receives a source-dependent string and the
     * inherited winPrice as its second argument.
     */
    public abstract void onBidFailed(String adSourceId, int lossReason);

}
