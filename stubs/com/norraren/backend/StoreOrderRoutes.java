/*
 * Stand-in for the app's backend servers: store orders, their payment and the orders screen (ST12-ST20).
 * Each user's orders are kept in memory, in the user's lists: "store_orders" (fast-store orders, in the
 * fields the store order list reads), "group_orders" (the savings and pocket orders of the orders
 * screen) and "spell_orders" (group-buy orders, placed here from the goods in seed.json "assemble_goods"). Orders come in through addStoreOrder (the order-placing route and tests use it). Payment by
 * balance takes the money from the user's wallet ("walle_balance" in the profile); WeChat and Alipay
 * payments only get their pay data here and stay unpaid, as their stand-ins answer unpaid. The business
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

    /** order_status of a store order: unpaid, paid, delivering, waiting for receipt, received, cancelled. */
    public static final String UNPAID = "0", PAID = "1", DELIVERING = "2", TO_SIGN = "3", SIGNED = "4", CANCELLED = "5";

    private static final AtomicLong nextOrderId = new AtomicLong(880001);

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
        server.route("/Store/Userorder/sign_store_order", new BackendServer.Route() {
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
        });
        // Order again: the goods of an old order go back into the user's cart.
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
                // The wallet screen also reads the locked old balance and what can be withdrawn.
                data.addProperty("walle_balance_old", "0.00");
                data.addProperty("balace_tixian", balance(user).toPlainString());
                data.addProperty("collage_cencal_time", nav.get("collage_cencal_time").getAsString());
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
                        if (!takeFromWallet(user, new BigDecimal(text(order, "total_fee", "0")))) {
                            fail(call, "1137", "余额不足，请先充值");
                            return;
                        }
                        order.addProperty("order_status", PAID);
                        order.addProperty("pay_status", "1");
                        order.addProperty("pay_type", "1");
                    } else if ("2".equals(type)) {
                        data.addProperty("before_encry", alipayOrder(order));
                    } else if ("3".equals(type)) {
                        JsonObject wx = wechatPrepay(nav, order);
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
                    String status = text(order, "order_status", "");
                    if (!UNPAID.equals(status) && !PAID.equals(status)) {
                        fail(call, "1002", "订单当前不能取消");
                        return;
                    }
                    if (PAID.equals(status) && "1".equals(text(order, "pay_type", ""))) {
                        synchronized (user.profile()) {
                            setBalance(user, balance(user).add(new BigDecimal(text(order, "total_fee", "0"))).toPlainString());
                        }
                    }
                    order.addProperty("order_status", CANCELLED);
                    order.addProperty("cancel_reason_id", reasonId);
                }
                ok(call, new JsonObject());
            }
        });
        // Group buy (ST18): the confirm screen's start, placing the order, paying it, its detail, receipt.
        server.route("/Assemble/Order/get_default_addr", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject goods = assembleGoods(server, call.text("goods_id", ""));
                if (goods == null) {
                    fail(call, "1001", "商品不存在");
                    return;
                }
                JsonObject address = defaultAddress(user);
                JsonObject data = new JsonObject();
                data.addProperty("hasAddress", address == null ? "0" : "1");
                data.addProperty("isDefaultAddress", address == null ? "0" : "1");
                data.addProperty("isPost", "1");
                data.addProperty("isTake", "0");
                data.addProperty("freight", text(goods, "freight", "0.00"));
                data.addProperty("goodsMoneySum", text(goods, "price", "0"));
                data.addProperty("moneySum", new BigDecimal(text(goods, "price", "0")).add(new BigDecimal(text(goods, "freight", "0"))).toPlainString());
                if (address != null) {
                    data.add("addressInfo", address);
                }
                ok(call, data);
            }
        });
        server.route("/Assemble/Order/create_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject goods = assembleGoods(server, call.text("goods_id", ""));
                Double n = StartRoutes.number(call.text("pay_num", "1"));
                int num = n == null || n < 1 ? 1 : n.intValue();
                if (goods == null) {
                    fail(call, "1001", "商品不存在");
                    return;
                }
                synchronized (goods) {
                    if (goods.get("stock").getAsInt() < num) {
                        fail(call, "1002", "库存不足");
                        return;
                    }
                    goods.addProperty("stock", goods.get("stock").getAsInt() - num);
                }
                BigDecimal goodsSum = new BigDecimal(text(goods, "price", "0")).multiply(BigDecimal.valueOf(num));
                BigDecimal total = goodsSum.add(new BigDecimal(text(goods, "freight", "0")));
                JsonObject order = new JsonObject();
                order.addProperty("order_id", String.valueOf(nextOrderId.getAndIncrement()));
                order.addProperty("goods_id", text(goods, "goods_id", ""));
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
                user.list(SPELL_ORDERS).add(order);
                JsonObject data = new JsonObject();
                data.addProperty("orderId", text(order, "order_id", ""));
                data.addProperty("moneySum", text(order, "total_fee", "0"));
                data.addProperty("goodsMoneySum", goodsSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                ok(call, data);
            }
        });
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
                        if (!takeFromWallet(user, new BigDecimal(text(order, "total_fee", "0")))) {
                            fail(call, "1137", "余额不足，请先充值");
                            return;
                        }
                        order.addProperty("order_status", PAID);
                        order.addProperty("pay_type", "1");
                    } else if ("2".equals(type)) {
                        data.addProperty("ali_pay_data", alipayOrder(order));
                    } else if ("3".equals(type)) {
                        data.add("wx_pay_data", wechatPrepay(nav, order));
                    } else {
                        fail(call, "1002", "不支持的支付方式");
                        return;
                    }
                    ok(call, data);
                }
            }
        });
        server.route("/Assemble/Order/get_order_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, SPELL_ORDERS, call.text("order_id", ""));
                if (order == null) {
                    fail(call, "1001", "订单不存在");
                    return;
                }
                ok(call, spellOrderDetail(order));
            }
        });
        // Confirm receipt of a shipped group-buy order.
        server.route("/Assemble/Order/sign_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = findIn(user, SPELL_ORDERS, call.text("order_id", ""));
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

    static JsonObject assembleGoods(BackendServer server, String goodsId) {
        for (JsonElement e : server.seed().getAsJsonArray("assemble_goods")) {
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
     * shopLogo (1 to ship, 2 shipped, 3 done), delivery under discount ("0"), order time in seconds under
     * shopName, amounts under finishTime/receiverPhone/phone, the goods picture under quantity.
     */
    static JsonObject spellOrderDetail(JsonObject order) {
        String status = text(order, "order_status", UNPAID);
        String shown = PAID.equals(status) ? "1" : DELIVERING.equals(status) ? "2" : TO_SIGN.equals(status) || SIGNED.equals(status) ? "3" : "4";
        JsonObject d = new JsonObject();
        d.addProperty("shopLogo", shown);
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
        d.addProperty("createTime", "1".equals(text(order, "pay_type", "")) ? "余额支付" : "");
        d.addProperty("city", "快递");
        d.addProperty("shopName", text(order, "add_time", "0"));
        d.addProperty("expireTime", text(order, "order_id", ""));
        d.addProperty("address", shown);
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

    private static boolean takeFromWallet(User user, BigDecimal amount) {
        synchronized (user.profile()) {
            BigDecimal balance = balance(user);
            if (balance.compareTo(amount) < 0) {
                return false;
            }
            setBalance(user, balance.subtract(amount).toPlainString());
            return true;
        }
    }

    /** WeChat's prepay fields; the payment itself never completes (the WeChat stand-in answers unpaid). */
    private static JsonObject wechatPrepay(JsonObject nav, JsonObject order) {
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", nav.get("wechat_app_id").getAsString());
        wx.addProperty("partnerid", "1900000000");
        wx.addProperty("prepayid", "wx-prepay-" + text(order, "order_id", ""));
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
        return wx;
    }

    /** The order string handed to Alipay's PayTask (whose stand-in answers unpaid). */
    private static String alipayOrder(JsonObject order) {
        return "out_trade_no=\"" + text(order, "order_id", "") + "\"&total_fee=\"" + text(order, "total_fee", "0")
                + "\"&subject=\"" + text(order, "store_name", "") + "\"";
    }

    static JsonObject find(User user, String orderId) {
        return findIn(user, STORE_ORDERS, orderId);
    }

    /** The user's order of that id in the named list, or null. */
    public static JsonObject findIn(User user, String list, String orderId) {
        synchronized (user.list(list)) {
            for (JsonObject o : user.list(list)) {
                if (orderId.equals(text(o, "order_id", null))) {
                    return o;
                }
            }
        }
        return null;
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
