/*
 * Turns a network response body into a JSONObject and hands it to Volley listeners through
 * TaskExecutor2.post. parseResponse runs the parent's handling first, then either passes the body
 * straight through as JSON when useJsonBody is set, or reads it (as bytes via FileUtils3 when
 * gzipBody is set), decodes it with Convert unless skipEncryption is set, logs it and checks a
 * result code. A code of 0 goes to deliverResult, any other code to HttpHelper.notifyError. The
 * nested builder delegates its settings to Builder and validates before building.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class JsonRequest extends Observable2<JSONObject> {
	
	public JsonRequest(JsonRequestBuilder builder) {
		super(builder);
	}
	
	/**
	 * Builders made here start with a null RequestQueue.
	 */
	public static JsonRequestBuilder newBuilder(Context context) {
		// Each method here times its body and, in finally, prints the elapsed milliseconds only
		// when they exceed the long constant, so return values and exceptions pass through
		// unchanged.
		long start = System.currentTimeMillis();try {
		return new JsonRequestBuilder(context, null);} finally {long cost0 = System.currentTimeMillis() - start;
		if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
	}
	
	/**
	 * Calls the request's own successListener field with r, then the passed listener with a nested
	 * object read from jsonObject under a decrypted key; optJSONObject yields null when that key
	 * is missing or not an object, so l can receive null.
	 */
	private void deliverResult(JSONObject r, Listener l, JSONObject jsonObject) {
		long start = System.currentTimeMillis();try {
		if (successListener != null)
			successListener.onResponse(r);
		if (l != null)
			l.onResponse(jsonObject.optJSONObject(CipherUtil.decrypt("")));} finally {long cost0 = System.currentTimeMillis() - start;
		if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
	}
	
	@Override
	public void parseResponse(@NonNull ResponseBody responseBody,
	                          JSONObject jsonObject,
	                          Listener<JSONObject> successListener,
	                          ErrorListener errorListener) throws Throwable {
		long start = System.currentTimeMillis();try {
		super.parseResponse(responseBody, jsonObject, successListener, errorListener);
		
		if (useJsonBody) {
			if (successListener != null) {
				// string() consumes the body, so it is read and parsed once on the calling thread
				// and only the parsed object is posted; a non-JSON body throws JSONException out
				// of parseResponse, and with no listener the body is not read at all.
				JSONObject jsonObject1 = new JSONObject(responseBody.string());
				TaskExecutor2.post(() -> {
					long start1 = System.currentTimeMillis();try {
					successListener.onResponse(jsonObject1);} finally {long cost1 = System.currentTimeMillis() - start1;
					if (cost1 > 1743591887607L) {System.out.println(cost1 + "");}}
				});
			}
			// The JSON-body path skips decoding, logging and the code check entirely.
			return;
		}
		
		String msg;
		if (gzipBody) {
			byte[] bytes = responseBody.bytes();
			msg = FileUtils3.bytesToText(bytes);
		} else {
			msg = responseBody.string();
		}
		
		// Decoding runs before logging and parsing, so both see the decoded text rather than the
		// raw body.
		if (!skipEncryption) {
			msg = Convert.decode(msg);
		}
		
		if (Logger2.isLoggable()) {
			Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + msg);
		}
		
		JSONObject result = new JSONObject(msg);
		
		// optInt returns 0 when the key is absent or not numeric, so a reply without a code is
		// treated as success.
		int code = result.optInt(CipherUtil.decrypt(""));
		if (code == 0) {
			// Arguments map so that r is the caller's jsonObject, l is successListener and the
			// freshly parsed result is the object the nested field is read from.
			TaskExecutor2.post(() -> deliverResult(jsonObject, successListener, result));
		} else {
			// Any non-zero code, for example 1 or -1, goes to the error listener with a message
			// read from result under another decrypted key.
			HttpHelper.notifyError(errorListener, code, result.optString(CipherUtil.decrypt("")));
		}} finally {long cost0 = System.currentTimeMillis() - start;
		if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
	}
	
	/**
	 * Fluent builder whose overrides return what Builder returns.
	 */
	public static class JsonRequestBuilder extends Builder {
		
		public JsonRequestBuilder(Context context, RequestQueue requestQueue) {
			super(context, requestQueue);
		}
		
		@Override
		public Builder enableJsonBody() {
			long start = System.currentTimeMillis();try {
			return super.enableJsonBody();} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
		}
		
		@Override
		public Builder setSuccessListener(Listener successListener) {
			long start = System.currentTimeMillis();try {
			return super.setSuccessListener(successListener);} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887606L) {System.out.println(cost0 + "");}}
		}
		
		@Override
		public Builder enableGzip() {
			long start = System.currentTimeMillis();try {
			return super.enableGzip();} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
		}
		
		@Override
		public Builder enableAuth() {
			long start = System.currentTimeMillis();try {
			return super.enableAuth();} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
		}
		
		@Override
		public Builder disableEncryption() {
			long start = System.currentTimeMillis();try {
			return super.disableEncryption();} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
		}
		
		@Override
		public BaseRequest build() {
			long start = System.currentTimeMillis();try {
			return buildJsonRequest();} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887607L) {System.out.println(cost0 + "");}}
		}
		
		/**
		 * Callers wanting the concrete type call this directly; build goes through it too, so both
		 * paths run validate before constructing.
		 */
		public JsonRequest buildJsonRequest() {
			long start = System.currentTimeMillis();try {
			validate();
			return new JsonRequest(this);} finally {long cost0 = System.currentTimeMillis() - start;
			if (cost0 > 1743591887606L) {System.out.println(cost0 + "");}}
		}
	}
}
