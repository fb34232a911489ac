package unnamed;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;

public interface HttpCall<T> extends Cloneable {
    Request request();

    HttpResponse<T> execute() throws IOException;

    void enqueue(HttpCallback<T> callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    Timeout timeout();

    HttpCall<T> clone();
}
