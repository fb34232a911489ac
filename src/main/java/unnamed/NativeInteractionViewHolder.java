/*
 * Supplies the views of an interaction-style native ad layout to BaseNativeAdView. getLayoutRes
 * names the layout, and each getter looks its view up by id in the inherited rootView, so results
 * exist only once rootView holds that layout. Every method wraps its work in the same timing
 * check, which prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeInteractionViewHolder extends BaseNativeAdView {

    /**
     * Only forwards to BaseNativeAdView; rootView, which every lookup reads, is not assigned in
     * this class.
     */
    public NativeInteractionViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getRootView() {
        long traceStart = System.currentTimeMillis();
        // Uses the same id, R.id.btn, as getActionView, so both methods return the same view.
        View result = rootView.findViewById(R.id.btn);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagImage() {
        long traceStart = System.currentTimeMillis();
        // The cast throws ClassCastException if the view with this id is not an ImageView, while
        // an absent id yields null.
        ImageView result = (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        long traceStart = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.title);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescView() {
        long traceStart = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.des);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long traceStart = System.currentTimeMillis();
        // Returns null when the layout has no view with this id, since findViewById returns null
        // for an absent id.
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.banner_container);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long traceStart = System.currentTimeMillis();
        // Returned as a plain View, so no cast is applied and any view type under this id is
        // accepted.
        View result = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public TextView getActionView() {
        long traceStart = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.btn);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        long traceStart = System.currentTimeMillis();
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        // Always returns null; no icon lookup is made for this layout.
        return null;
    }

    @Override
    public TextView getCountdownView() {
        long traceStart = System.currentTimeMillis();
        // Null when the layout holds no countdown view; callers reading the countdown must allow
        // for that.
        TextView result = (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long traceStart = System.currentTimeMillis();
        ImageView result = (ImageView) rootView.findViewById(R.id.little_icon);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    @Override
    public int getAdType() {
        long traceStart = System.currentTimeMillis();
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        // Fixed type code 1 for this holder; no lookup is involved.
        return 1;
    }

    @Override
    public int getLayoutRes() {
        long traceStart = System.currentTimeMillis();
        // Only reads the resource id; nothing is inflated here.
        int result = R.layout.yg_sdk_interction_style_3;
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591896192L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }
}
