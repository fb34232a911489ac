/*
 * A mutable holder of settings and result values with public fields. Defaults are first true and
 * version 1; the rest start as zero, false or null. The only logic is isCachedEnabled, which
 * prefers the nullable cachedFlag and falls back to first when it is unset. statusCode is meant to
 * hold a ResultCode value, though nothing here enforces that.
 */
package unnamed;

import java.util.List;

public class Settings2 {

    /**
     * 第一次打开的缓存值，为空时使用 {@link #first}
     */
    public Boolean cachedFlag;
    public boolean first = true;
    public int version = 1;
    public boolean active;
    public long timestamp;
    public boolean enabled;
    public List<String> items;
    public ConfigData config;
    public String name;
    public int statusOk;
    public String label;
    public int retryCount;
    /** 接口状态码，{@link ResultCode} */
    public int statusCode;
    /** 配置内容 */
    public String content;
    public boolean success;
    public int sourceType;

    /**
     * For example, with cachedFlag null and first untouched, the result is true. With cachedFlag
     * set to FALSE, the result is false whatever first holds.
     */
    public boolean isCachedEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        Boolean flag = cachedFlag;
        if (flag != null) {
            boolean value = flag;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896112L) {
                System.out.println(l + "ms)");
            }
            return value;
        } else {
            boolean value = first;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1743591896112L) {
                System.out.println(l + "ms)");
            }
            return value;
        }
    }

    public interface ResultCode {

        /**
         * Failure codes are negative (-1 for failed, -2 for not ready), while OK is 200 and
         * timeout is 500.
         */
        int CODE_FAILED = -1;
        int CODE_OK = 200;
        int CODE_TIMEOUT = 500;
        int CODE_NOT_READY = -2;
    }
}
