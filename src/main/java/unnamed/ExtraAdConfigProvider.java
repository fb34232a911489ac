package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The extra ad config a bidding loader sends with its win/loss notice to Baidu: none is configured here. */
public final class ExtraAdConfigProvider {

    private ExtraAdConfigProvider() {
    }

    public static String getExtraAdConfig(AdLoader adLoader) {
        return null;
    }
}
