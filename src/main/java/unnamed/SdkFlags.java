/*
 * Holds fixed SDK run options as static checks, and lite mode is hard-wired off.
 */
package unnamed;

/**
 * SDK 运行选项
 */
public final class SdkFlags {
    private SdkFlags() {
    }

    public static final class Options {
        private Options() {
        }

        /** 精简模式：设置返回后不再加载远程配置地址（本应用不使用精简模式） */
        public static boolean isLiteMode() {
            return false;
        }
    }
}
