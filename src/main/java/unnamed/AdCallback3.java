package unnamed;

import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/** Where an ad is shown: the container view a banner, feed or splash ad is put in (none for full-screen kinds). */
public class AdCallback3 {

    private ViewGroup container;
    private String key;
    private String positionId;
    private String containerId;
    private boolean active;
    private boolean valid;
    private boolean cacheEnabled;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public String getKey() {
        return key;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getContainerId() {
        return containerId;
    }

    /** Preload request: the worker loads without a screen waiting. */
    public boolean isActive() {
        return active;
    }

    /** A local position id stands in for the configured one. */
    public boolean isValid() {
        return valid;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** The same settings for a new worker (the container view is shared). */
    public AdCallback3 copy() {
        AdCallback3 copy = new AdCallback3();
        copy.container = container;
        copy.key = key;
        copy.positionId = positionId;
        copy.containerId = containerId;
        copy.active = active;
        copy.valid = valid;
        copy.cacheEnabled = cacheEnabled;
        return copy;
    }

    /** The settings as JSON for the ad reports. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("positionId", positionId);
            json.put("containerId", containerId);
            json.put("active", active);
            json.put("valid", valid);
            json.put("cacheEnabled", cacheEnabled);
            json.put("hasContainer", container != null);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
