/*
 * A native ad view for layout style 19. It supplies the layout resource and exposes only three
 * child views of the inherited rootView: the banner image container, the tag image and the title
 * text. The ad, close, logo, description and action getters return null, so callers must cope with
 * those views being absent. bindBannerContainer goes through getBannerContainer, so rootView must
 * already hold the inflated style-19 layout when binding happens. Every method wraps its work in
 * the same elapsed-time check, which never changes what is returned.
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
 * 样式19的信息流广告视图，显示图片、标签和标题。
 */
public class BannerStyle19View extends BaseNativeAdView {

  /**
   * Both arguments go straight to BaseNativeAdView, and this class never assigns rootView itself.
   */
  public BannerStyle19View(Context context, ViewGroup container) {
    super(context, container);
  }

  @Override
  public int getLayoutRes() {
    // The elapsed milliseconds are printed only when they exceed the fixed threshold constant, and
    // the measurement has no effect on the result.
    long currentTimeMillis = System.currentTimeMillis();
    int layoutRes = R.layout.yg_sdk_native_ad_style_19;
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return layoutRes;
  }

  /**
   * Returns null because this style has no separate ad view.
   */
  @Override
  public View getAdView() {
    long currentTimeMillis = System.currentTimeMillis();
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return null;
  }

  @Override
  public ViewGroup getBannerContainer() {
    long currentTimeMillis = System.currentTimeMillis();
    // The container is looked up again on every call rather than cached. The cast throws
    // ClassCastException if fl_ad_img is not a ViewGroup.
    ViewGroup group = (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return group;
  }

  /**
   * Returns null, as do getLogoView, getDescView and getActionView, because this class exposes
   * none of those views.
   */
  @Override
  public ImageView getCloseView() {
    long currentTimeMillis = System.currentTimeMillis();
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return null;
  }

  @Override
  public ImageView getLogoView() {
    long currentTimeMillis = System.currentTimeMillis();
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return null;
  }

  @Override
  public ImageView getTagImage() {
    long currentTimeMillis = System.currentTimeMillis();
    ImageView view = (ImageView) rootView.findViewById(R.id.iv_tag);
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return view;
  }

  @Override
  public TextView getTitleView() {
    long currentTimeMillis = System.currentTimeMillis();
    TextView view = (TextView) rootView.findViewById(R.id.tv_ad_title);
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return view;
  }

  @Override
  public TextView getDescView() {
    long currentTimeMillis = System.currentTimeMillis();
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return null;
  }

  @Override
  public TextView getActionView() {
    long currentTimeMillis = System.currentTimeMillis();
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return null;
  }

  @NonNull
  @Override
  public View getRootView() {
    long currentTimeMillis = System.currentTimeMillis();
    ViewGroup group = rootView;
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
    return group;
  }

  @Override
  public void bindBannerContainer() {
    long currentTimeMillis = System.currentTimeMillis();
    // Builds a new BannerImageLoader for the banner container on each call. Its corner radius
    // comes from a dimension named for style 15, converted to an int pixel size by
    // getDimensionPixelSize.
    setBannerImageLoader(new BannerImageLoader(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    long l = System.currentTimeMillis() - currentTimeMillis;
    if (l > 1743591896201L) {
      System.out.println(l + "ms)");
    }
  }
}
