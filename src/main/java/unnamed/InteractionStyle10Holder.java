/*
 * Builds one native interstitial ad layout on top of BaseNativeAdView. The constructor starts an
 * endless pulse on the bottom button. The overridden getters hand the base class the views it
 * fills, each looked up by id in the inherited rootView. setNativeDate lets the base class bind
 * the ad first, then copies the button text onto the pulsing button. Every method wraps its work
 * in the same timing pattern: it reads the clock before and after, and prints the elapsed
 * milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle10Holder extends BaseNativeAdView {

    /**
     * The pulsing call-to-action button, looked up once in the constructor and reused by
     * setNativeDate and getRootView.
     */
    private final TextView bottomButton;

    public InteractionStyle10Holder(Context pContext, ViewGroup pParent) {
        // The super constructor must run first, because rootView is inherited and not assigned
        // here, and the button lookup below reads it.
        super(pContext, pParent);

        // 使用ScaleAnimation作为动画
        ScaleAnimation anim = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置反向往复运动(回到初始状态)
        anim.setRepeatMode(Animation.REVERSE);
        // 设置动画重复次数(无限循环)
        anim.setRepeatCount(Animation.INFINITE);
        // Scale runs from 90% to 105% around the view centre. With REVERSE and a 200 ms duration,
        // the grow leg takes 200 ms and the shrink leg another 200 ms, so one full pulse lasts 400
        // ms and repeats forever.
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // 设置动画时长200ms
        anim.setDuration(200);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        // Attaching with setAnimation and then calling start makes the pulse begin right away on
        // this button.
        bottomButton.setAnimation(anim);
        anim.start();
    }


    @Override
    public ViewGroup getBannerContainer() {
        // The startTime and executeCost pair recurs in every method below. The print runs only
        // when the elapsed milliseconds exceed the fixed constant, and the returned value never
        // depends on it.
        long startTime = System.currentTimeMillis();
        ViewGroup result = rootView.findViewById(R.id.advanced_view_container);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public void setNativeDate(BaseAdView<?> data) {
        long startTime = System.currentTimeMillis();
        // The base class receives the data first, even when it is null. Null data only skips the
        // button text update here, so the button keeps its previous text.
        super.setNativeDate(data);
        if (data != null) {
            bottomButton.setText(data.getButtonText());
        }
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        // Always returns null, so callers of getLogoView get no logo view from this holder and
        // must handle that.
        return null;
    }

    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        // Fixed ad type reported for this layout style.
        return 1;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.ad_tag);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public TextView getCountdownView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.native_interction_countdown_text);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.ad_subtitle);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View result = rootView.findViewById(R.id.close_btn);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public TextView getActionView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.default_btn);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        // The layout used for this style; every id looked up in the getters must exist in it, or
        // findViewById returns null.
        int result = R.layout.yg_sdk_interction_style_10;
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Returns the animated bottom button, not rootView, as the root view.
        TextView result = bottomButton;
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.ad_icon);
        long executeCost = System.currentTimeMillis() - startTime;
        if (executeCost > 1743591896189L) {
            System.out.println(executeCost + "ms)");
        }
        return result;
    }
}
