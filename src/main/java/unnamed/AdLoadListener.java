/*
 * A single callback that receives one batch of statistics as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计批量数据就绪，交给上传方
 */
public interface AdLoadListener {
    void onStatsLoaded(JSONObject stats);
}
