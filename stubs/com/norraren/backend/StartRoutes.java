/*
 * Stand-in for the app's backend servers: what the start needs (S1). The splash advert, the push token the
 * main screen uploads, the home tab's requests (banners, stores within delivery range and beyond, index
 * icons and modules, coupons of the stores shown, click reports) and the video-chat order check of the
 * service the splash starts. Stores, banners and the rest come from seed.json.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class StartRoutes {

    static final int PAGE_SIZE = 10;

    private StartRoutes() {
    }

    static void register(final BackendServer server) {
        final JsonObject seed = server.seed();
        final Map<String, AtomicInteger> clicks = new ConcurrentHashMap<>();

        server.route("/Frontserver/Advert/advert_start_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                // No advert in the seed: success without data, and the splash goes straight home.
                call.ok(seed.has("advert") ? seed.get("advert") : null);
            }
        });
        // The main screen uploads its push registration when logged in.
        server.route("/Frontserver/Public/set_token", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("registration_id", call.text("registration_id", ""));
                    user.profile().addProperty("os_type", call.text("os_type", ""));
                    user.profile().addProperty("m_model", call.text("m_model", ""));
                }
                call.ok(new JsonObject());
            }
        });
        server.route("/Soustore/UserNewIndex/banner_index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject home = seed.getAsJsonObject("home");
                JsonObject data = new JsonObject();
                for (String key : new String[]{"banner_info", "recom_info", "business_info", "shopping_quota_desc"}) {
                    data.add(key, home.get(key));
                }
                int beyond = storesFrom(seed, call, false).size();
                data.addProperty("scope_num", beyond);
                data.addProperty("scope_text", beyond > 0 ? "配送范围外还有" + beyond + "家店铺" : "");
                call.ok(data);
            }
        });
        // Stores that deliver to where the user is, nearest first.
        server.route("/Soustore/UserNewIndex/get_store_list_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                List<JsonObject> near = storesFrom(seed, call, true);
                int all = near.size() + storesFrom(seed, call, false).size();
                List<JsonObject> page = page(near, call);
                StringBuilder marketIds = new StringBuilder(), storeIds = new StringBuilder();
                JsonArray list = new JsonArray();
                for (JsonObject store : page) {
                    StringBuilder ids = store.get("is_market").getAsBoolean() ? marketIds : storeIds;
                    ids.append(ids.length() > 0 ? "," : "").append(store.get("store_id").getAsString());
                    list.add(store);
                }
                JsonObject extras = new JsonObject();
                extras.addProperty("data_count", String.valueOf(all));
                extras.addProperty("market_store_id_str", marketIds.toString());
                extras.addProperty("store_id_str", storeIds.toString());
                extras.addProperty("consult_url", seed.getAsJsonObject("home").get("consult_url").getAsString());
                JsonObject data = new JsonObject();
                data.add("store_list", list);
                data.add("extras_info", extras);
                call.ok(data);
            }
        });
        // Stores beyond their delivery range, nearest first; "data" is the list itself.
        server.route("/Soustore/UserIndex/index_store_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray list = new JsonArray();
                for (JsonObject store : page(storesFrom(seed, call, false), call)) {
                    list.add(store);
                }
                call.ok(list);
            }
        });
        server.route("/Soustore/HomePage/get_index_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.ok(seed.get("index_info"));
            }
        });
        // The coupons of the stores on screen (market and ordinary stores, ids comma-separated) that the signed-in
        // user receives now (StoreRoutes.receive: each once, kept with the user's red packets).
        server.route("/Soustore/UserNewIndex/receive_coupon", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.add("market_coupon_list", StoreRoutes.receive(call.user(), couponsOf(seed, call.text("market_store_str", ""))));
                data.add("ordinary_coupon_list", StoreRoutes.receive(call.user(), couponsOf(seed, call.text("ordinary_store_str", ""))));
                call.ok(data);
            }
        });
        server.route("/Soustore/UserNewIndex/add_user_tags", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user != null) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("longitude", call.text("longitude", ""));
                    tag.addProperty("latitude", call.text("latitude", ""));
                    user.list("tags").add(tag);
                }
                call.ok(new JsonObject());
            }
        });
        server.route("/Sougroup/Active/banner_work_jump_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String actId = call.text("act_id", "");
                for (JsonElement act : seed.getAsJsonArray("activities")) {
                    if (actId.equals(act.getAsJsonObject().get("act_id").getAsString())) {
                        call.ok(act);
                        return;
                    }
                }
                call.fail("1001", "活动不存在");
            }
        });
        BackendServer.Route countClick = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String key = call.path() + " " + call.firstText("banner_id", "click_status", "id");
                AtomicInteger count = clicks.get(key);
                if (count == null) {
                    clicks.putIfAbsent(key, new AtomicInteger());
                    count = clicks.get(key);
                }
                count.incrementAndGet();
                call.ok(new JsonObject());
            }
        };
        server.route("/Sougroup/Banner/up_banner_click", countClick);
        server.route("/Sougroup/Index/click_box", countClick);
        server.route("/Soustore/UserNewIndex/add_click_num", countClick);
        // The service the splash starts asks whether a video-chat order waits for the user.
        server.route("/Souchat/ChatOrder/user_has_chat_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                JsonArray orders = new JsonArray();
                if (user != null) {
                    synchronized (user.list("chat_orders")) {
                        for (JsonObject order : user.list("chat_orders")) {
                            orders.add(order);
                        }
                    }
                }
                call.ok(orders);
            }
        });
        // Pictures named in seed.json.
        server.routePrefix("/static/", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String path = call.path();
                if (path.toLowerCase(Locale.ROOT).endsWith(".html")) {
                    call.send(200, "text/html; charset=utf-8", "<html><body></body></html>".getBytes("UTF-8"));
                } else {
                    call.send(200, "image/png", Png.named(path, 320, 160));
                }
            }
        });
    }

    /** Seed stores within (near) or beyond (!near) their delivery range of the location sent, nearest first. */
    static List<JsonObject> storesFrom(JsonObject seed, Call call, boolean near) {
        final Double longitude = number(call.text("longitude"));
        final Double latitude = number(call.text("latitude"));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject().deepCopy();
            // Without a location every store counts as near, with no distance.
            double km = longitude == null || latitude == null ? 0
                    : distanceKm(longitude, latitude, store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble());
            boolean within = km <= store.get("delivery_km").getAsDouble();
            if (within == near) {
                store.addProperty("distance", longitude == null || latitude == null ? "" : String.format(Locale.ROOT, "%.1fkm", km));
                store.addProperty("_km", km);
                stores.add(store);
            }
        }
        Collections.sort(stores, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("_km").getAsDouble(), b.get("_km").getAsDouble());
            }
        });
        for (JsonObject store : stores) {
            store.remove("_km");
        }
        return stores;
    }

    static List<JsonObject> page(List<JsonObject> all, Call call) {
        Double page = number(call.text("page"));
        int from = (page == null || page < 1 ? 0 : page.intValue() - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static JsonArray couponsOf(JsonObject seed, String storeIds) {
        JsonArray coupons = new JsonArray();
        for (String id : storeIds.split(",")) {
            for (JsonElement coupon : seed.getAsJsonArray("coupons")) {
                if (!id.trim().isEmpty() && id.trim().equals(coupon.getAsJsonObject().get("store_id").getAsString())) {
                    coupons.add(coupon);
                }
            }
        }
        return coupons;
    }

    static Double number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
