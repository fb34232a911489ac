package unnamed;

import androidx.annotation.NonNull;

/**
 * 广告事件监听器接口
 */
public interface AdEventListener {
    /**
     * 广告事件回调
     * @param event 广告事件
     */
    void onAdEvent(@NonNull AdEvent event);
}
