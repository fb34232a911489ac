package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdSourceHandler extends BaseAdSource2 {
    public AdSourceHandler(ClientConfig clientConfig, PositionConfigBean positionConfigBean) {
        super(clientConfig, positionConfigBean);
        this.sourceInfo = StringDecoder.decode("") + this.sourcePrefix
                + StringDecoder.decode("") + clientConfig.getUrl() + StringDecoder.decode("")
                + this.positionId + StringDecoder.decode("");
    }

    @Override
    public boolean isAutoRefresh() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
        return false;
    }

    @Override
    public void loadWith(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        if (!adLoader.isLoadable()) {
            Logger2.w(this.TAG, this.sourceInfo + adLoader + StringDecoder.decode(""));
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895896L) {
                System.out.println(l2 + "");
            }
            return;
        }
        super.loadWith(adLoader);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1743591895896L) {
            System.out.println(l3 + "");
        }
    }

    @Override
    public void onLoaded(AdLoader loader) {
        long l = System.currentTimeMillis();
        Logger2.log(this.TAG, this.sourceInfo + StringDecoder.decode(""), this.extraInfo);
        if (this.currentLoader == null) {
            this.changeState(this.nextState, loader);
        } else {
            this.logBuilder.append(StringDecoder.decode(""));
            this.notifyLoad(loader, false);
            this.changeState(this.nextState, loader);
            this.finishLoad(loader);
        }
        super.onLoaded(loader);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
    }

    @Override
    public void onActivityEvent(Activity activity, int eventCode) {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
    }

    @Override
    public boolean isReady() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
        return true;
    }

    @Override
    public boolean canHandle(AdLoader loader) {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895896L) {
            System.out.println(l2 + "");
        }
        return false;
    }
}
