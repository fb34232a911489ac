/*
 * Builds and sends two requests to paths signed by resolvePath. The first is a protobuf global
 * config request whose response is parsed into AdConfig3. The second is a JSON operation report
 * whose raw JSONObject reply goes to the caller. Both bodies carry the request count from
 * RequestCounter and the supported group packages from the app config. Slot data is added when
 * AdSlotManager's facade reports ready. requestGlobalConfigAsync hands the config fetch to
 * TaskExecutor, while reportOperation builds and executes on the calling thread.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置请求
 *
 */
public class GlobalConfigReporter extends BaseRequest2 {

    private static final String configTag = CipherUtil.decrypt("");

    public GlobalConfigReporter(Context context) {
        super(context);
    }

    /**
     * 配置接口请求
     */
    private void requestGlobalConfig(Response.Listener<AdConfig3> responseListener,
                                     Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // The relative path is turned into the signed URL by resolvePath, which mixes in the
        // access type name and getTag.
        String url = resolvePath(CipherUtil.decrypt(""));

        // Body 体
        GlobalConfigBeanPb.Req.Builder bodyBuilder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int) RequestCounter.getInstance().getRequestCount())
                .setSupportGroupPackages(AppCore.getAppConfig().getSupportGroupPackages());
        // The custom tag map is filled with slot stats only when the facade is ready; otherwise
        // the request goes out without them.
        if (AdSlotManager.AdSlotFacade.isReady()) {
            bodyBuilder.putAllCustomTagMap(AdSlotManager.AdSlotFacade.getStats());
        }

        GlobalConfigBeanPb.Req body = bodyBuilder.build();

        // Method code 1 matches Volley's Request.Method.POST. DefaultRetryPolicy(10000, 1, 1F)
        // allows one retry, and with multiplier 1 Volley raises the timeout to 10000 + 10000 =
        // 20000 ms for that retry.
        ProtoRequest protoRequest = (ProtoRequest) ProtoRequest
                .builderFor(AppCore.getApplication(),
                        GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setBody(body)
                .setUrl(url)
                .setMethod(1)
                .setOnSuccess(resp -> {
                    long callbackStart = System.currentTimeMillis();
                    // With a null listener the response is not parsed at all, and success is
                    // silently dropped.
                    if (responseListener != null) {
                        AdConfig3 config3 = AdConfigParser.parse(resp);
                        responseListener.onResponse(config3);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1743591895693L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .setErrorListener(errorListener)
                .setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1F))
                .build();
        protoRequest.execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 在后台线程请求全局配置
     */
    public void requestGlobalConfigAsync(Response.Listener<AdConfig3> responseListener,
                                         Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // Only the request building and dispatch move to the TaskExecutor thread; the listeners
        // run wherever the request class delivers them.
        TaskExecutor.runAsync(() -> {
            requestGlobalConfig(responseListener, errorListener);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895693L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String tag = CipherUtil.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895693L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public String resolvePath(String url) {
        long startTime = System.currentTimeMillis();
        String path = RequestParams.buildSign(RequestParams.getAccessTypeName(), getTag(), url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895693L) {
            System.out.println(elapsed + "");
        }
        return path;
    }

    public void reportOperation(Response.Listener<JSONObject> responseListener,
                                Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = resolvePath(CipherUtil.decrypt(""));
        JSONObject body = null;
        // A JSONException ends the filling early, but body is already non-null, so the report is
        // still sent with the fields put before the failure.
        try {
            body = new JSONObject();
            body.put(CipherUtil.decrypt(""), AppCore.getAppConfig().getSupportGroupPackages());
            body.put(CipherUtil.decrypt(""), RequestCounter.getInstance().getRequestCount());
            if (AdSlotManager.AdSlotFacade.isReady()) {
                // When the facade is ready, the body object is passed to updateFromJson.
                AdSlotManager.AdSlotFacade.updateFromJson(body);
            }
        } catch (JSONException e) {
            //ignore
        }

        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(AppCore.getApplication())
                .setUrl(url)
                .setBody(body)
                .setOnSuccess(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1F))
                .build();
        request.execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895693L) {
            System.out.println(elapsed + "");
        }
    }
}
