/*
 * Implements an ad loader that neither fetches nor shows anything itself. Loading only logs the
 * source id and platform and then calls loadNext. Showing does nothing, and the source type is
 * always ERROR. The constructor takes the source id from the response and the platform from the
 * config. A null response is replaced so that getResponse never returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

public class PlatformAdLoader extends AdLoader {

    public String sourceId;
    public String platform;
    public AdService response;

    /**
     * A null response gives an empty sourceId; loaderConfig must be non-null, since getAdPlatform
     * is called on it.
     */
    public PlatformAdLoader(Context context, AdService response, PositionConfigBean.PositionConfigItem loaderConfig, AdListener adListener, AdCallback3 adCallback, String adLoaderTag) {
        super(context, response, loaderConfig, adListener, adCallback, adLoaderTag);
        // 广告源标识
        sourceId = response != null ? response.getSourceId() : "";
        // 平台名称
        platform = loaderConfig.getAdPlatform();

        // The superclass still receives the possibly null response; only this field gets the
        // EmptyAdResponse substitute.
        this.response = response != null ? response : new EmptyAdResponse();
    }

    /**
     * 展示广告，此加载器不做处理
     */
    @Override
    protected void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895937L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载广告
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        {
            Logger2.logDebug(null, CipherUtil.decrypt("") + logTag);
            log(CipherUtil.decrypt("") + logTag + CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + platform + CipherUtil.decrypt(""));

            // Control passes on through loadNext without any request being made here.
            loadNext();
        };
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895937L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告响应数据
     * <p>
     * 构造时未传入则返回空数据
     *
     * @return 广告响应数据
     */
    @Override
    public AdService getResponse() {
        long startTime = System.currentTimeMillis();
        AdService result = response;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895937L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Fixed value, independent of the response or the configuration.
        AdSourceType result = AdSourceType.ERROR;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895937L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


}
