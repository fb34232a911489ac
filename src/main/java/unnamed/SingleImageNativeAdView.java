/*
 * Single-image layout for a native ad. Only the title text and the image container are looked up
 * in the inflated layout, and the other slots return null. Because the close view is null,
 * BaseNativeAdView wires no close handler for this style.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 单图片原生广告view
 *
 */
public class SingleImageNativeAdView extends BaseNativeAdView {

    public SingleImageNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }


    @Override
    public ImageView getLogoView() {

        return null;
    }

    @Override
    public ImageView getIconView() {

        return null;
    }

    @Override
    public TextView getActionView() {

        return null;
    }

    @Override
    public TextView getDescView() {

        return null;
    }

    @Override
    public TextView getTitleView() {

        // findViewById returns null when the inflated layout has no view with this id.
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseView() {

        // With null here, BaseNativeAdView.setNativeDate neither shows nor wires a close button.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {

        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutRes() {

        return R.layout.yg_sdk_native_ad_style_13;
    }

    @Override
    public void bindBannerContainer() {
        // The banner image loader is built around the image container found in the inflated
        // layout.
        setBannerImageLoader(new BannerImageLoader(getBannerContainer()));
    }

    @Override
    @NonNull
    public View getRootView() {
        // Reports the image container, not the whole inflated layout, as this view's root.
        return getBannerContainer();
    }
}
