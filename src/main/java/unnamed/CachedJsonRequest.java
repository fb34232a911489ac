/*
 * Builds a Volley JSON-object request on top of ApiRequestManager and splits a successful reply
 * between two callbacks. CachedJsonRequestBuilder collects listeners, retry policy, URL, method,
 * priority and body, and build() passes its base RequestBuilder to the superclass while the two
 * JSON listeners are copied into final fields. buildParams keeps the parameters it returns in
 * cachedRequest. buildRequest wires Volley's callbacks to onSuccess and onError, which log and
 * then forward to successListener or errorListener. On success the response listener receives the
 * stored request parameters, while the cache listener receives the server's JSON.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

final public class CachedJsonRequest extends ApiRequestManager {

  /**
   * Called first on success with the parameters saved by buildParams rather than the server reply;
   * it may be null, and is then skipped.
   */
  private final Response.Listener<JSONObject> responseListener;
  /**
   * Called second on success with the server's JSON; it may be null, and is then skipped.
   */
  private final Response.Listener<JSONObject> cacheListener;
  /**
   * Written only by buildParams and null until that runs, so a success that arrives before then
   * hands null to the response listener.
   */
  private JSONObject cachedRequest;

  /**
   * Reads the builder only through its static accessors; the listener values are copied here, so
   * setting them on the builder after build() does not change this request.
   */
  public CachedJsonRequest(CachedJsonRequestBuilder builder) {
    super(CachedJsonRequestBuilder.getRequestBuilder(builder));
    this.responseListener = CachedJsonRequestBuilder.getResponseListener(builder);
    this.cacheListener = CachedJsonRequestBuilder.getCacheListener(builder);
    // Hands the built request params to the response listener and the server response to the cache listener
    this.successListener = new Response.Listener() {
      // Each listener is looked up through the static accessors and skipped when null. Example:
      // with params {"id":1} saved and a reply {"ok":true}, the response listener gets {"id":1}
      // first and the cache listener then gets {"ok":true}.
      public void handleResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();

        if(getResponseListener(CachedJsonRequest.this) != null) {
          JSONObject cachedRequest = getCachedResponse(CachedJsonRequest.this);
          getResponseListener(CachedJsonRequest.this).onResponse(cachedRequest);
        }

        if(getCacheListener(CachedJsonRequest.this) != null) {
          getCacheListener(CachedJsonRequest.this).onResponse(response);
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743591888578L) {
          System.out.println(executionTime + "");
        }
      }

      @Override
      public void onResponse(Object response) {
        long startTime = System.currentTimeMillis();

        // The cast throws ClassCastException if anything other than a JSONObject is delivered to
        // this listener.
        handleResponse((JSONObject) response);

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1743591888578L) {
          System.out.println(executionTime + "");
        }
      }
    };
  }

  @Override
  public Request<?> buildRequest(final String url, final JSONObject data) {
    long startTime = System.currentTimeMillis();

    Request<JSONObject> request = new JsonObjectRequest(method, this.url, data, url,
        response -> onSuccess(url, response),
        error -> onError(url, error),
        priority
    );

    //set custom retry policy
    if(retryPolicy != null) {
      request.setRetryPolicy(retryPolicy);
    } else {
      // Fallback when no policy was set. DefaultRetryPolicy takes initial timeout, retry count and
      // backoff multiplier, so this gives a 30000 ms timeout and zero retries; the multiplier of
      // 1.0 never applies because there are no retries.
      RetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);
      request.setRetryPolicy(defaultRetryPolicy);
    }
    
    // These log calls run on every build and are not gated by Logger2.isLoggable() as in onSuccess
    // and onError. paramArray is logged when present, otherwise params, or an empty string when
    // params is null.
    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + method);
    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + this.url);
    if(paramArray != null) {
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + paramArray.toString());
    }else {
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (params!=null? params.toString(): ""));
    }
    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);
    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }

    return request;
  }

  @Override
  public JSONObject buildParams() {
    long startTime = System.currentTimeMillis();

    // The object kept is the same one returned, so any later change the caller makes to it also
    // shows in what the response listener receives.
    JSONObject params = super.buildParams();
    this.cachedRequest = params;

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }

    return params;
  }

  /**
   * Volley's success callback. Logging happens only when Logger2.isLoggable() is true, and null
   * parts are logged as empty strings.
   */
  private void onSuccess(final String url, final JSONObject response) {
    long startTime = System.currentTimeMillis();

    if(Logger2.isLoggable()) {
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + method);
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + this.url);
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (params != null? params.toString():""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (response!=null? response.toString():""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
    }

    // Hands the reply to the listener installed by the constructor, which splits it between the
    // response and cache listeners.
    if (successListener!=null) {
      successListener.onResponse(response);
    }

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }
  }

  /**
   * Volley's error callback. It follows the same steps as onSuccess but logs the error message and
   * forwards to errorListener, which comes from the base builder through setErrorListener.
   */
  private void onError(final String url, final VolleyError error) {
    long startTime = System.currentTimeMillis();

    if(Logger2.isLoggable()) {
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + method);
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + this.url);
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (params != null? params.toString():""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + url);
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + (error!=null? error.getMessage():""));
      Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
    }

    // When no error listener was set, the failure is only logged, if logging is enabled.
    if (errorListener != null) {
      errorListener.onErrorResponse(error);
    }

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }
  }

  /**
   * Keeps the two JSON listeners itself and pushes every other setting straight into the base
   * RequestBuilder. Each setter returns this so calls can be chained.
   */
  public static class CachedJsonRequestBuilder {

    private final RequestBuilder baseBuilder;
    private Response.Listener<JSONObject> cacheListener;
    private Response.Listener<JSONObject> responseListener;

    public CachedJsonRequestBuilder(Context context) {
      // The base builder comes from newBuilder with the given context and is shared by every
      // request that build() creates from this builder.
      this.baseBuilder = newBuilder(context);
    }

    /**
     * The argument is stored as the cache listener despite its parameter name, so it receives the
     * server reply on success.
     */
    public CachedJsonRequestBuilder setCacheListener(Response.Listener<JSONObject> responseListener) {
      long startTime = System.currentTimeMillis();

      this.cacheListener = responseListener;

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    /**
     * Stored as the response listener, which receives the saved request parameters on success, not
     * the server reply.
     */
    public CachedJsonRequestBuilder setResponseListener(Response.Listener<JSONObject> responseListener) {
      long startTime = System.currentTimeMillis();

      this.responseListener = responseListener;

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    public CachedJsonRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setErrorListener(errorListener);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    public CachedJsonRequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setRetryPolicy(retryPolicy);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    /**
     * Sets the base builder's URL; no Volley request tag is set here.
     */
    public CachedJsonRequestBuilder setTag(String url) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setUrl(url);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    public CachedJsonRequestBuilder setJsonBody(JSONObject payload) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setParams(payload);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    /**
     * When a parameter array is set, buildRequest logs it in place of params.
     */
    public CachedJsonRequestBuilder addJsonArray(JSONArray paramArray) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setParamArray(paramArray);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    public CachedJsonRequestBuilder setMethod(int method) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setMethod(method);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    /**
     * Sets the request priority on the base builder; retry behaviour comes from setRetryPolicy
     * instead.
     */
    public CachedJsonRequestBuilder setRetries(int priority) {
      long startTime = System.currentTimeMillis();

      baseBuilder.setPriority(priority);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return this;
    }

    /**
     * Each call creates a new request that uses this builder's current listeners and base
     * RequestBuilder.
     */
    public CachedJsonRequest build() {
      long startTime = System.currentTimeMillis();

      CachedJsonRequest request = new CachedJsonRequest(this);

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return request;
    }

    /**
     * These static getters let CachedJsonRequest's constructor read the builder's private fields;
     * each returns the stored value, which may be null.
     */
    public static RequestBuilder getRequestBuilder(CachedJsonRequestBuilder builder) {
      long startTime = System.currentTimeMillis();

      RequestBuilder n = builder.baseBuilder;

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return n;
    }

    public static Response.Listener<JSONObject> getResponseListener(CachedJsonRequestBuilder builder) {
      long startTime = System.currentTimeMillis();

      Response.Listener<JSONObject> n = builder.responseListener;

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return n;
    }

    public static Response.Listener<JSONObject> getCacheListener(CachedJsonRequestBuilder builder) {
      long startTime = System.currentTimeMillis();

      Response.Listener<JSONObject> n = builder.cacheListener;

      long endTime = System.currentTimeMillis();
      long executionTime = endTime - startTime;
      if (executionTime > 1743591888578L) {
        System.out.println(executionTime + "");
      }

      return n;
    }
  }

  /**
   * Static accessors like this one let the anonymous success listener reach this request's private
   * fields; each returns the stored value, possibly null.
   */
  public static Response.Listener<JSONObject> getCacheListener(CachedJsonRequest request) {
    long startTime = System.currentTimeMillis();

    var n = request.cacheListener;

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }

    return n;
  }

  /**
   * Returns the parameters saved by buildParams, not a server response, despite the method name.
   */
  public static JSONObject getCachedResponse(CachedJsonRequest request) {
    long startTime = System.currentTimeMillis();

    var n = request.cachedRequest;

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }

    return n;
  }

  public static Response.Listener<JSONObject> getResponseListener(CachedJsonRequest request) {
    long startTime = System.currentTimeMillis();

    var n = request.responseListener;

    long endTime = System.currentTimeMillis();
    long executionTime = endTime - startTime;
    if (executionTime > 1743591888579L) {
      System.out.println(executionTime + "");
    }

    return n;
  }
}
