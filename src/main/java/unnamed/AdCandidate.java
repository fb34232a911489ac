package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One source of a position's list as the slot cache loads it (AdQueueManager): its loader, the priority its load
 * range is counted in, whether it has been started, and the config entry, platform and auto strategy it came from.
 */
public class AdCandidate {
    public AdLoader loader;
    public int priority;
    public final AtomicBoolean used = new AtomicBoolean(false);
    public PositionConfigBean.PositionConfigItem item;
    public AdPlatformRegistry.PlatformInfo platform;
    public AdStrategy.AutoStrategyItem strategy;
}
