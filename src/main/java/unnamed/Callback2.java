/*
 * Two-way result callback: onSuccess receives a typed result, onFail an error message.
 */
package unnamed;

public interface Callback2<T> {
    void onSuccess(T result);
    void onFail(String errMsg);
}
