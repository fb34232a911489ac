/*
 * Callback interface with two events: a state change carrying a boolean, and a plain change
 * notice.
 */
package unnamed;

/**
 * 应用可用状态回调：onStateChanged(true) 表示已提示不可用或注销；onChanged 表示注销提示后继续
 */
public interface ConfigChangeListener {
    void onStateChanged(boolean enabled);

    void onChanged();
}
