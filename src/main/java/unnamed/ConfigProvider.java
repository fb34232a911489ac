package unnamed;

import java.util.List;

/**
 * SDK 配置状态：网络环境、统计上报开关与白名单
 */
public interface ConfigProvider {
    /** 网络环境：1 正式环境 */
    int getStatus();

    /** 统计上报是否关闭 */
    boolean isDisabled();

    /** 白名单：配置的匹配列表 */
    List<String> getWhitelist();
}
