/*
 * Declares a call contract shaped like Retrofit's Call: one request, run synchronously through
 * execute or asynchronously through enqueue, and cancellable, timeout-aware and cloneable.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;
import retrofit2.Callback;
import retrofit2.Response;

public interface HttpCall<T> extends Cloneable {
    Request request();

    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    Timeout timeout();

    HttpCall<T> clone();
}
