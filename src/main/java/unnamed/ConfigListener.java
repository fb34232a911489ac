/*
 * Callback that receives a settings result as a Settings2 object.
 */
package unnamed;

/**
 * 设置结果回调
 */
public interface ConfigListener {
    void onSettings(Settings2 settings);
}
