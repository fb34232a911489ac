/*
 * Callbacks from the launch screen: a status code each time it changes, and success.
 */
package unnamed;

/**
 * 启动页状态回调：2 关闭页面
 */
public interface LaunchStatusListener {
    void onStatusChanged(int status);

    void onSuccess();
}
