/*
 * Turns a position-config result into an ad ID for an EmptyAdListener, posting every listener call
 * through TaskExecutor2. A usable config delivers the ad ID of its first entry. A missing or empty
 * config, or a reported load failure, goes to loadAd instead. loadAd delivers the ad ID stored
 * earlier with setAdId, or else the failure code and message. The position ID and tag are used
 * only in log and report calls.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 获取广告ID
 */
public final class AdPositionLoader2 implements PositionCallback {

    private final String tag;
    private String positionId;
    private String adId;
    /**
     * May be null; every path that would call it returns or skips the post first, so a null
     * listener simply receives nothing.
     */
    private final EmptyAdListener listener;

    public AdPositionLoader2(String tag, EmptyAdListener adListener) {
        this.tag = tag;
        this.listener = adListener;
    }

    /**
     * 调用广告ID就绪回调
     */
    private void loadAd(final int code, final String msg) {
        if (listener == null) {
            return;
        }
        // The ad ID is read inside the posted task, so a setAdId call made before the task runs
        // still counts. With adId "abc", onAdIdReady("abc") fires even after a failure; with null
        // or "" the original code and message go to onLoadFailed.
        TaskExecutor2.post(new Runnable() {
            @Override
            public void run() {
                // 返回广告id给业务方
                if (TextUtils.isEmpty(getAdId2(AdPositionLoader2.this))) {
                    // 未拿到广告ID
                    getListener(AdPositionLoader2.this).onLoadFailed(code, msg);
                } else {
                    getListener(AdPositionLoader2.this).onAdIdReady(getAdId2(AdPositionLoader2.this));
                }
            }
        });
    }

    public static String getAdId2(AdPositionLoader2 adPositionLoader) {
        return adPositionLoader.adId;
    }

    public static EmptyAdListener getListener(AdPositionLoader2 adPositionLoader) {
        return adPositionLoader.listener;
    }

    /**
     * 获取广告配置信息就绪
     */
    @Override
    public void onConfigLoaded(PositionConfigBean bean) {

        // Null bean, null list and empty list all end here with code -1, so a preset ad ID can
        // still reach the listener.
        if (bean == null || bean.getAdConfig() == null || bean.getAdConfig().isEmpty()) {
            Logger2.logError(positionId, tag + StringCipher.decode(""));
            loadAd(-1, StringCipher.decode(""));
            return;
        }

        // 广告位日志记录
        Logger2.log(positionId, tag + StringCipher.decode(""));

        // Only the first entry is used. Unlike loadAd, this path sends the ID without checking it
        // for emptiness.
        final String configAdId = bean.getAdConfig().get(0).getAdId();
        if (listener != null) {
            TaskExecutor2.post(new Runnable() {
                @Override
                public void run() {
                    getListener(AdPositionLoader2.this).onAdIdReady(configAdId);
                }
            });
        }
    }

    /**
     * 设置广告位置id
     *
     * @param positionId 广告位置id
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Logs, reports an event of type 3 with the tag and message, then falls back to loadAd with
     * the same code and message.
     */
    @Override
    public void onLoadFailed(final int code, final String msg) {
        // 加载失败
        Logger2.logError(positionId, tag + msg);

        // 上报埋点数据
        EventReporter.getInstance(AppCore.getApplication())
                .reportAdEvent(3, tag, "", "", msg);

        loadAd(code, msg);
    }

    /**
     * onConfigLoaded is final and empty, so subclasses receive results only through onAdIdReady
     * and, if overridden, onLoadFailed, whose default does nothing.
     */
    public static abstract class EmptyAdListener implements PositionCallback {

        @Deprecated
        @Override
        public final void onConfigLoaded(PositionConfigBean bean) {
        }

        public abstract void onAdIdReady(String adId);

        @Override
        public void onLoadFailed(int code, String msg) {
        }
    }
}
