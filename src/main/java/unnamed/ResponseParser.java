/*
 * Turns backend JSON replies into ConfigResponse or Settings2 objects by turning the org.json
 * object back into text and binding it with fastjson, so callers never get null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 解析配置与设置接口的返回
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    /**
     * A null reply and a null parse result both yield a default-constructed ConfigResponse.
     */
    public static ConfigResponse parseConfig(JSONObject response) {
        ConfigResponse result = response == null ? null : JSON.parseObject(response.toString(), ConfigResponse.class);
        return result != null ? result : new ConfigResponse();
    }

    public static Settings2 parseSettings(JSONObject response) {
        Settings2 result = response == null ? null : JSON.parseObject(response.toString(), Settings2.class);
        return result != null ? result : new Settings2();
    }
}
