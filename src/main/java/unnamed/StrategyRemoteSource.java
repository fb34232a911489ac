/*
 * Issues three requests for ad auto-strategy data: two protobuf requests and one JSON request.
 * Every URL is first passed through signRequest, which combines getSourceName, getBaseUrl and the
 * endpoint through RequestParams.buildSign. getSourceName depends on the Analytics mode returned
 * by ServiceLocator. Callers supply the listener and error callback, which are handed to the
 * request. execute() is called right away, so each method call starts a new request.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class StrategyRemoteSource extends BaseRequest2 {

    public StrategyRemoteSource(Context context) {
        super(context);
    }

    public void requestStrategyFile(VolleyCompat.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> listener,
                                    VolleyCompat.ErrorCallback errorListener) {
        long start = System.currentTimeMillis();
        try {
            // Uses the file endpoint with true; requestStrategyJson asks the same method for the
            // false variant.
            String signedUrl = signRequest(getFileEndpoint(true));

            // The request body comes from a fresh builder with no fields set before build_3.
            AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder builder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();

            // The default response instance is passed so the builder has the response message
            // type.
            ProtoRequest2 request = (ProtoRequest2) ProtoRequest2.builderFor(
                            AppCore.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                    .setRequestBody(builder.build_3())
                    .setUrl(signedUrl)
                    .setMethod(1)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .build();
            request.execute();
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    public void requestStrategyJson(VolleyCompat.Listener<JSONObject> listener,
                                    VolleyCompat.ErrorCallback errorListener) {
        long start = System.currentTimeMillis();
        try {
            String signedUrl = signRequest(getFileEndpoint(false));

            // The body is an empty JSONObject.
            JSONObject postData = new JSONObject();

            // This JSON request is the only one here that sets a retry policy. The protobuf
            // requests keep whatever their builder supplies.
            JsonRequest request = (JsonRequest) RequestFactory.newBuilder(AppCore.getApplication()).setUrl(signedUrl)
                    .setBody(postData)
                    .setListener(listener)
                    .setUseJsonBody(false)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RetryPolicy(30000, 3, 1.0F))
                    .build();
            request.execute();
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    public void requestStrategy(VolleyCompat.Listener<AdAutoStrategyProto.AdAutoStrategyResponse> listener,
                                VolleyCompat.ErrorCallback errorListener) {
        long start = System.currentTimeMillis();
        try {
            // Unlike the other two methods, this one uses the strategy endpoint, with true.
            String signedUrl = signRequest(getStrategyEndpoint(true));

            AdAutoStrategyProto.AdAutoStrategyRequest.Builder builder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();

            ProtoRequest2 request = (ProtoRequest2) ProtoRequest2.builderFor(
                            AppCore.getApplication(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                    .setRequestBody(builder.build_3())
                    .setUrl(signedUrl)
                    .setMethod(1)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .build();
            request.execute();
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    @Override
    public String getSourceName() {
        long start = System.currentTimeMillis();
        try {
            // The mode is read on every call, so a change takes effect on the next signed request.
            // Mode 0 selects the first name and any other value selects the second.
            if (ServiceLocator.get(Analytics.class).getMode() == 0) {
                return StringDecoder.decrypt("");
            } else {
                return StringDecoder.decrypt("");
            }
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    @Override
    public String signRequest(String url) {
        long start = System.currentTimeMillis();
        try {
            // Each request method calls this once, before it builds its request.
            return RequestParams.buildSign(getSourceName(), getBaseUrl(), url);
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    @Override
    public String getBaseUrl() {
        long start = System.currentTimeMillis();
        try {
            return StringDecoder.decrypt("");
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    private String getStrategyEndpoint(boolean testMode) {
        long start = System.currentTimeMillis();
        try {
            if (testMode) {
                return StringDecoder.decrypt("");
            } else {
                return StringDecoder.decrypt("");
            }
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }

    private String getFileEndpoint(boolean testMode) {
        long start = System.currentTimeMillis();
        try {
            if (testMode) {
                return StringDecoder.decrypt("");
            } else {
                return StringDecoder.decrypt("");
            }
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591895690L) System.out.println(c+"");
        }
    }
}
