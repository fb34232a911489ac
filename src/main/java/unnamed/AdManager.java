package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The full-screen (reward video) shows under way: a loader records its show with its tags before it asks the SDK to
 * show, and the SDK's show callback consumes it, so a show the app did not ask for is told apart in the report.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final Map<String, List<String>> shows = new ConcurrentHashMap<>();
    private volatile String session = "";

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void recordShow(String key, List<String> tags) {
        if (key == null) {
            return;
        }
        shows.put(key, tags == null ? new ArrayList<>() : new ArrayList<>(tags));
        session = key;
    }

    /** Whether the show was recorded (asked for by the app); it is consumed. */
    public boolean consumeRequest(String key) {
        return key != null && shows.remove(key) != null;
    }

    /** Whether the config's match list (ConfigManager2) names the value, e.g. the showing network's channel; name labels the check. */
    public boolean checkConfig(String name, String value) {
        return value != null && ConfigManager2.getInstance().isInMatchList(value);
    }

    /** The key of the show recorded last. */
    public String getSession() {
        return session;
    }
}
