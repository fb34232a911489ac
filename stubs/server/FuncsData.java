// Stand-in server (see StandInServer): the lists the image-to-video and last-name avatar screens ask for with Net
// forms (their keys are the new view models' own, plain), and the fields a finished image-to-video task carries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class FuncsData {
    private FuncsData() {}

    /** The list a Net form asks for, or null when the form asks for no list. */
    static JsonArray list(String form, String baseUrl) {
        Map<String, String> f = parse(form);
        JsonArray list = new JsonArray();
        if (f.containsKey("i2vPage")) {
            if (!"1".equals(f.get("i2vPage"))) return list;
            for (int i = 1; i <= 3; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i);
                item.addProperty("materialName", "Motion " + i);
                item.addProperty("thumbUrl", baseUrl + "media/i2v_" + i + ".png");
                item.addProperty("videoUrl", baseUrl + "media/i2v_" + i + ".mp4");
                item.addProperty("imgType", 0);
                item.addProperty("vipStatus", i == 3 ? 1 : 0);
                JsonArray samples = new JsonArray();
                for (int s = 1; s <= 2; s++) {
                    JsonObject sample = new JsonObject();
                    sample.addProperty("graphId", "sample" + i + "_" + s);
                    sample.addProperty("graphUrl", baseUrl + "media/i2v_sample_" + i + "_" + s + ".png");
                    sample.addProperty("combinType", 0);
                    samples.add(sample);
                }
                item.add("phToVodGraphDtos", samples);
                list.add(item);
            }
            return list;
        }
        if (f.containsKey("categoryCode") && f.containsKey("page")) {
            if (!"1".equals(f.get("page"))) return list;
            for (int i = 1; i <= 4; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("name", "Avatar " + i);
                m.addProperty("thumbUrl", baseUrl + "media/avatar_" + i + ".png");
                m.addProperty("baseImgUrl", baseUrl + "media/avatar_base_" + i + ".png");
                m.addProperty("resourceUrl", "");
                m.addProperty("vipStatus", i % 2);
                JsonObject info = new JsonObject();
                info.addProperty("x", 8);
                info.addProperty("y", 16);
                info.addProperty("w", 48);
                info.addProperty("h", 32);
                info.addProperty("strokeWidth", 1);
                info.addProperty("strokeColor", "#FFFFFF");
                info.addProperty("fontColor", "#E53935");
                info.addProperty("shadowColor", "#000000");
                m.add("info", info);
                list.add(m);
            }
            return list;
        }
        if (f.containsKey("modelCode")) {
            JsonObject body = new JsonObject();
            body.addProperty("modelCode", f.get("modelCode"));
            com.google.gson.JsonElement categories = HomeData.reply(body, baseUrl);
            return categories != null && categories.isJsonArray() ? categories.getAsJsonArray() : list;
        }
        return null;
    }

    /** A finished image-to-video task (its id, the result video) and a sample's video, for every Net reply. */
    static void i2vTask(JsonObject d, String baseUrl) {
        d.addProperty("id", "task-1");
        d.addProperty("requestId", "req-1");
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("url", baseUrl + "media/i2v_result.mp4");
        video.addProperty("coverImageUrl", baseUrl + "media/i2v_result.png");
        videos.add(video);
        d.add("videoResult", videos);
        d.addProperty("graphVideoUrl", baseUrl + "media/i2v_sample.mp4");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> f = new HashMap<>();
        if (form == null || form.isEmpty() || form.startsWith("{")) return f;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }
}
