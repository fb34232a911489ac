package unnamed;

/**
 * SDK 配置状态：网络环境与统计上报开关
 */
public interface ConfigProvider {
    /** 网络环境：1 正式环境 */
    int getStatus();

    /** 统计上报是否关闭 */
    boolean isDisabled();
}
