/*
 * Loads an ad through an AdLoader, reports its integer ad type, and sends load failures to an
 * ErrorCallback as message text.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdCountStore {
    void loadAd(AdLoader baseAdLoader, ErrorCallback callback);

    int getAdType();

    void setErrorCallback(ErrorCallback callback);

    interface ErrorCallback {
        void onError(String errorMsg);
    }

}
