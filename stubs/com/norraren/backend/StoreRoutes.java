/*
 * Stand-in for the app's backend servers: the fast store (ST1-ST11): a store's reviews, its page (info,
 * categories, goods), goods details, the cart, searches and placing an order. Stores, their goods and the
 * reviews come from seed.json ("stores", "goods", "comments"); each user's cart is kept in memory in the
 * user's list "cart" (store_id, goods_id, num), which the orders part's "order again" also fills.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register(final BackendServer server) {
        final JsonObject seed = server.seed();

        // A page of a store's reviews: comment_type 0 all, 1 good (4-5 stars), 2 bad (1-2 stars), 3 with
        // pictures; with the store's scores and the count of each kind.
        server.route("/Soustore/UserComment/comment_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                String type = call.text("comment_type", "0");
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("comments")) {
                    if (storeId.equals(text(e.getAsJsonObject(), "store_id", ""))) {
                        all.add(e.getAsJsonObject());
                    }
                }
                int good = 0, bad = 0, pictures = 0;
                double levels = 0, deliveries = 0;
                List<JsonObject> matching = new ArrayList<>();
                for (JsonObject c : all) {
                    int level = Integer.parseInt(text(c, "level", "5"));
                    boolean isGood = level >= 4, isBad = level <= 2;
                    boolean hasPictures = c.has("img_list") && c.getAsJsonArray("img_list").size() > 0;
                    good += isGood ? 1 : 0;
                    bad += isBad ? 1 : 0;
                    pictures += hasPictures ? 1 : 0;
                    levels += level;
                    deliveries += Integer.parseInt(text(c, "delivery_level", String.valueOf(level)));
                    if ("0".equals(type) || ("1".equals(type) && isGood) || ("2".equals(type) && isBad)
                            || ("3".equals(type) && hasPictures)) {
                        matching.add(c);
                    }
                }
                JsonObject score = new JsonObject();
                String storeScore = all.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", levels / all.size());
                score.addProperty("store_level", storeScore);
                score.addProperty("store_score", storeScore);
                score.addProperty("delivery_score", all.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", deliveries / all.size()));
                JsonObject header = new JsonObject();
                header.addProperty("a", String.valueOf(all.size()));
                header.addProperty("b", String.valueOf(good));
                header.addProperty("c", String.valueOf(bad));
                header.addProperty("d", String.valueOf(pictures));
                JsonObject data = new JsonObject();
                data.add("comment_score", score);
                data.add("comment_header", header);
                data.add("comment_list", array(StartRoutes.page(matching, call)));
                call.ok(data);
            }
        });
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static String text(JsonObject o, String key, String otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s == null || s.isEmpty() ? "0" : s).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
