/*
 * Collects the page transformers for a banner's ViewPager2 into one composite, built from values
 * held in a shared options object. Attribute parsing writes into the same options instance that
 * the transformers later read. The scale and margin effects each keep a handle to their current
 * transformer and remove it before adding a new one, so repeated calls replace an effect instead
 * of stacking it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

/**
 * Banner页面转场效果管理器，负责处理缩放、边距等视觉效果
 */
public class BannerTransformerManager {
    // Banner配置属性
    private BannerOptions bannerOptions = new BannerOptions();

    // 属性处理助手
    private final BannerAttrsHelper attrsHelper;

    // 当前转场效果
    private ViewPager2.PageTransformer currentTransformer;

    // 复合转场效果
    private final CompositePageTransformer compositeTransformer;

    // 边距转场效果
    private MarginPageTransformer marginTransformer;

    public BannerTransformerManager() {
        // The helper is given this exact options instance, so attributes parsed through initAttrs
        // land where the apply methods read them.
        attrsHelper = new BannerAttrsHelper(bannerOptions);
        compositeTransformer = new CompositePageTransformer();
    }

    /**
     * 获取Banner配置
     */
    public BannerOptions getBannerOptions() {
        if (bannerOptions == null) {
            bannerOptions = new BannerOptions();
        }
        return bannerOptions;
    }

    /**
     * 移除当前转场效果
     */
    public void removeCurrentTransformer() {
        if (currentTransformer != null) {
            compositeTransformer.removeTransformer(currentTransformer);
        }
    }

    /**
     * 初始化属性
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        attrsHelper.parseAttrs(context, attrs);
    }

    /**
     * 获取复合转场
     */
    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    /**
     * 移除指定转场
     */
    public void removePageTransformer(@NonNull ViewPager2.PageTransformer transformer) {
        compositeTransformer.removeTransformer(transformer);
    }

    /**
     * 添加转场效果
     */
    public void addPageTransformer(@NonNull ViewPager2.PageTransformer transformer) {
        compositeTransformer.addTransformer(transformer);
    }

    /**
     * 设置页面间距
     */
    public void setPageSpacing(int margin) {
        // Only stores the value in the options; no transformer is rebuilt here.
        bannerOptions.setPageSpacing(margin);
    }

    /**
     * 移除边距转场
     */
    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    /**
     * 应用缩放效果
     *
     * @param isPlaceholder 是否使用重叠转场效果
     * @param minScale      最小缩放比例
     */
    public void applyScaleEffect(boolean isPlaceholder, float minScale) {
        // Dropping the previous scale transformer first keeps one scale effect in the composite
        // after repeated calls.
        removeCurrentTransformer();

        // The overlap transformer is used only when requested and on Lollipop or later; every
        // other case falls back to ScaleInTransformer with the same minScale.
        if (isPlaceholder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentTransformer = new OverlapPageTransformer(bannerOptions.getPageMargin(), minScale, 0f, 1f, 0f);
        } else {
            currentTransformer = new ScaleInTransformer(minScale);
        }

        compositeTransformer.addTransformer(currentTransformer);
    }

    /**
     * 应用边距效果
     */
    public void applyMarginEffect() {
        // Replaces, rather than adds to, any earlier margin transformer.
        removeMarginTransformer();
        marginTransformer = new MarginPageTransformer(bannerOptions.getMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }
}
