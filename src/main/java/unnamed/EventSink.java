/*
 * Destination for named events with JSON properties, plus flush and clear operations.
 */
package unnamed;

import org.json.JSONObject;

public interface EventSink {
    void flush();

    void clear();

    void record(String eventName, JSONObject properties);
}
