/*
 * The receiver of a named statistics event together with its JSON parameters.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * SDK 事件适配器：接收统计事件
 */
public interface AdAdapter {
    void onStatEvent(Context context, String name, JSONObject params);
}
