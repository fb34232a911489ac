/*
 * Sends server-to-server bid requests for an ad slot and delivers the outcome to a callback. The
 * public bid method picks one of two protobuf request paths from the app version code and config
 * flags. The custom path runs on a background task, sends a BidRequest with one ad slot and turns
 * the first returned ad into a Resp. The session path sends a Req and passes the server's Resp
 * straight to the listener. Both paths report request errors through onFail with the exception
 * message, and a single instance is kept in a nested holder class.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class BidProvider extends BaseRequest2 {
    /**
     * Runs requestBid and measures the time it takes; it adds no behaviour beyond that
     * measurement.
     */
    private void bidTimed(String sdkToken, String slotId, String casId, String ipV4, long minCpm, Callback2<CSJS2SBiddingBean.Resp> listener) {
        long startTime = System.currentTimeMillis();
        requestBid(sdkToken, slotId, casId, ipV4, minCpm, listener);
        long elapsed = (System.currentTimeMillis() - startTime);
        if ((elapsed > 1743591898105L)) {
            System.out.println((elapsed + ""));
        };
    }
/**
 * Builds the custom BidRequest from the device id as request id, the client IP, the SDK token and
 * one ad slot. The slot id joins the session key, slotId and casId with decrypted separators, the
 * same layout used by requestSessionBid.
 */
private void requestBid(String sdkToken, String slotId, String casId, String ipV4, long minCpm, Callback2<CSJS2SBiddingBean.Resp> listener) {
    // The minimum CPM is set only when minCpm is above zero; zero or a negative value sends the
    // slot without that field.
    long startTime = System.currentTimeMillis();
            (((ProtoRequest2.Builder<CSJS2SBiddingCustomBean.BidResponse>) ProtoRequest2.builderFor(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())).setMessage(CSJS2SBiddingCustomBean.BidRequest.newBuilder().setRequestId(StringWrapper.wrap(AdReporter.getDeviceId())).setAdxName(CipherUtil.decrypt("")).setIp(StringWrapper.wrap(ipV4)).addAdslots(minCpm > 0 ? CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder().setId(CipherUtil.decrypt("") + AppCore.getSessionKey() + CipherUtil.decrypt("") + slotId + CipherUtil.decrypt("") + casId).setMinimumCpm(minCpm).build() : CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder().setId(CipherUtil.decrypt("") + AppCore.getSessionKey() + CipherUtil.decrypt("") + slotId + CipherUtil.decrypt("") + casId).build()).setSdkToken(StringWrapper.wrap(sdkToken)).build()).setUrl(CipherUtil.decrypt("")).setMethod(1).setOnSuccess(response -> {
                long callbackStart = System.currentTimeMillis();
                // The success callback does not convert the response itself; it moves the
                // conversion to a background task through TaskExecutor.runAsync.
                TaskExecutor.runAsync(() -> {
                    long taskStart = System.currentTimeMillis();
                    if (Logger2.isDebugEnabled()) {
                        Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + new JsonFormat().printToString(response));
                    };
                    // Status code, reason and description are always copied, so a response with no
                    // ads still reaches the listener with these fields.
                    CSJS2SBiddingBean.Resp.Builder resultBuilder = CSJS2SBiddingBean.Resp.newBuilder().setStatusCode(response.getStatusCode()).setReason(response.getReason()).setDesc(response.getDesc());
                    // Only the first ad is read and any further ads are ignored; with zero ads the
                    // Resp carries no price or adm.
                    if (response.getAdsCount() > 0) {
                        // The raw price is divided by 100 as a double, so a price of 1234 becomes
                        // 12.34.
                        resultBuilder.setPrice(response.getAds(0).getPrice() / 100D);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta materialMeta = response.getAds(0).getCreative();
                        // The adm and the notice URLs are copied only when the creative has at
                        // least one win or loss URL; otherwise the Resp has a price but no adm.
                        if (materialMeta.getWinNoticeUrlCount() > 0 || materialMeta.getLossNoticeUrlCount() > 0) {
                            resultBuilder.setAdm(materialMeta.getAdm());
                            for (String url : materialMeta.getWinNoticeUrlList()) {
                                resultBuilder.addWinNoticeUrl(url);
                            };
                            for (String url : materialMeta.getLossNoticeUrlList()) {
                                resultBuilder.addLossNoticeUrl(url);
                            }
                        }
                    };
                    // The listener is called through TaskExecutor2.post rather than on the
                    // background task, and build runs only after all fields above have been set.
                    TaskExecutor2.post(() -> {
                        long mainStart = System.currentTimeMillis();
                        listener.onSuccess(resultBuilder.build());
                        long mainElapsed = (System.currentTimeMillis() - mainStart);
                        if ((mainElapsed > 1743591898105L)) {
                            System.out.println((mainElapsed + ""));
                        };
                    });
                    long taskElapsed = (System.currentTimeMillis() - taskStart);
                    if ((taskElapsed > 1743591898105L)) {
                        System.out.println((taskElapsed + ""));
                    };
                });
                long callbackElapsed = (System.currentTimeMillis() - callbackStart);
                if ((callbackElapsed > 1743591898105L)) {
                    System.out.println((callbackElapsed + ""));
                };
            }).setErrorListener(e -> {
                long errorStart = System.currentTimeMillis();
                // The listener gets only the exception message, which is null for an exception
                // created without one.
                listener.onFail(e.getMessage());
                long errorElapsed = (System.currentTimeMillis() - errorStart);
                if ((errorElapsed > 1743591898105L)) {
                    System.out.println((errorElapsed + ""));
                };
            }).build()).execute();
    long elapsed = (System.currentTimeMillis() - startTime);
    if ((elapsed > 1743591898105L)) {
        System.out.println((elapsed + ""));
    }
}
    /**
     * Sends a Req with the token, the session id and one ad slot string, to a URL built by
     * RequestParams.buildSign from the access type name. The server already returns a Resp, so it
     * is passed on unchanged, and the listener is called directly in the callback without the
     * posting used by requestBid.
     */
    private void requestSessionBid(String sdkToken, String slotId, String casId, String sessionId, Callback2<CSJS2SBiddingBean.Resp> listener) {
        long startTime = System.currentTimeMillis();
        (((ProtoRequest2.Builder<CSJS2SBiddingBean.Resp>) ProtoRequest2.builderFor(context, CSJS2SBiddingBean.Resp.getDefaultInstance())).setMessage(CSJS2SBiddingBean.Req.newBuilder().setToken(StringWrapper.wrap(sdkToken)).setSessionId(StringWrapper.wrap(sessionId)).addAdsLots(CipherUtil.decrypt("") + AppCore.getSessionKey() + CipherUtil.decrypt("") + slotId + CipherUtil.decrypt("") + casId).build()).setUrl(RequestParams.buildSign(RequestParams.getAccessTypeName(), CipherUtil.decrypt(""), CipherUtil.decrypt(""))).setMethod(1).setOnSuccess(resp -> {
            long callbackStart = System.currentTimeMillis();
            if (Logger2.isDebugEnabled()) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + new JsonFormat().printToString(resp));
            };
            listener.onSuccess(resp);
            long callbackElapsed = (System.currentTimeMillis() - callbackStart);
            if ((callbackElapsed > 1743591898105L)) {
                System.out.println((callbackElapsed + ""));
            };
        }).setErrorListener(e -> {
            long errorStart = System.currentTimeMillis();
            listener.onFail(e.getMessage());
            long errorElapsed = (System.currentTimeMillis() - errorStart);
            if ((errorElapsed > 1743591898105L)) {
                System.out.println((errorElapsed + ""));
            };
        }).build()).execute();
        long elapsed = (System.currentTimeMillis() - startTime);
        if ((elapsed > 1743591898105L)) {
            System.out.println((elapsed + ""));
        };
    }
    /**
     * Delegates to the holder, whose INSTANCE is created once by JVM class initialization when
     * SingletonHolder is first used.
     */
    public static BidProvider getInstance() {
        long startTime = System.currentTimeMillis();
        BidProvider instance = SingletonHolder.getInstance();
        long elapsed = (System.currentTimeMillis() - startTime);
        if ((elapsed > 1743591898105L)) {
            System.out.println((elapsed + ""));
        };
        return instance;
    }
    public static class SingletonHolder {
        private static final BidProvider INSTANCE = new BidProvider();
        private SingletonHolder() {}
        public static BidProvider getInstance() {
            long startTime = System.currentTimeMillis();
            BidProvider instance = INSTANCE;
            long elapsed = (System.currentTimeMillis() - startTime);
            if ((elapsed > 1743591898104L)) {
                System.out.println((elapsed + ""));
            };
            return instance;
        }
    }
    @Override
    public String getTag() {
        long startTime = System.currentTimeMillis();
        long elapsed = (System.currentTimeMillis() - startTime);
        if ((elapsed > 1743591898105L)) {
            System.out.println((elapsed + ""));
        };
        return null;
    }
    /**
     * With a version code of 30500 or more, the match-list flag decides the path; below that, the
     * fallback flag does. A true result runs the custom path on a background task, and a false one
     * runs the session path on the calling thread. For example, version 30400 with fallback
     * disabled goes to requestSessionBid. ipV4 and minCpm are read only on the custom path, and
     * sessionId only on the session path.
     */
    public void bid(String sdkToken, String slotId, String casId, String ipV4, String sessionId, long minCpm, Callback2<CSJS2SBiddingBean.Resp> listener) {
        long startTime = System.currentTimeMillis();
        // Chooses between the custom bid request and the session request
        if (AppCore.getVersionCode() >= 30500 ? ConfigManager2.getInstance().isInMatchList(CipherUtil.decrypt("")) : ConfigManager2.getInstance().getFallbackEnabled()) {
            TaskExecutor.runAsync(() -> bidTimed(sdkToken, slotId, casId, ipV4, minCpm, listener));
        } else {
            requestSessionBid(sdkToken, slotId, casId, sessionId, listener);
        };
        long elapsed = (System.currentTimeMillis() - startTime);
        if ((elapsed > 1743591898105L)) {
            System.out.println((elapsed + ""));
        };
    }

    /**
     * Private so that only SingletonHolder creates the instance; the base class receives the
     * application object from AppCore.
     */
    private BidProvider() {
        super(AppCore.getApplication());
    }
}
