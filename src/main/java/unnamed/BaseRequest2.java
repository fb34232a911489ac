package unnamed;

import android.content.Context;

/**
 * The base of the SDK's backend clients: their context, the URL of a path on the backend's host (ApiHost), and a new
 * JSON request to send there.
 */
public class BaseRequest2 {
    protected final Context context;

    public BaseRequest2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The client's route under the host. */
    public String getBaseUrl() {
        return "";
    }

    /** The client's name for the network it reports. */
    public String getUserAgent() {
        return "";
    }

    public String getTag() {
        return "";
    }

    public String buildUrl(String path) {
        return buildUrl(getBaseUrl(), path);
    }

    public String buildUrl(String route, String path) {
        return ApiHost.getHost() + route + path;
    }

    public JsonRequest.JsonRequestBuilder newRequest() {
        return JsonRequest.newBuilder(context);
    }
}
