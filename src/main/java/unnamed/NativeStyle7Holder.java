/*
 * Adapts the style-7 native ad layout to BaseNativeAdView by returning, for each slot the base
 * class asks for, the matching view looked up by id in rootView. These slots include the close
 * button, banner frame, tag, icon, icon name, title, shake group and action button. The layout
 * supplies no logo. bindBannerContainer attaches a BannerImageLoader to the banner frame that
 * getBannerContainer finds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeStyle7Holder extends BaseNativeAdView {

    public NativeStyle7Holder(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_7;
    }

    @Override
    public View getCloseView() {
        // Each getter repeats its findViewById on rootView on every call; nothing is cached here.
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getTagImage() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getIconNameView() {
        return rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getLogoView() {
        // No logo view is looked up for this style, so callers receive null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return  rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getActionView() {
        return  rootView.findViewById(R.id.tv_ad_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        // This returns the view with the action button's id, the same view that getActionView
        // gives.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void bindBannerContainer() {
        // The loader gets the banner frame found by getBannerContainer, so banner images go into
        // that frame.
        setBannerImageLoader(new BannerImageLoader(getBannerContainer()));
    }
}
