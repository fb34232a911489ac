/*
 * A non-instantiable holder for one callback that receives a boolean.
 */
package unnamed;

/**
 * 配置校验结果回调
 */
public final class AdLayoutTemplate {
    private AdLayoutTemplate() {
    }

    public interface BoolCallback {
        void onResult(boolean result);
    }
}
