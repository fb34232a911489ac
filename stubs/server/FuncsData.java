// Stand-in server (see StandInServer): the lists the image-to-video and last-name avatar screens ask for with Net
// forms (their keys are the new view models' own, plain), and the image-to-video tasks (I2VTasks).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FuncsData {
    private FuncsData() {}

    /** The image-to-video materials, numbered from 1. */
    private static final int I2V_MATERIALS = 3;

    /** The list a Net form asks for, or null when the form asks for no list. */
    static JsonArray list(String form, String baseUrl) {
        Map<String, String> f = parse(form);
        JsonArray list = new JsonArray();
        if (f.containsKey("i2vPage")) {
            if (!"1".equals(f.get("i2vPage"))) return list;
            for (int i = 1; i <= I2V_MATERIALS; i++) {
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

    /**
     * The image-to-video tasks a server took. Their form keys are hidden, so the forms are told apart by their values:
     * a submit (4 values) names the material and an uploaded photo of this server, a sample task (the samples' ids,
     * the material's number) its samples, a query (the material's number, a task id) one task, the queue query
     * ("", 0) the tasks not yet reported, the works list (page, size) a page of the tasks held and the works delete
     * (one value: work numbers joined by commas) the tasks to drop. Each submit is kept under a new id and uses one
     * making of the quota; its result is the photo it named, as the other effects' results are the upload. A sample
     * task's result is its material's video, answered at once and not kept.
     */
    static final class I2VTasks {
        /** id ("i2v-" and the work's number) -> {material, result URL}, in the order taken; those not yet queried: [pending]. */
        private final Map<String, String[]> tasks = new LinkedHashMap<>();
        private final Set<String> pending = new LinkedHashSet<>();
        private int accepted;

        synchronized int remaining() {
            return DataSet.MAKING_QUOTA - accepted;
        }

        /** The Net reply to an image-to-video form, or null when [form] is none. */
        synchronized JsonElement reply(String form, String baseUrl) {
            List<String> v = values(form);
            if (v.size() == 4 && v.get(1).contains(baseUrl)) { // the photo's URL as OssUploader gives it holds this server's
                if (remaining() <= 0) return failure("no making left");
                String id = "i2v-" + ++accepted;
                tasks.put(id, new String[]{v.get(0), v.get(1).substring(v.get(1).indexOf(baseUrl))});
                pending.add(id);
                JsonObject r = success();
                r.addProperty("id", id);
                r.addProperty("requestId", "request-" + id);
                return r;
            }
            if (v.size() == 1 && v.get(0).matches("\\d{1,9}(,\\d{1,9})*")) return delete(v.get(0).split(","));
            if (v.size() != 2) return null;
            if (v.get(0).isEmpty() && "0".equals(v.get(1))) {
                JsonArray queue = new JsonArray();
                for (String id : pending) {
                    JsonObject w = new JsonObject();
                    w.addProperty("materialId", tasks.get(id)[0]);
                    w.addProperty("processId", id);
                    w.addProperty("thumbUrl", tasks.get(id)[1]);
                    queue.add(w);
                }
                return queue;
            }
            if (isNumber(v.get(0)) && isNumber(v.get(1))) {
                return works(Integer.parseInt(v.get(0)), Integer.parseInt(v.get(1)));
            }
            if (!isNumber(v.get(0)) && isNumber(v.get(1))) {
                int material = Integer.parseInt(v.get(1));
                if (material < 1 || material > I2V_MATERIALS) return failure("no such material");
                JsonObject r = success();
                r.addProperty("graphVideoUrl", baseUrl + "media/i2v_" + material + ".mp4");
                return r;
            }
            if (!isNumber(v.get(0)) || isNumber(v.get(1)) || v.get(1).contains(baseUrl)) return null;
            String[] task = tasks.get(v.get(1));
            if (task == null) return failure("no such task");
            pending.remove(v.get(1));
            JsonObject r = success();
            r.addProperty("id", v.get(1));
            r.addProperty("requestId", "request-" + v.get(1));
            JsonObject video = new JsonObject();
            video.addProperty("url", task[1]);
            video.addProperty("coverImageUrl", task[1]);
            JsonArray videos = new JsonArray();
            videos.add(video);
            r.add("videoResult", videos);
            return r;
        }

        /** Page [page] (from 1) of [size] works: the tasks held, processing until queried, then done. */
        private JsonArray works(int page, int size) {
            List<String> ids = new ArrayList<>(tasks.keySet());
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, (page - 1) * size); i < Math.min(page * size, ids.size()); i++) {
                String id = ids.get(i);
                JsonObject w = new JsonObject();
                w.addProperty("id", Integer.parseInt(id.substring("i2v-".length())));
                w.addProperty("materialId", tasks.get(id)[0]);
                w.addProperty("processId", id);
                w.addProperty("status", pending.contains(id) ? 0 : 1);
                w.addProperty("thumbUrl", tasks.get(id)[1]);
                w.addProperty("worksUrl", tasks.get(id)[1]);
                list.add(w);
            }
            return list;
        }

        /** Drops the works numbered [numbers]; the failure reply when it held none of them. */
        private JsonObject delete(String[] numbers) {
            boolean any = false;
            for (String n : numbers) {
                pending.remove("i2v-" + n);
                any |= tasks.remove("i2v-" + n) != null;
            }
            return any ? success() : failure("no such work");
        }

        /** Net's envelope: the success flag under the hidden key; the converter reads the fields beside it. */
        private static JsonObject success() {
            JsonObject r = new JsonObject();
            r.addProperty("", true);
            return r;
        }

        private static boolean isNumber(String s) {
            return s.matches("-?\\d{1,9}");
        }

        /** A form's values in order (the image-to-video forms' names are all hidden). */
        private static List<String> values(String form) {
            List<String> v = new ArrayList<>();
            if (form == null || form.isEmpty() || form.startsWith("{")) return v;
            for (String pair : form.split("&", -1)) {
                int eq = pair.indexOf('=');
                if (eq != 0) return new ArrayList<>();
                v.add(URLDecoder.decode(pair.substring(1), StandardCharsets.UTF_8));
            }
            return v;
        }
    }

    /** Net's failure reply: a false success flag and the message. */
    static JsonObject failure(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("", false);
        r.addProperty("msg", message);
        return r;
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
