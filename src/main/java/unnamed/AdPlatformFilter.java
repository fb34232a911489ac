package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** With logging on (a test build), AdLoadHelper skips the config's sources whose platform has no adapter here, and says so. */
public class AdPlatformFilter implements PositionMatcher {

    @Override
    public boolean matches(PositionConfigBean.PositionConfigItem positionConfigItem) {
        return AdHandlerManager.getInstance().getHandler(positionConfigItem.getAdPlatform()) == null;
    }
}
