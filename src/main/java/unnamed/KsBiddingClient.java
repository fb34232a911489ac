/*
 * Sends server-side bidding requests for an ad position and hands the answer to a Callback2 as a
 * bidding Resp message, whichever of two wire formats is used. requestBidding picks the format:
 * for SDK version codes from 30500 up it checks a match list in ConfigManager2, and below that it
 * reads the fallback flag. It then calls either requestBidJson or requestBid. The protobuf path
 * sends a Req message and passes the decoded Resp straight through, while the JSON path builds a
 * JSON body and rebuilds a Resp from the JSON reply field by field. A single shared instance comes
 * from getInstance, and both paths report results through the callback's onSuccess or onFail.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsBiddingClient extends BaseRequest2 {


    /**
     * Hands the application context from AppCore to BaseRequest2; requestBid later reads it back
     * through the inherited context field.
     */
    public KsBiddingClient() {
        super(AppCore.getApplication());
    }


    /**
     * proto请求
     */
    private void requestBid(String sdkToken, String posId, String sessionId, Callback2<KuaiShouS2SBiddingBean.Resp> callback2) {
        long startTime = System.currentTimeMillis();
        // Builds a protobuf request whose expected reply type is the default Resp instance. The
        // Req carries the SDK token and the session id, each wrapped by StringWrapper, plus one
        // AdImpInfo whose position id comes from Long.parseLong(posId). A posId that is not a
        // decimal number makes parseLong throw NumberFormatException here, before any request is
        // sent. This method has no catch, so that exception reaches whoever called requestBidding.
        ProtoRequest2 protoRequest2 = (ProtoRequest2) ProtoRequest2.builderFor(context,
                        KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(StringWrapper.wrap(sdkToken))
                        .setSessionId(StringWrapper.wrap(sessionId))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build())
                        .build()
                )
                .setUrl(RequestParams.buildSign(
                        RequestParams.getAccessTypeName(),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt("")))
                .setMethod(1)
                .setOnSuccess(resp -> {
                    long callbackStartTime = System.currentTimeMillis();
                    // The reply is turned into JSON text only when debug logging is on, so the
                    // formatting is skipped otherwise.
                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") +
                                new JsonFormat().printToString(resp));
                    }
                    // The decoded Resp is passed to the callback unchanged; nothing is rebuilt on
                    // this path, unlike the JSON path.
                    callback2.onSuccess(resp);
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1743591891360L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .setErrorListener((volleyError) -> {
                    long callbackStartTime = System.currentTimeMillis();
                    callback2.onFail(volleyError.getMessage());
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1743591891360L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .build();
        // The outcome is delivered only through the two listeners set above, because this method
        // itself returns nothing.
        protoRequest2.execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591891360L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Json请求
     */
    private final void requestBidJson(String sdkToken, String posId, String configKey, String sessionId, Callback2<KuaiShouS2SBiddingBean.Resp> callback2) {
        long startTime = System.currentTimeMillis();
        // traceId holds the value that is passed to setUrl below, so it is the address the JSON
        // request goes to.
        String traceId = CipherUtil.decrypt("");
        try {
            // The body carries the config key, the session id passed in as jsonSessionId and the
            // SDK token, plus an array holding one ad entry.
            JSONObject reqBody = new JSONObject();
            reqBody.put(CipherUtil.decrypt(""), configKey);
            reqBody.put(CipherUtil.decrypt(""), sessionId);
            reqBody.put(CipherUtil.decrypt(""), sdkToken);

            // 设置广告位信息
            JSONArray adImpInfoArray = new JSONArray();
            JSONObject adImpInfo = new JSONObject();
            // On this path posId goes in as the string it was given, without parsing, so a
            // non-numeric id does not throw here. The entry's second field is the fixed number 1.
            adImpInfo.put(CipherUtil.decrypt(""), posId);
            adImpInfo.put(CipherUtil.decrypt(""), 1);
            adImpInfoArray.put(0, adImpInfo);
            reqBody.put(CipherUtil.decrypt(""), adImpInfoArray);

            // The builder flags turn encryption off and turn JSON body and gzip on. Method code 1
            // is the same value Volley uses for POST.
            JsonRequest jsonRequest = (JsonRequest) JsonRequest.newBuilder(AppCore.getApplication())
                    .disableEncryption()
                    .enableJsonBody()
                    .enableGzip()
                    .setUrl(traceId)
                    .setMethod(1)
                    .setBody(reqBody)
                    .setOnSuccess((com.android.volley.Response.Listener<JSONObject>) resp -> {
                        long callbackStartTime = System.currentTimeMillis();
                        try {
                            // 解析响应
                            long result = resp.optLong(CipherUtil.decrypt(""), -1);
                            String errorMsg = resp.optString(CipherUtil.decrypt(""), "");
                            long llsid = resp.optLong(CipherUtil.decrypt(""), -1);

                            // 构建原始响应对象
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder originResponseBuilder =
                                    KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                            .setResult(result)
                                            .setErrorMsg(errorMsg)
                                            .setLlsid(llsid)
                                            .setEgid(resp.optString(CipherUtil.decrypt(""), ""))
                                            .setCookie(resp.optString(CipherUtil.decrypt(""), ""))
                                            .setImpAdInfo(resp.optString(CipherUtil.decrypt(""), ""))
                                            .setExtra(resp.optString(CipherUtil.decrypt(""), ""));

                            // 解析竞价数据
                            JSONArray bidsArray = resp.optJSONArray(CipherUtil.decrypt(""));
                            // A missing or empty bids array leaves the response with no AdBids.
                            // Entries that are not JSON objects are skipped, so a reply with three
                            // bids, one of them null, yields two AdBids.
                            if (bidsArray != null && bidsArray.length() > 0) {
                                for (int i = 0; i < bidsArray.length(); i++) {
                                    JSONObject bid = bidsArray.optJSONObject(i);
                                    if (bid != null) {
                                        // When a field is absent, each bid defaults to creative id
                                        // -1, ecpm and bid ecpm 0, and empty win and loss notice
                                        // URLs.
                                        KuaiShouS2SBiddingBean.AdBids adBids = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                .setCreativeId(bid.optLong(CipherUtil.decrypt(""), -1))
                                                .setEcpm(bid.optLong(CipherUtil.decrypt(""), 0))
                                                .setBidEcpm(bid.optLong(CipherUtil.decrypt(""), 0))
                                                .setWinNoticeUrl(bid.optString(CipherUtil.decrypt(""), ""))
                                                .setLossNoticeUrl(bid.optString(CipherUtil.decrypt(""), ""))
                                                .build();
                                        originResponseBuilder.addAdBids(adBids);
                                    }
                                }
                            }

                            // 构建最终响应
                            KuaiShouS2SBiddingBean.Resp finalResp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId("" + llsid)
                                    .setKsOriginResponse(originResponseBuilder.build())
                                    .build();

                            // The request id is llsid as text, so a reply without llsid gives
                            // "-1". onSuccess runs inside the try, so an exception thrown by the
                            // callback itself is caught below and also reported through onFail.
                            callback2.onSuccess(finalResp);
                        } catch (Exception e) {
                            callback2.onFail(e.getMessage());
                        }
                        long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                        if (callbackElapsed > 1743591891360L) {
                            System.out.println(callbackElapsed + "");
                        }
                    })
                    .setErrorListener((volleyError) -> {
                        long callbackStartTime = System.currentTimeMillis();
                        String errorMsg = CipherUtil.decrypt("");
                        // A null error leaves errorMsg at its preset value, so onFail is still
                        // called.
                        if (volleyError != null) {
                            errorMsg = volleyError.getMessage();
                        }
                        callback2.onFail(errorMsg);
                        long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                        if (callbackElapsed > 1743591891360L) {
                            System.out.println(callbackElapsed + "");
                        }
                    })
                    .build();
            jsonRequest.execute();
        } catch (Exception e) {
            // Failures while building the body or the request, such as a JSONException from put,
            // are reported through onFail instead of being thrown, so on this path they reach the
            // caller as a callback rather than an exception.
            callback2.onFail(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591891360L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取单例
     */
    public static KsBiddingClient getInstance() {
        // Returns the object held by InstanceHolder, which is the same instance on every call.
        long startTime = System.currentTimeMillis();
        KsBiddingClient instance = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591891360L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized. The JVM does this once and
     * thread-safely, so concurrent first calls share one client.
     */
    public static class InstanceHolder {
        private static final KsBiddingClient INSTANCE = new KsBiddingClient();

        private InstanceHolder() {
        }

        public static KsBiddingClient getInstance() {
            long startTime = System.currentTimeMillis();
            KsBiddingClient instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591891360L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }


    @Override
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String sourceName = CipherUtil.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591891360L) {
            System.out.println(elapsed + "");
        }
        return sourceName;
    }

    @Override
    public String getUserAgent() {
        long startTime = System.currentTimeMillis();
        // The user agent is the access type name from RequestParams, the same value requestBid
        // passes as the first argument to buildSign.
        String adSourceName = RequestParams.getAccessTypeName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591891360L) {
            System.out.println(elapsed + "");
        }
        return adSourceName;
    }

    /**
     * jsonSessionId is used only on the JSON path and sessionId only on the protobuf path, so
     * callers should supply both. The config key for the JSON body is read from ConfigManager2 at
     * call time.
     */
    public final void requestBidding(String sdkToken, String posId, String jsonSessionId, String sessionId, Callback2<KuaiShouS2SBiddingBean.Resp> callback2) {
        long startTime = System.currentTimeMillis();
        // 根据版本号决定是否使用JSON请求
        int versionCode = AppCore.getSdkVersionCode();
        boolean useJsonRequest;

        // Version codes from 30500 up, such as 30500 or 31000, use the match-list check; 30499 and
        // below use the fallback flag instead.
        if (versionCode >= 30500) {
            // 版本大于等于30500，按名单判断
            String whiteListKey = CipherUtil.decrypt("");
            // whiteListKey is checked against ConfigManager2's match list, and a true result
            // selects the JSON request.
            useJsonRequest = ConfigManager2.getInstance().isInMatchList(whiteListKey);
        } else {
            // 版本小于30500，按开关配置判断
            useJsonRequest = ConfigManager2.getInstance().getFallbackEnabled();
        }

        // 根据使用JSON的情况执行对应的请求
        if (useJsonRequest) {
            // 使用JSON请求
            requestBidJson(
                    sdkToken,
                    posId,
                    ConfigManager2.getInstance().getConfigKey(),
                    jsonSessionId,
                    callback2
            );
        } else {
            // 使用proto请求
            requestBid(
                    sdkToken,
                    posId,
                    sessionId,
                    callback2
            );
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591891360L) {
            System.out.println(elapsed + "");
        }
    }

}
