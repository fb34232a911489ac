/*
 * Binds a native ad to layout yg_sdk_native_ad_style_25 by finding the title, ad tag, close button
 * and image container in the base class's rootView. The description, action and logo getters
 * return null, so this style supplies none of those views. bindBannerContainer attaches a
 * BannerImageLoader to the container with the style-15 corner radius. Each method times itself and
 * prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdBanner extends BaseNativeAdView {

    public NativeAdBanner(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The cast throws ClassCastException if news_single_img is not a ViewGroup; findViewById
        // returns null when the id is absent from rootView.
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.news_single_img);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.ad_tag);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        // Null means this layout offers no description text view.
        return null;
    }

    @Override
    public TextView getActionView() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        // Null action and logo views likewise mean this style supplies no call-to-action or logo
        // view.
        return null;
    }

    @Override
    public void bindBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The container is looked up again through getBannerContainer; getDimensionPixelSize turns
        // the radius dimension into whole pixels.
        setBannerImageLoader(new BannerImageLoader(this.getBannerContainer(),
                rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        int result = R.layout.yg_sdk_native_ad_style_25;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        // The close control here is iv_btn, whereas SingleImageBannerAd uses close_btn.
        View result = rootView.findViewById(R.id.iv_btn);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.news_title);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Returns rootView itself, typed as View for the @NonNull override.
        ViewGroup result = rootView;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591896204L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
