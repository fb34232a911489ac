/*
 * Remote config reply built on AdError3, with an event whitelist and a notice holding one string.
 */
package unnamed;

import java.util.List;

/**
 * 远程配置：开关、应用状态（注销、不可用）、事件白名单与通知
 */
public class ConfigResponse extends AdError3 {
    /** 允许上报的事件类型；为空时全部允许 */
    public List<String> eventWhitelist;
    public Notice notice;

    public static class Notice {
        public String value;
    }
}
