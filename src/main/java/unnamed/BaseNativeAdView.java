/*
 * Adds close handling on top of NativeAdRender. After the ad data is set, the subclass's close
 * view is made visible and wired to a handler. A tap on it detaches the ad's root view, and in
 * some cases its parent container, then tells the ad's listener that the ad closed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础原生广告view
 *
 */
public abstract class BaseNativeAdView extends NativeAdRender {


    /**
     * 构造方法
     * 
     * @param context 上下文
     * @param container 容器视图
     */
    public BaseNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * 设置广告数据，并为关闭视图绑定点击事件
     * @param baseAdView 广告数据
     */
    @Override
    public void setNativeDate(BaseAdView<?> baseAdView) {
        super.setNativeDate(baseAdView);
        // Subclasses supply the close view and may return null, as SingleImageNativeAdView does.
        // When either the close view or the ad data is null, no close handling is attached.
        View clickableView = getCloseView();
        if (baseAdView!=null && clickableView != null) {
            clickableView.setVisibility(View.VISIBLE);
            clickableView.setOnClickListener(view -> onViewClicked(baseAdView, view));
        }
    }

    /**
     * 处理视图点击事件：移除广告视图并回调关闭
     */
    private void onViewClicked(BaseAdView m, View it) {
        // A detached root view has no parent, so the container check is skipped and only the root
        // removal below is tried.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {
            try {
                String className = parentView.getClass().getName();
                // The parent container is removed as well only when its runtime class name equals
                // one of the listed names. Any exception here is swallowed, so the ad view itself
                // is still removed.
                if (CipherUtil.decrypt("").equals(className)
                        || CipherUtil.decrypt("").equals(className)
                        || CipherUtil.decrypt("").equals(className)
                        || CipherUtil.decrypt("").equals(className)) {
                    // 如果父布局是这些类型，移除视图
                    ViewUtils.removeFromParent(parentView);
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }

        try {
            ViewUtils.removeFromParent(rootView);
        } catch (Exception e) {
            // 忽略异常
        }
        // 处理广告监听器
        AdListener listener = m.getAdListener();
        // The listener is told only after removal, so onAdClosed runs with the view already
        // detached. Ads without a listener close silently.
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
