package unnamed;

/**
 * 配置附带的数据
 */
public class ConfigData {
}
