/*
 * Wraps another NativeAdLayout so that the ad SDK's NativeAdContainer sits around the delegate's
 * container view in the live view tree. The constructor does this re-parenting once. After that,
 * findContainer hands out the new wrapper container, and every other method forwards to the
 * delegate unchanged. Each method times its own body with the wall clock and prints the elapsed
 * milliseconds only when that exceeds a fixed constant threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdBannerWrapper implements NativeAdLayout {
    /**
     * Supplies every view and setting except the container; the wrapper holds no other layout
     * state of its own.
     */
    public final NativeAdLayout delegate;
    /**
     * Created in the constructor with the container view's Context, it becomes that view's only
     * parent, and findContainer returns it in place of the delegate's container.
     */
    public final NativeAdContainer adContainer;

    /**
     * The delegate's views must already exist, because findContainer is read once here and its
     * result is dereferenced without a null check.
     */
    public AdBannerWrapper(NativeAdLayout delegate) {
        this.delegate = delegate;
        ViewGroup view = delegate.findContainer();
        adContainer = new NativeAdContainer(view.getContext());
        // A detached container is simply wrapped; an attached one is swapped in place, so its
        // siblings keep their order and the wrapper takes over the slot's layout parameters.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // The index and params are captured before removal. Adding back at the same index
            // after removeView puts the wrapper in the old position, e.g. child 2 of 4 stays child
            // 2.
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Detaching first is required because Android allows one parent per view, and adding a
            // still-attached view to adContainer below would throw IllegalStateException.
            parent.removeView(view);
            parent.addView(adContainer, index, params);
            // The old params now belong to the wrapper, so the inner view gets fresh MATCH_PARENT
            // params and fills it.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adContainer.addView(view);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The elapsed time around the forwarded call is printed with an "ms)" suffix only when it
        // exceeds the constant; each method below repeats the same measuring pattern.
        long startTime = System.currentTimeMillis();
        View result = delegate.getRootView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887779L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public <T extends ViewGroup> T findContainer() {
        long startTime = System.currentTimeMillis();
        NativeAdContainer result = adContainer;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
        // Unchecked cast: callers always receive the NativeAdContainer whatever T they ask for, so
        // a T that is not NativeAdContainer or one of its supertypes fails with ClassCastException
        // at the call site.
        return (T) result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = delegate.getTitleView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887779L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        TextView result = delegate.getDescView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887779L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public TextView getActionView() {
        long startTime = System.currentTimeMillis();
        TextView result = delegate.getActionView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887779L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public void setCloseVisible(boolean closeVisible) {
        long startTime = System.currentTimeMillis();
        delegate.setCloseVisible(closeVisible);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View result = delegate.getCloseView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        ImageView result = delegate.getLogoView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887779L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView result = delegate.getTagImage();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887779L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // Forwards to the delegate rather than returning adContainer, so this may differ from
        // findContainer's result.
        ViewGroup result = delegate.getBannerContainer();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        View result = delegate.getAdView();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public Context getContext() {
        long startTime = System.currentTimeMillis();
        Context result = delegate.getContext();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public void setNativeDate(BaseAdView<?> adView) {
        long startTime = System.currentTimeMillis();
        delegate.setNativeDate(adView);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public void setMuted(boolean muteEnable) {
        long startTime = System.currentTimeMillis();
        delegate.setMuted(muteEnable);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        int result = delegate.getLayoutRes();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        long startTime = System.currentTimeMillis();
        delegate.setAutoPlay(autoPlay);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1743591887780L) {
            System.out.println(duration + "ms)");
        }
    }

}
