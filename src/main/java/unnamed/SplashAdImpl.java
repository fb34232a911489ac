/*
 * Splash-ad variant that reuses BaiduInterstitialAdapter entirely and overrides only the reported
 * source type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class SplashAdImpl extends BaiduInterstitialAdapter {

    public SplashAdImpl(Context context,
                        AdService adSourceRequest,
                        PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener adListener,
                        AdCallback3 adCallback,
                        String serverRequestId) {
        // All six arguments go to the superclass unchanged; this class keeps no state of its own.
        super(context, adSourceRequest, positionConfigItem, adListener, adCallback, serverRequestId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The result is always AdSourceType.SPLASH. The timing lines only print when elapsed
        // milliseconds exceed the long constant.
        long startTime = System.currentTimeMillis();
        AdSourceType temp = AdSourceType.SPLASH;
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1743591898628L) System.out.println(timeDiff + "ms)");
        return temp;
    }

   
}
