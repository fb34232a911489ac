package unnamed;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

/** The GDT network's adapter (GdtSourceInitializer registers it): starts the SDK with the app id registered for it. */
public class GdtAdService extends AdService {

    @Override
    public String getSdkName() {
        return CipherUtil.decrypt("");
    }

    @Override
    public void init(Context context, AdConfig config) {
        AdConfigEntry entry = AdHandlerManager.getConfig(getSdkName());
        GDTAdSdk.init(context, entry != null ? entry.appId : null);
        onStartSuccess();
    }

    @Override
    public void startInit(Context context, AdConfig config, AdEventCallback listener) {
        init(context, config);
        if (listener != null) {
            listener.onResult(true, "");
        }
    }
}
