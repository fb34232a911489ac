/*
 * Holds one position config and, on each read, marks the held config to use the preset cache
 * before returning it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 配置缓存持有者
 */
public class PositionConfigHolder {

    public boolean usePresetCache = false;
    private PositionConfigBean config;

    /**
     * 设置配置
     * @param config 配置对象
     */
    public void setConfig(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        // Null is accepted, and getConfig then returns null.
        this.config = config;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591895701L) {
            System.out.println(cost + "ms)");
        }
    }

    /**
     * 获取配置
     * @return 配置对象
     */
    @Nullable
    public PositionConfigBean getConfig() {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            // The flag is set on the stored object itself, so every caller of getConfig receives a
            // config already marked for preset-cache use.
            config.setUsePresetCache(true);
        }
        PositionConfigBean result = config;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591895701L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
