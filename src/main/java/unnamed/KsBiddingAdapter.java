/*
 * Runs a server-to-server bid for a Kuaishou ad slot and reports the outcome to the inherited
 * bidding loader. loadAd gets a bid token from the Kuaishou SDK and sends it through
 * KsBiddingClient. A winning bid is passed on via initParams; an error code is passed to
 * notifyResult through TaskExecutor2. A winning response is re-serialized to JSON in bidResponse,
 * which buildScene later attaches to the scene. onBidComplete and onBidFailure fill placeholders
 * in report URL templates and send them through ObservableHub.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kuaishou bidding module.
 */
public abstract class KsBiddingAdapter extends BiddingAdLoader2 {

    /**
     * JSON form of the rewritten winning response; set in handleBidResponse and read by
     * buildScene, so a scene built before a win carries no bid response.
     */
    public String bidResponse;

    public KsBiddingAdapter(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                            AdListener listener, AdCallback3 standardAdCallback, String bidCode) {
        super(context, adRequest, positionConfig, listener, standardAdCallback, bidCode);
    }

    /**
     * The server path ends in reportWin or reportFailure, using 504 for a missing token, 510 for a
     * failed request and 512 for a failed rewrite. Without server bidding it goes straight to
     * onBidSuccess.
     */
    @Override
    public void loadAd() {
        if (isServerBidding()) {
            // The token comes from the SDK load manager for a scene built from this slot; it is
            // null when the load manager is not available.
            String token = getBidToken();
            if (TextUtils.isEmpty(token)) {
                postSafely("504", StringDecoder.decode(""));
                return;
            }
            KsBiddingClient.getInstance().requestBidding(token, positionId, getRequestId(), getRequestId(), new Callback2() {
                @Override
                public void onFail(String msg) {
                    reportFailure(KsBiddingAdapter.this, "510", msg);
                }

                @Override
                public void onSuccess(Object json) {
                    handleBidResponse((KuaiShouS2SBiddingBean.Resp) json);
                }

                // Only the first entry of adBidsList is used, and only when the result code is 1;
                // any other result, or an empty list, falls through to reportFailure with the
                // response's own code and message.
                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp json) {
                    String businessResultCode = "";
                    String message = "";
                    KuaiShouS2SBiddingBean.KsOriginResponse originResponse = json.getKsOriginResponse();
                    businessResultCode = String.valueOf(originResponse.getResult());
                    message = originResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                    if (originResponse.getResult() == 1 && !adBidsList.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                            // replace win notice url
                            String winNotice = adBids.getWinNoticeUrl();
                            // The ecpm is substituted into the win notice template and also
                            // written back as the bid's bidEcpm, so the serialized response and
                            // the notice carry the same price.
                            long bidEcpm = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNotice)) {
                                winNotice = winNotice.replace(StringDecoder.decode(""), String.valueOf(bidEcpm));
                            }
                            try {
                                // Protobuf messages are immutable, so the first bid and the
                                // enclosing response are rebuilt through their builders rather
                                // than modified in place.
                                originResponse = originResponse.toBuilder()
                                        .setAdBids(0, originResponse.getAdBids(0).toBuilder().setBidEcpm(bidEcpm).setWinNoticeUrl(winNotice).build())
                                        .build();
                                bidResponse = new JsonFormat().printToString(originResponse);

                                // ecpm is divided by 100 to give the price handed on, for example
                                // an ecpm of 1250 becomes 12.5.
                                Double price = adBids.getEcpm() / 100.0;
                                reportWin(KsBiddingAdapter.this, bidResponse, price, winNotice, adBids.getLossNoticeUrl());
                                return;
                            } catch (Exception e) {
                                // A failed rebuild or JSON print is reported as code 512 instead
                                // of a win, and bidResponse may then still hold an earlier value.
                                businessResultCode = String.valueOf(512);
                                message = StringDecoder.decode("");
                            }
                        }
                    }
                    if (TextUtils.isEmpty(businessResultCode)) {
                        businessResultCode = String.valueOf(512);
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = StringDecoder.decode("");
                    }
                    reportFailure(KsBiddingAdapter.this, businessResultCode, message);
                }
            });
        } else {
            onBidSuccess();
        }
    }

    @Override
    public boolean isBidding() {
        return isServerBidding();
    }

    /**
     * Does nothing once lostNotified is set; otherwise moves the loader on with loadNext, logs the
     * code and message, then sends the loss report.
     */
    private void notifyResult(String businessResultCode, String message) {
        if (lostNotified) {
            return;
        }
        loadNext();
        log(businessResultCode + StringDecoder.decode("") + message);
        onBidFailure();
    }

    /**
     * Returns 1 when the loader's fail reason matches one fixed value and 2 for anything else,
     * including an empty reason.
     */
    private int resultCodeOf(String rawResp) {
        if (StringDecoder.decode("").equals(rawResp)) {
            return 1;
        }
        return 2;
    }

    private String resolveValue(String rawResp) {
        if (StringDecoder.decode("").equals(rawResp)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(rawResp)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(rawResp)) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * The slot id is parsed as a long, so a non-numeric positionId throws NumberFormatException
     * here. The reward callback map carries the extra info and the user id.
     */
    public KsScene.Builder buildScene() {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> rewardCallbackExtoData = new HashMap<>();
        rewardCallbackExtoData.put(StringDecoder.decode(""), buildExtraInfo(true));
        rewardCallbackExtoData.put(StringDecoder.decode(""), getUserId());
        builder.rewardCallbackExtraData(rewardCallbackExtoData);

        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Subtracts a random 1 to 5 hundredths from the base price and converts to an integer in
     * hundredths: a base of 3.0 with a discount of 2 gives 2.98, then 298. intValue truncates any
     * remaining fraction, and negative results are clamped to 0.
     */
    @Override
    public int calculateBidPrice() {
        // lower the base price by a random 1 to 5 hundredths
        double discount = Math.floor(Math.random() * 5.0 + 1.0);
        int minBidPrice = BigDecimal.valueOf(getBidPrice() - discount * 0.01).multiply(BigDecimal.valueOf(100)).intValue();
        return Math.max(0, minBidPrice);
    }

    @Override
    public void loadReflectedFields() {
        AdInfo adInfo;
        try {
            // Any Throwable, including a failed cast to AdInfo, is logged and leaves biddingStore
            // unchanged.
            adInfo = (AdInfo) getReflectTarget();
        } catch (Throwable t) {
            t.printStackTrace();
            Logger2.error(null, StringDecoder.decode(""));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // Corporation and package name are stored only when an app name is present; otherwise
            // the product name stands in as the app name. The description is stored in both cases.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                biddingStore.setAppName(adInfo.adBaseInfo.appName);
                biddingStore.setCorporation(adInfo.adBaseInfo.corporationName);
                biddingStore.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                biddingStore.setAppName(adInfo.adBaseInfo.productName);
            }
            biddingStore.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    @Override
    public void onBidFailure() {
        // slotId is the loss report URL template; without it nothing is reported.
        if (slotId == null) {
            return;
        }
        String rawResp = "";
        if (bidLoader != null) {
            rawResp = bidLoader.getFailReason();
        }
        int code = resultCodeOf(rawResp);
        String rejectReason = StringDecoder.decode("");
        // A reject reason is resolved only for code 2; code 1 keeps the default reason.
        if (code == 2) {
            rejectReason = resolveValue(rawResp);
        }
        // The placeholders are replaced in order with the winning price, the result code and the
        // reject reason.
        String reportURL = slotId
                .replace(StringDecoder.decode(""), String.valueOf(winPrice))
                .replace(StringDecoder.decode(""), String.valueOf(code))
                .replace(StringDecoder.decode(""), rejectReason)
        ;
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + slotId);
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + winPrice + StringDecoder.decode("") + code + StringDecoder.decode("") + rejectReason);
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + reportURL);
        Observable2<String> request = ObservableHub
                .create(AppCore.getApplication())
                .url(reportURL)
                .onSuccess(response -> trackFailure(response))
                .onError(error -> logVolleyError(error))
                .build();
        request.execute();
    }

    @Override
    public void onBidComplete() {
        if (adSource == null) {
            return;
        }
        // The same bid price is both substituted into the URL and logged, alongside myPrice.
        final double price = getBidPrice();
        String reportURL = adSource
                .replace(StringDecoder.decode(""), String.valueOf(price))
                .replace(StringDecoder.decode(""), String.valueOf(myPrice));
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + price + StringDecoder.decode("") + myPrice + reportURL);
        Observable2<String> request = ObservableHub
                .create(AppCore.getApplication())
                .url(reportURL)
                .onSuccess(response -> trackEvent(response))
                .onError(error -> reportVolleyError(error))
                .build();
        request.execute();
    }

    private String getBidToken() {
        return KsAdSDK.getLoadManager() == null ? null : KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    public static void reportFailure(KsBiddingAdapter ksAdBiddingAdapter, String code, String reason) {
        ksAdBiddingAdapter.postSafely(code, reason);
    }

    public static void reportWin(KsBiddingAdapter ksAdBiddingAdapter, String testStrategy, Double ecpm, String biddingToKSNotice, String biddingToQDNoticeTemple) {
        ksAdBiddingAdapter.initParams(testStrategy, ecpm, biddingToKSNotice, biddingToQDNoticeTemple);
    }

    /**
     * The result is not handled inline; notifyResult runs as a task passed to TaskExecutor2.
     */
    private void postSafely(String code, String reason) {
        TaskExecutor2.execute(() -> notifyResult(code, reason));
    }

    private void trackEvent(String data) {
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logVolleyError(VolleyError volleyError) {
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Reads one known key from the map and saves its string form; a null map or missing value
     * leaves biddingStore untouched.
     */
    public void applyExtras(Map<String, Object> obj0) {
        if (obj0 != null) {
            Object obj = obj0.get(StringDecoder.decode(""));
            if (obj != null) {
                biddingStore.saveParams(obj.toString());
            }
        }
    }

    private void trackFailure(String data) {
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void reportVolleyError(VolleyError volleyError) {
        Logger2.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * When the SDK load manager is absent the runnable is not run; the loader moves on with
     * loadNext and logs the reason instead.
     */
    public void runIfSdkReady(final Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            log(StringDecoder.decode(""));
            return;
        }
        runnable.run();
    }
}
