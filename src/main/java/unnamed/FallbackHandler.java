package unnamed;

import android.content.Context;

/** The adapter of a network that is not registered: it never starts, so its ads are not loaded. */
public class FallbackHandler extends AdService {
    private final String name;

    public FallbackHandler(String name) {
        this.name = name;
    }

    @Override
    public String getSdkName() {
        return name;
    }

    @Override
    public void init(Context context, AdConfig config) {
    }

    @Override
    public void startInit(Context context, AdConfig config, AdEventCallback listener) {
        if (listener != null) {
            listener.onResult(false, CipherUtil.decrypt(""));
        }
    }
}
