/*
 * Chooses an ad loader from the request's source type and the configuration item's ad type. It
 * returns a PlatformAdLoader only when the source type equals one fixed value and the ad type is
 * 1, and null in every other case. A null request or null item is allowed and also leads to null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂类
 */
public class AdLoaderFactory2 {

    /**
     * 创建对应的广告加载器
     * @param context            上下文环境
     * @param request            广告请求参数
     * @param item               广告位配置项
     * @param mAdListener        广告监听器
     * @param adStatusCallback   广告状态回调
     * @param instanceId         广告实例ID
     * @return 对应类型的广告加载器实例，不匹配时返回null
     */
    public static AdLoader createLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem item,
                                        AdListener mAdListener, AdCallback3 adStatusCallback,
                                        String instanceId) {
        long methodExecutionTime = System.currentTimeMillis();
        String sourceType = "";
        // A null request leaves the source type empty, so the source-type check fails and null is
        // returned.
        if (request != null) {
            sourceType = request.getSourceType();
        }

        AdLoader adLoader = null;
        int adType;
        if (item != null) {
            // A null item maps to -1, which never equals 1, so no loader is built.
            adType = item.getAdType();
        } else {
            adType = -1;
        }

        // 仅当来源类型匹配且广告类型为1时创建加载器
        if (sourceType.hashCode() == -2123480495 && sourceType.equals(CipherUtil.decrypt(""))) {
            // For a matching source type, any ad type other than 1 (for example 2) still yields
            // null.
            if (adType != 1) {
                adLoader = null;
            } else {
                adLoader = new PlatformAdLoader(context, request, item, mAdListener, adStatusCallback, instanceId);
            }
        }
        // The elapsed milliseconds are printed only above the fixed threshold; the loader is
        // returned unchanged either way.
        methodExecutionTime = System.currentTimeMillis() - methodExecutionTime;
        if (methodExecutionTime > 1743591896042L) {
            System.out.println(methodExecutionTime + "");
        }
        return adLoader;
    }

}
