package unnamed;

import android.util.ArrayMap;

/** The custom extension parameters a Baidu request carries per ad position (none are configured here). */
public final class CustomExtManager {

    private static final CustomExtManager INSTANCE = new CustomExtManager();

    public static CustomExtManager getInstance() {
        return INSTANCE;
    }

    /** The parameters for the position, for a request that won the bidding or not; null when it has none. */
    public ArrayMap<String, String> getParams(String positionKey, boolean won) {
        return null;
    }
}
