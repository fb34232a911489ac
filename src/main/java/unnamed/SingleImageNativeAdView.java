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
    public ImageView getAdLogoView() {

        return null;
    }

    @Override
    public ImageView getIconView() {

        return null;
    }

    @Override
    public TextView getButtonTextView() {

        return null;
    }

    @Override
    public TextView getDescView() {

        return null;
    }

    @Override
    public TextView getTitleView() {

        return mainView.findViewById(R.id.news_title);
    }

    @Override
    public View getCloseView() {

        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {

        return mainView.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {

        return R.layout.yg_sdk_native_ad_style_13;
    }

    @Override
    public void initImageLoader() {
        setImageLoader(new BannerImageLoader(getBannerContainer()));
    }

    @Override
    @NonNull
    public View getClickView() {
        return getBannerContainer();
    }
}
