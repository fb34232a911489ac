/*
 * Native ad view that binds a marquee-styled layout: getLayoutRes names the layout, and each
 * getter looks up one child of the inherited rootView by id. The constructor reads the marquee
 * from rootView once the base constructor has returned and applies a style and two color sets to
 * it. setAdShown forwards to the base class and then refreshes that marquee.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.AdMarqueeView;

public class MarqueeAdView extends BaseNativeAdView {
    /**
     * Held as a plain View and cast where it is used; null when the layout has no adMarqueeView.
     */
    private final View marqueeView;

    public MarqueeAdView(Context context, ViewGroup container) {
        super(context, container);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        // The cast requires this id to name an AdMarqueeView; style 3 and both color arrays are
        // passed on unchanged.
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView) marqueeView).setMultiColors(new int[]{-12919553, -569857, -11927743}, new int[]{-42663, -786638, -11796484});
        }
    }

    /**
     * Each call repeats the id lookup instead of caching it, and the result is null when the id is
     * absent from rootView.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup result = rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    @Override
    public TextView getActionView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    @Override
    public void recordExposure() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
    }

    /**
     * The ids looked up by the getters are expected in this layout.
     */
    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        int result = R.layout.yg_sdk_native_ad_style_28;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View result = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    /**
     * The result is typed as ImageView, so the view under this id must be an ImageView, or the
     * assignment throws ClassCastException.
     */
    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.tv_ad_icon);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    /**
     * This layout has no logo slot, so callers always get null and must handle it.
     */
    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        ImageView result = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    /**
     * The base state is updated first and ViewUtils.refresh is then called on marqueeView, which
     * is null when the layout lacks the marquee.
     */
    @Override
    public void setAdShown(boolean showed) {
        long startTime = System.currentTimeMillis();
        super.setAdShown(showed);
        ViewUtils.refresh(marqueeView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.tv_ad_desc);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        View result = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591896205L) System.out.println(elapsed + "ms)");
        return result;
    }
}
