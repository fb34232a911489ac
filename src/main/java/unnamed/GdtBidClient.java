/*
 * Builds a server-to-server bid request for a GDTAdSdk ad position from app, screen, network and
 * device identifiers, sends it, and hands a GDTS2SBiddingBean.Resp or an error message to a
 * Callback2. requestBid picks one of two transports from the app version code and ConfigManager2.
 * requestBidV1 sends a protobuf GDTS2SBiddingBean.Req through ProtoRequest2. requestBidV2 fills a
 * BidRequestBody, posts it as gzipped JSON through JsonRequest, and rebuilds the protobuf response
 * from the JSON reply field by field. Both paths share the helpers for package checks, the
 * reflective version lookup, connection type and app name, and the single instance is reached
 * through SingletonHolder.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通服务端竞价请求客户端
 */
public final class GdtBidClient extends BaseRequest2 {
    /**
     * These three values are decrypted once, when the class is initialized, and are then reused by
     * isWechatInstalled and getOpenSdkVersion on every request.
     */
    private static final String wechatPackageName = CipherUtil.decrypt("");
    private static final String versionClassName = CipherUtil.decrypt("");
    private static final String versionFieldName = CipherUtil.decrypt("");

    /**
     * Private so that SingletonHolder is the only creator; the base request is bound to the
     * application context rather than to any caller's context.
     */
    private GdtBidClient() {
        super(AppCore.getApplication());
    }

    public static GdtBidClient getInstance() {
        return SingletonHolder.getInstance();
    }

    public static boolean isWechatInstalled() {
        return isPackageInstalled(wechatPackageName);
    }

    /**
     * Returns false for a null or empty name, and turns any failure of the lookup, such as the
     * package not being found, into false instead of throwing.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageInfo packageInfo = AppCore.getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return packageInfo != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * No tag is supplied for this client.
     */
    @Override
    public String getTag() {
        return null;
    }

    /**
     * Reads a static field named by versionFieldName from the class named by versionClassName
     * through reflection; because the field is static, the object passed to get is ignored. An
     * absent class or field, a null value, or a non-String value (whose cast throws inside the
     * try) all give an empty string.
     */
    public static String getOpenSdkVersion() {
        try {
            Class<?> clazz = Class.forName(versionClassName);
            Field field = clazz.getDeclaredField(versionFieldName);
            field.setAccessible(true);
            Object o = field.get(clazz);
            return o != null ? (String) o : "";
        } catch (Throwable ignore) {
            // no-op
        }
        return "";
    }

    /**
     * Must run off the main thread, since it reads package, screen and network state before
     * starting the request; the callback gets either a Resp or a failure message, whichever path
     * is taken.
     */
    @WorkerThread
    public void requestBid(String appId, String posId, String buyerId, String token, String mOldSessionId, Callback2<GDTS2SBiddingBean.Resp> resultListener) {
        // For version codes of 30500 and above, the V2 path depends on a match-list check in
        // ConfigManager2; below that, the fallback flag alone decides. V2 sends the token and
        // drops mOldSessionId, while V1 does the opposite.
        if (AppCore.getVersionCode() >= 30500
                ? ConfigManager2.getInstance().isInMatchList(CipherUtil.decrypt(""))
                : ConfigManager2.getInstance().getFallbackEnabled()) {
            requestBidV2(appId, posId, buyerId, token, resultListener);
        } else {
            requestBidV1(appId, posId, buyerId, mOldSessionId, resultListener);
        }
    }

    /**
     * Assembles the protobuf request bottom-up: ext, app, a single imp and device are built first,
     * then combined into one Req together with the previous session id.
     */
    private void requestBidV1(String appId, String posId, String buyerId, String mOldSessionId, Callback2<GDTS2SBiddingBean.Resp> resultListener) {
        int networkTypeInt = getConnectionType();
        // Ext carries the buyer id, the results of the installed check and the version lookup, and
        // the SDK info that GDTAdSdk produces for this position.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringWrapper.wrap(buyerId))
                .setWxInstalled(isWechatInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();

        GDTS2SBiddingBean.App.Builder appBuilder = GDTS2SBiddingBean.App.newBuilder();
        GDTS2SBiddingBean.App app = appBuilder
                .setId(StringWrapper.wrap(appId))
                .setBundle(StringWrapper.wrap(AppUtils.getAppPackageName()))
                .setName(StringWrapper.wrap(getAppName(AppCore.getApplication()))).build();

        // Imp
        GDTS2SBiddingBean.Imp.Builder impBuilder = GDTS2SBiddingBean.Imp.newBuilder();
        // The one impression describes a video slot sized to the app's usable screen area and is
        // tied to the ad position through tagid.
        GDTS2SBiddingBean.Imp imp = impBuilder
                .setBidfloorcur(CipherUtil.decrypt(""))
                .setTagid(StringWrapper.wrap(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        //Device
        GDTS2SBiddingBean.Device.Builder deviceBuilder = GDTS2SBiddingBean.Device.newBuilder();
        // Device pairs the full-screen height from getScreenHeight with the app-area width;
        // connection type comes from getConnectionType, so an unrecognised network is sent as 0.
        GDTS2SBiddingBean.Device device = deviceBuilder
                .setUa(StringWrapper.wrap(DeviceInfoUtils.getCachedOaid()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(networkTypeInt)
                .setIfa(StringWrapper.wrap(DeviceInfoUtils.getImei(AppCore.getApplication())))
                .setMake(StringWrapper.wrap(Build.MANUFACTURER))
                .setModel(StringWrapper.wrap(Build.MODEL))
                .setOsv(StringWrapper.wrap(Build.VERSION.RELEASE))
                .setOs(CipherUtil.decrypt(""))
                .setDevicetype(CipherUtil.decrypt(""))
                .setLanguage(CipherUtil.decrypt(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(CipherUtil.decrypt("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringWrapper.wrap(AppCore.getRegistry().getOaid()))
                        .setAndroidId(StringWrapper.wrap(RequestParams.getDeviceKey(AppCore.getApplication()))).build())
                .build();

        // request
        GDTS2SBiddingBean.Req.Builder reqBuilder = GDTS2SBiddingBean.Req.newBuilder();
        GDTS2SBiddingBean.Req req = reqBuilder
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setSessionId(StringWrapper.wrap(mOldSessionId))
                .setDevice(device)
                .build();

        // request
        ProtoRequest2.Builder<GDTS2SBiddingBean.Resp> requestBuilder = ProtoRequest2.builderFor(context, GDTS2SBiddingBean.Resp.getDefaultInstance());
        requestBuilder.setMessage(req);
        // The endpoint URL comes from RequestParams.buildSign, built from the access type name and
        // two decrypted values.
        requestBuilder.setUrl(RequestParams.buildSign(RequestParams.getAccessTypeName(), CipherUtil.decrypt(""), CipherUtil.decrypt("")));
        requestBuilder.setMethod(Request.Method.POST);
        // The response is rendered as JSON text only when Logger2 is enabled, so that formatting
        // costs nothing in normal runs; the response itself is passed on unchanged.
        requestBuilder.setOnSuccess(resp -> {
            if (Logger2.isEnabled()) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + new JsonFormat().printToString(resp));
            }
            resultListener.onSuccess(resp);
        });
        // Errors reach the callback only as their message text.
        requestBuilder.setErrorListener(msg -> resultListener.onFail(msg.getMessage()));
        requestBuilder.build().execute();
    }

    /**
     * Carries the same data as V1 in a plain BidRequestBody, plus the token and an MD5 of the
     * IMEI, but with no session id; fastjson serializes this body later, so the JSON field names
     * follow that class.
     */
    private void requestBidV2(String appId, String posId, String buyerId, String token, Callback2<GDTS2SBiddingBean.Resp> resultListener) {
        BidRequestBody body = new BidRequestBody();

        // device id
        body.deviceId = AdReporter.getDeviceId();

        // imp
        BidRequestBody.Imp impItem = new BidRequestBody.Imp();
        // The impression id reuses the device id, so every request from one device carries the
        // same impression id.
        impItem.id = AdReporter.getDeviceId();
        impItem.bidFloorCur = CipherUtil.decrypt("");

        // video
        BidRequestBody.Imp.Video video = new BidRequestBody.Imp.Video();
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        impItem.video = video;

        // pos id
        impItem.tagId = posId;
        List<BidRequestBody.Imp> imps = new ArrayList<>();
        imps.add(impItem);
        body.imps = imps;

        // app
        BidRequestBody.App app = new BidRequestBody.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(AppCore.getApplication());
        body.app = app;

        // device
        BidRequestBody.Device device = new BidRequestBody.Device();
        device.ua = DeviceInfoUtils.getCachedOaid();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        device.imei = DeviceInfoUtils.getImei(AppCore.getApplication());
        // EncryptUtils returns the MD5 digest as a hex string, computed from the same IMEI value
        // that is also sent in plain form.
        device.imeiMd5 = EncryptUtils.encryptMD5ToString(device.imei);
        device.token = token;
        BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
        geo.country = CipherUtil.decrypt("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.language = CipherUtil.decrypt("");
        device.osv = Build.VERSION.RELEASE;
        device.os = CipherUtil.decrypt("");
        device.deviceType = CipherUtil.decrypt("");
        BidRequestBody.Device.DeviceExt ext = new BidRequestBody.Device.DeviceExt();
        ext.oaid = AppCore.getRegistry().getOaid();
        ext.androidId = RequestParams.getDeviceKey(AppCore.getApplication());// AndroidKey
        device.ext = ext;
        body.device = device;

        // ext
        BidRequestBody.Ext ext2 = new BidRequestBody.Ext();
        ext2.buyerId = buyerId;
        ext2.wxInstalled = isWechatInstalled();
        ext2.opensdkVer = getOpenSdkVersion();
        ext2.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        body.ext = ext2;

        String requestUrl = CipherUtil.decrypt("");
        try {
            // fastjson first turns the body into a string, which org.json then parses, because
            // JsonRequest takes an org.json JSONObject; a failure here is caught below and
            // reported through onFail.
            JSONObject jObj = new JSONObject(JSON.toJSONString(body));

            // The body is sent without the builder's encryption, as a JSON body compressed with
            // gzip.
            BaseRequest request = JsonRequest.newBuilder(AppCore.getApplication())
                    .disableEncryption()
                    .enableJsonBody()
                    .enableGzip()
                    .setUrl(requestUrl)
                    .setMethod(Request.Method.POST)
                    .setBody(jObj)
                    .setOnSuccess((com.android.volley.Response.Listener<JSONObject>) jsonObject -> {
                        try {
                            // Top-level response fields are copied as strings, each defaulting to
                            // empty when its key is missing, so a sparse reply still yields a
                            // Resp.
                            GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(jsonObject.optString(CipherUtil.decrypt(""), ""))
                                    .setBidid(jsonObject.optString(CipherUtil.decrypt(""), ""))
                                    .setCur(jsonObject.optString(CipherUtil.decrypt(""), ""))
                                    .setToken(jsonObject.optString(CipherUtil.decrypt(""), ""))
                                    .setNbr(jsonObject.optString(CipherUtil.decrypt(""), ""));

                            JSONArray seatBidArray = jsonObject.optJSONArray(CipherUtil.decrypt(""));
                            // Null entries in the seat array are skipped; a seat whose bid array
                            // is missing or empty is still added, just with no bids.
                            if (seatBidArray != null && seatBidArray.length() > 0) {
                                for (int i = 0; i < seatBidArray.length(); i++) {
                                    JSONObject seatBidItem = seatBidArray.optJSONObject(i);

                                    if (seatBidItem != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatBidItem.optString(CipherUtil.decrypt(""), ""));

                                        JSONArray bidArray = seatBidItem.optJSONArray(CipherUtil.decrypt(""));
                                        if (bidArray != null && bidArray.length() > 0) {
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                JSONObject bidItemJson = bidArray.optJSONObject(j);

                                                if (bidItemJson != null) {
                                                    // Price is read as a string and parsed with
                                                    // Double.parseDouble; a value that doesn't parse
                                                    // throws NumberFormatException, which the catch
                                                    // below turns into onFail, so one bad price fails
                                                    // the whole response. Missing h and w fall back to
                                                    // the size sent in the request; for example, a
                                                    // device height of 2340 is reused when the bid omits
                                                    // h.
                                                    GDTS2SBiddingBean.Bid bidItem = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidItemJson.optString(CipherUtil.decrypt(""),CipherUtil.decrypt(""))))
                                                            .setLurl(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setNurl(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setId(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setImpid(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setCid(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setCrid(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setBundle(bidItemJson.optString(CipherUtil.decrypt(""), ""))
                                                            .setH(bidItemJson.optInt(CipherUtil.decrypt(""), body.device.h))
                                                            .setW(bidItemJson.optInt(CipherUtil.decrypt(""), body.device.w))
                                                            .build();
                                                    seatBuilder.addBid(bidItem);
                                                }
                                            }
                                        }

                                        builder.addSeatbid(seatBuilder.build());
                                    }
                                }
                            }
                            resultListener.onSuccess(builder.build());
                        } catch (Exception e) {
                            // Any parsing failure is reported instead of a partial response, so
                            // the callback sees either a complete Resp or one failure.
                            resultListener.onFail(e.getMessage());
                        }
                    })
                    .setErrorListener(volleyError -> resultListener.onFail(volleyError != null ? volleyError.getMessage() : CipherUtil.decrypt(""))
                    ).build();
            // execute only starts the request; the callback fires later from one of the listeners
            // above.
            request.execute();
        } catch (Exception e) {
            // Covers failures while converting the body or building the request, before anything
            // is sent.
            resultListener.onFail(e.getMessage());
        }

    }

    /**
     * Maps the network type to an integer: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6. Any other type,
     * such as 5G or no network, and any exception from the lookup leave the default 0.
     */
    private int getConnectionType() {
        int networkTypeInt = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                networkTypeInt = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                networkTypeInt = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                networkTypeInt = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                networkTypeInt = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                networkTypeInt = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkTypeInt;
    }

    /**
     * Tries AppUtils first and falls back to the application label from PackageManager only when
     * that gives an empty name; each step swallows its own exceptions, so the worst case is an
     * empty string, never a throw.
     */
    private String getAppName(Context context) {
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
            // no-op
        }
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
            // no-op
        }
        return appName;
    }

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, which
     * happens on the first getInstance call, and the JVM runs that initialization once.
     */
    public static class SingletonHolder {
        private static final GdtBidClient instance = new GdtBidClient();

        private SingletonHolder() {
        }

        public static GdtBidClient getInstance() {
            return instance;
        }
    }
}
