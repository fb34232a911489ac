package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * An ad network's adapter: starts its SDK once (AdHandlerManager keeps one per network) and is handed to every loader
 * of that network.
 */
public abstract class AdService {

    private volatile boolean ready;
    protected boolean debug;

    /** The network's name, the key it is registered and looked up under. */
    public abstract String getSdkName();

    public abstract void init(Context context, AdConfig config);

    /** Starts the SDK; the listener hears whether it started. */
    public abstract void startInit(Context context, AdConfig config, AdEventCallback listener);

    public boolean isEnabled() {
        return true;
    }

    public boolean isSupportedChannel(int channel) {
        return true;
    }

    public boolean isSpecialStatus(int statusCode) {
        return false;
    }

    public void onResume(Activity activity) {
    }

    public void updateAdConfig(boolean personalized) {
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Called by the adapter when its SDK has started. */
    protected void onStartSuccess() {
        ready = true;
    }

    /** Whether the SDK has started. */
    public boolean isReady() {
        return ready;
    }

    /** The network's kind of source, the same name the factories match loaders by. */
    public String getSourceType() {
        return getSdkName();
    }

    public String getRequestType() {
        return getSdkName();
    }

    public String getSourceId() {
        return getSdkName();
    }
}
