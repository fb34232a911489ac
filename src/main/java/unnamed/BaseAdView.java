/*
 * Wraps one native ad of type T behind a common view API. Subclasses supply the creative fields
 * through the abstract getters and build the view, while this class sends lifecycle events to an
 * optional AdListener and tracks exposure. bindView runs onBind and then, 200 ms later on the main
 * thread, hands the view to scheduleExposure. The exposureTracked flag lets trackExposure run at
 * most once per instance through that path. The post methods send exposure, click, close and error
 * events through TaskExecutor2, and each notify method skips the call when no listener is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the ad object kept in adTarget. This class only stores it and never reads it, so its type
 * is left to subclasses.
 */
public abstract class BaseAdView<T> {
    public static final String TAG = CipherUtil.decrypt("");
    @Nullable
    public T adTarget;
    @Nullable
    public Handler handler;
    /**
     * Set in scheduleExposure and never cleared in this class, so a second exposure pass on the
     * same instance only logs.
     */
    private boolean exposureTracked;
    @Nullable
    public AdListener adListener;
    @Nullable
    public NativeAdLayout adData;
    public List<String> extraStrings;

    /**
     * The listener goes through setAdListener, so a subclass override of that setter also sees the
     * initial value. The Handler is tied to the main looper, so bindView's delayed work runs on
     * the UI thread whichever thread built the object.
     */
    public BaseAdView(T target, @Nullable AdListener listener) {
        this.adTarget = target;
        setAdListener(listener);
        handler = new Handler(Looper.getMainLooper());
        this.exposureTracked = false;
    }

    public void setAdData(NativeAdLayout layout) {
        long startTime = System.currentTimeMillis();
        adData = layout;
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * These plain getters return null here. Subclasses that know the source, title or description
     * override them, and callers must handle null.
     */
    public String getAdSource() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return null;
    }

    public String getAdTitle() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return null;
    }

    @Nullable
    public String getAdSourceName() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return null;
    }

    public String getAdDescription() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return null;
    }

    /**
     * Collects the abstract getters into one JSON object. A JSONException is swallowed, so the
     * result may hold only the fields put before the failure. With org.json a null value removes
     * the key instead of storing it, so an ad with no video URL yields an object without that
     * entry.
     */
    public JSONObject toJson() {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(CipherUtil.decrypt(""), getTitle());
            json.put(CipherUtil.decrypt(""), getDescription());
            json.put(CipherUtil.decrypt(""), getIconUrl());
            json.put(CipherUtil.decrypt(""), getImageUrls());
            json.put(CipherUtil.decrypt(""), getVideoUrl());
        } catch (JSONException e) {
            // 忽略异常
        }
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return json;
    }

    @Nullable
    public AdListener getAdListener() {
        long startTime = System.currentTimeMillis();
        AdListener listener = adListener;
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

        return listener;
    }

    /**
     * This is a plain assignment. The notify methods read adListener when their task runs, so
     * already queued events reach whichever listener is set at that moment.
     */
    public void setAdListener(AdListener listener) {
        long startTime = System.currentTimeMillis();
        this.adListener = listener;
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * Wraps notifyAdExposed in a lambda for TaskExecutor2. The listener is looked up when that
     * task runs, not when this method is called.
     */
    public void postExposure() {
        long startTime = System.currentTimeMillis();
        TaskExecutor2.execute(() -> notifyAdExposed(), false);
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }

    public void postClick() {
        long startTime = System.currentTimeMillis();
        TaskExecutor2.execute(() -> notifyAdClicked(), false);
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }

    public void postClose() {
        long startTime = System.currentTimeMillis();
        TaskExecutor2.execute(() -> notifyAdClosed(), false);
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }


    /**
     * onBind runs synchronously, before the delayed exposure is queued on the main handler.
     * Calling bindView twice within 200 ms queues two exposure runs. The first to fire clears the
     * handler queue in scheduleExposure, so only it reaches trackExposure.
     */
    public void bindView(@NonNull ViewGroup container, @NonNull View view) {
        long startTime = System.currentTimeMillis();
        onBind(container, view);
        // 延迟 200ms 后处理曝光
        handler.postDelayed(() -> delayedExposure(view, container), 200L);
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * Wraps the single bound view in a list because scheduleExposure and trackExposure take a list
     * of visible views.
     */
    private void delayedExposure(View view, ViewGroup container) {
        long startTime = System.currentTimeMillis();
        List<View> views = new ArrayList<>();
        views.add(view);
        scheduleExposure(container, views);
        Logger2.log(null,
                CipherUtil.decrypt(""));
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    public void scheduleExposure(@NonNull ViewGroup container, @NonNull List<View> views) {
        long startTime = System.currentTimeMillis();
        // Clearing every pending message on the shared handler also cancels delayed exposures
        // queued by earlier bindView calls. The runnable that is currently executing is already
        // off the queue, so it finishes normally.
        handler.removeCallbacksAndMessages(null); // 清除旧任务
        if (!exposureTracked) {
            exposureTracked = true;
            trackExposure(container, views);
        } else {
            Logger2.log(null,
                    CipherUtil.decrypt(""));
        }
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * 执行曝光跟踪逻辑
     *
     * @param container 广告父容器
     * @param views     可见视图列表
     */
    public void trackExposure(@NonNull ViewGroup container, @NonNull List<View> views) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * Returns null in the base class, so callers get no child container unless a subclass
     * overrides this.
     */
    public ViewGroup findChildContainer(ViewGroup container) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return null;
    }


    @DrawableRes
    public abstract int getIconRes();

    @Nullable
    public abstract String getIconUrl();

    @Nullable
    public abstract String getTitle();

    @Nullable
    public abstract String getDescription();

    @Nullable
    public abstract List<String> getImageUrls();

    @Nullable
    public abstract String getButtonText();

    @Nullable
    public abstract String getVideoUrl();

    @Nullable
    public abstract String getLandingUrl();

    public abstract boolean isVideo();

    /**
     * This hook is called by bindView before the exposure delay starts. The base version does
     * nothing, so an override needs no super call.
     */
    public void onBind(@NonNull ViewGroup container, @NonNull View view) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    @Nullable
    public abstract View createView();

    public abstract void refresh();

    // 统一错误处理方法
    public void postError(AdError2 error) {
        long startTime = System.currentTimeMillis();
        TaskExecutor2.execute(() -> notifyAdFailed(error), false);
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895848L) {
            System.out.println(endTime - startTime + "");
        }

    }

    private void notifyAdExposed() {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdExposed();
        }
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    private void notifyAdClicked() {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClicked();
        }
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    private void notifyAdClosed() {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * Chooses the callback by listener type. An AdCallback gets onVideoError with the error,
     * whatever kind of failure it describes. A plain AdListener gets the argument-free onAdFailed,
     * and the error object is dropped.
     */
    private void notifyAdFailed(AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                AdCallback callback = (AdCallback) adListener;
                callback.onVideoError(error);
            } else {
                adListener.onAdFailed();
            }
        }
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

    }

    /**
     * Returns the generated resource id R.id.tag_native_render, the same value for every instance,
     * usable as the key for View.setTag(int, Object).
     */
    public int getRenderTagId() {
        long startTime = System.currentTimeMillis();
        int renderTagId = R.id.tag_native_render;
        long endTime = System.currentTimeMillis();

        if (endTime - startTime > 1743591895849L) {
            System.out.println(endTime - startTime + "");
        }

        return renderTagId;
    }
}
