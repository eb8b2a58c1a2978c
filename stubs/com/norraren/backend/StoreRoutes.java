/*
 * Stand-in for the app's backend servers: the fast store (ST1-ST11): a store's reviews, its page (info,
 * categories, goods), goods details, the cart, searches and placing an order; the group buys' goods (ST18, ST19). Stores, their goods and the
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

    /** The user's list of the notes written on orders. */
    static final String NOTES = "order_notes";
    /** The order the confirmation last asked its defaults for (get_ready_info): its store_id and total_fee. */
    static final String READY_ORDER = "ready_order";
    /** A store's full-reduction offer, as its subtraction_message words it: 满50减8. */
    static final java.util.regex.Pattern OFFER = java.util.regex.Pattern.compile("满(\\d+)减(\\d+)");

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
                List<JsonObject> matching = new ArrayList<>();
                for (JsonObject c : all) {
                    int level = Integer.parseInt(text(c, "level", "5"));
                    boolean isGood = level >= 4, isBad = level <= 2;
                    boolean hasPictures = c.has("img_list") && c.getAsJsonArray("img_list").size() > 0;
                    good += isGood ? 1 : 0;
                    bad += isBad ? 1 : 0;
                    pictures += hasPictures ? 1 : 0;
                    if ("0".equals(type) || ("1".equals(type) && isGood) || ("2".equals(type) && isBad)
                            || ("3".equals(type) && hasPictures)) {
                        matching.add(c);
                    }
                }
                JsonObject score = commentScore(seed, storeId);
                JsonObject header = new JsonObject();
                header.addProperty("a", String.valueOf(all.size()));
                header.addProperty("b", String.valueOf(good));
                header.addProperty("c", String.valueOf(bad));
                header.addProperty("d", String.valueOf(pictures));
                JsonObject data = new JsonObject();
                data.add("comment_score", score);
                data.add("comment_header", header);
                data.add("comment_list", array(StartRoutes.page(matching, call)));
                StoreOrderRoutes.ok(call, data);
            }
        });
        registerStorePage(server);
        registerSearch(server);
        registerConfirmOrder(server);
        registerGroupBuy(server);
        registerSpell(server);
        // Points for a share to WeChat (S4): the signed-in user gets seed.json "share_integral" points each time.
        server.route("/Frontserver/Integral/share_integral", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String points;
                synchronized (user.profile()) {
                    UserRoutes.addPoints(user, seed.get("share_integral").getAsBigDecimal(), "分享奖励");
                    points = user.profile().get(UserRoutes.INTEGRAL).getAsString();
                }
                JsonObject data = new JsonObject();
                data.addProperty("integral", points);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // A page of the stores of a store category (recom_id, the stores' store_type_id), nearest first,
        // each with up to three of its goods.
        server.route("/Store/UserNewIndex/get_class_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String category = call.text("recom_id", "");
                java.util.Map<JsonObject, Double> km = new java.util.HashMap<>();
                List<JsonObject> stores = category.isEmpty() ? new ArrayList<JsonObject>() : nearestStores(seed, call, category, km);
                JsonArray list = new JsonArray();
                for (JsonObject store : StartRoutes.page(stores, call)) {
                    list.add(storeListItem(seed, store, km));
                }
                JsonObject data = new JsonObject();
                data.add("store_list", list);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // A page of the stores the app recommends: every store, nearest first, open (log_status 1) or
        // resting (2), each with up to three of its goods.
        server.route("/Soustore/UserNewIndex/selection_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                java.util.Map<JsonObject, Double> km = new java.util.HashMap<>();
                JsonArray list = new JsonArray();
                for (JsonObject store : StartRoutes.page(nearestStores(seed, call, null, km), call)) {
                    JsonObject item = storeListItem(seed, store, km);
                    boolean open = !store.has("is_open") || store.get("is_open").getAsBoolean();
                    item.addProperty("log_status", open ? "1" : "2");
                    item.addProperty("auto_logstatus", "1");
                    item.addProperty("least_price", text(store, "least_price", "0"));
                    item.addProperty("order_num", text(store, "order_num", "0"));
                    item.addProperty("mobile", text(store, "mobile", ""));
                    item.addProperty("driver_id", text(store, "driver_id", ""));
                    item.addProperty("status_desc", text(store, "status_desc", ""));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("store_list", list);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The stores of an offer section, nearest first (cheap_str, the section's key, is not needed here):
        // cheap_type 1, the offers: each store's goods sold below their market price, at that price; 2, the
        // balance section: goods bought with the balance (goods_type 5). Stores without such goods are left out.
        server.route("/Soustore/UserIndex/store_cheap_center", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                boolean offers = "1".equals(call.text("cheap_type", ""));
                java.util.Map<JsonObject, Double> km = new java.util.HashMap<>();
                JsonArray list = new JsonArray();
                for (JsonObject store : nearestStores(seed, call, null, km)) {
                    JsonArray goods = new JsonArray();
                    for (JsonObject g : goodsOf(seed, text(store, "store_id", ""), null)) {
                        BigDecimal market = money(text(g, "market_price", "0"));
                        boolean cheaper = market.compareTo(money(text(g, "shop_price", "0"))) > 0;
                        if (offers ? !cheaper : !"5".equals(text(g, "goods_type", ""))) {
                            continue;
                        }
                        JsonObject one = new JsonObject();
                        one.addProperty("goods_id", text(g, "goods_id", ""));
                        one.addProperty("goods_name", text(g, "goods_name", ""));
                        one.addProperty("goods_img", text(g, "image", ""));
                        one.addProperty("goods_type", offers ? "1" : "5");
                        one.addProperty("shop_price", offers ? text(g, "market_price", "0") : text(g, "shop_price", "0"));
                        one.addProperty("discount_price", text(g, "shop_price", "0"));
                        one.addProperty("is_discount", offers ? "1" : "0");
                        one.addProperty("limit_num", "0");
                        goods.add(one);
                    }
                    if (goods.size() == 0) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("store_id", text(store, "store_id", ""));
                    item.addProperty("name", text(store, "name", ""));
                    item.addProperty("avatar", text(store, "avatar", ""));
                    item.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km.get(store)));
                    item.addProperty("least_price", text(store, "least_price", "0"));
                    item.add("goods_info", goods);
                    list.add(item);
                }
                StoreOrderRoutes.ok(call, list);
            }
        });
    }

    /**
     * The group buy's goods (ST18, seed.json "assemble_goods" under "assemble_home"'s banners and categories) and
     * the commission group buy's (ST19, "commission_goods"): their lists and details.
     */
    private static void registerGroupBuy(final BackendServer server) {
        final JsonObject seed = server.seed();
        server.route("/Assemble/UserGoods/get_banner_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject home = seed.getAsJsonObject("assemble_home");
                JsonArray items = new JsonArray();
                for (JsonElement e : home.getAsJsonArray("sorts")) {
                    // The list screen sends a category's imageUrl back as its sort_id.
                    JsonObject item = new JsonObject();
                    item.addProperty("title", text(e.getAsJsonObject(), "name", ""));
                    item.addProperty("imageUrl", text(e.getAsJsonObject(), "sort_id", ""));
                    item.addProperty("selected", false);
                    items.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("imageUrls", home.getAsJsonArray("banners"));
                data.add("items", items);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // A page of the goods of a category (the first category when none is sent), in the fields the list's
        // rows read: picture under status, name under image, price under tag, market price under stock, the
        // saving under sales, the cash back under description, sales under shopId; a goods with a video
        // carries createTime (its row opens the videos).
        server.route("/Assemble/UserGoods/get_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String sortId = call.text("sort_id", text(seed.getAsJsonObject("assemble_home").getAsJsonArray("sorts").get(0).getAsJsonObject(), "sort_id", ""));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("assemble_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!sortId.equals(text(g, "sort_id", ""))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("goodsId", text(g, "goods_id", ""));
                    row.addProperty("name", "1");
                    row.addProperty("status", text(g, "goods_img", ""));
                    row.addProperty("image", text(g, "goods_name", ""));
                    row.addProperty("tag", text(g, "price", "0"));
                    row.addProperty("stock", text(g, "market_price", "0"));
                    row.addProperty("sales", reduction(g));
                    row.addProperty("shopName", "");
                    String back = text(g, "self_buy_profit", "0");
                    row.addProperty("description", money(back).signum() > 0 ? "返" + back + "元" : "");
                    row.addProperty("shopId", "已售" + text(g, "sell_num", "0") + "件");
                    row.addProperty("createTime", text(g, "video_url", "").isEmpty() ? "" : "1");
                    rows.add(row);
                }
                StoreOrderRoutes.ok(call, array(StartRoutes.page(rows, call)));
            }
        });
        // The goods that have a video, to play one after another: the group buy's and the save-money lists'.
        server.route("/Assemble/UserGoods/get_video_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                List<JsonArray> lists = new ArrayList<>();
                lists.add(seed.getAsJsonArray("assemble_goods"));
                lists.addAll(SaveMoneyARoutes.goodsLists(server));
                List<JsonObject> videos = new ArrayList<>();
                for (JsonArray list : lists) {
                    for (JsonElement e : list) {
                        JsonObject g = e.getAsJsonObject();
                        if (!text(g, "video_url", "").isEmpty()) {
                            JsonObject video = new JsonObject();
                            video.addProperty("goods_id", text(g, "goods_id", ""));
                            video.addProperty("goods_name", text(g, "goods_name", ""));
                            video.addProperty("video_url", text(g, "video_url", ""));
                            videos.add(video);
                        }
                    }
                }
                StoreOrderRoutes.ok(call, array(StartRoutes.page(videos, call)));
            }
        });
        server.route("/Assemble/UserGoods/get_goods_info", groupGoodsInfo(server, "assemble_goods"));
        // A page of the commission goods: the featured ones head the first page.
        server.route("/Soucomsion/goods/goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray featured = new JsonArray();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("commission_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    boolean share = "1".equals(text(g, "button_type", ""));
                    if (g.has("featured") && g.get("featured").getAsBoolean()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("goodsId", text(g, "goods_id", ""));
                        item.addProperty("itemType", share ? 1 : 2);
                        item.addProperty("itemStatus", text(g, "goods_img", ""));
                        item.addProperty("itemName", text(g, "goods_name", ""));
                        item.addProperty("itemCount", text(g, "price", "0"));
                        item.addProperty("itemPrice", text(g, "market_price", "0"));
                        item.addProperty("itemTitle", text(g, "share_buy_profit", "0"));
                        featured.add(item);
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("goodsId", text(g, "goods_id", ""));
                    row.addProperty("groupRemark", text(g, "goods_img", ""));
                    row.addProperty("groupCode", text(g, "goods_name", ""));
                    row.addProperty("startTime", text(g, "price", "0"));
                    row.addProperty("groupDesc", text(g, "market_price", "0"));
                    row.addProperty("groupStatus", "已售" + text(g, "sell_num", "0") + "件");
                    row.addProperty("endTime", share ? text(g, "share_buy_profit", "") : "");
                    rows.add(row);
                }
                List<JsonObject> page = StartRoutes.page(rows, call);
                JsonObject data = new JsonObject();
                data.add("item_list", "1".equals(call.text("page", "1")) ? featured : new JsonArray());
                data.add("group_list", array(page));
                StoreOrderRoutes.ok(call, data);
            }
        });
        server.route("/Soucomsion/goods/goods_info", groupGoodsInfo(server, "commission_goods"));
    }

    /**
     * Spell goods (ST17, seed.json "spell_goods"): the rush list, a goods' details, the confirmation's address,
     * stock and order. Their orders are group-buy orders (StoreOrderRoutes.SPELL_ORDERS), paid and shown as those.
     */
    private static void registerSpell(final BackendServer server) {
        final JsonObject seed = server.seed();
        server.route("/Spell/Index/get_spell_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("spell_goods")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("goods_id", text(g, "goods_id", ""));
                    row.addProperty("goods_name", text(g, "goods_name", ""));
                    row.addProperty("divide_amount", "0");
                    row.addProperty("shop_price", text(g, "market_price", "0"));
                    row.addProperty("discount_price", text(g, "price", "0"));
                    row.addProperty("img_url", text(g, "goods_img", ""));
                    row.addProperty("video_url", text(g, "video_url", ""));
                    row.addProperty("goods_type", "1");
                    rows.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("head_map", text(seed.getAsJsonObject("spell_home"), "head_map", ""));
                data.add("goods_list", array(StartRoutes.page(rows, call)));
                StoreOrderRoutes.ok(call, data);
            }
        });
        server.route("/Spell/Index/get_goods_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject g = StoreOrderRoutes.goods(server, "spell_goods", call.text("goods_id", ""));
                if (g == null) {
                    StoreOrderRoutes.fail(call, "1001", "商品不存在");
                    return;
                }
                JsonObject mod = new JsonObject();
                mod.addProperty("mod_id", text(g, "goods_id", ""));
                mod.addProperty("market_price", text(g, "market_price", "0"));
                mod.addProperty("shop_price", text(g, "market_price", "0"));
                mod.addProperty("discount_price", text(g, "price", "0"));
                mod.addProperty("sell_num", text(g, "sell_num", "0"));
                mod.addProperty("goods_num", text(g, "stock", "0"));
                mod.addProperty("attr_str", text(g, "attr", ""));
                JsonArray mods = new JsonArray();
                mods.add(mod);
                JsonArray images = new JsonArray();
                images.add(text(g, "goods_img", ""));
                JsonObject data = new JsonObject();
                data.addProperty("goods_id", text(g, "goods_id", ""));
                data.addProperty("goods_name", text(g, "goods_name", ""));
                data.addProperty("goods_desc", "");
                data.addProperty("sell_num", text(g, "sell_num", "0"));
                data.addProperty("attr_str", text(g, "attr", ""));
                data.addProperty("im_store_mobile", text(g, "phone", ""));
                data.add("goods_extend", new JsonArray());
                data.add("attr_info", new JsonArray());
                data.add("mod_list", mods);
                data.add("img_list", images);
                data.add("share_info", goodsShare(seed, call, g, text(g, "store_id", ""), text(g, "shop_name", ""), text(g, "goods_img", "")));
                StoreOrderRoutes.ok(call, data);
            }
        });
        server.route("/Souspell/Order/get_default_addr", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject g = StoreOrderRoutes.goods(server, "spell_goods", call.text("goods_id", ""));
                if (g == null) {
                    StoreOrderRoutes.fail(call, "1001", "商品不存在");
                    return;
                }
                JsonObject chosen = StoreOrderRoutes.defaultAddress(user);
                JsonObject address = new JsonObject();
                address.addProperty("aid", chosen == null ? "" : text(chosen, "addrId", ""));
                address.addProperty("name", chosen == null ? "" : text(chosen, "name", ""));
                address.addProperty("mobile", chosen == null ? "" : text(chosen, "mobile", ""));
                address.addProperty("address", chosen == null ? "" : text(chosen, "address", ""));
                JsonObject data = new JsonObject();
                data.add("addr_info", address);
                data.addProperty("store_name", text(g, "shop_name", ""));
                data.addProperty("freight", text(g, "freight", "0"));
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The stock of a goods (its mod_id is its goods_id).
        server.route("/Souspell/Index/get_goods_num", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject g = StoreOrderRoutes.goods(server, "spell_goods", call.text("mod_id", ""));
                JsonObject data = new JsonObject();
                data.addProperty("goods_num", g == null ? "0" : text(g, "stock", "0"));
                StoreOrderRoutes.ok(call, data);
            }
        });
        server.route("/Souspell/Order/create_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = StoreOrderRoutes.placeGroupOrder(call, server, "spell_goods", StoreOrderRoutes.SPELL_ORDERS);
                if (order != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("order_id", text(order, "order_id", ""));
                    data.addProperty("total_fee", text(order, "total_fee", "0"));
                    StoreOrderRoutes.ok(call, data);
                }
            }
        });
    }

    /** A group-buy goods of the seed list named, in the fields its detail screen reads (SmSpellItSnappedUpDetialsModel). */
    private static BackendServer.Route groupGoodsInfo(final BackendServer server, final String goodsKey) {
        return new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject g = StoreOrderRoutes.goods(server, goodsKey, call.text("goods_id", ""));
                if (g == null || g.get("stock").getAsInt() <= 0) {
                    StoreOrderRoutes.fail(call, "1001", g == null ? "商品不存在" : "商品已售罄");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("goods_id", text(g, "goods_id", ""));
                data.addProperty("goods_name", text(g, "goods_name", ""));
                data.addProperty("goods_desc", text(g, "goods_desc", ""));
                data.addProperty("sell_num", text(g, "sell_num", "0"));
                data.addProperty("mod_id", text(g, "goods_id", ""));
                data.addProperty("market_price", text(g, "market_price", "0"));
                data.addProperty("shop_price", text(g, "market_price", "0"));
                data.addProperty("discount_price", text(g, "price", "0"));
                data.addProperty("reduce_price", reduction(g));
                data.addProperty("self_buy_profit", text(g, "self_buy_profit", "0"));
                data.addProperty("share_buy_profit", text(g, "share_buy_profit", "0"));
                data.addProperty("button_type", text(g, "button_type", "2"));
                data.addProperty("goods_type_name", "拼团价");
                JsonArray images = new JsonArray();
                images.add(text(g, "goods_img", ""));
                data.add("img_list", images);
                data.add("quality", new JsonArray());
                data.add("goods_extend", new JsonArray());
                data.add("attr_info", new JsonArray());
                JsonObject icon = new JsonObject();
                icon.addProperty("work_type", "1");
                icon.addProperty("work_name", "拼团");
                data.add("icon_info", icon);
                data.add("share_detail", new JsonObject());
                StoreOrderRoutes.ok(call, data);
            }
        };
    }

    /** What a group-buy goods saves against its market price. */
    private static String reduction(JsonObject g) {
        return money(text(g, "market_price", "0")).subtract(money(text(g, "price", "0"))).max(BigDecimal.ZERO).toPlainString();
    }

    /**
     * The stores of a category (store_type_id; null: every store), nearest first to the longitude and latitude
     * sent; km gets each store's distance (0 without a position).
     */
    static List<JsonObject> nearestStores(JsonObject seed, Call call, String category, final java.util.Map<JsonObject, Double> km) {
        Double longitude = StartRoutes.number(call.text("longitude", ""));
        Double latitude = StartRoutes.number(call.text("latitude", ""));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (category == null || category.equals(text(store, "store_type_id", ""))) {
                stores.add(store);
                km.put(store, longitude == null || latitude == null ? 0 : StartRoutes.distanceKm(longitude, latitude,
                        store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble()));
            }
        }
        java.util.Collections.sort(stores, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km.get(a), km.get(b));
            }
        });
        return stores;
    }

    /** A store in the fields the store lists read, with up to three of its goods. */
    static JsonObject storeListItem(JsonObject seed, JsonObject store, java.util.Map<JsonObject, Double> km) {
        JsonObject item = new JsonObject();
        item.addProperty("store_id", text(store, "store_id", ""));
        item.addProperty("name", text(store, "name", ""));
        item.addProperty("avatar", text(store, "avatar", ""));
        item.addProperty("store_address", text(store, "store_address", ""));
        item.addProperty("store_desc", text(store, "store_desc", ""));
        item.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km.get(store)));
        item.addProperty("is_dummy", Integer.parseInt(text(store, "is_dummy", "0")));
        item.addProperty("store_status", Integer.parseInt(text(store, "store_status", "1")));
        JsonArray goods = new JsonArray();
        for (JsonObject g : goodsOf(seed, text(store, "store_id", ""), null)) {
            if (goods.size() == 3) {
                break;
            }
            JsonObject one = new JsonObject();
            one.addProperty("goods_id", text(g, "goods_id", ""));
            one.addProperty("goods_name", text(g, "goods_name", ""));
            one.addProperty("goods_img", text(g, "image", ""));
            one.addProperty("goods_type", "0");
            one.addProperty("sort_id", text(g, "sort_id", ""));
            one.addProperty("sort_type", "0");
            one.addProperty("shop_price", text(g, "shop_price", "0"));
            one.addProperty("discount_price", text(g, "shop_price", "0"));
            one.addProperty("is_discount", "0");
            one.addProperty("limit_num", "0");
            goods.add(one);
        }
        item.add("goods_info", goods);
        return item;
    }

    /** The routes of the order confirmation: its defaults, freight, delivery slots and the order itself. */
    private static void registerConfirmOrder(final BackendServer server) {
        final JsonObject seed = server.seed();
        // The defaults of the confirm screen: the user's default address, the delivery time (0: as soon as
        // possible), how many of the user's coupons of the store the order (total_fee, in fen) may use.
        server.route("/Soustore/Userorder/get_ready_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String storeId = orderStoreId(call, seed, user);
                JsonObject store = store(seed, storeId);
                if (store == null) {
                    StoreOrderRoutes.fail(call, "1", "店铺不存在");
                    return;
                }
                JsonObject address = new JsonObject();
                JsonObject chosen = null;
                synchronized (user.list(UserRoutes.ADDRESSES)) {
                    for (JsonObject a : user.list(UserRoutes.ADDRESSES)) {
                        if (chosen == null || "1".equals(text(a, "is_default", ""))) {
                            chosen = a;
                        }
                    }
                }
                if (chosen != null) {
                    address.addProperty("aid", text(chosen, "aid", text(chosen, "addr_id", "")));
                    address.addProperty("name", text(chosen, "name", ""));
                    address.addProperty("mobile", text(chosen, "mobile", ""));
                    address.addProperty("address", text(chosen, "address", ""));
                    address.addProperty("longitude", text(chosen, "longitude", ""));
                    address.addProperty("latitude", text(chosen, "latitude", ""));
                }
                int coupons = coupons(user, storeId, call.text("total_fee", "0")).getAsJsonArray("available_list").size();
                JsonObject ready = new JsonObject();
                ready.addProperty("store_id", storeId);
                ready.addProperty("total_fee", call.text("total_fee", "0"));
                synchronized (user.list(READY_ORDER)) {
                    user.list(READY_ORDER).clear();
                    user.list(READY_ORDER).add(ready);
                }
                boolean open = !store.has("is_open") || store.get("is_open").getAsBoolean();
                JsonObject data = new JsonObject();
                data.addProperty("delivery_time", "0");
                data.addProperty("delivery_time_show", open ? "立即送出" : "请选择送达时间");
                data.addProperty("coupon_count", String.valueOf(coupons));
                data.addProperty("address_default_text", chosen == null ? "请添加收货地址" : "");
                data.add("address", address);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The store's delivery fee to one of the user's addresses.
        server.route("/Soustore/Userorder/get_order_freight", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject store = store(seed, orderStoreId(call, seed, user));
                if (store == null) {
                    StoreOrderRoutes.fail(call, "1", "店铺不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("delivery_fee", text(store, "delivery_fee", "0"));
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The delivery slots of today (those not begun yet) and of tomorrow: one an hour within the store's
        // hours (open_hour to close_hour, 9 to 21 when the store names none). Asked for no store (the cart's
        // checkout sends none), those of the order being confirmed.
        server.route("/Soustore/UserOrderInfo/get_time_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                User user = call.user();
                if (storeId.isEmpty() && user != null) {
                    synchronized (user.list(READY_ORDER)) {
                        for (JsonObject ready : user.list(READY_ORDER)) {
                            storeId = text(ready, "store_id", "");
                        }
                    }
                }
                JsonObject store = store(seed, storeId);
                if (store == null) {
                    StoreOrderRoutes.fail(call, "1", "店铺不存在");
                    return;
                }
                int open = Integer.parseInt(text(store, "open_hour", "9"));
                int close = Integer.parseInt(text(store, "close_hour", "21"));
                java.util.Calendar now = java.util.Calendar.getInstance();
                JsonArray days = new JsonArray();
                String[] names = {"今天", "明天"};
                for (int d = 0; d < names.length; d++) {
                    JsonArray slots = new JsonArray();
                    for (int h = open; h < close; h++) {
                        java.util.Calendar start = (java.util.Calendar) now.clone();
                        start.add(java.util.Calendar.DAY_OF_MONTH, d);
                        start.set(java.util.Calendar.HOUR_OF_DAY, h);
                        start.set(java.util.Calendar.MINUTE, 0);
                        start.set(java.util.Calendar.SECOND, 0);
                        if (!start.after(now)) {
                            continue;
                        }
                        String span = String.format(Locale.ROOT, "%02d:00-%02d:00", h, h + 1);
                        JsonObject slot = new JsonObject();
                        slot.addProperty("time_desc", span);
                        slot.addProperty("text", names[d] + " " + span);
                        slot.addProperty("time_stamp", String.valueOf(start.getTimeInMillis() / 1000));
                        slots.add(slot);
                    }
                    if (slots.size() > 0) {
                        JsonObject day = new JsonObject();
                        day.addProperty("day_desc", names[d]);
                        day.add("info", slots);
                        days.add(day);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
                reply.addProperty("rt", 1);
                reply.add("data", days);
                call.json(reply);
            }
        });
        // Whether a place (longitude, latitude) lies within the store's delivery reach (delivery_km): address_status 1.
        server.route("/Soustore/Index/check_range_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject store = store(seed, call.text("store_id", ""));
                Double longitude = StartRoutes.number(call.text("longitude", ""));
                Double latitude = StartRoutes.number(call.text("latitude", ""));
                if (store == null || longitude == null || latitude == null) {
                    StoreOrderRoutes.fail(call, "1", store == null ? "店铺不存在" : "请选择地址");
                    return;
                }
                double km = StartRoutes.distanceKm(longitude, latitude, store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble());
                JsonObject data = new JsonObject();
                data.addProperty("address_status", km <= Double.parseDouble(text(store, "delivery_km", "0")) ? "1" : "0");
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The cities an address may be in, grouped by province (seed.json "sm_regions"), each with its areas.
        server.route("/Frontserver/Advert/get_group_city", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray groups = new JsonArray();
                for (JsonElement p : seed.getAsJsonObject("sm_regions").getAsJsonArray("provinces")) {
                    JsonArray cities = new JsonArray();
                    for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                        JsonArray areas = new JsonArray();
                        for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areas")) {
                            JsonObject area = new JsonObject();
                            area.addProperty("region_id", text(a.getAsJsonObject(), "id", ""));
                            area.addProperty("region_name", text(a.getAsJsonObject(), "name", ""));
                            areas.add(area);
                        }
                        JsonObject city = new JsonObject();
                        city.addProperty("region_id", text(c.getAsJsonObject(), "id", ""));
                        city.addProperty("region_name", text(c.getAsJsonObject(), "name", ""));
                        city.add("arealist", areas);
                        cities.add(city);
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("region_name", text(p.getAsJsonObject(), "name", ""));
                    group.add("cityList", cities);
                    groups.add(group);
                }
                StoreOrderRoutes.ok(call, groups);
            }
        });
        // The notes the user wrote on earlier orders (kept by send_store_order_new), to pick one again; del_note forgets one.
        server.route("/Soustore/UserNote/get_note_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray notes = new JsonArray();
                synchronized (user.list(NOTES)) {
                    for (JsonObject note : user.list(NOTES)) {
                        notes.add(note);
                    }
                }
                StoreOrderRoutes.ok(call, notes);
            }
        });
        server.route("/Soustore/UserNote/del_note", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                synchronized (user.list(NOTES)) {
                    for (JsonObject note : new ArrayList<>(user.list(NOTES))) {
                        if (call.text("note_id", "").equals(text(note, "note_id", ""))) {
                            user.list(NOTES).remove(note);
                            StoreOrderRoutes.ok(call, new JsonObject());
                            return;
                        }
                    }
                }
                StoreOrderRoutes.fail(call, "1", "备注不存在");
            }
        });
        // The user's coupons of the store, split by whether the order (total_fee, in fen) may use them. Asked for
        // no store (the cart's checkout sends neither store nor total), those of the order being confirmed.
        server.route("/Soustore/Userorder/get_user_coupon_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = new JsonObject();
                order.addProperty("store_id", call.text("store_id", ""));
                order.addProperty("total_fee", call.text("total_fee", "0"));
                synchronized (user.list(READY_ORDER)) {
                    if (call.text("store_id", "").isEmpty() && !user.list(READY_ORDER).isEmpty()) {
                        order = user.list(READY_ORDER).get(0);
                    }
                }
                StoreOrderRoutes.ok(call, coupons(user, text(order, "store_id", ""), text(order, "total_fee", "0")));
            }
        });
        // Places an order of the cart lines named (cart_str, the ids the cart list gave) to one of the
        // user's addresses; the lines leave the cart. The total is the goods' less the store's best full reduction
        // they reach, and the delivery fee, less the coupon chosen (coupon_id), which the goods' total must reach;
        // the coupon is then used.
        server.route("/Soustore/Userorder/send_store_order_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String storeId = orderStoreId(call, seed, user);
                JsonObject store = store(seed, storeId);
                if (store == null) {
                    StoreOrderRoutes.fail(call, "1", "店铺不存在");
                    return;
                }
                boolean hasAddress = false;
                synchronized (user.list(UserRoutes.ADDRESSES)) {
                    for (JsonObject a : user.list(UserRoutes.ADDRESSES)) {
                        hasAddress |= call.text("addr_id", "").equals(text(a, "aid", text(a, "addr_id", "")));
                    }
                }
                if (!hasAddress) {
                    StoreOrderRoutes.fail(call, "2", "请选择收货地址");
                    return;
                }
                JsonArray goods = new JsonArray();
                synchronized (user.list("cart")) {
                    for (String cartId : call.text("cart_str", "").split(",")) {
                        JsonObject line = cartLine(user, storeId, cartId.trim());
                        JsonObject g = goods(seed, cartId.trim());
                        if (line == null || g == null) {
                            continue;
                        }
                        JsonObject item = new JsonObject();
                        item.addProperty("goods_id", text(g, "goods_id", ""));
                        item.addProperty("goods_name", text(g, "goods_name", ""));
                        item.addProperty("shop_price", text(g, "shop_price", "0"));
                        item.addProperty("num", text(line, "num", "1"));
                        goods.add(item);
                        user.list("cart").remove(line);
                    }
                }
                if (goods.size() == 0) {
                    StoreOrderRoutes.fail(call, "3", "购物车里没有这些商品");
                    return;
                }
                BigDecimal goodsTotal = BigDecimal.ZERO;
                for (JsonElement e : goods) {
                    JsonObject item = e.getAsJsonObject();
                    goodsTotal = goodsTotal.add(money(text(item, "shop_price", "0")).multiply(new BigDecimal(text(item, "num", "1"))));
                }
                JsonObject coupon = null;
                String couponId = call.text("coupon_id", "");
                for (JsonElement e : coupons(user, storeId, goodsTotal.movePointRight(2).toPlainString()).getAsJsonArray("available_list")) {
                    coupon = couponId.equals(text(e.getAsJsonObject(), "coupon_id", "")) ? e.getAsJsonObject() : coupon;
                }
                if (!couponId.isEmpty() && coupon == null) {
                    StoreOrderRoutes.fail(call, "4", "该红包不可用");
                    return;
                }
                BigDecimal off = coupon == null ? BigDecimal.ZERO : money(text(coupon, "discount_money", "0"));
                BigDecimal total = goodsTotal.subtract(reduction(store, goodsTotal)).add(money(text(store, "delivery_fee", "0"))).subtract(off).max(BigDecimal.ZERO);
                if (coupon != null) {
                    synchronized (user.list(PromoterRoutes.RED_PACKETS)) {
                        for (JsonObject packet : user.list(PromoterRoutes.RED_PACKETS)) {
                            if (couponId.equals(text(packet, "coupon_id", ""))) {
                                packet.addProperty("status", "2");
                            }
                        }
                    }
                }
                JsonObject order = new JsonObject();
                order.addProperty("store_id", storeId);
                order.addProperty("store_name", text(store, "name", ""));
                order.addProperty("address", call.text("address", ""));
                order.addProperty("consignee", call.text("consignee", ""));
                order.addProperty("mobile", call.text("mobile", ""));
                order.addProperty("order_note", call.text("order_note", ""));
                order.addProperty("delivery_time", call.text("delivery_time", "0"));
                order.addProperty("delivery_fee", text(store, "delivery_fee", "0"));
                order.addProperty("coupon_price", off.toPlainString());
                order.addProperty("total_fee", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                order.add("goods_list", goods);
                JsonObject placed = StoreOrderRoutes.addStoreOrder(user, order);
                String note = call.text("order_note", "").trim();
                synchronized (user.list(NOTES)) {
                    boolean known = note.isEmpty();
                    for (JsonObject n : user.list(NOTES)) {
                        known |= note.equals(text(n, "note", ""));
                    }
                    if (!known) {
                        JsonObject n = new JsonObject();
                        n.addProperty("note_id", text(placed, "order_id", ""));
                        n.addProperty("note", note);
                        user.list(NOTES).add(n);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("order_id", text(placed, "order_id", ""));
                data.addProperty("total_fee", text(placed, "total_fee", "0"));
                StoreOrderRoutes.ok(call, data);
            }
        });
    }

    /** The routes of a store's page, its goods and the cart. */
    private static void registerStorePage(final BackendServer server) {
        final JsonObject seed = server.seed();

        // The store page: the store, its categories (its own in the seed, e.g. of its rush goods, then those of its
        // goods), scores, coupons and share data.
        server.route("/Store/UserStore/get_store_info_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject store = store(seed, call.text("store_id", ""));
                if (store == null) {
                    call.fail("1001", "店铺不存在");
                    return;
                }
                String storeId = text(store, "store_id", "");
                JsonObject info = new JsonObject();
                info.addProperty("store_id", storeId);
                info.addProperty("name", text(store, "name", ""));
                info.addProperty("shop_name", text(store, "name", ""));
                info.addProperty("store_address", text(store, "store_address", ""));
                info.addProperty("least_price", text(store, "least_price", "0"));
                info.addProperty("log_status", store.get("is_open").getAsBoolean() ? "1" : "0");
                info.addProperty("log_copywriting", store.get("is_open").getAsBoolean() ? "" : text(store, "status_desc", ""));
                info.addProperty("mobile", text(store, "mobile", ""));
                info.addProperty("commercial_mobile", text(store, "mobile", ""));
                info.addProperty("im_store_mobile", text(store, "mobile", ""));
                info.addProperty("avatar", text(store, "avatar", ""));
                info.addProperty("announcement", text(store, "store_desc", ""));
                info.addProperty("discount_str", join(store.getAsJsonArray("subtraction_message")));
                info.addProperty("monthly_sale", "月售" + text(store, "order_num", "0") + "单");
                info.addProperty("corporate_licences", "");
                info.addProperty("business_license", "");
                // is_auto 2: the store takes bookings while it rests.
                info.addProperty("is_auto", text(store, "is_auto", "1"));
                info.addProperty("is_auto_second", "1");
                JsonArray sorts = store.has("sorts") ? store.getAsJsonArray("sorts").deepCopy() : new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject g : goodsOf(seed, storeId, null)) {
                    if (!seen.contains(text(g, "sort_id", ""))) {
                        seen.add(text(g, "sort_id", ""));
                        JsonObject sort = new JsonObject();
                        sort.addProperty("paging", "0");
                        sort.addProperty("sort_id", text(g, "sort_id", ""));
                        sort.addProperty("sort_name", text(g, "sort_name", ""));
                        sort.addProperty("sort_type", "1");
                        sort.addProperty("sort_icon", "");
                        sort.addProperty("entrance_img", "");
                        sort.add("sub_sort_list", new JsonArray());
                        sorts.add(sort);
                    }
                }
                JsonObject coupons = new JsonObject();
                JsonArray ordinary = StartRoutes.couponsOf(seed, storeId);
                coupons.addProperty("coupon_count", String.valueOf(ordinary.size()));
                coupons.addProperty("coupon_remain", String.valueOf(ordinary.size()));
                coupons.addProperty("coupon_title", ordinary.size() > 0 ? text(store, "store_coupon", "") : "");
                coupons.addProperty("coupon_status", "0");
                JsonObject receivable = new JsonObject();
                JsonArray ordinaryList = new JsonArray();
                for (JsonElement e : ordinary) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("coupon_id", text(c, "coupon_id", ""));
                    o.addProperty("discount_money", text(c, "discount_money", "0"));
                    o.addProperty("satisfy_money", text(c, "satisfy_money", "0"));
                    o.addProperty("invalid_time", text(c, "term_of_validity", ""));
                    o.addProperty("receive_type", "1");
                    o.addProperty("is_receive", false);
                    o.addProperty("store_id", storeId);
                    o.addProperty("use_status", "0");
                    o.addProperty("store_name", text(store, "name", ""));
                    ordinaryList.add(o);
                }
                receivable.add("ordinary_coupon_list", ordinaryList);
                receivable.add("market_coupon_list", new JsonArray());
                coupons.add("receivable_list", receivable);
                coupons.add("received_list", new JsonArray());
                coupons.addProperty("received_money", "0");
                coupons.addProperty("not_received_money", "0");
                // The store's share (the page hands the share sheet its data only with share_status 1): to a WeChat
                // friend as the store in the stores' mini program (seed "store_lite"), its own page the fallback.
                JsonObject share = new JsonObject();
                for (String key : new String[]{"desc", "img", "img_qrcode"}) {
                    share.addProperty(key, "");
                }
                JsonObject lite = seed.getAsJsonObject("store_lite");
                share.addProperty("weburl", call.origin() + "/share/store/" + storeId);
                share.add("program_id", lite.get("program_id"));
                share.add("program_type", lite.get("program_type"));
                share.addProperty("path", lite.get("path").getAsString() + "?store_id=" + storeId);
                share.addProperty("title", text(store, "name", ""));
                share.addProperty("share_amount", "0");
                share.addProperty("share_status", "1");
                JsonObject banners = new JsonObject();
                banners.addProperty("txp_label", "");
                banners.addProperty("img_url", "");
                banners.addProperty("location_url", "");
                JsonObject data = new JsonObject();
                data.addProperty("paging", "0");
                data.addProperty("is_market_store", store.get("is_market").getAsBoolean() ? "1" : "0");
                data.addProperty("is_display_search", "1");
                data.add("store_info", info);
                data.add("lite_share", share);
                data.add("comment_score", commentScore(seed, storeId));
                data.add("store_coupon_info", coupons);
                data.add("sort_list", sorts);
                data.addProperty("rest_description", store.get("is_open").getAsBoolean() ? "" : text(store, "status_desc", ""));
                data.add("txp_banner_list", banners);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // A store's goods: all categories with their goods (get_store_goods_all; asked for the rush category,
        // sort_type 6, a page of the store's spell goods), one category's goods (get_store_goods_page), or one
        // category's goods grouped as sub-categories (get_store_goods).
        server.route("/Store/UserStore/get_store_goods_all", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                if ("6".equals(call.text("sort_type", ""))) {
                    StoreOrderRoutes.ok(call, array(StartRoutes.page(rushOf(seed, storeId), call)));
                    return;
                }
                // the store's own categories first, as its category list has them (the rush one, sort_type 6, with the rush goods)
                JsonObject store = store(seed, storeId);
                JsonArray data = store != null && store.has("sorts") ? store.getAsJsonArray("sorts").deepCopy() : new JsonArray();
                for (JsonElement e : data) {
                    boolean rush = "6".equals(text(e.getAsJsonObject(), "sort_type", ""));
                    e.getAsJsonObject().add("goods_list", rush ? array(rushOf(seed, storeId)) : new JsonArray());
                }
                JsonObject sort = null;
                for (JsonObject g : goodsOf(seed, storeId, null)) {
                    if (sort == null || !text(sort, "sort_id", "").equals(text(g, "sort_id", ""))) {
                        sort = new JsonObject();
                        sort.addProperty("sort_id", text(g, "sort_id", ""));
                        sort.addProperty("sort_type", "1");
                        sort.addProperty("sort_name", text(g, "sort_name", ""));
                        sort.add("goods_list", new JsonArray());
                        data.add(sort);
                    }
                    sort.getAsJsonArray("goods_list").add(goodsItem(g));
                }
                StoreOrderRoutes.ok(call, data);
            }
        });
        server.route("/Store/UserStore/get_store_goods_page", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject g : goodsOf(seed, call.text("store_id", ""), call.text("sort_id", ""))) {
                    items.add(goodsItem(g));
                }
                StoreOrderRoutes.ok(call, array(StartRoutes.page(items, call)));
            }
        });
        server.route("/Store/UserStore/get_store_goods", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject sub = new JsonObject();
                sub.addProperty("sub_sort_id", call.text("sort_id", ""));
                sub.addProperty("sub_sort_name", "");
                JsonArray list = new JsonArray();
                for (JsonObject g : goodsOf(seed, call.text("store_id", ""), call.text("sort_id", ""))) {
                    list.add(goodsItem(g));
                    sub.addProperty("sub_sort_name", text(g, "sort_name", ""));
                }
                sub.add("goods_list", list);
                JsonArray data = new JsonArray();
                data.add(sub);
                StoreOrderRoutes.ok(call, data);
            }
        });
        // Click counts of categories and goods: kept by the real servers for statistics only.
        BackendServer.Route clickCount = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                StoreOrderRoutes.ok(call, new JsonObject());
            }
        };
        server.route("/Store/UserStore/add_class_num", clickCount);
        server.route("/Spell/Index/add_class_num", clickCount);
        server.route("/Spell/Index/goods_click_num", clickCount);

        // A goods' details: its fields as in the lists, with the store's name, chat number and pictures.
        server.route("/Store/Usergoods/get_goods_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject g = goods(seed, call.text("goods_id", ""));
                if (g == null) {
                    call.fail("1001", "商品不存在");
                    return;
                }
                JsonObject store = store(seed, text(g, "store_id", ""));
                JsonObject data = goodsItem(g);
                data.addProperty("store_id", text(g, "store_id", ""));
                data.addProperty("goods_icon", text(g, "image", ""));
                data.addProperty("goods_weight", text(g, "goods_weight", ""));
                data.addProperty("shop_price", text(g, "shop_price", "0"));
                data.addProperty("store_name", text(store, "name", ""));
                data.addProperty("commercial_mobile", text(store, "mobile", ""));
                data.addProperty("im_store_mobile", text(store, "mobile", ""));
                data.addProperty("is_auto", "1");
                data.addProperty("is_auto_second", "1");
                JsonArray images = new JsonArray();
                images.add(text(g, "image", ""));
                data.add("goods_image", images);
                data.add("share_info", goodsShare(seed, call, g, text(g, "store_id", ""), text(store, "name", ""), text(g, "image", "")));
                // The older details page sends no version_type: it reads weight_info as the list of the goods' weights.
                if (!"1".equals(call.text("version_type", ""))) {
                    data.add("weight_info", data.getAsJsonObject("weight_info").getAsJsonObject("mod_list").get("weight_list"));
                }
                StoreOrderRoutes.ok(call, data);
            }
        });

        // The goods a details page recommends: the store's other goods, with what the user has of each in the cart.
        server.route("/Store/Usergoods/get_goods_recomm", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                JsonObject store = store(seed, storeId);
                if (store == null) {
                    StoreOrderRoutes.fail(call, "1", "店铺不存在");
                    return;
                }
                User user = call.user();
                JsonArray list = new JsonArray();
                for (JsonObject g : goodsOf(seed, storeId, null)) {
                    if (text(g, "goods_id", "").equals(call.text("goods_id", ""))) {
                        continue;
                    }
                    JsonObject line = user == null ? null : cartLine(user, storeId, text(g, "goods_id", ""));
                    JsonObject item = goodsItem(g);
                    item.add("weight_info", item.getAsJsonObject("weight_info").getAsJsonObject("mod_list").get("weight_list"));
                    item.addProperty("is_recomm", "1");
                    item.addProperty("goods_img", text(g, "image", ""));
                    item.addProperty("goods_weight", text(g, "goods_weight", ""));
                    item.addProperty("shop_price", text(g, "shop_price", "0"));
                    item.addProperty("store_id", storeId);
                    item.addProperty("store_name", text(store, "name", ""));
                    item.addProperty("cart_num", line == null ? "0" : text(line, "num", "0"));
                    list.add(item);
                }
                StoreOrderRoutes.ok(call, list);
            }
        });

        // Add goods to the cart: goods_num more of the goods (at most its stock).
        BackendServer.Route addCart = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String storeId = call.text("store_id", "");
                JsonObject goods = goods(seed, call.text("goods_id", ""));
                if (goods == null || !storeId.equals(text(goods, "store_id", ""))) {
                    call.fail("1001", "商品不存在");
                    return;
                }
                int add = Integer.parseInt(call.text("goods_num", "1"));
                JsonObject line;
                synchronized (user.list("cart")) {
                    line = cartLine(user, storeId, text(goods, "goods_id", ""));
                    int num = (line == null ? 0 : Integer.parseInt(text(line, "num", "0"))) + add;
                    if (num > goods.get("stock").getAsInt()) {
                        call.fail("1002", "库存不足");
                        return;
                    }
                    if (line == null) {
                        line = new JsonObject();
                        line.addProperty("store_id", storeId);
                        line.addProperty("goods_id", text(goods, "goods_id", ""));
                        user.list("cart").add(line);
                    }
                    line.addProperty("num", String.valueOf(num));
                    line.addProperty("mod_id", text(goods, "mod_id", ""));
                    line.addProperty("attr_id_str", call.text("attr_id_str", ""));
                }
                StoreOrderRoutes.ok(call, addCutAnswer(seed, user, storeId, text(goods, "goods_id", "")));
            }
        };
        server.route("/Store/Usercart/add_cart_new", addCart);
        server.route("/Soustore/Usercart/add_cart_new", addCart);
        // Change the cart: type 1 takes one of the goods away, type 2 removes the goods listed (ids
        // comma-separated).
        BackendServer.Route updateCart = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String storeId = call.text("store_id", "");
                String goodsIds = call.text("goods_id", "");
                synchronized (user.list("cart")) {
                    for (String goodsId : goodsIds.split(",")) {
                        JsonObject line = cartLine(user, storeId, goodsId.trim());
                        if (line == null) {
                            continue;
                        }
                        int num = "1".equals(call.text("type", "")) ? Integer.parseInt(text(line, "num", "0")) - 1 : 0;
                        if (num <= 0) {
                            user.list("cart").remove(line);
                        } else {
                            line.addProperty("num", String.valueOf(num));
                        }
                    }
                }
                StoreOrderRoutes.ok(call, addCutAnswer(seed, user, storeId, goodsIds.split(",")[0]));
            }
        };
        server.route("/Store/Usercart/upd_cart_new", updateCart);
        server.route("/Soustore/Usercart/upd_cart_new", updateCart);
        // The user's cart, one entry a store (only the store asked for when store_id is sent).
        BackendServer.Route cartList = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String storeId = call.text("store_id", "");
                JsonArray stores = new JsonArray();
                List<String> storeIds = new ArrayList<>();
                synchronized (user.list("cart")) {
                    for (JsonObject line : user.list("cart")) {
                        String id = text(line, "store_id", "");
                        if ((storeId.isEmpty() || storeId.equals(id)) && !storeIds.contains(id)) {
                            storeIds.add(id);
                        }
                    }
                }
                for (String id : storeIds) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("store_id", id);
                    JsonObject store = store(seed, id);
                    entry.addProperty("store_name", store == null ? "" : text(store, "name", ""));
                    entry.add("list", cartItems(seed, user, id));
                    stores.add(entry);
                }
                JsonObject store = store(seed, storeId);
                JsonObject data = new JsonObject();
                data.addProperty("least_price", store == null ? "0" : text(store, "least_price", "0"));
                data.add("cart_info", stores);
                data.add("subtraction_info", subtraction(seed, user, storeId));
                StoreOrderRoutes.ok(call, data);
            }
        };
        server.route("/Store/Usercart/get_cart_list_new", cartList);
        server.route("/Soustore/Usercart/get_cart_list_new", cartList);
        server.route("/Soustore/Usercart/get_cart_goods_num", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                JsonObject line = user == null ? null : cartLine(user, call.text("store_id", ""), call.text("goods_id", ""));
                JsonObject data = new JsonObject();
                data.addProperty("cart_num", line == null ? "0" : text(line, "num", "0"));
                StoreOrderRoutes.ok(call, data);
            }
        });
        // The count of goods in the user's cart, all stores together.
        server.route("/Soustore/Usergoods/goods_detail_cart", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("cart_count", cartCount(user));
                StoreOrderRoutes.ok(call, data);
            }
        });
        // A page of a store's goods, best sellers first, each with its weights and the count in the
        // user's cart.
        server.route("/Soustore/Usergoods/red_net_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                User user = call.user();
                List<JsonObject> items = new ArrayList<>();
                int inCart = 0;
                for (JsonObject g : goodsOf(seed, storeId, null)) {
                    JsonObject line = user == null ? null : cartLine(user, storeId, text(g, "goods_id", ""));
                    inCart += line == null ? 0 : Integer.parseInt(text(line, "num", "0"));
                    JsonObject item = new JsonObject();
                    item.addProperty("is_recomm", "0");
                    item.addProperty("goods_id", text(g, "goods_id", ""));
                    item.addProperty("goods_name", text(g, "goods_name", ""));
                    item.addProperty("goods_desc", text(g, "goods_desc", ""));
                    item.addProperty("goods_icon", text(g, "image", ""));
                    item.addProperty("goods_img", text(g, "image", ""));
                    item.addProperty("goods_weight", text(g, "goods_weight", ""));
                    item.addProperty("shop_price", text(g, "shop_price", "0"));
                    item.addProperty("cart_num", line == null ? "0" : text(line, "num", "0"));
                    JsonArray weights = new JsonArray();
                    weights.add(goodsItem(g).getAsJsonObject("weight_info").getAsJsonObject("mod_list").getAsJsonArray("weight_list").get(0));
                    item.add("weight_info", weights);
                    items.add(item);
                }
                java.util.Collections.sort(items, new java.util.Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(Integer.parseInt(sold(seed, b)), Integer.parseInt(sold(seed, a)));
                    }
                });
                JsonObject data = new JsonObject();
                data.addProperty("cart_num", String.valueOf(inCart));
                data.add("info", array(StartRoutes.page(items, call)));
                StoreOrderRoutes.ok(call, data);
            }
        });
        // Before checkout: whether the cart holds every category the store requires, "1" (the
        // stand-in's stores require none) or "0" with a message.
        BackendServer.Route mustCategory = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.addProperty("must_category", "1");
                data.addProperty("message", "");
                StoreOrderRoutes.ok(call, data);
            }
        };
        server.route("/Store/Userorder/check_must_category", mustCategory);
        server.route("/Soustore/Userorder/check_must_category", mustCategory);
        // Before checkout from the cart: whether the user's position is within the store's delivery reach.
        BackendServer.Route nearbyStore = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject store = store(seed, call.text("store_id", ""));
                Double longitude = StartRoutes.number(call.text("longitude", ""));
                Double latitude = StartRoutes.number(call.text("latitude", ""));
                if (store == null || longitude == null || latitude == null || StartRoutes.distanceKm(longitude, latitude,
                        store.get("longitude").getAsDouble(), store.get("latitude").getAsDouble()) > StoreHomeRoutes.NEARBY_KM) {
                    call.fail("1001", "您当前的位置不在该店铺的配送范围内");
                    return;
                }
                StoreOrderRoutes.ok(call, new JsonObject());
            }
        };
        server.route("/Store/Index/check_nearby_store", nearbyStore);
        server.route("/Soustore/Index/check_nearby_store", nearbyStore);
    }

    /** The routes of the searches: stores by name, stores by their goods, and the user's past searches. */
    private static void registerSearch(final BackendServer server) {
        final JsonObject seed = server.seed();

        // Without "type": stores whose name holds the words (suggestions while typing). With a type: the
        // search itself, stores whose name or goods hold the words, each with the matching goods; the
        // words go into the user's search history of that type. Nearest first.
        server.route("/Soustore/UserStore/search_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String key = call.text("search_key", "").trim();
                String type = call.text("type");
                List<JsonObject> stores = StartRoutes.storesFrom(seed, call, true);
                stores.addAll(StartRoutes.storesFrom(seed, call, false));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject store : stores) {
                    String storeId = text(store, "store_id", "");
                    JsonObject item = store.deepCopy();
                    item.addProperty("log_status", store.get("is_open").getAsBoolean() ? "1" : "0");
                    item.addProperty("label_display", "");
                    boolean named = text(store, "name", "").contains(key);
                    JsonArray goods = new JsonArray();
                    if (type != null) {
                        for (JsonObject g : goodsOf(seed, storeId, null)) {
                            if (text(g, "goods_name", "").contains(key)) {
                                JsonObject info = new JsonObject();
                                info.addProperty("goods_id", text(g, "goods_id", ""));
                                info.addProperty("goods_name", text(g, "goods_name", ""));
                                info.addProperty("is_recomm", "0");
                                info.addProperty("is_discount", "0");
                                info.addProperty("limit_num", "0");
                                info.addProperty("discount_price", text(g, "shop_price", "0"));
                                info.addProperty("goods_type", "1");
                                info.addProperty("sort_id", text(g, "sort_id", ""));
                                info.addProperty("sort_type", "1");
                                info.addProperty("goods_img", text(g, "image", ""));
                                info.addProperty("shop_price", text(g, "shop_price", "0"));
                                goods.add(info);
                            }
                        }
                        item.add("goods_info", goods);
                    }
                    if (!key.isEmpty() && (named || goods.size() > 0)) {
                        found.add(item);
                    }
                }
                User user = call.user();
                if (type != null && user != null && !key.isEmpty()) {
                    synchronized (user.list("search_log")) {
                        for (JsonObject old : new ArrayList<>(user.list("search_log"))) {
                            if (type.equals(text(old, "type", "")) && key.equals(text(old, "keyword", ""))) {
                                user.list("search_log").remove(old);
                            }
                        }
                        JsonObject log = new JsonObject();
                        log.addProperty("type", type);
                        log.addProperty("keyword", key);
                        user.list("search_log").add(0, log);
                    }
                }
                StoreOrderRoutes.ok(call, array(StartRoutes.page(found, call)));
            }
        });
        // A store's goods whose name holds the words: res_code "1" with the goods, or "0" when none
        // match; the words go into the user's search history.
        server.route("/Soustore/Usergoods/index_goods_search", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String storeId = call.text("store_id", "");
                String key = call.text("keyword", "").trim();
                List<JsonObject> found = new ArrayList<>();
                User user = call.user();
                for (JsonObject g : goodsOf(seed, storeId, null)) {
                    if (!key.isEmpty() && text(g, "goods_name", "").contains(key)) {
                        JsonObject item = goodsItem(g);
                        item.addProperty("store_id", storeId);
                        item.addProperty("goods_icon", text(g, "image", ""));
                        item.addProperty("goods_weight", text(g, "goods_weight", ""));
                        item.addProperty("shop_price", text(g, "shop_price", "0"));
                        JsonObject line = user == null ? null : cartLine(user, storeId, text(g, "goods_id", ""));
                        item.addProperty("cart_num", line == null ? "0" : text(line, "num", "0"));
                        found.add(item);
                    }
                }
                if (user != null && !key.isEmpty()) {
                    synchronized (user.list("search_log")) {
                        for (JsonObject old : new ArrayList<>(user.list("search_log"))) {
                            if ("1".equals(text(old, "type", "")) && key.equals(text(old, "keyword", ""))) {
                                user.list("search_log").remove(old);
                            }
                        }
                        JsonObject log = new JsonObject();
                        log.addProperty("type", "1");
                        log.addProperty("keyword", key);
                        user.list("search_log").add(0, log);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("res_code", found.isEmpty() ? "0" : "1");
                data.add("info", array(StartRoutes.page(found, call)));
                StoreOrderRoutes.ok(call, data);
            }
        });
        // Words the server suggests to search for (the stand-in has none to suggest).
        server.route("/Soustore/Usergoods/get_recommend_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                StoreOrderRoutes.ok(call, new JsonArray());
            }
        });
        server.route("/Soustore/Usergoods/get_search_log", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type", "1");
                JsonArray logs = new JsonArray();
                synchronized (user.list("search_log")) {
                    for (JsonObject log : user.list("search_log")) {
                        if (type.equals(text(log, "type", ""))) {
                            logs.add(log);
                        }
                    }
                }
                StoreOrderRoutes.ok(call, logs);
            }
        });
        server.route("/Soustore/Usergoods/del_search_log", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type", "1");
                synchronized (user.list("search_log")) {
                    for (JsonObject log : new ArrayList<>(user.list("search_log"))) {
                        if (type.equals(text(log, "type", ""))) {
                            user.list("search_log").remove(log);
                        }
                    }
                }
                StoreOrderRoutes.ok(call, new JsonObject());
            }
        });
    }

    /**
     * Gives the user those of the coupons not received before, as red packets (the fields the red packet lists
     * read; status 1 unused, 2 used), valid for 7 days; answers the coupons given. A signed-out user gets none.
     */
    static JsonArray receive(User user, JsonArray coupons) {
        JsonArray given = new JsonArray();
        if (user == null) {
            return given;
        }
        List<JsonObject> packets = user.list(PromoterRoutes.RED_PACKETS);
        synchronized (packets) {
            for (JsonElement e : coupons) {
                JsonObject c = e.getAsJsonObject();
                boolean held = false;
                for (JsonObject packet : packets) {
                    held |= text(c, "coupon_id", "").equals(text(packet, "coupon_id", ""));
                }
                if (held) {
                    continue;
                }
                long now = System.currentTimeMillis() / 1000;
                JsonObject packet = new JsonObject();
                for (String key : new String[]{"coupon_id", "discount_money", "satisfy_money", "store_id", "store_name"}) {
                    packet.addProperty(key, text(c, key, ""));
                }
                packet.addProperty("receive_time", String.valueOf(now));
                packet.addProperty("invalid_time", String.valueOf(now + 7 * 86400));
                packet.addProperty("status", "1");
                packet.addProperty("user_id", user.id);
                packets.add(packet);
                given.add(c);
            }
        }
        return given;
    }

    /** Whether the red packet is a store coupon still to use: unused and unexpired. */
    static boolean usable(JsonObject packet) {
        return "1".equals(text(packet, "status", "")) && Long.parseLong(text(packet, "invalid_time", "0")) >= System.currentTimeMillis() / 1000;
    }

    /**
     * The user's unused, unexpired coupons of the store as the coupon list reads them: available_list, those an
     * order of totalFen (in fen) reaches, and unavailable_list, the others with the reason.
     */
    static JsonObject coupons(User user, String storeId, String totalFen) {
        BigDecimal total = money(totalFen).movePointLeft(2);
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        synchronized (user.list(PromoterRoutes.RED_PACKETS)) {
            for (JsonObject packet : user.list(PromoterRoutes.RED_PACKETS)) {
                if (!storeId.equals(text(packet, "store_id", "")) || !usable(packet)) {
                    continue;
                }
                JsonObject row = packet.deepCopy();
                JsonArray reasons = new JsonArray();
                if (total.compareTo(money(text(packet, "satisfy_money", "0"))) < 0) {
                    reasons.add("订单满" + text(packet, "satisfy_money", "0") + "元可用");
                }
                row.add("unavailable_reason", reasons);
                (reasons.size() == 0 ? available : unavailable).add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("available_list", available);
        data.add("unavailable_list", unavailable);
        return data;
    }

    /**
     * The store an order being confirmed is of: the store_id sent, else (the cart's checkout sends none) the
     * store of the first goods in goods_str, else (freight names only the address) of the user's cart lines.
     */
    static String orderStoreId(Call call, JsonObject seed, User user) {
        String storeId = call.text("store_id", "");
        if (!storeId.isEmpty()) {
            return storeId;
        }
        JsonObject first = goods(seed, call.text("goods_str", "").split(",")[0].trim());
        if (first != null) {
            return text(first, "store_id", "");
        }
        synchronized (user.list("cart")) {
            for (JsonObject line : user.list("cart")) {
                return text(line, "store_id", "");
            }
        }
        return "";
    }

    static JsonObject store(JsonObject seed, String storeId) {
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            if (storeId.equals(text(e.getAsJsonObject(), "store_id", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject goods(JsonObject seed, String goodsId) {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (goodsId.equals(text(e.getAsJsonObject(), "goods_id", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The store's goods, of one category when sortId is not empty, in seed order. */
    static List<JsonObject> goodsOf(JsonObject seed, String storeId, String sortId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (storeId.equals(text(g, "store_id", "")) && (sortId == null || sortId.isEmpty() || sortId.equals(text(g, "sort_id", "")))) {
                list.add(g);
            }
        }
        return list;
    }

    /** The store's rush goods (its spell goods) as the rush list reads them. */
    static List<JsonObject> rushOf(JsonObject seed, String storeId) {
        List<JsonObject> rush = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("spell_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (storeId.equals(text(g, "store_id", ""))) {
                JsonObject row = new JsonObject();
                row.addProperty("goods_id", text(g, "goods_id", ""));
                row.addProperty("goods_name", text(g, "goods_name", ""));
                row.addProperty("img_url", text(g, "goods_img", ""));
                row.addProperty("shop_price", text(g, "market_price", "0"));
                row.addProperty("discount_price", text(g, "price", "0"));
                rush.add(row);
            }
        }
        return rush;
    }

    /**
     * A goods' share (its page shares only with the goods' share_status 1): to a WeChat friend as the goods in the stores'
     * mini program (seed "store_lite"), its own page the fallback; the poster shows the page's QR code.
     */
    static JsonObject goodsShare(JsonObject seed, Call call, JsonObject g, String storeId, String storeName, String image) {
        String goodsId = text(g, "goods_id", "");
        JsonObject lite = seed.getAsJsonObject("store_lite");
        JsonObject share = new JsonObject();
        share.addProperty("weburl", call.origin() + "/share/goods/" + goodsId);
        share.add("program_id", lite.get("program_id"));
        share.add("program_type", lite.get("program_type"));
        share.addProperty("path", lite.get("path").getAsString() + "?store_id=" + storeId + "&goods_id=" + goodsId);
        share.addProperty("title", text(g, "goods_name", ""));
        share.addProperty("desc", text(g, "goods_desc", ""));
        share.addProperty("img", image);
        share.addProperty("img_qrcode", call.origin() + "/static/qr-" + goodsId + ".png");
        share.addProperty("store_name", storeName);
        share.addProperty("share_amount", "0");
        share.addProperty("share_status", text(g, "share_status", "0"));
        return share;
    }

    /** A goods in the fields the store page's lists read: one weight (the goods' mod), no attributes. */
    static JsonObject goodsItem(JsonObject g) {
        JsonObject item = new JsonObject();
        item.addProperty("goods_id", text(g, "goods_id", ""));
        item.addProperty("goods_name", text(g, "goods_name", ""));
        item.addProperty("goods_desc", text(g, "goods_desc", ""));
        item.addProperty("goods_type", "1");
        item.addProperty("goods_main_diagram", text(g, "image", ""));
        item.addProperty("image", text(g, "image", ""));
        item.addProperty("goods_price", text(g, "shop_price", "0"));
        // A market price or a Taobao code marks goods sold elsewhere; the store's own goods carry neither.
        item.addProperty("market_price", "");
        item.addProperty("discount_price", text(g, "shop_price", "0"));
        item.addProperty("is_discount", "0");
        item.addProperty("goods_num", text(g, "stock", "0"));
        item.addProperty("limit_num", "0");
        item.addProperty("goods_tkl", "");
        item.addProperty("sort_id", text(g, "sort_id", ""));
        item.addProperty("sort_type", "1");
        JsonObject weight = new JsonObject();
        weight.addProperty("mod_id", text(g, "mod_id", ""));
        weight.addProperty("goods_weight", text(g, "goods_weight", ""));
        weight.addProperty("shop_price", text(g, "shop_price", "0"));
        weight.addProperty("market_price", text(g, "market_price", "0"));
        weight.addProperty("packing_fee", text(g, "packing_fee", "0"));
        weight.addProperty("goods_num", text(g, "stock", "0"));
        weight.addProperty("sell_num", text(g, "sell_num", "0"));
        JsonArray weights = new JsonArray();
        weights.add(weight);
        JsonObject mods = new JsonObject();
        mods.addProperty("weight_name", "规格");
        mods.add("weight_list", weights);
        JsonObject info = new JsonObject();
        info.add("mod_list", mods);
        info.add("attr_list", new JsonArray());
        item.add("weight_info", info);
        return item;
    }

    private static String sold(JsonObject seed, JsonObject item) {
        return text(goods(seed, text(item, "goods_id", "")), "sell_num", "0");
    }

    static JsonObject cartLine(User user, String storeId, String goodsId) {
        synchronized (user.list("cart")) {
            for (JsonObject line : user.list("cart")) {
                if (storeId.equals(text(line, "store_id", "")) && goodsId.equals(text(line, "goods_id", ""))) {
                    return line;
                }
            }
        }
        return null;
    }

    /** The user's cart lines of a store, in the fields the cart lists read. */
    static JsonArray cartItems(JsonObject seed, User user, String storeId) {
        JsonArray list = new JsonArray();
        synchronized (user.list("cart")) {
            for (JsonObject line : user.list("cart")) {
                JsonObject g = goods(seed, text(line, "goods_id", ""));
                if (g == null || !storeId.equals(text(line, "store_id", ""))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("cart_id", text(line, "goods_id", ""));
                item.addProperty("store_id", storeId);
                item.addProperty("goods_id", text(g, "goods_id", ""));
                item.addProperty("goods_name", text(g, "goods_name", ""));
                item.addProperty("goods_img", text(g, "image", ""));
                item.addProperty("goods_type", "1");
                item.addProperty("goods_weight", text(g, "goods_weight", ""));
                item.addProperty("mod_id", text(g, "mod_id", ""));
                item.addProperty("attr_id_str", text(line, "attr_id_str", ""));
                item.addProperty("sort_id", text(g, "sort_id", ""));
                item.addProperty("shop_price", text(g, "shop_price", "0"));
                item.addProperty("discount_price", text(g, "shop_price", "0"));
                item.addProperty("is_discount", "0");
                item.addProperty("limit_num", "0");
                item.addProperty("num", text(line, "num", "1"));
                // The cart screen lists a line as buyable when its status is "1", checks num against the stock (goods_num).
                item.addProperty("status", "1");
                item.addProperty("goods_num", text(g, "stock", "0"));
                item.addProperty("goods_icon", text(g, "image", ""));
                list.add(item);
            }
        }
        return list;
    }

    /** The most the store's full-reduction offers (OFFER) take off a goods' total that reaches them. */
    static BigDecimal reduction(JsonObject store, BigDecimal total) {
        BigDecimal reduction = BigDecimal.ZERO;
        for (JsonElement offer : store.getAsJsonArray("subtraction_message")) {
            java.util.regex.Matcher m = OFFER.matcher(offer.getAsString());
            if (m.matches() && total.compareTo(new BigDecimal(m.group(1))) >= 0) {
                reduction = reduction.max(new BigDecimal(m.group(2)));
            }
        }
        return reduction;
    }

    /** The cart's totals for a store: count, price before and after its full-reduction offers, the discount ("0" when none). */
    static JsonObject subtraction(JsonObject seed, User user, String storeId) {
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (JsonElement e : cartItems(seed, user, storeId)) {
            JsonObject item = e.getAsJsonObject();
            int num = Integer.parseInt(text(item, "num", "0"));
            total = total.add(money(text(item, "shop_price", "0")).multiply(BigDecimal.valueOf(num)));
            count += num;
        }
        JsonObject store = store(seed, storeId);
        BigDecimal reduction = store == null ? BigDecimal.ZERO : reduction(store, total);
        String next = "";
        if (store != null) {
            for (JsonElement offer : store.getAsJsonArray("subtraction_message")) {
                java.util.regex.Matcher m = OFFER.matcher(offer.getAsString());
                if (m.matches() && total.compareTo(new BigDecimal(m.group(1))) < 0 && next.isEmpty()) {
                    next = "再买" + new BigDecimal(m.group(1)).subtract(total).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                            + "元可减" + m.group(2) + "元";
                }
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("cart_number", String.valueOf(count));
        s.addProperty("original_price", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        s.addProperty("favorable_price", total.subtract(reduction).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        s.addProperty("price_difference", reduction.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        s.addProperty("message", next);
        s.addProperty("packing_fee", "0");
        return s;
    }

    static JsonObject addCutAnswer(JsonObject seed, User user, String storeId, String goodsId) {
        JsonObject line = cartLine(user, storeId, goodsId);
        JsonObject data = new JsonObject();
        data.addProperty("goods_id", goodsId);
        data.addProperty("goods_num", line == null ? "0" : text(line, "num", "0"));
        data.addProperty("cart_count", cartCount(user));
        data.add("subtraction_info", subtraction(seed, user, storeId));
        return data;
    }

    /** The count of goods in the user's cart, all stores together. */
    static String cartCount(User user) {
        int count = 0;
        synchronized (user.list("cart")) {
            for (JsonObject line : user.list("cart")) {
                count += Integer.parseInt(text(line, "num", "0"));
            }
        }
        return String.valueOf(count);
    }

    static JsonObject commentScore(JsonObject seed, String storeId) {
        double levels = 0, deliveries = 0;
        int count = 0;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (storeId.equals(text(c, "store_id", ""))) {
                int level = Integer.parseInt(text(c, "level", "5"));
                levels += level;
                deliveries += Integer.parseInt(text(c, "delivery_level", String.valueOf(level)));
                count++;
            }
        }
        JsonObject score = new JsonObject();
        String storeScore = count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", levels / count);
        score.addProperty("store_level", storeScore);
        score.addProperty("store_score", storeScore);
        score.addProperty("delivery_score", count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", deliveries / count));
        return score;
    }

    static String join(JsonArray texts) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : texts) {
            s.append(s.length() > 0 ? "，" : "").append(e.getAsString());
        }
        return s.toString();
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
