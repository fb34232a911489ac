// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import adstandin.PlaceholderAd;
import java.util.Collections;
import java.util.List;

/**
 * Every load succeeds with exactly one placeholder ad, handed to the listener through
 * PlaceholderAd.post. Unlike the real SDK, no request is sent, the parameters are ignored and the
 * failure and no-ad callbacks never fire.
 */
public class BaiduNativeManager {
    public interface FeedAdListener {
        default void onNativeLoad(List<NativeResponse> list) {}
        default void onNativeFail(int code, String message, NativeResponse response) {}
        default void onNoAd(int code, String message, NativeResponse response) {}
        default void onVideoDownloadSuccess() {}
        default void onVideoDownloadFailed() {}
        default void onLpClosed() {}
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> list) {}
        default void onNativeFail(int code, String message, ExpressResponse response) {}
        default void onNoAd(int code, String message, ExpressResponse response) {}
        default void onVideoDownloadSuccess() {}
        default void onVideoDownloadFailed() {}
        default void onLpClosed() {}
    }

    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) { this.context = context; }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) { this(context, adPlaceId); }

    public void setAppSid(String appSid) {}

    public void loadFeedAd(RequestParameters params, FeedAdListener l) {
        PlaceholderAd.post(() -> l.onNativeLoad(Collections.singletonList(new XAdNativeResponse())));
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener l) {
        PlaceholderAd.post(() -> l.onNativeLoad(Collections.singletonList(new ExpressResponse(context))));
    }
}
