/*
 * Extends AdWaterfallManager as a variant that never reports itself available, never fills and
 * never shows. It only accepts loaders that can run in parallel, and it re-reports each dispatched
 * loader before handing it to the parent. The constructor builds logTag from a prefix, unitId, the
 * config URL, level and a label picked from the session's flags.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoadRecorder extends AdWaterfallManager {

    public AdLoadRecorder(ClientConfig config) {
        super(config);
        String prefix = CipherUtil.decrypt("");
        String networkType;
        // The flags are checked in this order and the first true one picks the label. The waiting
        // case also replaces the prefix, and when no flag is set the label stays empty.
        if (session.hasFlag2()) {
            networkType = CipherUtil.decrypt("");
        } else if (session.isFlagFour()) {
            networkType = CipherUtil.decrypt("");
        } else if (session.isIdle()) {
            networkType = CipherUtil.decrypt("");
        } else if (session.isWaiting()) {
            networkType = CipherUtil.decrypt("");
            prefix = CipherUtil.decrypt("");
        } else {
            networkType = "";
        }
        logTag = prefix + CipherUtil.decrypt("") +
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
        // A loader that cannot run in parallel is logged and returned early, so it never reaches
        // the parent's list.
        if (!loader.supportsParallel()) {
            Logger2.debug(debugTag, logTag + loader + CipherUtil.decrypt(""));
            return;
        }
        super.appendLoader(loader);
    }

    @Override
    public void dispatchLoader(AdLoader loader) {
        Logger2.warnWithState(debugTag, logTag + CipherUtil.decrypt(""), paused);
        // With no observable, the loader is only reported. With one, it is taken out of the chain,
        // reported and inserted again. Both paths then fall through to the parent's dispatch.
        if (observable == null) {
            notifyLoaded(sessionKey, loader);
        } else {
            logBuffer.append(CipherUtil.decrypt(""));
            removeFromChain(loader, false);
            notifyLoaded(sessionKey, loader);
            insertLoader(loader);
        }
        super.dispatchLoader(loader);
    }
}
