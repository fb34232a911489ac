/*
 * Receives a loaded position config, or a failure code and message.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public interface PositionCallback {
    void onConfigLoaded(PositionConfigBean config);
    void onLoadFailed(int code, String msg);
}
