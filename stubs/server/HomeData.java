// Stand-in server (see StandInServer): the home feed's part of its data set. Categories, each category's materials
// page by page, a subject's materials (its category's), banners and one material by id, told apart by the body keys
// the app's HomePresenter sends (modelCode / categoryCode / tapId / bannerKey / materialId). Thumbnails are served
// media.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class HomeData {
    private HomeData() {}

    /** Category codes and names, and how many materials each holds ("hot" fills more than one page of 26). */
    private static final String[][] CATEGORIES = {{"hot", "Hot"}, {"new", "New"}, {"funny", "Funny"}};
    private static final int[] COUNTS = {30, 8, 8};

    /**
     * The reply's data for a home request, JsonNull (the failure reply) for a material it doesn't hold, or null when
     * [body] is not one.
     */
    static JsonElement reply(JsonObject body, String baseUrl) {
        String model = body.has("modelCode") ? body.get("modelCode").getAsString() : "";
        if (body.has("categoryCode")) return page(body, indexOf(body.get("categoryCode").getAsString()), model, baseUrl);
        // a subject's list: that of the category its key names
        if (body.has("tapId")) return page(body, indexOf(body.get("tapId").getAsString()), model, baseUrl);
        if (body.has("bannerKey")) return banners(baseUrl);
        if (body.has("materialId")) { // "<category>-<index>"
            String id = body.get("materialId").getAsString();
            int dash = id.lastIndexOf('-');
            int c = indexOf(id.substring(0, Math.max(0, dash)));
            String i = id.substring(dash + 1);
            if (c < 0 || !i.matches("\\d{1,9}") || Integer.parseInt(i) >= COUNTS[c]) return JsonNull.INSTANCE;
            JsonArray one = new JsonArray();
            one.add(material(c, Integer.parseInt(i), model, baseUrl));
            return one;
        }
        if (body.has("modelCode")) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < CATEGORIES.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("categoryCode", CATEGORIES[i][0]);
                c.addProperty("categoryName", CATEGORIES[i][1]);
                c.addProperty("modelCode", model);
                c.addProperty("sort", i);
                list.add(c);
            }
            return list;
        }
        return null;
    }

    /** The home-screen widget's data: the first category and its first two materials. */
    static void widget(JsonObject d, String baseUrl) {
        d.addProperty("categoryCode", CATEGORIES[0][0]);
        d.addProperty("categoryName", CATEGORIES[0][1]);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 2; i++) list.add(material(0, i, "", baseUrl));
        d.add("materialList", list);
    }

    /** One banner (a Lottie animation this server serves) that switches to the "hot" category. */
    private static JsonArray banners(String baseUrl) {
        JsonObject redirect = new JsonObject();
        redirect.addProperty("categoryCode", "hot");
        redirect.addProperty("materialId", "");
        redirect.addProperty("modelCode", "");
        redirect.addProperty("specialType", "");
        redirect.addProperty("tapType", 1);
        redirect.addProperty("tapId", "");
        JsonArray redirects = new JsonArray();
        redirects.add(redirect);
        JsonObject b = new JsonObject();
        b.addProperty("categoryCode", "hot");
        b.addProperty("modelCode", "");
        b.addProperty("name", "Hot");
        b.add("redirectInfo", redirects);
        b.addProperty("tapId", "");
        b.addProperty("tapType", 1);
        b.addProperty("thumbUrl", baseUrl + "media/home/banner.json");
        b.addProperty("detailUrl", "");
        b.addProperty("type", 0);
        JsonArray list = new JsonArray();
        list.add(b);
        return list;
    }

    /** The banner's animation: one solid blue layer, as a Lottie file; null for other paths. */
    static byte[] media(String path) {
        if (!path.equals("/media/home/banner.json")) return null;
        return ("{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":600,\"h\":240,\"layers\":[{\"ty\":1,"
                + "\"ind\":1,\"ks\":{},\"sw\":600,\"sh\":240,\"sc\":\"#4768ff\",\"ip\":0,\"op\":30,\"st\":0}]}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static int indexOf(String code) {
        for (int i = 0; i < CATEGORIES.length; i++) if (CATEGORIES[i][0].equals(code)) return i;
        return -1;
    }

    /** Page [body.page] (from 1) of [body.size] materials of category [c]. */
    private static JsonArray page(JsonObject body, int c, String model, String baseUrl) {
        JsonArray list = new JsonArray();
        if (c < 0) return list;
        int size = body.get("size").getAsInt();
        int from = (body.get("page").getAsInt() - 1) * size;
        for (int i = from; i < Math.min(from + size, COUNTS[c]); i++) list.add(material(c, i, model, baseUrl));
        return list;
    }

    /** Material [i] of category [c]; every fifth is for VIP members, the third of every five a dual-face one. */
    private static JsonObject material(int c, int i, String model, String baseUrl) {
        String id = CATEGORIES[c][0] + "-" + i;
        JsonObject m = new JsonObject();
        m.addProperty("modelCode", model);
        m.addProperty("materialId", id);
        m.addProperty("videoNo", id);
        m.addProperty("name", CATEGORIES[c][1] + " " + (i + 1));
        m.addProperty("thumbUrl", baseUrl + "media/home/" + id + ".png");
        m.addProperty("videoUrl", baseUrl + "media/home/" + id + ".mp4");
        m.addProperty("vipStatus", i % 5 == 4 ? 1 : 0);
        if (i % 5 == 2) { // two faces: the template's face ids and boxes, as the JSON text the app parses
            m.addProperty("faceType", 1);
            m.addProperty("extraJsonUrl", "[{\"FaceId\":\"" + id + "-a\",\"FaceInfo\":{\"X\":10,\"Y\":20,\"Width\":60,\"Height\":60}},"
                    + "{\"FaceId\":\"" + id + "-b\",\"FaceInfo\":{\"X\":90,\"Y\":20,\"Width\":60,\"Height\":60}}]");
        }
        return m;
    }
}
