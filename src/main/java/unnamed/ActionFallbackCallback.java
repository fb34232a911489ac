/*
 * A second payment callback with the same shape as ActionCallback.
 */
package unnamed;

/**
 * 支付（支付宝）结果回调
 */
public interface ActionFallbackCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
