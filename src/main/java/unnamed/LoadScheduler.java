package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Positions that share one virtual ad position (vAdPosId) load one at a time: the first worker to ask binds the key,
 * the others are told it is taken, and the key is free again when its worker's load is over.
 */
public class LoadScheduler {

    private static final LoadScheduler INSTANCE = new LoadScheduler();

    private final Map<String, AdRequest2> bound = new HashMap<>();

    public static LoadScheduler getInstance() {
        return INSTANCE;
    }

    /** True when another worker holds the key (this one does not load now); else the key is bound to this worker. */
    public synchronized boolean tryBind(String key, AdRequest2 worker) {
        AdRequest2 holder = bound.get(key);
        if (holder != null && holder != worker) {
            return true;
        }
        bound.put(key, worker);
        return false;
    }

    public boolean schedule(String key, AdRequest2 worker) {
        return tryBind(key, worker);
    }

    /** The worker's load is over: its key is free. */
    public synchronized void schedule(AdRequest2 worker) {
        bound.values().remove(worker);
    }

    public synchronized boolean isScheduled(AdRequest2 worker) {
        return bound.containsValue(worker);
    }
}
