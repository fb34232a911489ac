package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * A request whose reply is plain text (a network's win or loss notice URL, a config fetch): a GET, or a POST of a JSON
 * body; the reply's text goes to the success listener on the main thread, a failure to the error listener.
 */
public class ObservableHub extends Observable2.Builder<String, ObservableHub> {

    public ObservableHub(Context context) {
        super(context, null);
        setMethod(Request.Method.GET);
    }

    public static ObservableHub create(Context context) {
        return new ObservableHub(context);
    }

    public ObservableHub url(String url) {
        setUrl(url);
        return this;
    }

    /** Sends the body as JSON (with {@link #method(int)} POST). */
    public ObservableHub jsonBody(JSONObject body) {
        setParams(body);
        return enableJsonBody();
    }

    public ObservableHub method(int method) {
        setMethod(method);
        return this;
    }

    public ObservableHub onSuccess(Response.Listener<String> listener) {
        setOnSuccess(listener);
        return this;
    }

    public ObservableHub onError(Response.ErrorListener listener) {
        setErrorListener(listener);
        return this;
    }

    @Override
    public Observable2<String> build() {
        return new Observable2<String>(this) {
            @Override
            public void parseResponse(@NonNull ResponseBody body, JSONObject extra, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) throws Throwable {
                String text = body.string();
                if (listener != null) {
                    TaskExecutor2.post(() -> listener.onResponse(text));
                }
            }
        };
    }
}
