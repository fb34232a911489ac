/*
 * Posts a JSON config body to a signed URL and passes the result to Volley-style listeners. Before
 * sending, it checks the network and the body. When either check fails, it delivers a locally
 * built YGServerError with code 2000 or 2001 instead of sending anything. A null success payload
 * becomes error 2101, and transport errors are passed through unchanged. Which request path gets
 * signed depends on whether AppCore reports a non-default type.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;

import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

public class ConfigRequester {
    /**
     * Returns the network label for the default type and the access type name otherwise. The
     * chosen value becomes the first argument of buildSign.
     */
    private static String getRequestPath() {
        long l = System.currentTimeMillis();
        if (!AppCore.isTypeNotDefault()) {
            String string = RequestParams.getNetworkLabel();
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895855L) {
                System.out.println(l2 + "");
            }
            return string;
        }
        String accessType = RequestParams.getAccessTypeName();
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1743591895855L) {
            System.out.println(l3 + "");
        }
        return accessType;
    }

    public static void requestConfig(Context context, JSONObject body, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        // Offline: error 2000 reaches the listener on the calling thread and no request is built.
        // With a null errorListener the failure is silent.
        if (!DeviceInfoUtils.isNetworkConnected(context)) {
            if (errorListener != null) {
                errorListener.onErrorResponse(ConfigRequester.buildError(2000, StringDecoder.decode("")));
            }
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895855L) {
                System.out.println(l2 + "");
            }
            return;
        }
        // A null body fails with code 2001 after the network check, so offline takes priority over
        // a missing body.
        if (body == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(ConfigRequester.buildError(2001, StringDecoder.decode("")));
            }
            long l3 = System.currentTimeMillis() - l;
            if (l3 > 1743591895855L) {
                System.out.println(l3 + "");
            }
            return;
        }
        String signedUrl = RequestParams.buildSign(ConfigRequester.getRequestPath(), StringDecoder.decode(""), StringDecoder.decode(""));
        // Method code 1 matches Volley's POST constant.
        Observable2 request = (Observable2) JsonRequest.newBuilder(context).setUrl(signedUrl).setBody(body).setMethod(1).setOnSuccess(object -> {
            long l2 = System.currentTimeMillis();
            // A null response object is reported as error 2101, never as a success carrying null.
            if (object != null) {
                if (successListener != null) {
                    successListener.onResponse((JSONObject) object);
                }
            } else if (errorListener != null) {
                errorListener.onErrorResponse(ConfigRequester.buildError(2101, StringDecoder.decode("")));
            }
            long l3 = System.currentTimeMillis() - l2;
            if (l3 > 1743591895855L) {
                System.out.println(l3 + "");
            }
        }).setErrorListener(error -> {
            long l2 = System.currentTimeMillis();
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
            long l3 = System.currentTimeMillis() - l2;
            if (l3 > 1743591895855L) {
                System.out.println(l3 + "");
            }
        }).setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 3, 1.0f)).build();
        request.execute();
        long l4 = System.currentTimeMillis() - l;
        if (l4 > 1743591895855L) {
            System.out.println(l4 + "");
        }
    }

    /**
     * Wraps a local failure as a YGServerError, so callers handle it the same way as a server
     * error.
     */
    private static YGServerError buildError(int code, String msg) {
        long l = System.currentTimeMillis();
        YGServerError error = new YGServerError();
        error.setErrorCode(code);
        error.setMessage(msg);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895855L) {
            System.out.println(l2 + "");
        }
        return error;
    }
}
