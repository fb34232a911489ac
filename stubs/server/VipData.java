// Stand-in server (see StandInServer): the VIP offer's part of its data set. The product list request carries one
// boolean (whether a pay app is installed; its key is hidden), which no other backend call sends. Products are listed,
// payment stays unpaid (the pay channels are stand-ins). A product whose commodityProperty is empty is an auto-renew one.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VipData {
    private VipData() {}

    /** {id, name, amount, signed (auto-renew)} */
    private static final String[][] PRODUCTS = {
        {"vip_month_auto", "Monthly (auto-renew)", "18", "1"},
        {"vip_year", "Yearly", "98", "0"},
        {"vip_forever", "Lifetime", "198", "0"},
    };

    /** The reply's data for the product list request, or null when [body] is not one. */
    static JsonElement reply(JsonObject body) {
        if (body.size() != 1) return null;
        JsonElement only = body.entrySet().iterator().next().getValue();
        if (!only.isJsonPrimitive() || !only.getAsJsonPrimitive().isBoolean()) return null;
        JsonArray list = new JsonArray();
        for (String[] p : PRODUCTS) {
            JsonObject o = new JsonObject();
            o.addProperty("showGoodsId", p[0]);
            o.addProperty("showGoodsName", p[1]);
            o.addProperty("showAmount", p[2]);
            o.addProperty("accountPrefix", "¥");
            o.addProperty("buttonDoc", "Open now");
            o.addProperty("signType", Integer.parseInt(p[3]));
            o.addProperty("commodityProperty", "1".equals(p[3]) ? "" : "once");
            JsonArray channels = new JsonArray();
            for (int code = 1; code <= 2; code++) {
                JsonObject c = new JsonObject();
                c.addProperty("channelCode", code);
                channels.add(c);
            }
            o.add("payChannel", channels);
            list.add(o);
        }
        return list;
    }
}
