/*
 * Loads ads from the TTAdSdk advertising SDK as a bidding source on top of BiddingAdLoader2. When
 * isServerBidding() is true, loadAd asks BidProvider for a server-side bid. The callback parses
 * the response on a background task, then posts one of two results through TaskExecutor2: the ad
 * markup, price and win/loss notice URLs go to initParams, or a failure code goes through
 * postLoadAsync. The markup kept in adMarkup is attached to the AdSlot that buildAdSlot returns.
 * Tracking requests are built from JSON arrays of URL templates held in slotId and adSource, and
 * loadReflectedFields copies bid values into biddingStore.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲平台的加载者
 */
public abstract class CsjBiddingAdLoader extends BiddingAdLoader2 {
    /**
     * Written by the bid callback and read by buildAdSlot; while it is non-empty, every
     * buildAdSlot call attaches it with withBid.
     */
    public String adMarkup;
    /**
     * Read only while buildAdSlot first creates the builder, so changing it after the first slot
     * is built has no effect.
     */
    public boolean renderControlEnabled;
    /**
     * Created lazily on the first buildAdSlot call and reused afterwards, so the code id, sizes
     * and user id fixed on that call persist; later calls only add the bid markup and refresh the
     * media extra.
     */
    private AdSlot.Builder adSlotBuilder;

    /**
     * All arguments go unchanged to BiddingAdLoader2.
     */
    public CsjBiddingAdLoader(Context context, AdService adRequest2,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdListener adListener, AdCallback3 ad, String traceId) {
        super(context, adRequest2, positionConfigItem, adListener, ad, traceId);
    }

    /**
     * Returns true unconditionally, so this loader counts as a bidding source whether or not
     * isServerBidding() is true.
     */
    @Override
    public boolean isBidding() {
        long pB = System.currentTimeMillis();
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
        return true;
    }

    /**
     * Logs the source name and position id, then hands the actual load to the parent
     * implementation.
     */
    @Override
    public void load() {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag, CipherUtil.decrypt("") + getSourceName()
                + CipherUtil.decrypt("") + getPositionId() + CipherUtil.decrypt(""));
        super.load();
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898067L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Parses slotId as a JSON array of URL strings and sends one GET-style request per entry
     * through ObservableHub; if parsing yields null, nothing is sent. Results and errors are only
     * logged. onBidFailure reads the same slotId array with different placeholder substitutions.
     */
    public void fireStartTrackers() {
        long pB = System.currentTimeMillis();
        List<String> idList = JSON.parseArray(slotId, String.class);
        if (idList != null) {
            for (String url0 : idList) {
                // Substitutes a fixed token in the template before it is requested.
                String url = url0.replace(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);

                Observable2<String> apiRequest = ObservableHub.create(AppCore.getApplication())
                        .url(url)
                        .onSuccess(result -> reportMessage(result))
                        .onError(error -> reportStartVolleyError(error))
                        .build();

                // Each request is executed on its own, so one failing URL does not stop the
                // remaining ones.
                apiRequest.execute();
            }
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Returns null here, so the catch branch in loadReflectedFields records no class name unless a
     * subclass overrides this.
     */
    public Object getSourceObject() {
        long pB = System.currentTimeMillis();
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
        return null;
    }

    /**
     * Always reports the loader as fetchable.
     */
    public boolean isFetchable() {
        long pB = System.currentTimeMillis();
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898067L) {
            System.out.println(pA + "");
        }
        return true;
    }

    /**
     * Supplied by each concrete loader; a null or empty key makes loadAd fail with code 504 before
     * BidProvider is contacted.
     */
    public abstract String getBidSlotKey();

    /**
     * Server bidding sends a bid request and finishes in the callback below; any other mode goes
     * straight to onBidSuccess.
     */
    @Override
    public void loadAd() {
        long pB = System.currentTimeMillis();
        if (isServerBidding()) {
            // 获取 slotKey
            String slotKey = getBidSlotKey();
            if (TextUtils.isEmpty(slotKey)) {
                postLoadAsync(String.valueOf(504), CipherUtil.decrypt(""));
                long pA = System.currentTimeMillis() - pB;
                if (pA > 1743591898068L) {
                    System.out.println(pA + "");
                }
                return;
            }

            // The recorded price becomes whole hundredths: 1.23 gives BigDecimal 1.23 × 100 =
            // 123.00, and intValue yields 123. BigDecimal.valueOf goes through Double.toString,
            // which avoids 122.99… from binary rounding. intValue drops any remaining fraction, so
            // 1.235 gives 123. A missing snapshot, a null price or a price of zero or less leaves
            // 0.
            long price = 0;
            if (this.getRecordSnapshot() != null) {
                Double dPrice = getRecordSnapshot().getPrice();
                if (dPrice != null && dPrice > 0) {
                    price = BigDecimal.valueOf(dPrice).multiply(BigDecimal.valueOf(100.0)).intValue();
                }
            }

            // Receives the BidProvider result; success data must be a CSJS2SBiddingBean.Resp, or
            // the cast in onSuccess throws.
            Callback2 callback = new Callback2() {

                @Override
                public void onSuccess(Object data) {
                    long pB = System.currentTimeMillis();
                    onResponse((CSJS2SBiddingBean.Resp) data);
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898067L) {
                        System.out.println(pA + "");
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    long pB = System.currentTimeMillis();
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = CipherUtil.decrypt("");
                    }
                    sendBidStatus(CsjBiddingAdLoader.this, String.valueOf(510), errorMsg);
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898067L) {
                        System.out.println(pA + "");
                    }
                }

                // Moves response parsing onto TaskExecutor.runAsync, so the calling thread returns
                // at once.
                public void onResponse(final CSJS2SBiddingBean.Resp data) {
                    long pB = System.currentTimeMillis();
                    TaskExecutor.runAsync(() -> handleResponse(data));
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898067L) {
                        System.out.println(pA + "");
                    }
                }

                // Success needs the expected status code and non-empty markup. Any other outcome,
                // or an exception while reading the bid, reports the code and the response
                // description instead.
                private void handleResponse(final CSJS2SBiddingBean.Resp data) {
                    long pB = System.currentTimeMillis();
                    String code = String.valueOf(data.getStatusCode());
                    if (TextUtils.isEmpty(code)) {
                        code = String.valueOf(512);
                    }
                    adMarkup = data.getAdm();
                    if (CipherUtil.decrypt("").equals(code) && !TextUtils.isEmpty(adMarkup)) {
                        try {
                            // 竞价价格
                            Double bidPrice = Double.parseDouble(String.valueOf(data.getPrice()));
                            // 赢了之后调用的 url
                            ProtocolStringList winList = data.getWinNoticeUrlList();
                            // 输了之后调用的 url
                            ProtocolStringList loseList = data.getLossNoticeUrlList();
                            // The notice URL lists are serialized to JSON array strings so they
                            // can travel as plain String arguments.
                            String win = JSON.toJSONString(winList);
                            String lose = JSON.toJSONString(loseList);
                            // The win result is posted through TaskExecutor2, and the return below
                            // keeps the failure report from also being sent.
                            TaskExecutor2.post(() -> handleWin(data, bidPrice, win, lose));
                            long pA = System.currentTimeMillis() - pB;
                            if (pA > 1743591898067L) {
                                System.out.println(pA + "");
                            }
                            return;
                        } catch (Exception e) {
                            // Any exception here, for example a NumberFormatException from a
                            // non-numeric price, turns the outcome into code 512 and falls through
                            // to the failure report.
                            code = String.valueOf(512);
                        }
                    }

                    String desc = data.getDesc();
                    // A final copy is needed because code may have been reassigned above, and the
                    // lambda can capture only effectively final locals.
                    final String code0 = code;
                    TaskExecutor2.post(() -> sendStatus(code0, desc));
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898067L) {
                        System.out.println(pA + "");
                    }
                }

                // Fills in a default description when the response has none, then reports the code
                // through postLoadAsync.
                private void sendStatus(String code, String desc) {
                    long pB = System.currentTimeMillis();
                    if (TextUtils.isEmpty(desc)) {
                        desc = CipherUtil.decrypt("");
                    }
                    sendBidStatus(CsjBiddingAdLoader.this, code, desc);
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898067L) {
                        System.out.println(pA + "");
                    }
                }

                // Reads the markup from the response again before handing markup, price and both
                // URL strings to initParams.
                private void handleWin(CSJS2SBiddingBean.Resp data, Double bidPrice, String win, String lose) {
                    long pB = System.currentTimeMillis();
                    adMarkup = data.getAdm();
                    dispatchBidResult(CsjBiddingAdLoader.this, adMarkup, bidPrice, win, lose);
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898067L) {
                        System.out.println(pA + "");
                    }
                }
            };

            // The integer price computed above is sent with the slot key, source id, position id,
            // item IP and request id; the outcome arrives only through the callback.
            BidProvider.getInstance().bid(slotKey,
                    this.getSourceId(),
                    this.positionId,
                    this.item.getIp(),
                    this.getRequestId(),
                    price,
                    callback);
        } else {
            // Without server bidding no bid request is made, and the loader goes straight to the
            // bid-success path.
            onBidSuccess();
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Passes the code, still as a string, and the description on to the loader's asynchronous
     * failure report.
     */
    public static void sendBidStatus(CsjBiddingAdLoader adLoader, String code, String desc) {
        long pB = System.currentTimeMillis();
        adLoader.postLoadAsync(code, desc);
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Stores the winning bid's markup, price and notice URL strings through initParams.
     */
    public static void dispatchBidResult(CsjBiddingAdLoader adLoader, final String adm, Double price, String winNoticeUrl, String lossNoticeUrl) {
        long pB = System.currentTimeMillis();
        adLoader.initParams(adm, price, winNoticeUrl, lossNoticeUrl);
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * 上报结果并进入失败处理
     *
     * @param code 通知的code
     * @param msg  通知的消息
     */
    private void doLoadAndReport(String code, String msg) {
        // Does nothing while bidLoader is set. Otherwise the order is: finishLoad, then
        // notifyError with code and message joined, then onBidFailure, which may fire loss notices
        // built from slotId.
        long pB = System.currentTimeMillis();
        if (bidLoader != null) {
            long pA = System.currentTimeMillis() - pB;
            if (pA > 1743591898068L) {
                System.out.println(pA + "");
            }
            return;
        }
        finishLoad();
        notifyError(code + CipherUtil.decrypt("") + msg);
        onBidFailure();
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * 异步通知调用者
     */
    private void postLoadAsync(final String code, final String msg) {
        long pB = System.currentTimeMillis();
        // The report is handed to TaskExecutor2.execute instead of running doLoadAndReport
        // directly.
        TaskExecutor2.execute(() -> doLoadAndReport(code, msg), false);
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Fires the URLs listed in the adSource JSON array, but only in server bidding; a null
     * adSource or a null parse result sends nothing.
     */
    @Override
    public void onBidComplete() {
        long pB = System.currentTimeMillis();
        if (adSource == null) {
            long pA = System.currentTimeMillis() - pB;
            if (pA > 1743591898067L) {
                System.out.println(pA + "");
            }
            return;
        }
        if (!isServerBidding()) {
            long pA = System.currentTimeMillis() - pB;
            if (pA > 1743591898067L) {
                System.out.println(pA + "");
            }
            return;
        }
        List<String> urlList = JSON.parseArray(adSource, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                Logger2.log(logTag, CipherUtil.decrypt("") + url);
                // Each URL is requested on its own, with success and error only logged.
                Observable2<String> apiRequest = ObservableHub.create(AppCore.getApplication())
                        .url(url)
                        .onSuccess(result -> reportSuccessUrl(result))
                        .onError(error -> onRequestVolleyError(error))
                        .build();
                apiRequest.execute();
            }
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898067L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Logs that a completion notice request failed; the error details are not used.
     */
    private void onRequestVolleyError(VolleyError error) {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag, CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Logs that a start tracker request succeeded; the response body is ignored.
     */
    private void reportMessage(String result) {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Logs that a start tracker request failed; no retry is made.
     */
    private void reportStartVolleyError(VolleyError error) {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Sends loss notices from the slotId URL templates, but only in server bidding and only when
     * slotId is non-null.
     */
    @Override
    public void onBidFailure() {
        long pB = System.currentTimeMillis();
        if (slotId == null) {
            long pA = System.currentTimeMillis() - pB;
            if (pA > 1743591898068L) {
                System.out.println(pA + "");
            }
            return;
        }
        if (!isServerBidding()) {
            long pA = System.currentTimeMillis() - pB;
            if (pA > 1743591898068L) {
                System.out.println(pA + "");
            }
            return;
        }
        // 根据来源类型选取 sourceId
        String sourceId = "";
        // A local copy of bidLoader is used for the null check and the source id lookup below.
        AdLoader loader = bidLoader;
        if (loader != null) {
            // The source id of the current bidLoader is matched against five known values to
            // choose the sourceId put into the URLs. No match, or a null bidLoader, leaves it as
            // an empty string.
            String sourceType = String.valueOf(loader.getSourceId());
            if (sourceType.equals(CipherUtil.decrypt(""))) {
                sourceId = CipherUtil.decrypt("");
            } else if (sourceType.equals(CipherUtil.decrypt(""))) {
                sourceId = CipherUtil.decrypt("");
            } else if (sourceType.equals(CipherUtil.decrypt(""))) {
                sourceId = CipherUtil.decrypt("");
            } else if (sourceType.equals(CipherUtil.decrypt(""))) {
                sourceId = CipherUtil.decrypt("");
            } else if (sourceType.equals(CipherUtil.decrypt(""))) {
                sourceId = CipherUtil.decrypt("");
            }
        }
        List<String> urlList = JSON.parseArray(slotId, String.class);
        if (urlList != null) {
            for (String url0 : urlList) {
                // Three placeholders are replaced in order: a fixed token, the current winPrice,
                // and the sourceId chosen above.
                String url = url0.replace(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                        .replace(CipherUtil.decrypt(""), String.valueOf(winPrice))
                        .replace(CipherUtil.decrypt(""), sourceId);
                Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt("") + String.valueOf(winPrice) + CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + url);
                Observable2<String> apiRequest = ObservableHub.create(AppCore.getApplication())
                        .url(url)
                        .onSuccess(result -> reportLoadStatus(result))
                        .onError(error -> reportLoadVolleyError(error))
                        .build();
                apiRequest.execute();
            }
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Looks for a bid token in three places, in order, and saves the first non-empty one and
     * returns. The first is a JSON string under one key whose parsed object holds the token. The
     * second is an object holding a JSON string whose parsed object holds a nested object with the
     * token. The third is a top-level string field. A JSONException in either nested case is
     * swallowed, so the next place is tried.
     */
    private void cacheExtraFromJson(JSONObject result) {
        long pB = System.currentTimeMillis();
        if (result.has(CipherUtil.decrypt(""))) {
            try {
                String sdkInitResult = result.optString(CipherUtil.decrypt(""));
                JSONObject resJ = new JSONObject(sdkInitResult);
                String bid = resJ.optString(CipherUtil.decrypt(""));
                if (!TextUtils.isEmpty(bid)) {
                    biddingStore.saveToken(bid);
                    long pA = System.currentTimeMillis() - pB;
                    if (pA > 1743591898068L) {
                        System.out.println(pA + "");
                    }
                    return;
                }
            } catch (JSONException e) {
                // ignored
            }
        }
        if (result.has(CipherUtil.decrypt(""))) {
            try {
                JSONObject resJ = result.optJSONObject(CipherUtil.decrypt(""));
                if (resJ != null) {
                    String sdkInitResult = resJ.optString(CipherUtil.decrypt(""));
                    JSONObject resJ0 = new JSONObject(sdkInitResult);
                    JSONObject resJ1 = resJ0.optJSONObject(CipherUtil.decrypt(""));
                    if (resJ1 != null) {
                        String bid = resJ1.optString(CipherUtil.decrypt(""));
                        if (!TextUtils.isEmpty(bid)) {
                            biddingStore.saveToken(bid);
                            long pA = System.currentTimeMillis() - pB;
                            if (pA > 1743591898068L) {
                                System.out.println(pA + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                // ignored
            }
        }
        // optString does not throw; the catch only guards against failures from saveToken.
        try {
            String bid = result.optString(CipherUtil.decrypt(""));
            if (TextUtils.isEmpty(bid)) {
                long pA = System.currentTimeMillis() - pB;
                if (pA > 1743591898068L) {
                    System.out.println(pA + "");
                }
                return;
            }
            biddingStore.saveToken(bid);
            long pA = System.currentTimeMillis() - pB;
            if (pA > 1743591898068L) {
                System.out.println(pA + "");
            }
            return;
        } catch (Exception e) {
            // ignored
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Reads one named field from errorO through ReflectUtils and casts it to JSONObject. A field
     * of another type throws ClassCastException to the caller. The log line records whether the
     * field was found and how many milliseconds the lookup took.
     */
    public JSONObject convertToJson(Object errorO) throws Throwable {
        long pB = System.currentTimeMillis();
        long start = System.currentTimeMillis();
        Object parsed = ReflectUtils.reflect(errorO).field(CipherUtil.decrypt("")).get();
        long end = System.currentTimeMillis();
        JSONObject json = parsed != null ? (JSONObject) parsed : null;
        Logger2.log(logTag, CipherUtil.decrypt("") + CipherUtil.decrypt(parsed != null ? "" : "") + CipherUtil.decrypt("") + (end - start) + CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
        return json;
    }

    /**
     * With the ConfigManager2 switch on, the builder gets a prime rit from getVAdPosId() and a
     * load sequence from getIndex(); with it off, the builder is left untouched and only a warning
     * is logged.
     */
    public void configureSlot(AdSlot.Builder slotBuilder) {
        long pB = System.currentTimeMillis();
        if (ConfigManager2.getInstance().isSwitchOn()) {
            Logger2.logWarn(logTag, CipherUtil.decrypt("") + positionId
                    + CipherUtil.decrypt("") + getVAdPosId()
                    + CipherUtil.decrypt("") + getIndex());
            slotBuilder.setPrimeRit(getVAdPosId())
                    .setAdloadSeq(getIndex());
        } else {
            Logger2.logWarn(logTag, CipherUtil.decrypt("") + positionId
                    + CipherUtil.decrypt(""));
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898067L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Logs that a loss notice request succeeded; the body is ignored.
     */
    private void reportLoadStatus(String result) {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Logs that a loss notice request failed; the error is not inspected.
     */
    private void reportLoadVolleyError(VolleyError error) {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Logs that a completion notice request succeeded; the body is ignored.
     */
    private void reportSuccessUrl(String result) {
        long pB = System.currentTimeMillis();
        Logger2.log(logTag, CipherUtil.decrypt(""));
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * Reads two entries from the map and logs both, but stores each only if it is a String; a null
     * map does nothing.
     */
    public void applyExtras(Map<String, Object> map) {
        long pB = System.currentTimeMillis();
        if (map != null) {
            Object keyO = map.get(CipherUtil.decrypt(""));
            Object valueO = map.get(CipherUtil.decrypt(""));
            Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt("") + keyO);
            Logger2.log(logTag + CipherUtil.decrypt(""), CipherUtil.decrypt("") + valueO);
            if (keyO instanceof String) {
                biddingStore.saveKey((String) keyO);
            }
            if (valueO instanceof String) {
                biddingStore.saveValue((String) valueO);
            }
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }

    /**
     * On the first call the image size uses the app screen in pixels and the express view size
     * uses the same screen converted to dp; for example 1080 px at density 3.0 becomes 360 dp. The
     * ad count is 1 and orientation is 1.
     */
    public AdSlot buildAdSlot() {
        long pB = System.currentTimeMillis();
        if (adSlotBuilder == null) {
            int w = ScreenUtils.getAppScreenWidth();
            int h = ScreenUtils.getAppScreenHeight();
            adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(w, h)
                    .setExpressViewAcceptedSize(SizeUtils.px2dp(w), SizeUtils.px2dp(h))
                    .setUserID(getUserId())
                    .setMediaExtra(buildExtraInfo(true))
                    .setOrientation(1);

            configureSlot(adSlotBuilder);
            // 是否支持自定义渲染
            if (renderControlEnabled) {
                adSlotBuilder.supportRenderControl();
            }
            // For splash ads the container's measured size replaces the screen size when both
            // dimensions are positive. A zero-size container, for example one not yet laid out,
            // falls back to the screen size, and a null container keeps the defaults set above.
            if (getAdSourceType() == AdSourceType.SPLASH && adContainerHolder != null) {
                ViewGroup containerView = adContainerHolder.getContainer();
                if (containerView != null) {
                    int cw = containerView.getWidth();
                    int ch = containerView.getHeight();
                    if (cw > 0 && ch > 0) {
                        adSlotBuilder.setImageAcceptedSize(cw, ch);
                        adSlotBuilder.setExpressViewAcceptedSize(
                                SizeUtils.px2dp(cw),
                                SizeUtils.px2dp(ch)
                        );
                    } else {
                        adSlotBuilder.setImageAcceptedSize(w, h);
                        adSlotBuilder.setExpressViewAcceptedSize(
                                SizeUtils.px2dp(w),
                                SizeUtils.px2dp(h)
                        );
                    }
                }
            }
        }
        // Checked on every call, so a slot built after the bid callback sets adMarkup carries the
        // bid, with the media extra rebuilt alongside it.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);
            adSlotBuilder.setMediaExtra(buildExtraInfo(true));
        }
        AdSlot result = adSlotBuilder.build();

        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898067L) {
            System.out.println(pA + "");
        }
        return result;
    }

    /**
     * Creates a fresh TTAdNative from the loader's context on every call; nothing is cached.
     */
    public TTAdNative createAdNative2() {
        long pB = System.currentTimeMillis();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898067L) {
            System.out.println(pA + "");
        }
        return adNative;
    }

    /**
     * Copies bid values from the reflected target into biddingStore. Any Throwable while reading,
     * such as a cast failure or malformed JSON, is logged, and the source object's class name is
     * stored when there is one.
     */
    @Override
    public void loadReflectedFields() {
        long pB = System.currentTimeMillis();
        JSONObject settingJson = null;
        JSONObject result = null;
        try {
            result = (JSONObject) getReflectTarget();
            if (null != result && result.has(CipherUtil.decrypt(""))) {
                settingJson = new JSONObject(result.optString(CipherUtil.decrypt(""), CipherUtil.decrypt("")));
                settingJson.put(CipherUtil.decrypt(""), result.optString(CipherUtil.decrypt(""), null));
                settingJson.put(CipherUtil.decrypt(""), result.optString(CipherUtil.decrypt(""), null));
            }
        } catch (Throwable e) {
            Logger2.logError(null, CipherUtil.decrypt(""));
            if (null != getSourceObject()) {
                String gmBridgeName = getSourceObject().getClass().getName();
                biddingStore.saveFirst(gmBridgeName);
            }
        } finally {
            // Runs even after an exception, so values are saved whenever settingJson was parsed,
            // including the case where a later put failed.
            if (null != settingJson) {
                biddingStore.saveBidId(settingJson.optString(CipherUtil.decrypt(""), null));
                biddingStore.saveToken(settingJson.optString(CipherUtil.decrypt(""), null));
                biddingStore.savePrice(settingJson.optString(CipherUtil.decrypt(""), null));
                biddingStore.saveWinUrls(settingJson.optString(CipherUtil.decrypt(""), null));
                biddingStore.saveLossUrls(settingJson.optString(CipherUtil.decrypt(""), null));
            }
            // The fallback token is applied only when a target object was obtained and no token
            // ended up stored.
            if (null != result
                    && TextUtils.isEmpty(biddingStore.getToken())) {
                // token 为空时使用兜底值
                biddingStore.saveToken(biddingStore.getFallbackToken());
            }
        }
        // The SDK plugin version is read in its own try block, so a failure here cannot undo the
        // bid values saved above.
        try {
            String pluginVersion = TTAdSdk.getAdManager().getPluginVersion();
            biddingStore.setPluginVersion(pluginVersion);
        } catch (Throwable e) {
        }
        long pA = System.currentTimeMillis() - pB;
        if (pA > 1743591898068L) {
            System.out.println(pA + "");
        }
    }
}
