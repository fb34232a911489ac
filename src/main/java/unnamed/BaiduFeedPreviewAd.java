/*
 * A feed ad whose show step only draws a preview: the constructor passes every argument to
 * BaseFeedAd, and show hands the activity to renderPreview.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class BaiduFeedPreviewAd extends BaseFeedAd {

    public BaiduFeedPreviewAd(Context context, AdService nlRequest, PositionConfigBean.PositionConfigItem positionInfo,
                              AdListener adListener, AdCallback3 callback, String logTag) {
        super(context, nlRequest, positionInfo, adListener, callback, logTag);
    }

    @Override
    public void show(Activity activity) {
        long startTime = System.currentTimeMillis();
        // No load or validity check runs first.
        renderPreview(activity);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898069L) {
            System.out.println(elapsedTime + "ms)");
        }
    }
}
