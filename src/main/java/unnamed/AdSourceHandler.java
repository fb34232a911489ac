/*
 * Specializes BaseAdSlot for a slot that takes only loaders that support parallel loading. When a
 * loader is dispatched, the slot reports it as loaded before the base class handles it. The slot
 * always says it is unfinished and available, it always refuses to fill, and its show call does
 * nothing.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdSourceHandler extends BaseAdSlot {
    public AdSourceHandler(ClientConfig clientConfig, PositionConfigBean positionConfigBean) {
        super(clientConfig, positionConfigBean);
        // The tag joins the unit id, the client URL and the level, and all later log lines in this
        // class start with it. It reads fields of the base class, so it can only be built after
        // the super call.
        this.logTag = StringDecoder.decode("") + this.unitId
                + StringDecoder.decode("") + clientConfig.getUrl() + StringDecoder.decode("")
                + this.level + StringDecoder.decode("");
    }

    @Override
    public boolean isFinished() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
        // Always false, whatever the slot's state.
        return false;
    }

    @Override
    public void appendLoader(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        // A loader without parallel support is logged as a warning and dropped, so only
        // parallel-capable loaders reach the base class list.
        if (!adLoader.supportsParallel()) {
            Logger2.w(this.debugTag, this.logTag + adLoader + StringDecoder.decode(""));
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895896L) {
                System.out.println(l2 + "");
            }
            return;
        }
        super.appendLoader(adLoader);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1743591895896L) {
            System.out.println(l3 + "");
        }
    }

    @Override
    public void dispatchLoader(AdLoader loader) {
        long l = System.currentTimeMillis();
        Logger2.log(this.debugTag, this.logTag + StringDecoder.decode(""), this.paused);
        // With an observable attached, the loader is recorded in logBuffer and taken out of the
        // chain. It is then reported as loaded and put back through insertLoader, so its place in
        // the chain is refreshed around the notification.
        if (this.observable == null) {
            this.notifyLoaded(this.sessionKey, loader);
        } else {
            this.logBuffer.append(StringDecoder.decode(""));
            this.removeFromChain(loader, false);
            this.notifyLoaded(this.sessionKey, loader);
            this.insertLoader(loader);
        }
        // The base dispatch runs in both branches, always after the loaded notification.
        super.dispatchLoader(loader);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
    }

    @Override
    public void showAd(Activity activity, int eventCode) {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
        // Always true, so this slot never reports itself unavailable.
        return true;
    }

    @Override
    public boolean tryFill(AdLoader loader) {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
        // Always false, so no loader offered here is used to fill the slot.
        return false;
    }
}
