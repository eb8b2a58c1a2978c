/*
 * Stand-in for the app's backend servers: the fast store's home in list mode (ST2): the nearby stores one
 * may switch to, nearest first, from the stores of seed.json ("stores"); the home's entry icons
 * ("store_home_icons"); which home the user gets (get_nearby_store's res_code): 1 the store the user has
 * chosen, 2 no store chosen yet but stores within NEARBY_KM (the list to choose from), 6 none that near (a
 * sample store and a consult page instead); the chosen store's page (index: its words, its categories, its
 * discovery and consult pages) and its tabs' goods (get_goods_list); the voice search's words, the sample store, a
 * store's categories and their goods.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StoreHomeRoutes {

    private StoreHomeRoutes() {
    }

    static final double NEARBY_KM = 10;

    static void register(final BackendServer server) {
        final JsonObject seed = server.seed();
        server.route("/Soustore/Index/get_index_icon", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.add("list", seed.getAsJsonArray("store_home_icons"));
                StoreOrderRoutes.ok(call, data);
            }
        });
        server.route("/Soustore/Index/get_nearby_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                Double longitude = StartRoutes.number(call.text("longitude", ""));
                Double latitude = StartRoutes.number(call.text("latitude", ""));
                List<JsonObject> stores = nearestFirst(seed, call);
                JsonObject chosen = null;
                boolean near = false;
                for (JsonObject store : stores) {
                    if (storeId.equals(StoreRoutes.text(store, "store_id", ""))) {
                        chosen = store;
                    }
                    near |= longitude != null && latitude != null && StartRoutes.distanceKm(longitude, latitude,
                            store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble()) <= NEARBY_KM;
                }
                JsonObject data = new JsonObject();
                JsonObject sample = stores.get(0);
                data.addProperty("res_code", chosen != null ? "1" : near ? "2" : "6");
                data.addProperty("sample_store_id", StoreRoutes.text(sample, "store_id", ""));
                data.addProperty("consult_url", StoreRoutes.text(seed.getAsJsonObject("home"), "consult_url", ""));
                JsonObject info = new JsonObject();
                JsonObject shown = chosen != null ? chosen : sample;
                for (String key : new String[]{"store_id", "name", "mobile", "least_price", "store_status"}) {
                    info.addProperty(key, StoreRoutes.text(shown, key, ""));
                }
                info.addProperty("limit_num", "0");
                data.add("store_info", info);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The chosen store's page on the home: its words and its goods' categories as tabs (the store's own
        // goods: sort_type 2); no goods on offer in the seed, so no offer zone.
        server.route("/Soustore/Index/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject store = StoreRoutes.store(seed, call.text("store_id", ""));
                if (store == null) {
                    call.fail("1001", "店铺不存在");
                    return;
                }
                JsonArray sorts = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject g : StoreRoutes.goodsOf(seed, StoreRoutes.text(store, "store_id", ""), null)) {
                    String sortId = StoreRoutes.text(g, "sort_id", "");
                    if (!seen.contains(sortId)) {
                        seen.add(sortId);
                        JsonObject sort = new JsonObject();
                        sort.addProperty("sort_id", sortId);
                        sort.addProperty("sort_name", StoreRoutes.text(g, "sort_name", ""));
                        sort.addProperty("sort_icon", "");
                        sort.addProperty("sort_type", "2");
                        sorts.add(sort);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("store_desc", StoreRoutes.text(store, "store_desc", ""));
                data.addProperty("is_more_sort", "0");
                data.addProperty("is_more", "0");
                data.add("discount_list", new JsonArray());
                data.add("sort_list", sorts);
                // The store's discovery page (the home shows its 赚钱 tab and cart entry while it has one) and consult page.
                String storeId = StoreRoutes.text(store, "store_id", "");
                data.addProperty("discovery_url", call.origin() + "/static/discovery.html?store_id=" + storeId);
                data.addProperty("dissem_url", call.origin() + "/static/consult.html?store_id=" + storeId);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // A tab of the store's page: a page of its goods of one category (sort_id), grouped by shop (the store is
        // the one shop of its goods), each goods with its weight and what the user has of it in the cart.
        server.route("/Soustore/Usergoods/get_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                JsonObject store = StoreRoutes.store(seed, storeId);
                if (store == null) {
                    call.fail("1001", "店铺不存在");
                    return;
                }
                User user = call.user();
                JsonArray list = new JsonArray();
                for (JsonObject g : StoreRoutes.goodsOf(seed, storeId, call.text("sort_id", ""))) {
                    JsonObject line = user == null ? null : StoreRoutes.cartLine(user, storeId, StoreRoutes.text(g, "goods_id", ""));
                    JsonObject item = StoreRoutes.goodsItem(g);
                    item.add("weight_info", item.getAsJsonObject("weight_info").getAsJsonObject("mod_list").get("weight_list"));
                    item.addProperty("goods_icon", StoreRoutes.text(g, "image", ""));
                    item.addProperty("goods_img", StoreRoutes.text(g, "image", ""));
                    item.addProperty("goods_weight", StoreRoutes.text(g, "goods_weight", ""));
                    item.addProperty("shop_price", StoreRoutes.text(g, "shop_price", "0"));
                    item.addProperty("is_recomm", "0");
                    item.addProperty("cart_num", line == null ? "0" : StoreRoutes.text(line, "num", "0"));
                    list.add(item);
                }
                List<JsonObject> groups = new ArrayList<>();
                if (list.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("shop_name", StoreRoutes.text(store, "name", ""));
                    group.addProperty("store_id", storeId);
                    group.add("list", list);
                    groups.add(group);
                }
                JsonArray data = new JsonArray();
                for (JsonObject group : StartRoutes.page(groups, call)) {
                    data.add(group);
                }
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The words the home's voice search suggests: the names of the goods on sale.
        server.route("/Soustore/Index/get_keyword", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray words = new JsonArray();
                for (JsonElement g : seed.getAsJsonArray("goods")) {
                    JsonObject word = new JsonObject();
                    word.addProperty("keyword", StoreRoutes.text(g.getAsJsonObject(), "goods_name", ""));
                    words.add(word);
                }
                StoreOrderRoutes.ok(call, words);
            }
        });
        // The sample store shown to a user far from every store: the store get_nearby_store names as sample.
        server.route("/Soustore/Index/get_sample_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject sample = nearestFirst(seed, call).get(0);
                JsonObject data = new JsonObject();
                for (String key : new String[]{"store_id", "name", "avatar", "least_price", "store_desc"}) {
                    data.addProperty(key, StoreRoutes.text(sample, key, ""));
                }
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The goods categories of a store (its goods' sort_id and sort_name; the seed's categories have no
        // sub-categories, so a category's second sorts are the store's categories), and the goods of one.
        BackendServer.Route sorts = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray list = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject g : StoreRoutes.goodsOf(seed, call.text("store_id", ""), null)) {
                    if (!seen.contains(StoreRoutes.text(g, "sort_id", ""))) {
                        seen.add(StoreRoutes.text(g, "sort_id", ""));
                        JsonObject sort = new JsonObject();
                        sort.addProperty("sort_id", StoreRoutes.text(g, "sort_id", ""));
                        sort.addProperty("sort_name", StoreRoutes.text(g, "sort_name", ""));
                        sort.addProperty("sort_icon", "");
                        sort.addProperty("sort_type", "1");
                        list.add(sort);
                    }
                }
                StoreOrderRoutes.ok(call, list);
            }
        };
        server.route("/Store/Usergoods/get_second_sort", sorts);
        server.route("/Soustore/Usergoods/get_second_sort", sorts);
        server.route("/Soustore/Usergoods/get_sort_list", sorts);
        BackendServer.Route distributionGoods = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject g : StoreRoutes.goodsOf(seed, call.text("store_id", ""), call.text("sort_id", ""))) {
                    JsonObject item = StoreRoutes.goodsItem(g);
                    item.add("weight_info", item.getAsJsonObject("weight_info").getAsJsonObject("mod_list").get("weight_list"));
                    items.add(item);
                }
                StoreOrderRoutes.ok(call, StoreRoutes.array(StartRoutes.page(items, call)));
            }
        };
        server.route("/Store/Usergoods/get_distribution_goods", distributionGoods);
        server.route("/Soustore/Usergoods/get_distribution_goods", distributionGoods);
        // A page of the stores near the given point, nearest first (all stores when no point is given).
        server.route("/Soustore/User/switch_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray list = new JsonArray();
                for (JsonObject store : StartRoutes.page(nearestFirst(seed, call), call)) {
                    list.add(storeRow(store, call));
                }
                JsonObject data = new JsonObject();
                data.add("store_info", list);
                data.addProperty("top_text", list.size() == 0 ? "" : "附近有" + list.size() + "家店铺为您配送");
                StoreOrderRoutes.ok(call, data);
            }
        });
    }

    static List<JsonObject> nearestFirst(JsonObject seed, Call call) {
        final Double longitude = StartRoutes.number(call.text("longitude", ""));
        final Double latitude = StartRoutes.number(call.text("latitude", ""));
        List<JsonObject> stores = new ArrayList<>();
        final Map<JsonObject, Double> km = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            stores.add(store);
            km.put(store, longitude == null || latitude == null ? 0 : StartRoutes.distanceKm(longitude, latitude,
                    store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble()));
        }
        Collections.sort(stores, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km.get(a), km.get(b));
            }
        });
        return stores;
    }

    private static JsonObject storeRow(JsonObject store, Call call) {
        Double longitude = StartRoutes.number(call.text("longitude", ""));
        Double latitude = StartRoutes.number(call.text("latitude", ""));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"store_id", "name", "mobile", "driver_id", "least_price", "store_address", "order_num"}) {
            item.addProperty(key, StoreRoutes.text(store, key, ""));
        }
        item.addProperty("longitude", StoreRoutes.text(store, "longitude", ""));
        item.addProperty("latitude", StoreRoutes.text(store, "latitude", ""));
        item.addProperty("distance", longitude == null || latitude == null ? "" : String.format(Locale.ROOT, "%.1fkm",
                StartRoutes.distanceKm(longitude, latitude, store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble())));
        item.addProperty("store_status", StoreRoutes.text(store, "store_status", "1"));
        item.addProperty("business_time", "08:00");
        item.addProperty("business_date", "22:00");
        item.addProperty("driver_avatar", StoreRoutes.text(store, "avatar", ""));
        return item;
    }
}
