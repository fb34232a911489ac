/*
 * Hands the result of type T of a successful operation to the caller.
 */
package unnamed;

/**
 * 成功回调
 */
public interface SuccessCallback2<T> {
    void onSuccess(T result);
}
