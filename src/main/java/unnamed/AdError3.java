/*
 * Plain data holder for a configuration response. NativeAdManager checks its inherited statusCode,
 * reads the unusable, logout, skipBanner and delayMillis flags, and stores accountId and
 * sessionId.
 */
package unnamed;

import java.util.List;

public class AdError3 extends Settings2 {

    public String accountId;

    public String sessionId;

    public String primaryText;

    public String secondaryText;

    public String linkUrl;

    public String imageUrl;

    public List<String> tags;
    /**
     * 是否已注销
     */
    public boolean logout;
    /**
     * 是否不可用
     */
    public boolean unusable;

    public boolean visible;
    /**
     * 注销时是否暂存监听器与页面
     */
    public boolean skipBanner;

    public Integer versionCode;

    public String userName;

    public String token;

    /**
     * 延迟时长
     */
    public Long delayMillis;
}
