/*
 * Reports whether a submission succeeded, along with a message.
 */
package unnamed;

/**
 * 提交结果回调
 */
public interface SubmitCallback {
    void onResult(boolean success, String message);
}
