package unnamed;

/**
 * Shows a native ad's main picture, or the ad's own media view, in the banner container of its ad view.
 */
public abstract class BaseBannerRender {

    public abstract void bindItem(BaseAdView<?> item);
}
