/*
 * Banner variant of BaseFeedAd. When the container holder supplies a parent ViewGroup, binding
 * wraps it in a BannerHolder kept in a field; otherwise binding falls back to the base class.
 * destroy releases base resources first and then recycles that holder. Each method times itself
 * and prints the elapsed milliseconds only when it passes a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BannerAdSource extends BaseFeedAd {

    /**
     * Holder from the last bindBannerView call that found a container. It is null before binding
     * and after destroy, and a replaced holder is recycled.
     */
    private BannerHolder bannerHolder;

    public BannerAdSource(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdCallback3 adContainerHolder, String adSource) {
        super(context, adRequest, configItem, adListener, adContainerHolder, adSource);
    }

    @Override
    public void destroy() {
        long executionStart = System.currentTimeMillis();
        super.destroy();
        // With this null check, destroy can run before any binding or a second time without
        // touching a recycled holder.
        if (bannerHolder != null) {
            bannerHolder.recycle();
            bannerHolder = null;
        }
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591898079L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public NativeAdLayout bindBannerView(NativeAdLayout view) {
        long executionStart = System.currentTimeMillis();
        ViewGroup parentContainer = null;
        // adContainerHolder may be null; parentContainer then stays null and the base binding is
        // used.
        if (adContainerHolder != null) {
            parentContainer = adContainerHolder.getContainer();
        }
        if (parentContainer == null) {
            NativeAdLayout result = super.bindBannerView(view);
            long duration = System.currentTimeMillis() - executionStart;
            if (duration > 1743591898079L) {
                System.out.println(duration + "ms)");
            }
            return result;
        }
        // The new holder is built before the old one is recycled, so when this returns the field
        // never refers to a recycled holder. The passed view is not used on this path.
        BannerHolder newHolder = new BannerHolder(context, parentContainer);
        if (bannerHolder != null) {
            bannerHolder.recycle();
        }
        bannerHolder = newHolder;
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591898079L) {
            System.out.println(duration + "ms)");
        }
        return bannerHolder;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long executionStart = System.currentTimeMillis();
        AdSourceType result = AdSourceType.BANNER;
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591898079L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }


}
