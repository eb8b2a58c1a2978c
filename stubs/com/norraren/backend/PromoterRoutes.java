/*
 * Stand-in for the app's backend servers: the wallet, withdrawals, the promoter's pages and the mall
 * (PM1-PM19). What a user has is kept in the user's profile ("walle_balance" as StoreOrderRoutes keeps it,
 * "commission", "auth_status", "alipay_account", "wx_account") and lists ("withdrawals", "red_packets",
 * "fans"). A withdrawal takes the amount from the balance (type "3") or the commission (other types) once
 * the code sent for it comes back. The answers carry "rt" beside the status key, because these screens
 * read it.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PromoterRoutes {

    public static final String WITHDRAWALS = "withdrawals";
    public static final String RED_PACKETS = "red_packets";
    /** Withdrawal type of the wallet balance; the other types take from the commission. */
    public static final String BALANCE = "3";
    static final int PAGE_SIZE = 10;

    private static final AtomicLong nextId = new AtomicLong(990001);

    private PromoterRoutes() {
    }

    /** What the user can withdraw of the type, in yuan. */
    public static BigDecimal withdrawable(User user, String type) {
        if (BALANCE.equals(type)) {
            return StoreOrderRoutes.balance(user);
        }
        return money(user, "commission");
    }

    /** Sets the user's commission (what sales through the user's shares would have brought). */
    public static void setCommission(User user, String amount) {
        synchronized (user.profile()) {
            user.profile().addProperty("commission", new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    /** Sets the real-name status the wallet asks for: "0" none, "1"/"3" in review, "2" passed, "4" incomplete. */
    public static void setAuthStatus(User user, String status) {
        synchronized (user.profile()) {
            user.profile().addProperty("auth_status", status);
        }
    }

    static void register(final BackendServer server) {
        server.route("/Frontserver/User/user_auth_status", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String status = profile(user, "auth_status", "0");
                JsonObject data = new JsonObject();
                data.addProperty("status", status);
                data.addProperty("state", "0");
                data.addProperty("type", "2".equals(status) ? "1" : "0");
                data.addProperty("bound_status", profile(user, "alipay_account", "").isEmpty() ? "0" : "1");
                data.addProperty("prompt_information", "0".equals(status) ? "为了您的资金安全，提现前请先完成实名认证"
                        : "4".equals(status) ? "请先完善提现信息" : "");
                ok(call, data);
            }
        });
        server.route("/Sougroup/UserWithdrawal/get_withdrawal_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type", BALANCE);
                JsonObject data = new JsonObject();
                data.addProperty("user_name", profile(user, "nickname", user.mobile));
                data.addProperty("avatar", profile(user, "avatar", ""));
                data.addProperty("withdrawable_amount", withdrawable(user, type).toPlainString());
                data.addProperty("withdrawable_text", "1. 每笔提现不少于0.01元\r\n2. 提现1-3个工作日到账");
                data.addProperty("alipay_account", profile(user, "alipay_account", ""));
                ok(call, data);
            }
        });
        // The amount comes in fen; a code for it goes to the user's phone.
        server.route("/Sougroup/UserWithdrawal/send_code", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                BigDecimal amount = yuan(call.text("amount", ""));
                if (amount == null || amount.signum() <= 0) {
                    fail(call, "1501", "请输入提现金额");
                    return;
                }
                if (amount.compareTo(withdrawable(user, call.text("type", BALANCE))) > 0) {
                    fail(call, "1502", "超出可提现金额");
                    return;
                }
                server.phoneCodes.put(user.mobile, server.digits(4));
                JsonObject data = new JsonObject();
                data.addProperty("is_display_tax", "0");
                data.addProperty("arrival_account", amount.toPlainString());
                data.addProperty("interest_rat_amount", "0.00");
                data.addProperty("user_mobile", user.mobile.length() == 11
                        ? user.mobile.substring(0, 3) + "****" + user.mobile.substring(7) : user.mobile);
                ok(call, data);
            }
        });
        server.route("/Sougroup/UserWithdrawal/withdrawal_submit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String code = call.text("code", "");
                if (code.isEmpty() || !code.equals(server.phoneCodes.get(user.mobile))) {
                    fail(call, "1503", "验证码错误");
                    return;
                }
                String account = call.text("alipay_account", "");
                BigDecimal amount = yuan(call.text("amount", ""));
                if (account.isEmpty() || amount == null || amount.signum() <= 0) {
                    fail(call, "1501", "请填写支付宝账号和提现金额");
                    return;
                }
                String type = call.text("type", BALANCE);
                synchronized (user.profile()) {
                    BigDecimal left = withdrawable(user, type).subtract(amount);
                    if (left.signum() < 0) {
                        fail(call, "1502", "超出可提现金额");
                        return;
                    }
                    if (BALANCE.equals(type)) {
                        StoreOrderRoutes.setBalance(user, left.toPlainString());
                    } else {
                        setCommission(user, left.toPlainString());
                    }
                    user.profile().addProperty("alipay_account", account);
                }
                server.phoneCodes.remove(user.mobile);
                JsonObject record = new JsonObject();
                record.addProperty("id", String.valueOf(nextId.getAndIncrement()));
                record.addProperty("type", type);
                record.addProperty("amount", amount.toPlainString());
                record.addProperty("status", "审核中");
                record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                user.list(WITHDRAWALS).add(record);
                JsonObject data = new JsonObject();
                data.addProperty("message", "提现申请已提交");
                data.addProperty("desc", "预计1-3个工作日到账");
                ok(call, data);
            }
        });
        // The user's withdrawals of the type, newest first, with their total.
        server.route("/Sougroup/UserWithdrawal/get_withdrawals_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type", BALANCE);
                List<JsonObject> all = user.list(WITHDRAWALS);
                JsonArray ofType = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                synchronized (all) {
                    for (int i = all.size() - 1; i >= 0; i--) {
                        JsonObject record = all.get(i);
                        if (type.equals(record.get("type").getAsString())) {
                            ofType.add(record.deepCopy());
                            total = total.add(new BigDecimal(record.get("amount").getAsString()));
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalPrice", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                data.add("recordList", page(ofType, call.text("page", "1")));
                ok(call, data);
            }
        });
        // The red packets (store coupons) the user holds.
        server.route("/Soustore/UserCenter/get_coupon_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                List<JsonObject> packets = user.list(RED_PACKETS);
                synchronized (packets) {
                    for (JsonObject packet : packets) {
                        list.add(packet.deepCopy());
                    }
                }
                ok(call, list);
            }
        });
        // Calls a fan: answers the number the call goes out to.
        server.route("/Souchat/ChatUser/call_phone", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String fansId = call.text("talk_fans_id", "");
                User fan = null;
                for (User u : server.usersByMobile.values()) {
                    if (u.id.equals(fansId)) {
                        fan = u;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("mobile", fan == null ? "" : fan.mobile);
                data.addProperty("message", fan == null ? "该用户不存在" : "");
                ok(call, data);
            }
        });
        // The QR codes of the user's mentor (the user who invited them) and the user's own.
        server.route("/Group/User/get_qrcode", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                User mentor = server.user(profile(user, "parent_mobile", ""));
                JsonObject data = new JsonObject();
                JsonObject mine = qrcode(user);
                data.addProperty("is_set_qrcode_data", mine.get("wx_account").getAsString().isEmpty() ? "0" : "1");
                data.add("parent_qrcode_data", mentor == null ? qrcode(null) : qrcode(mentor));
                data.add("my_qrcode_data", mine);
                ok(call, data);
            }
        });
        // The big-discount page: its picture and offers; a tap asks for the offer's link, a copy is counted.
        final Map<String, Integer> copies = new HashMap<>();
        server.route("/Sougroup/Largededuction/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject page = server.seed().getAsJsonObject("large_deductions");
                JsonObject data = new JsonObject();
                data.add("img_url", page.get("img_url"));
                JsonArray list = new JsonArray();
                for (JsonElement e : page.getAsJsonArray("list")) {
                    JsonObject offer = e.getAsJsonObject().deepCopy();
                    offer.remove("link");
                    list.add(offer);
                }
                data.add("list", list);
                ok(call, data);
            }
        });
        server.route("/Sougroup/Largededuction/click_popup", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject offer = largeDeduction(server, call.text("id", ""));
                if (offer == null) {
                    fail(call, "1601", "活动不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.add("message", offer.get("link"));
                ok(call, data);
            }
        });
        server.route("/Sougroup/Largededuction/click_operation", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject offer = largeDeduction(server, call.text("id", ""));
                if (offer == null) {
                    fail(call, "1601", "活动不存在");
                    return;
                }
                synchronized (copies) {
                    Integer n = copies.get(offer.get("id").getAsString());
                    copies.put(offer.get("id").getAsString(), n == null ? 1 : n + 1);
                }
                ok(call, new JsonObject());
            }
        });
        // The Taobao selection: categories and the header advert, then the goods of a category, 10 a page.
        server.route("/Soustore/SsIndex/getTxpGoodsSortList", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject selection = server.seed().getAsJsonObject("taobao_selection");
                JsonObject data = new JsonObject();
                data.add("sort_list", selection.get("sort_list"));
                data.add("advert_info", selection.get("advert_info"));
                ok(call, data);
            }
        });
        server.route("/Soustore/SsIndex/getTxpGoodsList", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String sort = call.text("sort_id", "");
                JsonArray goods = new JsonArray();
                for (JsonElement e : server.seed().getAsJsonObject("taobao_selection").getAsJsonArray("goods")) {
                    if (sort.equals(e.getAsJsonObject().get("sort_id").getAsString())) {
                        goods.add(e.deepCopy());
                    }
                }
                ok(call, page(goods, call.text("page", "1")));
            }
        });
        // Search of the Taobao goods by a word of their name.
        server.route("/Soustore/SsIndex/search_goods", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String key = call.text("search_key", "").trim();
                JsonArray goods = new JsonArray();
                if (!key.isEmpty()) {
                    for (JsonElement e : server.seed().getAsJsonObject("taobao_selection").getAsJsonArray("goods")) {
                        if (e.getAsJsonObject().get("goods_name").getAsString().contains(key)) {
                            goods.add(e.deepCopy());
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("goods_list", page(goods, call.text("page", "1")));
                ok(call, data);
            }
        });
    }

    private static JsonObject largeDeduction(BackendServer server, String id) {
        for (JsonElement e : server.seed().getAsJsonObject("large_deductions").getAsJsonArray("list")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject qrcode(User user) {
        JsonObject q = new JsonObject();
        String account = user == null ? "" : profile(user, "wx_account", "");
        String image = user == null ? "" : profile(user, "qrcode_url", "");
        q.addProperty("show_url", image);
        q.addProperty("qrcode_url", image);
        q.addProperty("qrcode_type", user == null ? "" : profile(user, "qrcode_type", "2"));
        q.addProperty("wx_account", account);
        q.addProperty("add_time", "");
        q.addProperty("is_expire", "0");
        return q;
    }

    static String profile(User user, String key, String otherwise) {
        synchronized (user.profile()) {
            JsonElement v = user.profile().get(key);
            return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? otherwise : v.getAsString();
        }
    }

    private static BigDecimal money(User user, String key) {
        return new BigDecimal(profile(user, key, "0")).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** An amount sent in fen ("1234" or "1234.0"), in yuan; null if it is no number. */
    private static BigDecimal yuan(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray page(JsonArray all, String pageText) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageText.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** Success in the base classes' shape, plus the "rt" these screens read. */
    static void ok(Call call, JsonElement data) throws java.io.IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
        reply.addProperty("rt", 1);
        reply.add("data", data);
        call.json(reply);
    }

    /** Failure with an error code and the message shown, the status also under "rt". */
    static void fail(Call call, String error, String message) throws java.io.IOException {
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
