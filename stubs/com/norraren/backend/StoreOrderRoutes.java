/*
 * Stand-in for the app's backend servers: store orders, their payment and the orders screen (ST12-ST20).
 * Each user's orders are kept in memory, in the user's lists: "store_orders" (fast-store orders, in the
 * fields the store order list reads), "group_orders" (the savings and pocket orders of the orders
 * screen) and "spell_orders" (group-buy orders, placed here from the goods in seed.json "assemble_goods"). Orders come in through addStoreOrder (the order-placing route and tests use it). Payment by
 * balance takes the money from the user's wallet ("walle_balance" in the profile); WeChat and Alipay
 * payments get their pay data here and stay unpaid until their service reports them paid (WeChat Pay:
 * wxpay_notify; Alipay: a commission order's alipay_notify). The business
 * lines of the orders screen and the wallet settings come from seed.json ("order_nav"). The order
 * screens read the status under "rt" as well as under the key the base request classes read.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class StoreOrderRoutes {

    public static final String STORE_ORDERS = "store_orders";
    public static final String GROUP_ORDERS = "group_orders";
    public static final String SPELL_ORDERS = "spell_orders";
    public static final String COMMISSION_ORDERS = "commission_orders";
    /** Retail orders of spell goods (ST17), in the fields their detail screen reads; order_status 4 unpaid,
     * 1 to ship, 2 shipped, 3 received, 5 cancelled. */
    public static final String SALES_ORDERS = "sales_orders";

    /** order_status of a store order: unpaid, paid, delivering, waiting for receipt, received, cancelled. */
    public static final String UNPAID = "0", PAID = "1", DELIVERING = "2", TO_SIGN = "3", SIGNED = "4", CANCELLED = "5";

    private static final AtomicLong nextOrderId = new AtomicLong(880001);
    /** Minutes an unpaid store order waits for payment (seed.json order_nav change_order_time). */
    private static long changeOrderTime;
    /** Minutes a paid store order waits for a store before it is cancelled (seed.json order_nav cancel_order_time). */
    private static long cancelOrderTime;

    private StoreOrderRoutes() {
    }

    /**
     * Adds a store order for the user: gives it an order_id, the time it was placed (add_time, in seconds),
     * unpaid status and the totals of its goods_list (goods_id, goods_name, shop_price, num...) where absent.
     */
    public static JsonObject addStoreOrder(User user, JsonObject order) {
        JsonObject o = order.deepCopy();
        o.addProperty("order_id", String.valueOf(nextOrderId.getAndIncrement()));
        putIfAbsent(o, "add_time", String.valueOf(System.currentTimeMillis() / 1000));
        putIfAbsent(o, "order_status", UNPAID);
        putIfAbsent(o, "pay_status", "0");
        putIfAbsent(o, "pay_type", "0");
        putIfAbsent(o, "comment_status", "0");
        putIfAbsent(o, "compla_status", "0");
        putIfAbsent(o, "discount_amount", "0.00");
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        JsonArray goods = o.has("goods_list") ? o.getAsJsonArray("goods_list") : new JsonArray();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            int num = Integer.parseInt(text(g, "num", "1"));
            total = total.add(new BigDecimal(text(g, "shop_price", "0")).multiply(BigDecimal.valueOf(num)));
            count += num;
        }
        o.add("goods_list", goods);
        putIfAbsent(o, "total_fee", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        putIfAbsent(o, "cart_total_num", String.valueOf(count));
        user.list(STORE_ORDERS).add(o);
        return o;
    }

    static void register(final BackendServer server) {
        final JsonObject nav = server.seed().getAsJsonObject("order_nav");
        changeOrderTime = nav.get("change_order_time").getAsLong();
        cancelOrderTime = nav.get("cancel_order_time").getAsLong();

        // The business lines of the orders screen.
        server.route("/Group/Order/get_order_nav", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.add("work_list", nav.get("work_list"));
                data.add("nav_list", new JsonArray());
                ok(call, data);
            }
        });
        // The orders hub (ST20): the store order states on top, the business lines below.
        server.route("/Sougroup/Order/get_order_nav_v1", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject lines = new JsonObject();
                lines.addProperty("name", "全部订单");
                lines.addProperty("type", "全部订单");
                lines.add("workList", nav.get("work_list"));
                JsonArray top = new JsonArray();
                top.add(nav.get("store_nav"));
                top.add(lines);
                JsonObject data = new JsonObject();
                data.add("topNavList", top);
                ok(call, data);
            }
        });
        // A page of the savings and pocket orders of one line, filtered by nav_type ("0" all).
        server.route("/Group/Order/get_order_List", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type", "");
                String status = call.text("status", "0");
                List<JsonObject> matching = new ArrayList<>();
                synchronized (user.list(GROUP_ORDERS)) {
                    for (JsonObject o : user.list(GROUP_ORDERS)) {
                        if ((type.isEmpty() || type.equals(text(o, "work_type", "")))
                                && ("0".equals(status) || status.equals(text(o, "nav_type", "")))) {
                            matching.add(o);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                JsonArray page = array(StartRoutes.page(newestFirst(matching), call));
                data.add("list", page);
                // The save-money part's order screens (SmMyOrderAcrivity) read the same page as orderItems.
                data.add("orderItems", page);
                ok(call, data);
            }
        });
        BackendServer.Route storeOrderList = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<JsonObject> orders;
                synchronized (user.list(STORE_ORDERS)) {
                    orders = newestFirst(user.list(STORE_ORDERS));
                }
                for (JsonObject o : orders) {
                    expire(user, o);
                }
                JsonObject data = new JsonObject();
                data.addProperty("cancel_order_time", nav.get("cancel_order_time").getAsString());
                data.addProperty("change_order_time", nav.get("change_order_time").getAsString());
                data.addProperty("order_drill_text", nav.get("order_drill_text").getAsString());
                data.add("order_list", array(StartRoutes.page(orders, call)));
                ok(call, data);
            }
        };
        server.route("/Soustore/UserOrderInfo/get_order_list", storeOrderList);
        server.route("/Store/UserOrderInfo/get_order_list", storeOrderList);
        // Whether new messages wait for the user: the stand-in sends none.
        server.route("/Frontserver/Index/is_news", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.addProperty("is_news", "0");
                ok(call, data);
            }
        });
        // Only orders that are over (received or cancelled) can be deleted.
        BackendServer.Route deleteOrder = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                String status = text(order, "order_status", "");
                if (!SIGNED.equals(status) && !isCancelled(status)) {
                    fail(call, "1002", "订单未完成，不能删除");
                    return;
                }
                user.list(STORE_ORDERS).remove(order);
                ok(call, new JsonObject());
            }
        };
        server.route("/Soustore/Userorder/del_order", deleteOrder);
        server.route("/Store/Userorder/del_order", deleteOrder);
        // Confirm receipt: an order on its way (delivering or waiting for receipt) becomes received.
        BackendServer.Route signStoreOrder = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    String status = text(order, "order_status", "");
                    if (!DELIVERING.equals(status) && !TO_SIGN.equals(status)) {
                        fail(call, "1002", "订单当前不能签收");
                        return;
                    }
                    order.addProperty("order_status", SIGNED);
                    order.addProperty("user_sign_longitude", call.text("user_sign_longitude", ""));
                    order.addProperty("user_sign_latitude", call.text("user_sign_latitude", ""));
                }
                ok(call, new JsonObject());
            }
        };
        server.route("/Store/Userorder/sign_store_order", signStoreOrder);
        server.route("/Soustore/Userorder/sign_store_order", signStoreOrder);
        // Order again: the goods of an old order go back into the user's cart; a resting store takes none (3001).
        BackendServer.Route rebuildCart = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "3002", "订单不存在");
                    return;
                }
                JsonObject store = StoreRoutes.store(server.seed(), text(order, "store_id", ""));
                if (store != null && store.has("is_open") && !store.get("is_open").getAsBoolean()) {
                    fail(call, "3001", "店铺" + text(store, "status_desc", "") + "，去别家逛逛吧");
                    return;
                }
                for (JsonElement e : order.getAsJsonArray("goods_list")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject line = new JsonObject();
                    line.addProperty("store_id", text(order, "store_id", ""));
                    line.addProperty("goods_id", text(g, "goods_id", ""));
                    line.addProperty("num", text(g, "num", "1"));
                    user.list("cart").add(line);
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "");
                data.add("unqualified_goods", new JsonArray());
                ok(call, data);
            }
        };
        server.route("/Soustore/AnotherOrder/rebuild_cart", rebuildCart);
        server.route("/Store/AnotherOrder/rebuild_cart", rebuildCart);
        server.route("/Frontserver/Wallet/money_balance", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("walle_balance", balance(user).toPlainString());
                // The wallet screen also reads the locked old balance (the user's lock, as getlock answers it) and what
                // can be withdrawn.
                synchronized (user.profile()) {
                    JsonObject lock = user.profile().getAsJsonObject(UserRoutes.LOCK);
                    data.addProperty("walle_balance_old", lock == null ? "0.00" : text(lock, "account_price_old", "0.00"));
                    data.addProperty("is_recharge", user.profile().has("recharged") ? 1 : 0);
                }
                data.addProperty("balace_tixian", balance(user).toPlainString());
                data.addProperty("collage_cencal_time", nav.get("collage_cencal_time").getAsString());
                data.addProperty("comsion_order_time", nav.get("collage_cencal_time").getAsString() + "分钟");
                data.addProperty("change_order_time", nav.get("change_order_time").getAsString());
                ok(call, data);
            }
        });
        // Pay a store order: type 1 balance, 2 Alipay, 3 WeChat.
        server.route("/Soustore/Userpay/store_order_pay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("store_order_id", ""));
                if (order == null) {
                    fail(call, "1002", "订单不存在");
                    return;
                }
                String type = call.text("type", "");
                synchronized (order) {
                    if (!UNPAID.equals(text(order, "order_status", ""))) {
                        fail(call, "1002", "订单已支付或已取消");
                        return;
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("reward_title", "");
                    data.addProperty("reward_content", "");
                    if ("1".equals(type)) {
                        if (!changeBalance(user, new BigDecimal(text(order, "total_fee", "0")).negate(), "商城订单支付")) {
                            fail(call, "1137", "余额不足，请先充值");
                            return;
                        }
                        order.addProperty("order_status", PAID);
                        order.addProperty("pay_status", "1");
                        order.addProperty("pay_type", "1");
                    } else if ("2".equals(type)) {
                        data.addProperty("before_encry", alipayOrder(order));
                    } else if ("3".equals(type)) {
                        JsonObject wx = wechatPrepay(call, nav, order);
                        for (String key : wx.keySet()) {
                            data.add(key, wx.get(key));
                        }
                    } else {
                        fail(call, "1002", "不支持的支付方式");
                        return;
                    }
                    ok(call, data);
                }
            }
        });
        server.route("/Soustore/UserNewIndex/get_reason_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                ok(call, nav.get("cancel_reasons"));
            }
        });
        // Cancel with a reason: an order not yet on its way (unpaid or paid) is cancelled; what was paid
        // from the wallet goes back to it.
        server.route("/Soustore/UserOrderInfo/submit_reason", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                String reasonId = call.text("reason_id", "");
                boolean known = false;
                for (JsonElement r : nav.getAsJsonArray("cancel_reasons")) {
                    known |= reasonId.equals(r.getAsJsonObject().get("reason_id").getAsString());
                }
                if (!known) {
                    fail(call, "1002", "请选择取消的理由");
                    return;
                }
                synchronized (order) {
                    // An order the details screen has just cancelled (scrap_store_order) only takes the reason.
                    if (!CANCELLED.equals(text(order, "order_status", "")) && !cancel(user, order)) {
                        fail(call, "1002", "订单当前不能取消");
                        return;
                    }
                    order.addProperty("cancel_reason_id", reasonId);
                }
                ok(call, new JsonObject());
            }
        });
        // Order tracking (ST14): the map panel's state, read without the user's token (the order id names it).
        BackendServer.Route realOrderRoute = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = findAnyone(server, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    ok(call, realOrder(server, order));
                }
            }
        };
        server.route("/Store/UserOrderInfo/get_real_order", realOrderRoute);
        server.route("/Store/UserOrderInfo/get_actual_order", realOrderRoute);
        // The order's addresses, amounts and goods.
        server.route("/Store/UserOrderInfo/get_order_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    ok(call, orderDetail(server, user, order));
                }
            }
        });
        // Urge an order on its way: once, and not within 8 minutes of placing it.
        server.route("/Store/UserOrderInfo/reminder", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    if (!mayUrge(order)) {
                        fail(call, "1002", "下单8分钟后才可以催单哦~");
                        return;
                    }
                    order.addProperty("reminded", "1");
                }
                ok(call, new JsonObject());
            }
        });
        // Cancel an order not yet on its way; what was paid from the wallet goes back to it.
        BackendServer.Route scrapStoreOrder = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    if (!cancel(user, order)) {
                        fail(call, "1002", "订单当前不能取消");
                        return;
                    }
                }
                ok(call, new JsonObject());
            }
        };
        server.route("/Store/Userorder/scrap_store_order", scrapStoreOrder);
        server.route("/Soustore/Userorder/scrap_store_order", scrapStoreOrder);
        // The legacy order screen (OrderStatusActivity): the order's progress, polled, in the fields its status page reads.
        server.route("/Soustore/Userorder/store_order_status", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                JsonObject info = orderInfo(server, order);
                JsonObject store = StoreRoutes.store(server.seed(), text(order, "store_id", ""));
                for (String key : new String[]{"confirm_time", "send_start_time", "send_end_time", "sign_time", "confuse_time"}) {
                    info.addProperty(key, text(order, key, text(order, "add_time", "0")));
                }
                info.addProperty("add_time", text(order, "add_time", "0"));
                info.addProperty("remain_time", nav.get("cancel_order_time").getAsString());
                info.addProperty("store_mobile", store == null ? "" : text(store, "mobile", ""));
                info.addProperty("delivery_desc", "");
                ok(call, info);
            }
        });
        // The legacy order screen's details page: the goods and the order's payment, note and rider.
        BackendServer.Route orderInfoRoute = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                synchronized (order) {
                    data.add("goods_list", orderDetail(server, user, order).getAsJsonObject("goods_info").get("goods_list"));
                    data.add("order_info", orderInfo(server, order));
                }
                ok(call, data);
            }
        };
        server.route("/Store/Userorder/get_order_info", orderInfoRoute);
        server.route("/Soustore/Userorder/get_order_info", orderInfoRoute);
        // Review a received order (ST15): who delivered it, the store and the tags to choose from.
        server.route("/Soustore/UserComment/comment_submit_index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                JsonObject store = StoreRoutes.store(server.seed(), text(order, "store_id", ""));
                JsonObject delivery = new JsonObject();
                delivery.addProperty("name", text(order, "driver_name", ""));
                delivery.addProperty("avatar", text(order, "driver_avatar", ""));
                JsonObject storeData = new JsonObject();
                storeData.addProperty("name", text(order, "store_name", store == null ? "" : text(store, "name", "")));
                storeData.addProperty("avatar", store == null ? "" : text(store, "avatar", ""));
                JsonObject data = new JsonObject();
                data.add("delivery_data", delivery);
                data.add("store_data", storeData);
                data.add("tag_list", nav.get("comment_tags"));
                ok(call, data);
            }
        });
        // A review: only of a received order, once; an unsatisfied one names at least one tag.
        server.route("/Soustore/UserComment/comment_submit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                String type = call.text("comment_type", "");
                String tags = call.text("comment_tag_str", "");
                if (!"1".equals(type) && !"2".equals(type)) {
                    fail(call, "1002", "请选择满意或不满意");
                    return;
                }
                if ("2".equals(type) && tags.isEmpty()) {
                    fail(call, "1002", "请选择不满意的原因");
                    return;
                }
                synchronized (order) {
                    if (!SIGNED.equals(text(order, "order_status", "")) || "1".equals(text(order, "comment_status", ""))) {
                        fail(call, "1002", "该订单不能评价");
                        return;
                    }
                    JsonObject comment = new JsonObject();
                    for (String key : new String[]{"comment_type", "comment_tag_str", "is_anonymous", "level", "message", "img_list_json"}) {
                        comment.addProperty(key, call.text(key, ""));
                    }
                    order.add("comment", comment);
                    order.addProperty("comment_status", "1");
                }
                ok(call, new JsonObject());
            }
        });
        // A retail order of spell goods (ST17): its detail, cancelling it unpaid, confirming a shipped one.
        server.route("/Souspell/Order/get_order_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, SALES_ORDERS, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                JsonObject d;
                synchronized (order) {
                    d = order.deepCopy();
                }
                JsonObject store = StoreRoutes.store(server.seed(), text(d, "store_id", ""));
                putIfAbsent(d, "seller_name", store == null ? "" : text(store, "name", ""));
                putIfAbsent(d, "store_avatar", store == null ? "" : text(store, "avatar", ""));
                putIfAbsent(d, "seller_mobile", store == null ? "" : text(store, "mobile", ""));
                putIfAbsent(d, "im_store_mobile", store == null ? "" : text(store, "mobile", ""));
                JsonObject address = defaultAddress(user);
                if (address != null) {
                    putIfAbsent(d, "user_name", text(address, "name", ""));
                    putIfAbsent(d, "user_mobile", text(address, "mobile", ""));
                    putIfAbsent(d, "user_address", text(address, "address", ""));
                }
                putIfAbsent(d, "order_sn", text(d, "order_id", ""));
                // Seconds left to pay, or to confirm receipt before it is confirmed by itself.
                putIfAbsent(d, "collage_cencal_time", nav.get("sales_cancel_seconds").getAsString());
                putIfAbsent(d, "collage_sign_time", nav.get("sales_sign_seconds").getAsString());
                putIfAbsent(d, "send_time", text(d, "add_time", "0"));
                putIfAbsent(d, "status_desc", "");
                ok(call, d);
            }
        });
        server.route("/Souspell/Order/cancel_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                salesOrderStep(call, "4", "5", "订单当前不能取消");
            }
        });
        server.route("/Souspell/Order/sign_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                salesOrderStep(call, "2", "3", "订单当前不能签收");
            }
        });
        // Group buy (ST18): the confirm screen's start, placing the order, paying it, its detail, receipt.
        server.route("/Assemble/Order/get_default_addr", defaultAddressRoute(server, "assemble_goods"));
        server.route("/Assemble/Order/create_order", createOrderRoute(server, "assemble_goods", SPELL_ORDERS));
        // Commission group buy (ST19): the same confirm screen's start and order, of the goods in seed.json
        // "commission_goods", kept in the user's commission_orders.
        server.route("/Soucomsion/OrderBase/get_default_addr", defaultAddressRoute(server, "commission_goods"));
        server.route("/Soucomsion/OrderBase/create_order", createOrderRoute(server, "commission_goods", COMMISSION_ORDERS));
        // Pay a group-buy order: type 1 balance, 2 Alipay, 3 WeChat (their pay data under their own keys).
        server.route("/Assemble/OrderPay/order_pay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, SPELL_ORDERS, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1002", "订单不存在");
                    return;
                }
                String type = call.text("type", "");
                synchronized (order) {
                    if (!UNPAID.equals(text(order, "order_status", ""))) {
                        fail(call, "1002", "订单已支付或已取消");
                        return;
                    }
                    JsonObject data = new JsonObject();
                    if ("1".equals(type)) {
                        if (!changeBalance(user, new BigDecimal(text(order, "total_fee", "0")).negate(), "拼团订单支付")) {
                            fail(call, "1137", "余额不足，请先充值");
                            return;
                        }
                        order.addProperty("order_status", PAID);
                        order.addProperty("pay_type", "1");
                    } else if ("2".equals(type)) {
                        data.addProperty("ali_pay_data", alipayOrder(order));
                    } else if ("3".equals(type)) {
                        data.add("wx_pay_data", wechatPrepay(call, nav, order));
                    } else {
                        fail(call, "1002", "不支持的支付方式");
                        return;
                    }
                    ok(call, data);
                }
            }
        });
        server.route("/Assemble/Order/get_order_detail", groupOrderDetailRoute(SPELL_ORDERS));
        server.route("/Assemble/Order/sign_order", groupOrderSignRoute(SPELL_ORDERS));
        server.route("/Spell/Order/sign_order", groupOrderSignRoute(SPELL_ORDERS));
        // A page of the user's group-buy orders, newest first, in the fields the spell order lists read.
        server.route("/Spell/Order/get_order_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<JsonObject> rows = new ArrayList<>();
                synchronized (user.list(SPELL_ORDERS)) {
                    for (JsonObject o : newestFirst(user.list(SPELL_ORDERS))) {
                        JsonObject goods = new JsonObject();
                        goods.addProperty("goods_id", text(o, "goods_id", ""));
                        goods.addProperty("goods_name", text(o, "goods_name", ""));
                        goods.addProperty("goods_img", text(o, "goods_img", ""));
                        goods.addProperty("pay_num", text(o, "pay_num", "1"));
                        goods.addProperty("pay_price", text(o, "price", "0"));
                        goods.addProperty("attr_name", "");
                        JsonArray list = new JsonArray();
                        list.add(goods);
                        JsonObject row = new JsonObject();
                        row.addProperty("order_id", text(o, "order_id", ""));
                        row.addProperty("store_id", text(o, "store_id", ""));
                        row.addProperty("store_avatar", "");
                        row.addProperty("seller_name", text(o, "shop_name", ""));
                        row.addProperty("order_status", groupStatus(o));
                        row.addProperty("add_time", text(o, "add_time", "0"));
                        row.addProperty("total_fee", text(o, "total_fee", "0"));
                        row.add("goods_list", list);
                        rows.add(row);
                    }
                }
                ok(call, array(StartRoutes.page(rows, call)));
            }
        });
        server.route("/Commission/Order/get_order_detail", groupOrderDetailRoute(COMMISSION_ORDERS));
        server.route("/Commission/OrderBase/sign_order", groupOrderSignRoute(COMMISSION_ORDERS));
        // Pay a commission group-buy order: 2 Alipay, 3 WeChat (the screen offers no balance); the pay data in
        // the fields AppCommissionPayModel reads. The order stays unpaid until Alipay or WeChat Pay reports the
        // payment.
        server.route("/Soucomsion/OrderPay/order_pay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, COMMISSION_ORDERS, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1002", "订单不存在");
                    return;
                }
                String type = call.text("type", "");
                JsonObject data = new JsonObject();
                synchronized (order) {
                    if (!UNPAID.equals(text(order, "order_status", ""))) {
                        fail(call, "1002", "订单已支付或已取消");
                        return;
                    }
                    if ("2".equals(type)) {
                        data.addProperty("alipayInfo", alipayOrder(order));
                    } else if ("3".equals(type)) {
                        JsonObject wx = wechatPrepay(call, nav, order);
                        JsonObject info = new JsonObject();
                        info.add("appId", wx.get("appid"));
                        info.add("partnerId", wx.get("partnerid"));
                        info.add("prepayId", wx.get("prepayid"));
                        info.add("nonceStr", wx.get("noncestr"));
                        info.add("timeStamp", wx.get("timestamp"));
                        info.add("packageValue", wx.get("package"));
                        info.add("sign", wx.get("sign"));
                        info.add("notify_url", wx.get("notify_url"));
                        data.addProperty("alipayInfo", "");
                        data.add("wxPayInfo", info);
                    } else {
                        fail(call, "1002", "不支持的支付方式");
                        return;
                    }
                }
                ok(call, data);
            }
        });
        // WeChat Pay's report to the notify_url of a store, group-buy or commission order's pay data: a paid
        // ("SUCCESS") order of the amount asked (total_fee in fen) is paid.
        server.route("/Soustore/Userpay/wxpay_notify", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                // A report counts on its out_trade_no, result_code and total_fee alone. The sign
                // that WeChat Pay sends with each notification is not checked here.
                for (User user : server.usersByMobile.values()) {
                    for (String list : new String[]{STORE_ORDERS, SPELL_ORDERS, COMMISSION_ORDERS}) {
                        JsonObject order = findIn(user, list, call.text("out_trade_no", ""));
                        if (order != null && "SUCCESS".equals(call.text("result_code", "")) && new BigDecimal(text(order, "total_fee", "0"))
                                .compareTo(new BigDecimal(call.text("total_fee", "-1")).movePointLeft(2)) == 0) {
                            synchronized (order) {
                                if (UNPAID.equals(text(order, "order_status", ""))) {
                                    order.addProperty("order_status", PAID);
                                    order.addProperty("pay_type", "3");
                                }
                            }
                            // The reply is the plain text "success" or "fail". WeChat Pay's
                            // notifications instead look for an XML reply carrying a return_code.
                            call.send(200, "text/plain", "success".getBytes("UTF-8"));
                            return;
                        }
                    }
                }
                call.send(200, "text/plain", "fail".getBytes("UTF-8"));
            }
        });
        // Alipay's report of a paid commission order (out_trade_no of the order string order_pay handed out):
        // the order of that amount is paid.
        server.route("/Soucomsion/OrderPay/alipay_notify", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                for (User user : server.usersByMobile.values()) {
                    JsonObject order = findIn(user, COMMISSION_ORDERS, call.text("out_trade_no", ""));
                    // A report counts on its out_trade_no, trade_status and total_fee alone. The
                    // sign and sign_type that Alipay sends with each notification are not checked
                    // here.
                    if (order != null && "TRADE_SUCCESS".equals(call.text("trade_status", ""))
                            && text(order, "total_fee", "").equals(call.text("total_fee", ""))) {
                        synchronized (order) {
                            if (UNPAID.equals(text(order, "order_status", ""))) {
                                order.addProperty("order_status", PAID);
                                order.addProperty("pay_type", "2");
                            }
                        }
                        call.send(200, "text/plain", "success".getBytes("UTF-8"));
                        return;
                    }
                }
                call.send(200, "text/plain", "fail".getBytes("UTF-8"));
            }
        });
        // A parcel's tracking: the "express" of the user's spell or commission order (carrier, waybill
        // number, goods picture, steps), as whoever shipped it recorded it.
        BackendServer.Route express = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String orderId = call.text("order_id", "");
                for (String list : new String[]{SPELL_ORDERS, COMMISSION_ORDERS, STORE_ORDERS}) {
                    JsonObject order = findIn(user, list, orderId);
                    if (order != null && order.has("express")) {
                        ok(call, order.get("express"));
                        return;
                    }
                }
                fail(call, "1001", "暂无物流信息");
            }
        };
        server.route("/Soucomsion/GoodsExpress/get_express_info", express);
        server.route("/Souspell/Express/get_express_info", express);
    }

    /** A group-buy order's status as its screens read it: 1 to ship, 2 shipped, 3 done, 4 unpaid, 5 cancelled. */
    static String groupStatus(JsonObject order) {
        String status = text(order, "order_status", UNPAID);
        return PAID.equals(status) ? "1" : DELIVERING.equals(status) ? "2" : TO_SIGN.equals(status) || SIGNED.equals(status) ? "3"
                : UNPAID.equals(status) ? "4" : "5";
    }

    /** A group-buy order's detail, of the user's orders in the named list. */
    private static BackendServer.Route groupOrderDetailRoute(final String orderList) {
        return new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, orderList, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    ok(call, spellOrderDetail(order, orderList));
                }
            }
        };
    }

    /** Confirm receipt of a shipped group-buy order of the named list. */
    private static BackendServer.Route groupOrderSignRoute(final String orderList) {
        return new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, orderList, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                synchronized (order) {
                    if (!DELIVERING.equals(text(order, "order_status", ""))) {
                        fail(call, "1002", "订单当前不能签收");
                        return;
                    }
                    order.addProperty("order_status", TO_SIGN);
                }
                ok(call, new JsonObject());
            }
        };
    }

    /** The confirm screen's start: the user's default address, and the goods' freight and price. */
    private static BackendServer.Route defaultAddressRoute(final BackendServer server, final String goodsKey) {
        return new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject goods = goods(server, goodsKey, call.text("goods_id", ""));
                if (goods == null) {
                    fail(call, "1001", "商品不存在");
                    return;
                }
                JsonObject address = defaultAddress(user);
                JsonObject data = new JsonObject();
                data.addProperty("hasAddress", address == null ? "0" : "1");
                data.addProperty("isDefaultAddress", address == null ? "0" : "1");
                data.addProperty("isPost", "1");
                data.addProperty("isTake", text(goods, "is_take", "0"));
                data.addProperty("freight", text(goods, "freight", "0.00"));
                data.addProperty("goodsMoneySum", text(goods, "price", "0"));
                data.addProperty("moneySum", new BigDecimal(text(goods, "price", "0")).add(new BigDecimal(text(goods, "freight", "0"))).toPlainString());
                if (address != null) {
                    data.add("addressInfo", address);
                }
                ok(call, data);
            }
        };
    }

    /** Places an order of pay_num of the goods (taken from their stock) in the user's orderList. */
    private static BackendServer.Route createOrderRoute(final BackendServer server, final String goodsKey, final String orderList) {
        return new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = placeGroupOrder(call, server, goodsKey, orderList);
                if (order != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("orderId", text(order, "order_id", ""));
                    data.addProperty("moneySum", text(order, "total_fee", "0"));
                    ok(call, data);
                }
            }
        };
    }

    /**
     * Places the signed-in user's order of pay_num of the goods (goods_id of the seed list named), taken from
     * their stock, with their freight, to the address sent; null when refused (the call is answered then).
     */
    static JsonObject placeGroupOrder(Call call, BackendServer server, String goodsKey, String orderList) throws Exception {
        User user = call.user();
        if (user == null) {
            call.tokenExpired();
            return null;
        }
        JsonObject goods = goods(server, goodsKey, call.text("goods_id", ""));
        Double n = StartRoutes.number(call.text("pay_num", "1"));
        int num = n == null || n < 1 ? 1 : n.intValue();
        if (goods == null) {
            fail(call, "1001", "商品不存在");
            return null;
        }
        synchronized (goods) {
            if (goods.get("stock").getAsInt() < num) {
                fail(call, "1002", "库存不足");
                return null;
            }
            goods.addProperty("stock", goods.get("stock").getAsInt() - num);
        }
        BigDecimal goodsSum = new BigDecimal(text(goods, "price", "0")).multiply(BigDecimal.valueOf(num));
        BigDecimal total = goodsSum.add(new BigDecimal(text(goods, "freight", "0")));
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(nextOrderId.getAndIncrement()));
        order.addProperty("goods_id", text(goods, "goods_id", ""));
        order.addProperty("store_id", text(goods, "store_id", ""));
        order.addProperty("goods_name", text(goods, "goods_name", ""));
        order.addProperty("goods_img", text(goods, "goods_img", ""));
        order.addProperty("price", text(goods, "price", "0"));
        order.addProperty("pay_num", String.valueOf(num));
        order.addProperty("freight", text(goods, "freight", "0"));
        order.addProperty("total_fee", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.addProperty("address", call.text("address", ""));
        order.addProperty("order_status", UNPAID);
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("shop_name", text(goods, "shop_name", ""));
        order.addProperty("phone", text(goods, "phone", ""));
        user.list(orderList).add(order);
        return order;
    }

    static JsonObject assembleGoods(BackendServer server, String goodsId) {
        return goods(server, "assemble_goods", goodsId);
    }

    /** The goods of that id in the seed's list, or null. */
    static JsonObject goods(BackendServer server, String goodsKey, String goodsId) {
        for (JsonElement e : server.seed().getAsJsonArray(goodsKey)) {
            if (goodsId.equals(e.getAsJsonObject().get("goods_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's default saved address (or the first), in the fields the confirm screens read, or null. */
    static JsonObject defaultAddress(User user) {
        JsonObject chosen = null;
        synchronized (user.list("addresses")) {
            for (JsonObject a : user.list("addresses")) {
                if (chosen == null || "1".equals(text(a, "is_default", ""))) {
                    chosen = a;
                }
            }
        }
        if (chosen == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        String id = text(chosen, "aid", text(chosen, "addr_id", ""));
        info.addProperty("addrId", id);
        info.addProperty("addressId", id);
        info.addProperty("name", text(chosen, "name", ""));
        info.addProperty("mobile", text(chosen, "mobile", ""));
        info.addProperty("address", text(chosen, "address", ""));
        return info;
    }

    /**
     * A group-buy order's detail in the fields its screen reads (SpellOrderDetailBean): status under
     * shopLogo (1 to ship, 2 shipped, 3 done), delivery under discount ("0"), order time under shopName (in
     * seconds, which the group-buy screen formats; the commission screen shows it as it comes, so a date), pay
     * method under createTime, amounts under finishTime/receiverPhone/phone, the goods picture under quantity.
     */
    static JsonObject spellOrderDetail(JsonObject order, String orderList) {
        JsonObject d = new JsonObject();
        d.addProperty("shopLogo", groupStatus(order));
        d.addProperty("discount", "0");
        d.addProperty("couponInfo", "订单*");
        d.addProperty("detailAddress", text(order, "order_id", ""));
        d.addProperty("payMethod", text(order, "shop_name", ""));
        d.addProperty("remark", "");
        d.addProperty("receiverName", text(order, "address", ""));
        d.addProperty("finishTime", text(order, "price", "0"));
        d.addProperty("receiverPhone", text(order, "freight", "0"));
        d.addProperty("phone", text(order, "total_fee", "0"));
        d.addProperty("orderNo", text(order, "order_id", ""));
        String payType = text(order, "pay_type", "");
        d.addProperty("createTime", "1".equals(payType) ? "余额支付" : "2".equals(payType) ? "支付宝支付" : "3".equals(payType) ? "微信支付" : "");
        d.addProperty("city", "快递");
        d.addProperty("shopName", !COMMISSION_ORDERS.equals(orderList) ? text(order, "add_time", "0")
                : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date(Long.parseLong(text(order, "add_time", "0")) * 1000)));
        d.addProperty("expireTime", text(order, "order_id", ""));
        d.addProperty("address", groupStatus(order));
        d.addProperty("province", text(order, "phone", ""));
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("spec", text(order, "goods_name", ""));
        item.addProperty("price", text(order, "price", "0"));
        item.addProperty("goodsImage", text(order, "pay_num", "1"));
        item.addProperty("quantity", text(order, "goods_img", ""));
        items.add(item);
        d.add("items", items);
        return d;
    }

    /** The balance of the user's wallet. */
    public static BigDecimal balance(User user) {
        synchronized (user.profile()) {
            JsonElement b = user.profile().get("walle_balance");
            return new BigDecimal(b == null ? "0" : b.getAsString()).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
    }

    /** Sets the balance of the user's wallet (what a top-up would have left). */
    public static void setBalance(User user, String balance) {
        synchronized (user.profile()) {
            user.profile().addProperty("walle_balance", new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    /**
     * Adds the amount to the user's wallet (takes it, when below zero), unless that would leave the wallet below
     * zero, and writes its row of the wallet ledger (UserRoutes.BALANCE_RECORDS): status "1" in or "2" out, the
     * amount, create_time as the ledger shows it, and type_name, what happened. Every payment, charge and refund
     * goes through here.
     */
    public static boolean changeBalance(User user, BigDecimal amount, String what) {
        synchronized (user.profile()) {
            BigDecimal balance = balance(user).add(amount);
            if (balance.signum() < 0) {
                return false;
            }
            setBalance(user, balance.toPlainString());
            JsonObject row = new JsonObject();
            row.addProperty("status", amount.signum() < 0 ? "2" : "1");
            row.addProperty("amount", amount.abs().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            row.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            row.addProperty("type_name", what);
            user.list(UserRoutes.BALANCE_RECORDS).add(row);
            return true;
        }
    }

    /** WeChat's prepay fields; the order stays unpaid until WeChat Pay reports it to the notify_url (wxpay_notify). */
    private static JsonObject wechatPrepay(Call call, JsonObject nav, JsonObject order) {
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", nav.get("wechat_app_id").getAsString());
        wx.addProperty("partnerid", "1900000000");
        // The prepayid is made here from the order id. WeChat Pay's app payment takes a prepay id
        // that its own order API hands out, and a sign made with the merchant's key. Here the sign
        // is only the hex hashCode of the fields set so far.
        wx.addProperty("prepayid", "wx-prepay-" + text(order, "order_id", ""));
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
        wx.addProperty("notify_url", call.origin() + "/Soustore/Userpay/wxpay_notify");
        return wx;
    }

    /** The order string handed to Alipay's PayTask (whose stand-in answers unpaid). */
    private static String alipayOrder(JsonObject order) {
        // The order string carries no sign or sign_type, although Alipay's app payment order
        // strings are signed.
        return "out_trade_no=\"" + text(order, "order_id", "") + "\"&total_fee=\"" + text(order, "total_fee", "0")
                + "\"&subject=\"" + text(order, "store_name", "") + "\"";
    }

    /** Moves the user's retail order from one status to the next, or fails when it isn't in the first. */
    private static void salesOrderStep(Call call, String from, String to, String refusal) throws Exception {
        User user = call.user();
        if (user == null) {
            call.tokenExpired();
            return;
        }
        JsonObject order = findIn(user, SALES_ORDERS, call.text("order_id", ""));
        if (order == null) {
            fail(call, "1001", "订单不存在");
            return;
        }
        synchronized (order) {
            if (!from.equals(text(order, "order_status", ""))) {
                fail(call, "1002", refusal);
                return;
            }
            order.addProperty("order_status", to);
        }
        ok(call, new JsonObject());
    }

    /** Cancels an unpaid or paid order, giving a wallet payment back; false when the order is past that. */
    private static boolean cancel(User user, JsonObject order) {
        String status = text(order, "order_status", "");
        if (!UNPAID.equals(status) && !PAID.equals(status)) {
            return false;
        }
        if (PAID.equals(status) && "1".equals(text(order, "pay_type", ""))) {
            changeBalance(user, new BigDecimal(text(order, "total_fee", "0")), "订单取消退款");
        }
        order.addProperty("order_status", CANCELLED);
        return true;
    }

    /** An order may be urged while paid or on its way, once, from 8 minutes after it was placed. */
    private static boolean mayUrge(JsonObject order) {
        String status = text(order, "order_status", "");
        long placed = Long.parseLong(text(order, "add_time", "0"));
        return (PAID.equals(status) || DELIVERING.equals(status)) && !"1".equals(text(order, "reminded", ""))
                && System.currentTimeMillis() / 1000 - placed >= 8 * 60;
    }

    /** The store order of that id, whoever placed it, or null. */
    static JsonObject findAnyone(BackendServer server, String orderId) {
        for (User user : server.usersByMobile.values()) {
            JsonObject order = find(user, orderId);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    private static final String[] STATUS_TEXT = {"待支付", "待发货", "配送中", "待签收", "已签收", "已取消"};

    /** Where the order is, in the fields the tracking map reads (FastStoreOrderDetailsModel). */
    static JsonObject realOrder(BackendServer server, JsonObject order) {
        String status = text(order, "order_status", UNPAID);
        JsonObject store = StoreRoutes.store(server.seed(), text(order, "store_id", ""));
        String storeLat = store == null ? "0" : store.get("latitude").getAsString();
        String storeLng = store == null ? "0" : store.get("longitude").getAsString();
        String userLat = text(order, "user_latitude", storeLat);
        String userLng = text(order, "user_longitude", storeLng);
        JsonObject d = new JsonObject();
        d.addProperty("add_time", text(order, "add_time", "0"));
        d.addProperty("order_status", status);
        // pay_status "1": the order still waits for payment.
        d.addProperty("pay_status", UNPAID.equals(status) ? "1" : "0");
        d.addProperty("order_direction", text(order, "order_direction", "0"));
        d.addProperty("circle_status", DELIVERING.equals(status) ? "1" : "0");
        d.addProperty("rider_status", DELIVERING.equals(status) ? "2" : "0");
        d.addProperty("total_fee", text(order, "total_fee", "0"));
        d.addProperty("store_avatar", store == null ? "" : text(store, "avatar", ""));
        d.addProperty("user_avatar", text(order, "user_avatar", ""));
        d.addProperty("store_latitude", storeLat);
        d.addProperty("store_longitude", storeLng);
        d.addProperty("user_latitude", userLat);
        d.addProperty("user_longitude", userLng);
        // The rider is half way between the store and the user.
        d.addProperty("driver_latitude", new BigDecimal(storeLat).add(new BigDecimal(userLat)).divide(BigDecimal.valueOf(2)).toPlainString());
        d.addProperty("driver_longitude", new BigDecimal(storeLng).add(new BigDecimal(userLng)).divide(BigDecimal.valueOf(2)).toPlainString());
        d.addProperty("delivery_distance", "");
        d.addProperty("delivery_time", "");
        d.addProperty("cancel_order_time", server.seed().getAsJsonObject("order_nav").get("cancel_order_time").getAsString());
        d.addProperty("change_order_time", server.seed().getAsJsonObject("order_nav").get("change_order_time").getAsString());
        String shown = isCancelled(status) ? STATUS_TEXT[5] : STATUS_TEXT[Integer.parseInt(status)];
        d.addProperty("order_desc", shown);
        d.addProperty("order_text", shown);
        d.addProperty("reminder_status", mayUrge(order) ? "1" : "0");
        d.addProperty("compla_status", text(order, "compla_status", "0"));
        d.addProperty("compla_url", "");
        d.addProperty("comment_status", text(order, "comment_status", "0"));
        d.addProperty("order_notice", "");
        d.addProperty("overtime_desc", "");
        d.addProperty("overtime_num", "0");
        d.addProperty("liteName", "");
        d.addProperty("userName", "");
        d.addProperty("path", "");
        d.addProperty("program_type", "0");
        return d;
    }

    /** The order as the legacy order screen's pages read it: who and where, payment ("0" unpaid), note, rider, complaint. */
    static JsonObject orderInfo(BackendServer server, JsonObject order) {
        String status = text(order, "order_status", UNPAID);
        boolean paid = !UNPAID.equals(status) && !isCancelled(status) || "1".equals(text(order, "pay_status", "0"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"order_id", "mobile", "consignee", "address", "total_fee", "order_note", "driver_avatar",
                "driver_name", "driver_mobile", "discount_amount", "pay_type", "pay_status", "compla_status"}) {
            info.addProperty(key, text(order, key, ""));
        }
        info.addProperty("order_sn", text(order, "order_sn", text(order, "order_id", "")));
        info.addProperty("order_status", status);
        info.addProperty("pay_time", paid ? text(order, "pay_time", text(order, "add_time", "0")) : "0");
        info.addProperty("compla_url", "");
        info.addProperty("type", "0");
        info.addProperty("cancel_order_time", server.seed().getAsJsonObject("order_nav").get("cancel_order_time").getAsString());
        return info;
    }

    /** The order's delivery, payment, goods and store, in the fields the details panel reads (NewOrderDetailModel). */
    static JsonObject orderDetail(BackendServer server, User user, JsonObject order) {
        JsonObject store = StoreRoutes.store(server.seed(), text(order, "store_id", ""));
        String storeMobile = store == null ? "" : text(store, "mobile", "");
        JsonObject address = defaultAddress(user);
        JsonObject distribution = new JsonObject();
        distribution.addProperty("driver_mobile", text(order, "driver_mobile", ""));
        distribution.addProperty("driver_name", text(order, "driver_name", ""));
        distribution.addProperty("address", address == null ? text(order, "address", "") : text(address, "address", ""));
        distribution.addProperty("consignee", address == null ? text(order, "consignee", "") : text(address, "name", ""));
        distribution.addProperty("mobile", address == null ? text(order, "mobile", "") : text(address, "mobile", ""));
        JsonObject info = new JsonObject();
        info.addProperty("order_id", text(order, "order_id", ""));
        info.addProperty("order_sn", text(order, "order_sn", text(order, "order_id", "")));
        String payType = text(order, "pay_type", "0");
        String status = text(order, "order_status", UNPAID);
        boolean paid = "1".equals(text(order, "pay_status", "0")) || !UNPAID.equals(status) && !isCancelled(status);
        info.addProperty("pay_time", paid ? text(order, "pay_time", text(order, "add_time", "0")) : "0");
        info.addProperty("pay_type", "1".equals(payType) ? "余额支付" : "2".equals(payType) ? "支付宝支付" : "3".equals(payType) ? "微信支付" : "");
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods_list")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            putIfAbsent(g, "store_id", text(order, "store_id", ""));
            putIfAbsent(g, "sort_id", "");
            putIfAbsent(g, "goods_icon", "");
            putIfAbsent(g, "goods_weight", "");
            putIfAbsent(g, "goods_jump_desc", "");
            putIfAbsent(g, "goods_type", "0");
            putIfAbsent(g, "is_discount", "0");
            putIfAbsent(g, "discount_price", text(g, "shop_price", "0"));
            putIfAbsent(g, "limit_num", "0");
            goods.add(g);
        }
        JsonObject goodsInfo = new JsonObject();
        goodsInfo.add("goods_list", goods);
        goodsInfo.addProperty("store_mobile", storeMobile);
        goodsInfo.addProperty("total_fee", text(order, "total_fee", "0"));
        goodsInfo.addProperty("coupon_price", text(order, "coupon_price", "0"));
        goodsInfo.addProperty("delivery_fee", text(order, "delivery_fee", "0"));
        goodsInfo.addProperty("discount_price", text(order, "discount_amount", "0"));
        goodsInfo.addProperty("packing_fee", text(order, "packing_fee", "0"));
        JsonObject other = new JsonObject();
        other.addProperty("add_time", text(order, "add_time", "0"));
        other.addProperty("im_store_mobile", storeMobile);
        other.addProperty("order_status", text(order, "order_status", UNPAID));
        other.addProperty("sou_give_desc", "");
        other.addProperty("store_name", text(order, "store_name", store == null ? "" : text(store, "name", "")));
        other.addProperty("order_direction", text(order, "order_direction", "0"));
        other.addProperty("order_note", text(order, "order_note", ""));
        JsonObject d = new JsonObject();
        d.add("distribution_info", distribution);
        d.add("order_info", info);
        d.add("goods_info", goodsInfo);
        d.add("other_info", other);
        return d;
    }

    static JsonObject find(User user, String orderId) {
        return findIn(user, STORE_ORDERS, orderId);
    }

    /** The user's order of that id in the named list, or null. */
    public static JsonObject findIn(User user, String list, String orderId) {
        synchronized (user.list(list)) {
            for (JsonObject o : user.list(list)) {
                if (orderId.equals(text(o, "order_id", null))) {
                    return STORE_ORDERS.equals(list) ? expire(user, o) : o;
                }
            }
        }
        return null;
    }

    /**
     * The store order, cancelled once it has waited change_order_time minutes unpaid (as the orders list shows it), or
     * cancel_order_time minutes from its pay_time paid with no store taking it (as cancel() does, a wallet payment given back).
     */
    private static JsonObject expire(User user, JsonObject order) {
        synchronized (order) {
            if (UNPAID.equals(text(order, "order_status", ""))
                    && System.currentTimeMillis() / 1000 - Long.parseLong(text(order, "add_time", "0")) >= changeOrderTime * 60) {
                order.addProperty("order_status", CANCELLED);
            } else if (PAID.equals(text(order, "order_status", ""))
                    && System.currentTimeMillis() / 1000 - Long.parseLong(text(order, "pay_time", text(order, "add_time", "0"))) >= cancelOrderTime * 60) {
                cancel(user, order);
            }
        }
        return order;
    }

    static boolean isCancelled(String status) {
        return "5".equals(status) || "6".equals(status) || "8".equals(status);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        List<JsonObject> copy = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            copy.add(orders.get(i));
        }
        return copy;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static String text(JsonObject o, String key, String otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    private static void putIfAbsent(JsonObject o, String key, String value) {
        if (!o.has(key)) {
            o.addProperty(key, value);
        }
    }

    /** Success, with the status also under "rt", where the order screens read it. */
    static void ok(Call call, JsonElement data) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
        reply.addProperty("rt", 1);
        reply.add("data", data);
        call.json(reply);
    }

    /** Failure with an error code and message, the status also under "rt". */
    static void fail(Call call, String error, String message) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, Call.FAILURE);
        reply.addProperty("rt", 0);
        reply.addProperty("error", error);
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        reply.add("data", data);
        call.json(reply);
    }
}
