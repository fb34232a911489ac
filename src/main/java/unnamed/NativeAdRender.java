/*
 * Base for native ad views. The constructor inflates the subclass's layout into the container.
 * setNativeDate copies the ad's texts and images onto whichever views the subclass returns, then
 * binds the ad to the root. Every view getter returns null here and null views are skipped, so a
 * subclass fills only the views its layout has.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 信息流广告视图的基类：按样式布局填入容器，把广告的标题、描述、按钮、图标和主图显示在样式的控件上，
 * 再把广告绑定到这个视图上（点击与曝光）。
 */
public abstract class NativeAdRender implements NativeAdLayout {

    public final Context context;
    public final ViewGroup container;
    public final ViewGroup rootView;
    @Nullable
    public BaseAdView<?> nativeAd;
    @Nullable
    public BaseBannerRender bannerImageLoader;
    public boolean adShown;
    public boolean autoPlay;
    public boolean muted;

    public NativeAdRender(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // getLayoutRes and bindBannerContainer run inside this constructor, before a subclass's
        // own field initializers, so their overrides must not rely on those fields.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), container, false);
        // Inflated with attachToRoot false, so a null container still yields rootView; it is
        // attached only when a container is given.
        if (container != null) {
            container.addView(rootView);
        }
        bindBannerContainer();
    }

    /** 主图的显示方式（样式可改为圆角等） */
    public void bindBannerContainer() {
        setBannerImageLoader(new BannerImageLoader(getBannerContainer()));
    }

    public void setBannerImageLoader(BaseBannerRender loader) {
        bannerImageLoader = loader;
    }

    @Override
    public void setNativeDate(BaseAdView<?> adView) {
        nativeAd = adView;
        // A null ad clears nativeAd and adShown but leaves the views' old contents.
        if (adView == null) {
            setAdShown(false);
            return;
        }
        adView.setAdData(this);
        // 标题最后写入：样式把几项放在同一个控件上时显示标题
        setText(getActionView(), adView.getButtonText());
        setText(getDescView(), adView.getDescription());
        setText(getIconNameView(), adView.getAdSourceName());
        setText(getTitleView(), adView.getTitle());
        ImageView tag = getTagImage();
        // An icon resource of 0 means none, and the tag image is left as it was.
        if (tag != null && adView.getIconRes() != 0) {
            tag.setImageResource(adView.getIconRes());
        }
        ImageView icon = getIconView();
        if (icon != null && !TextUtils.isEmpty(adView.getIconUrl())) {
            ImageLoaderManager.getInstance().displayImage(adView.getIconUrl(), icon);
        }
        if (bannerImageLoader != null) {
            bannerImageLoader.bindItem(adView);
        }
        // The ad is bound only after the views are filled; adShown is set and the exposure hook
        // runs after binding.
        adView.bindView(findContainer(), getRootView());
        setAdShown(true);
        recordExposure();
    }

    /**
     * Null views and empty texts are skipped, so a missing field keeps the view's previous text.
     */
    private static void setText(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    public void setAdShown(boolean shown) {
        adShown = shown;
    }

    /** 曝光后的样式处理 */
    public void recordExposure() {
    }

    @Override
    public void setCloseVisible(boolean visibility) {
        View close = getCloseView();
        if (close != null) {
            close.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public ImageView getTagImage() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getActionView() {
        return null;
    }

    public TextView getIconNameView() {
        return null;
    }

    public TextView getCountdownView() {
        return null;
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }

    public int getAdType() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T findContainer() {
        // Unchecked cast: if T is a type the inflated root isn't, a ClassCastException is thrown
        // where the result is assigned.
        return (T) rootView;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
