/*
 * Single-method callback that reports a state change as two booleans.
 */
package unnamed;

/**
 * 状态变化监听器接口
 */
public interface StateListener2 {

    void onStateChanged(boolean active, boolean loaded);
}
