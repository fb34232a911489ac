package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoadRecorder extends AdWaterfallManager {

    public AdLoadRecorder(ClientConfig config) {
        super(config);
        String prefix = CipherUtil.decrypt("");
        String networkType;
        if (networkState.isWifi()) {
            networkType = CipherUtil.decrypt("");
        } else if (networkState.isMobile()) {
            networkType = CipherUtil.decrypt("");
        } else if (networkState.isEthernet()) {
            networkType = CipherUtil.decrypt("");
        } else if (networkState.isProxy()) {
            networkType = CipherUtil.decrypt("");
            prefix = CipherUtil.decrypt("");
        } else {
            networkType = "";
        }
        logPrefix = prefix + CipherUtil.decrypt("") +
                unitId + CipherUtil.decrypt("") + config.getUrl() + CipherUtil.decrypt("") +
                level + CipherUtil.decrypt("") + networkType + CipherUtil.decrypt("");
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void showAd(Activity activity, int reason) {

    }

    @Override
    public boolean tryFill(AdLoader loader) {
        return false;
    }

    @Override
    public void appendLoader(AdLoader loader) {
        if (!loader.isSupported()) {
            Logger2.debug(logTag, logPrefix + loader + CipherUtil.decrypt(""));
            return;
        }
        super.appendLoader(loader);
    }

    @Override
    public void dispatchLoader(AdLoader loader) {
        Logger2.warnWithState(logTag, logPrefix + CipherUtil.decrypt(""), paused);
        if (observable == null) {
            logLoader(dispatchEvent, loader);
        } else {
            logBuffer.append(CipherUtil.decrypt(""));
            removeFromChain(loader, false);
            logLoader(dispatchEvent, loader);
            insertLoader(loader);
        }
        super.dispatchLoader(loader);
    }
}
