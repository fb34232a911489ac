/*
 * Wraps an AdConfig; launch runs the config's init callback if one is set.
 */
package unnamed;

/**
 * 远程配置关闭时，按初始化配置执行其初始化回调
 */
public final class FallbackLauncher {
    private final AdConfig config;

    private FallbackLauncher(AdConfig config) {
        this.config = config;
    }

    public static FallbackLauncher of(AdConfig config) {
        return new FallbackLauncher(config);
    }

    public void launch() {
        Runnable callback = config.getInitCallback();
        // If the config has no init callback, launch does nothing.
        if (callback != null) {
            callback.run();
        }
    }
}
