package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The preset config holders of the ad positions, one per position and source; AdConfigLoader falls back on them. */
public class ConfigRepository {
    private static final ConfigRepository INSTANCE = new ConfigRepository();
    private final Map<String, PositionConfigHolder> holders = new ConcurrentHashMap<>();

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    public PositionConfigHolder getHolder(String positionId, int sourceId) {
        return holders.computeIfAbsent(positionId + ":" + sourceId, key -> new PositionConfigHolder());
    }

    public PositionConfigHolder findHolder(String positionId, int sourceId) {
        return getHolder(positionId, sourceId);
    }
}
