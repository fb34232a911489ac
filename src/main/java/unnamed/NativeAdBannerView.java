/*
 * Binds a banner-style native ad to the views of one fixed layout by looking up its child views by
 * id in the inherited rootView. Each getter runs findViewById on rootView, so a getter returns
 * null if the layout lacks that id. bindBannerContainer wraps the image container in a
 * BannerImageLoader and so needs rootView to hold the inflated layout first. This style has no
 * separate ad, logo or close view, and the title and description share one TextView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdBannerView extends BaseNativeAdView {
    public NativeAdBannerView(Context context, ViewGroup parent) {
        super(context, parent);
    }


    @Override
    public ViewGroup getBannerContainer() {
        final long s = System.currentTimeMillis();

        // Image area of the banner; bindBannerContainer hands it to BannerImageLoader.
        ViewGroup container = rootView.findViewById(R.id.fl_ad_img);

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        return container;
    }


    @Override
    public ImageView getTagImage() {
        final long s = System.currentTimeMillis();

        ImageView tagImage = rootView.findViewById(R.id.iv_tag);

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        return tagImage;
    }

    @Override
    public TextView getIconNameView() {
        final long s = System.currentTimeMillis();

        TextView nameView = rootView.findViewById(R.id.tv_ad_icon_name);

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        return nameView;
    }

    @Override
    public TextView getDescView() {
        final long s = System.currentTimeMillis();

        // The description reuses the title TextView, so whichever of title or description is set
        // last is what shows.
        TextView title = getTitleView();

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        return title;
    }

    @Override
    public void bindBannerContainer() {
        final long s = System.currentTimeMillis();

        // Builds a new loader on each call and looks the container up again each time.
        setBannerImageLoader(new BannerImageLoader(getBannerContainer()));

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        final long s = System.currentTimeMillis();

        // Every id looked up in this class must exist in this layout, or its getter returns null.
        int layout = R.layout.yg_sdk_native_ad_style_18;

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        return layout;
    }

    @Override
    public View getAdView() {
        final long s = System.currentTimeMillis();

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        // This style has no whole-ad view, so callers receive null.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        final long s = System.currentTimeMillis();

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        // There is no logo view in this style, so null is returned.
        return null;
    }

    @Override
    public ImageView getCloseView() {
        final long s = System.currentTimeMillis();

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        // There is no close button here, so callers must handle null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        final long s = System.currentTimeMillis();

        TextView title = rootView.findViewById(R.id.tv_ad_title);

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        return title;
    }

    @NonNull
    @Override
    public View getRootView() {
        final long s = System.currentTimeMillis();

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896201L) {
            System.out.println(et + "ms)");
        }

        // Returns the inherited rootView field directly despite @NonNull, so it is non-null only
        // once rootView has been set.
        return rootView;
    }

}
