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
        registerGoods(server);
        registerEarnings(server);
        // SM1, SM7: the mall home's banners (seed "savemoney_banners"), its entry tiles (seed "savemoney_tiles") and its
        // goods categories (seed "savemoney_sorts").
        server.route("/Sougroup/Banner/get_banner_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.add("banners", server.seed().getAsJsonArray("savemoney_banners").deepCopy());
                data.add("products", new JsonArray());
                data.add("tiles", server.seed().getAsJsonArray("savemoney_tiles").deepCopy());
                call.ok(data);
            }
        });
        server.route("/Sougroup/Index/get_sort_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.add("categories", server.seed().getAsJsonArray("savemoney_sorts").deepCopy());
                call.ok(data);
            }
        });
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

    /*
     * SM14: the earnings dashboard reads the signed-in user's commission (profile "commission_balance",
     * "this_month_commission", "next_month_commission", "next_sum_commission") and orders (list
     * "savemoney_orders": each with its period 1-4, price and commission, shown as the app's order rows).
     */
    private static void registerEarnings(final BackendServer server) {
        server.route("/Sougroup/User/user_commission_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject profile = user.profile();
                JsonObject data = new JsonObject();
                data.addProperty("canWithdrawMoney", SaveMoneyRoutes.string(profile, "commission_balance", "0.00"));
                data.addProperty("thisMonthMoney", SaveMoneyRoutes.string(profile, "this_month_commission", "0.00"));
                data.addProperty("nextMonthMoney", SaveMoneyRoutes.string(profile, "next_month_commission", "0.00"));
                data.addProperty("nextSumMoney", SaveMoneyRoutes.string(profile, "next_sum_commission", "0.00"));
                data.addProperty("helpUrl", call.origin() + "/help/commission.html");
                call.ok(data);
            }
        });
        // The orders, fees and commission of one period (type 1 today, 2 yesterday, 3 this month, 4 last month).
        server.route("/Sougroup/Commission/user_commission_data", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = SaveMoneyRoutes.plain(call, "type");
                int count = 0;
                java.math.BigDecimal fee = java.math.BigDecimal.ZERO.setScale(2);
                java.math.BigDecimal commission = java.math.BigDecimal.ZERO.setScale(2);
                for (JsonObject order : user.list("savemoney_orders")) {
                    if (order.get("period").getAsString().equals(type)) {
                        count++;
                        fee = fee.add(new java.math.BigDecimal(order.get("price").getAsString()));
                        commission = commission.add(new java.math.BigDecimal(order.get("commission").getAsString()));
                    }
                }
                JsonObject statistics = new JsonObject();
                statistics.addProperty("orderNum", String.valueOf(count));
                statistics.addProperty("orderFee", fee.toPlainString());
                statistics.addProperty("commission", commission.toPlainString());
                JsonObject data = new JsonObject();
                data.add("statistics", statistics);
                call.ok(data);
            }
        });
        // Today's orders (period 1), ten a page.
        server.route("/Sougroup/Order/get_order_List", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray today = new JsonArray();
                for (JsonObject order : user.list("savemoney_orders")) {
                    if ("1".equals(order.get("period").getAsString())) {
                        today.add(order);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", new JsonArray());
                data.add("items", page(today, SaveMoneyRoutes.plain(call, "page"), 10));
                call.ok(data);
            }
        });
        server.route("/Sougroup/Index/get_user_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("avatar_url", call.origin() + "/static/avatar.png");
                data.addProperty("member_type", PromoterRoutes.rank(user));
                call.ok(data);
            }
        });
    }

    private static void registerGoods(final BackendServer server) {
        // A page of goods of one platform (type), category (sort_id) and search word (key_word); 0 or none is any.
        // order_type 1/2 sorts by the coupon-after price, 3/4 by sales, rising with the odd one (it lights the ascending arrow).
        server.route("/group/Goods/get_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String type = SaveMoneyRoutes.plain(call, "type");
                String sortId = SaveMoneyRoutes.plain(call, "sort_id");
                String word = SaveMoneyRoutes.plain(call, "key_word");
                String order = SaveMoneyRoutes.plain(call, "order_type");
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (com.google.gson.JsonElement e : server.seed().getAsJsonArray("savemoney_goods")) {
                    JsonObject goods = e.getAsJsonObject();
                    if (any(type) || type.equals(goods.get("goods_type").getAsString())) {
                        if (any(sortId) || sortId.equals(goods.get("sort_id").getAsString())) {
                            if (word == null || word.isEmpty() || goods.get("goods_name").getAsString().contains(word)) {
                                found.add(goods);
                            }
                        }
                    }
                }
                if (order != null && order.matches("[1-4]")) {
                    String key = order.compareTo("3") < 0 ? "coupon_after_price" : "sold_quantity";
                    java.util.Comparator<JsonObject> by = java.util.Comparator.comparingDouble(g -> g.get(key).getAsDouble());
                    found.sort(order.equals("1") || order.equals("3") ? by : by.reversed());
                }
                JsonArray sorted = new JsonArray();
                found.forEach(sorted::add);
                JsonObject data = new JsonObject();
                data.add("goods_list", page(sorted, SaveMoneyRoutes.plain(call, "page"), 10));
                data.add("relevant_goods_list", new JsonArray());
                call.ok(data);
            }
        });
        server.route("/group/Goods/get_goods_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject goods = goods(server, SaveMoneyRoutes.plain(call, "goods_id"));
                if (goods == null) {
                    call.fail(Call.FAILURE, "商品已下架");
                    return;
                }
                JsonObject detail = goods.deepCopy();
                User user = call.user();
                detail.addProperty("is_collected", user != null && collected(user, goods) ? "1" : "0");
                detail.addProperty("goods_desc", goods.get("goods_name").getAsString());
                JsonArray images = new JsonArray();
                images.add(goods.get("img_url"));
                detail.add("img_list", images);
                // the poster pictures: at least the goods' own picture
                if (!goods.has("head_img_list")) {
                    detail.add("head_img_list", images.deepCopy());
                }
                // The bottom buttons: share (earning the share promotion), then claim the coupon (type 1).
                JsonArray buttons = new JsonArray();
                JsonObject shareButton = new JsonObject();
                shareButton.addProperty("button_msg", "分享赚" + goods.get("share_promotion").getAsString() + "元");
                shareButton.addProperty("sub_button_msg", "");
                shareButton.addProperty("type", "2");
                buttons.add(shareButton);
                JsonObject claim = new JsonObject();
                claim.addProperty("button_msg", "领券购买");
                claim.addProperty("sub_button_msg", "");
                claim.addProperty("type", "1");
                buttons.add(claim);
                detail.add("button_list", buttons);
                JsonObject share = new JsonObject();
                share.addProperty("share_h5_url", call.origin() + "/share/goods/" + goods.get("goods_id").getAsString());
                share.addProperty("share_title", goods.get("goods_name").getAsString());
                share.addProperty("share_copywriting_goods_name", goods.get("goods_name").getAsString());
                share.addProperty("share_copywriting_price", goods.get("goods_price").getAsString());
                share.addProperty("share_copywriting_coupon_after", goods.get("coupon_after_price").getAsString());
                share.addProperty("share_qr_code", call.origin() + "/static/qr-" + goods.get("goods_id").getAsString() + ".png");
                // To a WeChat friend as the goods in the goods' mini program (seed "savemoney_lite"), its own page the fallback.
                JsonObject lite = server.seed().getAsJsonObject("savemoney_lite");
                share.add("share_app_id", lite.get("program_id"));
                share.addProperty("share_page_path", lite.get("path").getAsString() + "?goods_id=" + goods.get("goods_id").getAsString());
                share.addProperty("share_app_copywriting_title", goods.get("goods_name").getAsString());
                share.addProperty("share_app_copywriting_content", "券后¥" + goods.get("coupon_after_price").getAsString() + " 原价¥" + goods.get("goods_price").getAsString());
                detail.add("share_detail", share);
                JsonArray resemble = new JsonArray();
                for (com.google.gson.JsonElement e : server.seed().getAsJsonArray("savemoney_goods")) {
                    if (e.getAsJsonObject().get("sort_id").equals(goods.get("sort_id")) && !e.getAsJsonObject().equals(goods)) {
                        resemble.add(e);
                    }
                }
                detail.add("resemble_goods", resemble);
                JsonArray data = new JsonArray();
                data.add(detail);
                call.ok(data);
            }
        });
        // The partner's page of the goods (its id may come as "goods_type:goods_id").
        server.route("/group/Goods/goods_jump_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject goods = goods(server, SaveMoneyRoutes.plain(call, "goods_id"));
                if (goods == null) {
                    call.fail(Call.FAILURE, "商品已下架");
                    return;
                }
                JsonObject data = new JsonObject();
                data.add("url", goods.get("jump_url"));
                call.ok(data);
            }
        });
        server.route("/group/Goods/get_activity_share_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject goods = goods(server, SaveMoneyRoutes.plain(call, "goods_id"));
                if (goods == null) {
                    call.fail(Call.FAILURE, "商品已下架");
                    return;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
                reply.addProperty("type", 1);
                reply.addProperty("name", goods.get("goods_name").getAsString());
                reply.addProperty("price", Double.parseDouble(goods.get("coupon_after_price").getAsString()));
                reply.addProperty("discount", Double.parseDouble(goods.get("coupon_discount").getAsString()));
                JsonObject info = new JsonObject();
                info.addProperty("title", goods.get("goods_name").getAsString());
                info.addProperty("url", call.origin() + "/share/goods/" + goods.get("goods_id").getAsString());
                info.add("image", goods.get("img_url"));
                info.addProperty("text", goods.get("goods_name").getAsString() + " 券后¥" + goods.get("coupon_after_price").getAsString());
                JsonObject lite = server.seed().getAsJsonObject("savemoney_lite");
                info.add("appId", lite.get("program_id"));
                info.addProperty("path", lite.get("path").getAsString() + "?goods_id=" + goods.get("goods_id").getAsString());
                reply.add("info", info);
                call.json(reply);
            }
        });
        // The goods pages ask under the Sougroup/, shop/ and shopgroup/ prefixes alike (the savings mall lists its own goods).
        server.route("/Sougroup/Goods/get_goods_list", server.routeFor("/group/Goods/get_goods_list"));
        server.route("/shop/Goods/get_goods_list", server.routeFor("/group/Goods/get_goods_list"));
        server.route("/Sougroup/Goods/get_goods_detail", server.routeFor("/group/Goods/get_goods_detail"));
        server.route("/shop/Goods/get_goods_detail", server.routeFor("/group/Goods/get_goods_detail"));
        server.route("/shopgroup/Goods/get_goods_detail", server.routeFor("/group/Goods/get_goods_detail"));
        server.route("/Sougroup/Goods/goods_jump_detail", server.routeFor("/group/Goods/goods_jump_detail"));
        server.route("/shop/Goods/goods_jump_detail", server.routeFor("/group/Goods/goods_jump_detail"));
        server.route("/shopgroup/Goods/goods_jump_detail", server.routeFor("/group/Goods/goods_jump_detail"));
        server.route("/Sougroup/Goods/get_activity_share_info", server.routeFor("/group/Goods/get_activity_share_info"));
        server.route("/shop/Goods/get_activity_share_info", server.routeFor("/group/Goods/get_activity_share_info"));
        server.route("/shopgroup/Goods/get_activity_share_info", server.routeFor("/group/Goods/get_activity_share_info"));
        // An activity's page (seed "activities"), as the platform malls and the Taobao sign-in page ask for it.
        server.route("/group/Active/banner_work_jump_detail", server.routeFor("/Sougroup/Active/banner_work_jump_detail"));
        server.route("/shopgroup/Active/banner_work_jump_detail", server.routeFor("/Sougroup/Active/banner_work_jump_detail"));
        server.route("/group/Active/shop_active_detail", server.routeFor("/Sougroup/Active/banner_work_jump_detail"));
        // SM8: one platform's mall header (seed "savemoney_works", or an operating activity's in "operate_works"): its name, its categories (code is the
        // platform, imageUrl the category's sort_id) and its banners (jumpUrl the picture, subtitle the jump
        // code, tag and shopName the goods, endTime the banner's title).
        server.route("/group/Goods/get_work_header", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String type = SaveMoneyRoutes.plain(call, "type");
                JsonObject work = type == null ? null : server.seed().getAsJsonObject("savemoney_works").getAsJsonObject(type);
                if (work == null && type != null) {
                    work = server.seed().getAsJsonObject("operate_works").getAsJsonObject(type);
                }
                if (work == null) {
                    call.fail(Call.FAILURE, "频道不存在");
                    return;
                }
                call.ok(work.deepCopy());
            }
        });
        // SM4: adds (operate_type 1) or removes (2) a goods from the signed-in user's favourites (list
        // "sm_collects", whose entries the favourites page reads by goodsId and goodsType).
        server.route("/group/Goods/goods_collect", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String goodsId = SaveMoneyRoutes.plain(call, "goods_id");
                JsonObject goods = goods(server, goodsId);
                String operate = SaveMoneyRoutes.plain(call, "operate_type");
                java.util.List<JsonObject> favourites = user.list("sm_collects");
                // SM30: the favourites page takes off a favourite even when the goods are no longer listed.
                if (goods == null && "2".equals(operate) && goodsId != null) {
                    synchronized (favourites) {
                        if (favourites.removeIf(e -> goodsId.equals(SaveMoneyRoutes.string(e, "goodsId", null)))) {
                            JsonObject data = new JsonObject();
                            data.addProperty("message", "已取消收藏");
                            call.ok(data);
                            return;
                        }
                    }
                }
                if (goods == null) {
                    call.fail(Call.FAILURE, "商品已下架");
                    return;
                }
                synchronized (favourites) {
                    boolean had = collected(user, goods);
                    if ("1".equals(operate) && !had) {
                        JsonObject entry = new JsonObject();
                        entry.add("goodsId", goods.get("goods_id"));
                        entry.add("goodsType", goods.get("goods_type"));
                        favourites.add(entry);
                    } else if ("2".equals(operate)) {
                        favourites.removeIf(e -> goods.get("goods_id").getAsString().equals(SaveMoneyRoutes.string(e, "goodsId", null)));
                    } else if (!"1".equals(operate)) {
                        call.fail(Call.FAILURE, "操作类型不正确");
                        return;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "1".equals(operate) ? "收藏成功" : "已取消收藏");
                call.ok(data);
            }
        });
        // SM3: the platforms the search result offers as tabs (ApsmCooperationAdapter shows code, the name, and loads
        // label, the platform's icon; text is sent back as the type).
        server.route("/group/Goods/get_search_header", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray items = new JsonArray();
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : server.seed().getAsJsonObject("savemoney_works").entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("label", call.origin() + "/static/work-" + e.getKey() + "-icon.png");
                    item.add("code", e.getValue().getAsJsonObject().get("title"));
                    item.addProperty("text", e.getKey());
                    items.add(item);
                }
                JsonObject details = new JsonObject();
                details.add("items", items);
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
                reply.addProperty("index", 0);
                reply.addProperty("title", "全网搜");
                reply.add("details", details);
                call.json(reply);
            }
        });
        // SM9: one campaign's title, picture and goods, ten a page.
        server.route("/shop/Goods/get_activity_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String actId = SaveMoneyRoutes.plain(call, "act_id");
                JsonObject act = actId == null ? null : server.seed().getAsJsonObject("savemoney_activities").getAsJsonObject(actId);
                if (act == null) {
                    call.fail(Call.FAILURE, "活动已结束");
                    return;
                }
                JsonArray found = new JsonArray();
                for (com.google.gson.JsonElement e : server.seed().getAsJsonArray("savemoney_goods")) {
                    if (actId.equals(e.getAsJsonObject().get("act_id").getAsString())) {
                        found.add(e);
                    }
                }
                JsonObject data = act.deepCopy();
                data.add("goodsList", page(found, SaveMoneyRoutes.plain(call, "page"), 10));
                call.ok(data);
            }
        });
    }

    private static boolean any(String value) {
        return value == null || value.isEmpty() || "0".equals(value);
    }

    /** The seed's save-money goods lists: the goods, those of the savings mall and of its activities. */
    static java.util.List<JsonArray> goodsLists(BackendServer server) {
        java.util.List<JsonArray> lists = new java.util.ArrayList<>();
        lists.add(server.seed().getAsJsonArray("savemoney_goods"));
        lists.add(server.seed().getAsJsonObject("savings_home").getAsJsonArray("goods"));
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> act : server.seed().getAsJsonObject("operate_acts").entrySet()) {
            if (act.getValue().isJsonObject()) {
                lists.add(act.getValue().getAsJsonObject().getAsJsonArray("goods"));
            }
        }
        return lists;
    }

    /** The seed goods of an id (or of "goods_type:goods_id"), those of the savings mall and its activities too, or null. */
    static JsonObject goods(BackendServer server, String id) {
        if (id == null) {
            return null;
        }
        String goodsId = id.substring(id.indexOf(':') + 1);
        for (JsonArray all : goodsLists(server)) {
            for (com.google.gson.JsonElement e : all) {
                if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean collected(User user, JsonObject goods) {
        for (JsonObject e : user.list("sm_collects")) {
            if (goods.get("goods_id").getAsString().equals(SaveMoneyRoutes.string(e, "goodsId", null))) {
                return true;
            }
        }
        return false;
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
