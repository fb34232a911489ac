/*
 * Holds the ad networks' source-ID configs as one process-wide map taken from AdConfigCache. The
 * first getInstance call builds the object and loads the map under a class lock. reloadConfig
 * later swaps in a fresh map. The field is only ever reassigned, never edited here.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/** The ad networks' app credentials (AdConfigCache's source-ID list), by network name. */
public class AdSdkManager {
    private static volatile AdSdkManager instance;
    private volatile Map<String, AdSourceIDConfig> sourceConfigs = new HashMap<>();

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    AdSdkManager created = new AdSdkManager();
                    // Loading before the instance is published means other threads never see it
                    // with the empty starting map.
                    created.load();
                    instance = created;
                }
            }
        }
        return instance;
    }

    public static void initialize() {
        getInstance();
    }

    /** Reads the list again after the server's config has been saved. */
    public static void reloadConfig() {
        getInstance().load();
    }

    private void load() {
        Map<String, AdSourceIDConfig> map = AdConfigCache.getAdSourceIdConfigMap();
        // A null cache result becomes an empty map, so getSourceConfig then returns null for every
        // name instead of throwing.
        sourceConfigs = map != null ? map : new HashMap<>();
    }

    public Map<String, AdSourceIDConfig> getSourceIdMap() {
        return sourceConfigs;
    }

    public AdSourceIDConfig getSourceConfig(String name) {
        return sourceConfigs.get(name);
    }
}
