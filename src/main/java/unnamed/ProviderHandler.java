package unnamed;

import android.content.Context;

/** The adapter of a registered network that brings no SDK adapter of its own: its loaders start their SDK themselves. */
public class ProviderHandler extends AdService {
    private final AdConfigEntry entry;

    public ProviderHandler(AdConfigEntry entry) {
        this.entry = entry;
    }

    @Override
    public String getSdkName() {
        return entry.key;
    }

    @Override
    public void init(Context context, AdConfig config) {
        onStartSuccess();
    }

    @Override
    public void startInit(Context context, AdConfig config, AdEventCallback listener) {
        init(context, config);
        listener.onResult(true, "");
    }
}
