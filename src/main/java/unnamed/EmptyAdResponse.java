package unnamed;

import android.content.Context;

/** The adapter of a loader made without one: no network behind it, so it never starts. */
public class EmptyAdResponse extends AdService {

    @Override
    public String getSdkName() {
        return "";
    }

    @Override
    public void init(Context context, AdConfig config) {
    }

    @Override
    public void startInit(Context context, AdConfig config, AdEventCallback listener) {
    }
}
