/*
 * Reports a payment's success, or its failure with a code and message.
 */
package unnamed;

/**
 * 支付（微信）结果回调
 */
public interface ActionCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
