/*
 * Stand-in for the app's backend servers: the save-money part's goods, mall and partner-service routes
 * (SM1, SM3-SM4, SM6-SM11, SM14). What only the server knows comes from seed.json ("savemoney_*" keys).
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SaveMoneyARoutes {

    private SaveMoneyARoutes() {
    }

    static void register(final BackendServer server) {
        // SM10: the travel deals page (seed "savemoney_ctrip": banners, services, rebate notes).
        server.route("/Group/XiechengBase/get_service_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.ok(server.seed().getAsJsonObject("savemoney_ctrip").deepCopy());
            }
        });
        // SM11: ride coupons of one coupon_type, ten a page (seed "savemoney_didi").
        server.route("/Group/couponPlat/get_didi_coupon_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject seed = server.seed().getAsJsonObject("savemoney_didi");
                String type = SaveMoneyRoutes.plain(call, "coupon_type");
                JsonArray list = new JsonArray();
                for (com.google.gson.JsonElement e : seed.getAsJsonArray("list")) {
                    if (e.getAsJsonObject().get("coupon_type").getAsString().equals(type)) {
                        list.add(e);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("headImage", seed.get("headImage"));
                data.add("list", page(list, SaveMoneyRoutes.plain(call, "page"), 10));
                call.ok(data);
            }
        });
    }

    /** The items of one page (numbered from 1; a missing or bad number is the first page). */
    static JsonArray page(JsonArray all, String page, int size) {
        int number = 1;
        try {
            number = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException noPage) {
            // the first page
        }
        JsonArray out = new JsonArray();
        for (int i = (number - 1) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
