/*
 * Callback that receives an ApiError when a request fails.
 */
package unnamed;

/**
 * 失败回调
 */
public interface ErrorCallback {
    void onError(ApiError error);
}
