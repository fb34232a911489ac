// Stand-in for the SDK's OAID fetcher over the device's OAID service (not served; a device-identification service
// is not rebuilt): no OAID provider is on this device, so a request answers "device not supported".
package unnamed;

import android.content.Context;

import com.talratra.guang.base.utils.MiitHelper;

public class OaidFetcher {
    private final OaidCallback callback;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context, String appId) {
        callback.onFailure(MiitHelper.DEVICE_NOT_SUPPORTED);
    }

    public interface OaidCallback {
        void onSuccess(String oaid);

        void onFailure(int type);
    }
}
