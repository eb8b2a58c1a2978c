/*
 * Stand-in for the app's backend servers: the wallet, withdrawals, the promoter's pages and the mall
 * (PM1-PM19). What a user has is kept in the user's profile ("walle_balance" as StoreOrderRoutes keeps it,
 * "commission", "auth_status", "alipay_account", "wx_account", "parent_mobile": the number of the user
 * who invited them) and lists (withdrawals, red packets, shopping-card boxes and their moves, commission
 * income, phone top-ups). A withdrawal takes the amount from the balance (type "3") or the commission
 * (other types) once the code sent for it comes back. What only the server knows (the promoter page, the
 * savings mall, the activities, the Taobao goods, the top-up amounts) comes from seed.json. The answers
 * carry "rt" beside the status key, because these screens read it.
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
    /** The user's shopping-card boxes (box_id, main_code, remain_num, status "1" movable), and the moves out and in. */
    public static final String CARD_BOXES = "card_boxes";
    static final String CARD_MOVES_OUT = "card_moves_out";
    static final String CARD_MOVES_IN = "card_moves_in";
    static final int MAX_CARDS_MOVED = 100;
    /**
     * The income the user's shopkeepers brought, in the fields the invite-income list shows: createTime,
     * level (SETTLED or not yet), amount (the goods), remark (the price), type (who ordered), inviteId (the
     * commission), phone and status (tag and header pictures), avatar ("1" when the order can be opened)
     * and name (its order id).
     */
    public static final String COMMISSION_INCOME = "commission_income";
    public static final String SETTLED = "已结算";
    /**
     * The orders placed through the user's shares, oldest first, in the fields the earnings page lists:
     * order_sn, add_time, goods_name, goods_img, total_fee, comm_amount (the user's commission), status_desc
     * and work_detail (work_name, work_img, icon_2: where the order was placed).
     */
    public static final String PROFIT_ORDERS = "profit_orders";
    static final int LAST_ORDERS = 3;
    /** How many friends an ordinary user invites to be upgraded for free. */
    static final int UPGRADE_INVITES = 3;
    /**
     * The user's distributor applications (id, type_id, type_name, enterprise_name, enterpriseer_name,
     * enterpriseer_mobile, unit_price, contract_img, pay_img, facade_img, back_img, status, add_time,
     * check_time, cannel_time, failure_reason).
     */
    public static final String DISTRIBUTION_APPLIES = "distribution_applies";
    /** Application statuses: in review (the only one that may be cancelled), passed, refused, cancelled. */
    public static final String APPLY_REVIEWING = "0";
    public static final String APPLY_PASSED = "1";
    public static final String APPLY_REFUSED = "2";
    public static final String APPLY_CANCELLED = "3";
    static final String DISTRIBUTION_UPLOADS = "distribution_uploads";
    /** The banner pictures the store owner uploaded (image_id, image_url). */
    static final String ADVERT_IMAGES = "advert_images";
    /** The phone top-ups the user placed (order_id, mobile, denomination, price, pay_type, paid). */
    public static final String RECHARGES = "recharges";
    /** Withdrawal type of the shopkeeper commission (the invite-income screen's). */
    public static final String SHOPKEEPER_COMMISSION = "4";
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
                // a check the user centre keeps (real-name review: type, status, state) answers as it stands
                synchronized (user.profile()) {
                    JsonObject auth = user.profile().getAsJsonObject(UserRoutes.AUTH);
                    if (auth != null) {
                        for (String key : new String[]{"type", "status", "state"}) {
                            if (auth.has(key)) {
                                data.add(key, auth.get(key).deepCopy());
                            }
                        }
                    }
                }
                data.addProperty("bound_status", profile(user, "alipay_account", "").isEmpty() ? "0" : "1");
                data.addProperty("prompt_information", "0".equals(status) ? "为了您的资金安全，提现前请先完成实名认证"
                        : "4".equals(status) ? "请先完善提现信息" : "");
                ok(call, data);
            }
        });
        // The savings wallet's amounts: what can be withdrawn (the commission), what is being paid out, and both.
        server.route("/group/User/user_withdraw_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                BigDecimal settling = commissionWithdrawn(user, "审核中");
                BigDecimal can = withdrawable(user, "1");
                JsonObject money = new JsonObject();
                money.addProperty("canWithdrawMoney", can.toPlainString());
                money.addProperty("settlementMoney", settling.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                money.addProperty("totalMoney", can.add(settling).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                JsonObject data = new JsonObject();
                data.add("moneyInfo", money);
                ok(call, data);
            }
        });
        // My commission (SmMyCommissionActivity): what is left, what was withdrawn, both, and the orders still paying
        // out; this reply carries it beside data, under "info".
        server.route("/Sougroup/User/user_commission_detail_v1", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                BigDecimal withdrawn = commissionWithdrawn(user, null);
                BigDecimal left = money(user, "commission");
                JsonObject info = new JsonObject();
                info.addProperty("payingNum", String.valueOf(user.list("savemoney_orders").size()));
                info.addProperty("payedMoney", withdrawn.toPlainString());
                info.addProperty("sumMoney", commissionEarned(user).toPlainString());
                info.addProperty("tips", "佣金在确认收货后结算");
                info.addProperty("money", left.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                info.addProperty("explainUrl", call.origin() + "/static/commission.html");
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
                reply.add("info", info);
                call.json(reply);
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
        // PM2: the withdrawal information a user in status "4" completes (name and ID card number); it passes the check.
        server.route("/Sougroup/UserCenter/perfect_information", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String name = call.text("name", "").trim();
                String idNumber = call.text("idcard_num", "").trim();
                if (name.isEmpty() || !idNumber.matches("\\d{17}[\\dXx]")) {
                    fail(call, "1605", "请填写正确的姓名和身份证号");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("real_name", name);
                    user.profile().addProperty("idcard_num", idNumber);
                }
                setAuthStatus(user, "2");
                JsonObject data = new JsonObject();
                data.addProperty("message", "提交成功");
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
                        StoreOrderRoutes.changeBalance(user, amount.negate(), "余额提现");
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
        // The user's withdrawals of the type (asked for none: of every type), newest first, with their total.
        server.route("/Sougroup/UserWithdrawal/get_withdrawals_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type", null);
                List<JsonObject> all = user.list(WITHDRAWALS);
                JsonArray ofType = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                synchronized (all) {
                    for (int i = all.size() - 1; i >= 0; i--) {
                        JsonObject record = all.get(i);
                        if (type == null || type.equals(record.get("type").getAsString())) {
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
        // The store coupons the user can still use (StoreRoutes.usable).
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
                        if (StoreRoutes.usable(packet)) {
                            list.add(packet.deepCopy());
                        }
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
                // a host of the video chat, whom the app also calls from the host's page
                JsonObject host = LiveRoutes.host(server, "fans_id", fansId);
                String mobile = fan != null ? fan.mobile : host != null ? LiveRoutes.text(host, "mobile", "") : "";
                JsonObject data = new JsonObject();
                data.addProperty("mobile", mobile);
                data.addProperty("message", mobile.isEmpty() ? "该用户不存在" : "");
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
        // Saves the user's own WeChat account and QR code (type "1" WeChat, other a group's).
        server.route("/Sougroup/User/set_qrcode_account", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String account = call.text("wx_account", "").trim();
                String url = call.text("qrcode_url", "");
                if (account.isEmpty() || url.isEmpty()) {
                    fail(call, "1603", "请填写微信号并上传二维码");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("wx_account", account);
                    user.profile().addProperty("qrcode_url", url);
                    user.profile().addProperty("qrcode_type", call.text("qrcode_type", "1"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "保存成功");
                ok(call, data);
            }
        });
        // PM7: the user's own QR code picture, uploaded (field "file") before the account is saved with its address.
        server.route("/Sougroup/User/upload_qrcode", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                byte[] image = call.file("file");
                if (image == null || image.length == 0) {
                    fail(call, "1604", "请选择二维码图片");
                    return;
                }
                String url = call.origin() + "/static/qrcode-" + nextId.getAndIncrement() + ".png";
                JsonObject data = new JsonObject();
                data.addProperty("img_url", url);
                data.addProperty("show_url", url);
                ok(call, data);
            }
        });
        // The promoter's page: their cards, fans and team, earnings, the business school and today's goods. The
        // ordinary user's free upgrade (PM5) asks for it at /Sougroup/Promoter/index and reads its body_two: the
        // friends invited so far in the upgrade's slots, finished ("2") once every slot is taken.
        BackendServer.Route promoterPage = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject page = server.seed().getAsJsonObject("promoter_page");
                List<User> fans = fansOf(server, user);
                int team = fans.size();
                for (User fan : fans) {
                    team += fansOf(server, fan).size();
                }
                int cards = 0;
                List<JsonObject> boxes = user.list(CARD_BOXES);
                synchronized (boxes) {
                    for (JsonObject box : boxes) {
                        cards += Integer.parseInt(box.get("remain_num").getAsString());
                    }
                }
                JsonObject fansData = new JsonObject();
                fansData.addProperty("card_num", String.valueOf(cards));
                fansData.addProperty("fans_num", String.valueOf(fans.size()));
                fansData.addProperty("fans_num_group", String.valueOf(team));
                fansData.addProperty("is_show_group", "0");
                fansData.addProperty("fans_desc", "");
                JsonObject income = new JsonObject();
                income.addProperty("is_show_commission_total", "0");
                income.addProperty("commission_account_sum", money(user, "commission_estimated").toPlainString());
                income.addProperty("commission_total", commissionEarned(user).toPlainString());
                income.addProperty("order_total_fee", "0.00");
                income.addProperty("is_add_order", "1");
                income.addProperty("is_add_commission", "1");
                income.addProperty("commission_total_two", money(user, "commission_reward").toPlainString());
                JsonObject body = page.getAsJsonObject("body").deepCopy();
                body.add("my_fans_data", fansData);
                body.add("my_fans_income", income);
                JsonObject data = new JsonObject();
                data.addProperty("user_type", profile(user, "user_type", "1"));
                data.add("title", page.get("title"));
                data.add("body", body);
                JsonObject bodyTwo = page.getAsJsonObject("body_two").deepCopy();
                if (BackendServer.normalize(call.path()).startsWith("/sougroup/")) {
                    JsonObject invite = bodyTwo.getAsJsonObject("invite_data");
                    JsonArray slots = new JsonArray();
                    for (int i = 0; i < UPGRADE_INVITES; i++) {
                        JsonObject slot = new JsonObject();
                        User fan = i < fans.size() ? fans.get(i) : null;
                        slot.addProperty("is_invite", fan == null ? "1" : "2");
                        slot.addProperty("nickname", fan == null ? "" : profile(fan, "nickname", fan.mobile.substring(0, 3) + "****" + fan.mobile.substring(7)));
                        slot.addProperty("img_url", fan == null ? "" : profile(fan, "avatar", ""));
                        slots.add(slot);
                    }
                    invite.add("invite_list", slots);
                    invite.addProperty("is_finish", fans.size() >= UPGRADE_INVITES ? "2" : "1");
                    invite.addProperty("title", "邀请" + UPGRADE_INVITES + "位好友免费升级");
                    invite.addProperty("button_desc", fans.size() >= UPGRADE_INVITES ? "已完成邀请" : "立即邀请");
                    invite.addProperty("share_url", "https://www.shop-service.example/static/invite.html?u=" + user.id);
                }
                data.add("body_two", bodyTwo);
                ok(call, data);
            }
        };
        server.route("/Group/Promoter/index", promoterPage);
        server.route("/Sougroup/Promoter/index", promoterPage);
        // The user's team: the fans they invited, each with how many fans of their own, 10 a page.
        server.route("/Sougroup/Fans/my_fans_group_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<User> fans = fansOf(server, user);
                JsonArray all = new JsonArray();
                int team = fans.size();
                for (User fan : fans) {
                    int theirs = fansOf(server, fan).size();
                    team += theirs;
                    JsonObject f = new JsonObject();
                    f.addProperty("user_id", fan.id);
                    f.addProperty("avatar", profile(fan, "avatar", ""));
                    f.addProperty("nickname", profile(fan, "nickname", fan.mobile.substring(0, 3) + "****" + fan.mobile.substring(7)));
                    f.addProperty("date", profile(fan, "invite_date", ""));
                    f.addProperty("fans_num_two", String.valueOf(theirs));
                    f.addProperty("member_rank", rank(fan));
                    all.add(f);
                }
                JsonObject header = new JsonObject();
                header.addProperty("group_fans_num", String.valueOf(team));
                header.addProperty("remind_desc", "团队人数含您邀请的粉丝及其邀请的粉丝");
                JsonObject data = new JsonObject();
                data.add("header", header);
                data.add("fans_list", page(all, call.text("page", "1")));
                ok(call, data);
            }
        });
        // Shopping-card boxes: the user's boxes (or those whose code holds search_code), and moving some to another user.
        server.route("/group/CardMove/get_box_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String search = call.text("search_code", "");
                JsonArray all = new JsonArray();
                List<JsonObject> boxes = user.list(CARD_BOXES);
                synchronized (boxes) {
                    for (JsonObject box : boxes) {
                        if (box.get("main_code").getAsString().contains(search)) {
                            all.add(box.deepCopy());
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("buy_card", boxes.isEmpty() ? "1" : "0");
                data.addProperty("confirm", "确定转移#张购物卡吗？");
                data.addProperty("choice_num", String.valueOf(MAX_CARDS_MOVED));
                data.addProperty("choice_reason", "每次最多转移" + MAX_CARDS_MOVED + "张购物卡");
                data.addProperty("alert_message", "没有找到该卡号");
                data.add("box_list", page(all, call.text("page", "1")));
                ok(call, data);
            }
        });
        server.route("/group/CardMove/operate_mvbox", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                User to = server.user(call.text("mvtomobile", ""));
                if (to == null || to == user) {
                    fail(call, "1701", "收卡人不存在");
                    return;
                }
                List<String> ids = java.util.Arrays.asList(call.text("box_lonstr", "").split(","));
                List<JsonObject> mine = user.list(CARD_BOXES);
                List<JsonObject> moved = new java.util.ArrayList<>();
                synchronized (mine) {
                    int count = 0;
                    for (JsonObject box : mine) {
                        if (ids.contains(box.get("box_id").getAsString())) {
                            if (!"1".equals(box.get("status").getAsString())) {
                                fail(call, "1702", "所选购物卡不可转移");
                                return;
                            }
                            moved.add(box);
                            count += Integer.parseInt(box.get("remain_num").getAsString());
                        }
                    }
                    if (moved.isEmpty() || moved.size() != ids.size()) {
                        fail(call, "1703", "请选择要转移的购物卡");
                        return;
                    }
                    if (count > MAX_CARDS_MOVED) {
                        fail(call, "1704", "每次最多转移" + MAX_CARDS_MOVED + "张购物卡");
                        return;
                    }
                    mine.removeAll(moved);
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                for (JsonObject box : moved) {
                    to.list(CARD_BOXES).add(box);
                    user.list(CARD_MOVES_OUT).add(cardMove(time, to.mobile, box));
                    to.list(CARD_MOVES_IN).add(cardMove(time, user.mobile, box));
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "转移成功");
                ok(call, data);
            }
        });
        // Moves out (movtype 1) or in (movtype 2), newest first.
        server.route("/group/CardMove/record_mvbox", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<JsonObject> moves = user.list("2".equals(call.text("movtype", "1")) ? CARD_MOVES_IN : CARD_MOVES_OUT);
                JsonArray all = new JsonArray();
                synchronized (moves) {
                    for (int i = moves.size() - 1; i >= 0; i--) {
                        all.add(moves.get(i).deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("mvdata_list", page(all, call.text("page", "1")));
                ok(call, data);
            }
        });
        // Commission from the user's shopkeepers: the totals, then the income records, 10 a page.
        server.route("/Soucomsion/User/user_commission_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int paying = 0;
                BigDecimal paid = BigDecimal.ZERO;
                BigDecimal sum = BigDecimal.ZERO;
                List<JsonObject> incomes = user.list(COMMISSION_INCOME);
                synchronized (incomes) {
                    for (JsonObject income : incomes) {
                        BigDecimal amount = new BigDecimal(income.get("inviteId").getAsString());
                        sum = sum.add(amount);
                        if (SETTLED.equals(income.get("level").getAsString())) {
                            paid = paid.add(amount);
                        } else {
                            paying++;
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("money", withdrawable(user, SHOPKEEPER_COMMISSION).toPlainString());
                data.addProperty("payingNum", String.valueOf(paying));
                data.addProperty("payed", paid.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                data.addProperty("sum", sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                ok(call, data);
            }
        });
        // The earnings page: the commission (withdrawable, frozen: the estimated, withdrawn), the orders it
        // came from and the latest of them, the fans and the shopping cards.
        server.route("/group/User/user_commission_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                BigDecimal withdrawn = BigDecimal.ZERO;
                List<JsonObject> withdrawals = user.list(WITHDRAWALS);
                synchronized (withdrawals) {
                    for (JsonObject w : withdrawals) {
                        if (!BALANCE.equals(w.get("type").getAsString())) {
                            withdrawn = withdrawn.add(new BigDecimal(w.get("amount").getAsString()));
                        }
                    }
                }
                BigDecimal fee = BigDecimal.ZERO;
                BigDecimal earned = BigDecimal.ZERO;
                JsonArray last = new JsonArray();
                List<JsonObject> orders = user.list(PROFIT_ORDERS);
                synchronized (orders) {
                    for (JsonObject order : orders) {
                        fee = fee.add(new BigDecimal(order.get("total_fee").getAsString()));
                        earned = earned.add(new BigDecimal(order.get("comm_amount").getAsString()));
                    }
                    for (int i = orders.size() - 1; i >= 0 && last.size() < LAST_ORDERS; i--) {
                        last.add(orders.get(i).deepCopy());
                    }
                }
                BigDecimal commission = money(user, "commission");
                BigDecimal frozen = money(user, "commission_estimated");
                JsonObject detail = new JsonObject();
                detail.addProperty("commission_num", String.valueOf(orders.size()));
                detail.addProperty("order_total_fee", fee.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                detail.addProperty("commission_account_sum", earned.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                List<User> fans = fansOf(server, user);
                int buying = 0;
                for (User fan : fans) {
                    if (!fan.list(PROFIT_ORDERS).isEmpty() || !"1".equals(rank(fan))) {
                        buying++;
                    }
                }
                JsonObject fansDetail = new JsonObject();
                fansDetail.addProperty("fans_desc", "我的粉丝");
                fansDetail.addProperty("fans_total", String.valueOf(fans.size()));
                fansDetail.addProperty("new_fans_num", String.valueOf(fans.size()));
                fansDetail.addProperty("buy_fans_num", String.valueOf(buying));
                int cards = 0;
                List<JsonObject> boxes = user.list(CARD_BOXES);
                synchronized (boxes) {
                    for (JsonObject box : boxes) {
                        cards += Integer.parseInt(box.get("remain_num").getAsString());
                    }
                }
                JsonObject cardDetail = new JsonObject();
                cardDetail.addProperty("card_total", String.valueOf(cards));
                cardDetail.addProperty("use_num", String.valueOf(user.list(CARD_MOVES_OUT).size()));
                JsonObject data = new JsonObject();
                data.addProperty("commission_price", commission.toPlainString());
                data.addProperty("express_price", frozen.toPlainString());
                data.addProperty("withdraw_total", withdrawn.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                data.addProperty("commission_total", commission.add(frozen).add(withdrawn).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                data.addProperty("commission_msg", "冻结佣金在订单确认收货后可提现");
                data.addProperty("question_url", "https://www.shop-service.example/static/help.html");
                data.add("commission_detail", detail);
                data.add("fans_detail", fansDetail);
                data.add("card_detail", cardDetail);
                data.add("last_order_list", last);
                data.addProperty("card_style", cards > 0 ? "1" : "0");
                data.addProperty("card_recharge_show", "1");
                ok(call, data);
            }
        });
        server.route("/Soucomsion/Order/get_order_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray all = new JsonArray();
                List<JsonObject> incomes = user.list(COMMISSION_INCOME);
                synchronized (incomes) {
                    for (int i = incomes.size() - 1; i >= 0; i--) {
                        all.add(incomes.get(i).deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("items", page(all, call.text("page", "1")));
                ok(call, data);
            }
        });
        // The user's friend shopkeepers (the fans they invited) and what sharing the invitation says.
        server.route("/Soucomsion/User/user_fans_index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<User> fans = fansOf(server, user);
                JsonArray all = new JsonArray();
                for (User fan : fans) {
                    JsonObject f = new JsonObject();
                    f.addProperty("avatar", profile(fan, "avatar", ""));
                    f.addProperty("phone", fan.mobile.substring(0, 3) + "****" + fan.mobile.substring(7));
                    f.addProperty("level", rank(fan));
                    all.add(f);
                }
                JsonObject share = new JsonObject();
                share.addProperty("title", "邀请你成为店主");
                share.addProperty("content", "开店赚佣金");
                share.addProperty("imageUrl", "https://www.shop-service.example/static/invite.png");
                share.addProperty("linkUrl", "https://www.shop-service.example/static/invite.html?u=" + user.id);
                share.addProperty("shareUrl", "https://www.shop-service.example/static/invite.html?u=" + user.id);
                JsonObject data = new JsonObject();
                data.addProperty("bottomLeftText", "好友店主 " + fans.size() + " 人");
                data.addProperty("bottomRightText", "邀请好友");
                data.add("list", page(all, call.text("page", "1")));
                data.add("shareInfo", share);
                ok(call, data);
            }
        });
        // PM17: the kinds of distributor, a picture for an application, the application, the list and one of them.
        server.route("/Group/Business/apply_type_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = server.seed().getAsJsonObject("distribution_apply_types").deepCopy();
                data.remove("_about");
                ok(call, data);
            }
        });
        server.route("/Sougroup/Business/upload_apply_image", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                byte[] image = call.file("file_image");
                if (image == null || image.length == 0) {
                    fail(call, "1801", "请选择图片");
                    return;
                }
                String id = String.valueOf(nextId.getAndIncrement());
                JsonObject upload = new JsonObject();
                upload.addProperty("uploadId", id);
                upload.addProperty("fileUrl", call.origin() + "/static/apply-" + id + ".png");
                upload.addProperty("fileName", "apply-" + id + ".png");
                user.list(DISTRIBUTION_UPLOADS).add(upload);
                ok(call, upload);
            }
        });
        server.route("/Sougroup/Business/apply_business", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject kind = null;
                String typeId = call.text("type_id", "");
                JsonObject types = server.seed().getAsJsonObject("distribution_apply_types");
                for (JsonElement e : types.getAsJsonArray("items")) {
                    if (typeId.equals(e.getAsJsonObject().get("title").getAsString())) {
                        kind = e.getAsJsonObject();
                    }
                }
                if (kind == null) {
                    fail(call, "1802", "请选择申请类型");
                    return;
                }
                String name = call.text("enterprise_name", "");
                String person = call.text("enterpriseer_name", "");
                String mobile = call.text("enterpriseer_mobile", "");
                if (name.isEmpty() || person.isEmpty() || mobile.length() != 11) {
                    fail(call, "1803", "请填写企业名称、企业家姓名和手机号");
                    return;
                }
                boolean priced = "1".equals(kind.get("amount").getAsString());
                String price = call.text("unit_price", "");
                if (priced && price.isEmpty()) {
                    fail(call, "1804", "请填写单价");
                    return;
                }
                JsonArray contract = uploads(user, call.text("contract_img_id", ""));
                JsonArray pay = uploads(user, call.text("pay_img_id", ""));
                if (contract == null || contract.size() == 0 || pay == null || pay.size() == 0) {
                    fail(call, "1805", "请上传合同和付款凭证");
                    return;
                }
                JsonArray facade = new JsonArray();
                JsonArray back = new JsonArray();
                if ("1".equals(types.get("label").getAsString())) {
                    facade = uploads(user, call.text("facade_img_id", ""));
                    back = uploads(user, call.text("back_img_id", ""));
                    if (facade == null || facade.size() != 1 || back == null || back.size() != 1) {
                        fail(call, "1806", "请上传门脸照和背面照");
                        return;
                    }
                }
                JsonObject apply = new JsonObject();
                apply.addProperty("id", String.valueOf(nextId.getAndIncrement()));
                apply.addProperty("type_id", typeId);
                apply.addProperty("type_name", kind.get("subtitle").getAsString());
                apply.addProperty("enterprise_name", name);
                apply.addProperty("enterpriseer_name", person);
                apply.addProperty("enterpriseer_mobile", mobile);
                apply.addProperty("unit_price", priced ? price : "");
                apply.add("contract_img", contract);
                apply.add("pay_img", pay);
                apply.addProperty("facade_img", facade.size() == 0 ? "" : facade.get(0).getAsString());
                apply.addProperty("back_img", back.size() == 0 ? "" : back.get(0).getAsString());
                apply.addProperty("status", APPLY_REVIEWING);
                apply.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                apply.addProperty("check_time", "");
                apply.addProperty("cannel_time", "");
                apply.addProperty("failure_reason", "");
                user.list(DISTRIBUTION_APPLIES).add(apply);
                JsonObject data = new JsonObject();
                data.addProperty("message", "申请已提交");
                data.add("id", apply.get("id"));
                ok(call, data);
            }
        });
        // The applications, newest first, 10 a page, in the fields the list's row reads (its model names them
        // otherwise: name the check time, status the enterprise, count the status, level the kind, imageUrl
        // the person, amount the mobile, phone the time sent, remark the status code, address the id, time
        // the cancel time).
        server.route("/Sougroup/Business/applyed_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray all = new JsonArray();
                List<JsonObject> applies = user.list(DISTRIBUTION_APPLIES);
                synchronized (applies) {
                    for (int i = applies.size() - 1; i >= 0; i--) {
                        JsonObject apply = applies.get(i);
                        JsonObject row = new JsonObject();
                        row.add("name", apply.get("check_time"));
                        row.add("status", apply.get("enterprise_name"));
                        row.addProperty("count", applyStatusName(apply.get("status").getAsString()));
                        row.add("level", apply.get("type_name"));
                        row.add("imageUrl", apply.get("enterpriseer_name"));
                        row.add("amount", apply.get("enterpriseer_mobile"));
                        row.add("phone", apply.get("add_time"));
                        row.add("remark", apply.get("status"));
                        row.add("address", apply.get("id"));
                        row.add("time", apply.get("cannel_time"));
                        row.add("id", apply.get("id"));
                        all.add(row);
                    }
                }
                ok(call, page(all, call.text("page", "1")));
            }
        });
        server.route("/Sougroup/Business/applyed_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject apply = application(user, call.text("id", ""));
                if (apply == null) {
                    fail(call, "1807", "申请不存在");
                    return;
                }
                JsonObject data = apply.deepCopy();
                String status = apply.get("status").getAsString();
                data.addProperty("status_name", applyStatusName(status));
                data.addProperty("show_cancel_button", APPLY_REVIEWING.equals(status) ? "1" : "0");
                ok(call, data);
            }
        });
        server.route("/Sougroup/Business/applyed_cancel", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject apply = application(user, call.text("id", ""));
                if (apply == null) {
                    fail(call, "1807", "申请不存在");
                    return;
                }
                synchronized (apply) {
                    if (!APPLY_REVIEWING.equals(apply.get("status").getAsString())) {
                        fail(call, "1808", "该申请不能撤销");
                        return;
                    }
                    apply.addProperty("status", APPLY_CANCELLED);
                    apply.addProperty("cannel_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "申请已撤销");
                ok(call, data);
            }
        });
        // The Eleme promotion page.
        server.route("/Sougroup/Active/get_elm_home", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = server.seed().getAsJsonObject("eleme_home").deepCopy();
                data.remove("_about");
                ok(call, data);
            }
        });
        // The savings mall home, then the goods of a section (type and sort_id), 10 a page.
        server.route("/shopgroup/Banner/get_group_home", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = server.seed().getAsJsonObject("savings_home").deepCopy();
                data.remove("_about");
                data.remove("goods");
                ok(call, data);
            }
        });
        server.route("/shopgroup/Goods/get_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String type = call.text("type", "");
                String sort = call.text("sort_id", "");
                JsonArray goods = new JsonArray();
                for (JsonElement e : server.seed().getAsJsonObject("savings_home").getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (type.equals(g.get("type").getAsString()) && sort.equals(g.get("sort_id").getAsString())) {
                        goods.add(g.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("goods_list", page(goods, call.text("page", "1")));
                data.add("relevant_goods_list", new JsonArray());
                ok(call, data);
            }
        });
        // Phone top-up: the page, the carrier of a number, placing a top-up (paid through Alipay or WeChat) and the numbers topped up before.
        server.route("/Group/UserRecharge/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject page = server.seed().getAsJsonObject("phone_recharge");
                JsonObject data = new JsonObject();
                data.add("images", page.get("images"));
                data.addProperty("mobile", user.mobile);
                data.addProperty("defaultMobile", user.mobile);
                data.add("title", page.get("title"));
                data.add("recharges", page.get("recharges"));
                data.add("footer", page.get("footer"));
                data.add("kefuPhone", page.get("kefuPhone"));
                ok(call, data);
            }
        });
        server.route("/Group/UserRecharge/get_phone_address", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String mobile = call.text("mobile", "").replace(" ", "");
                if (!mobile.matches("1[3-9][0-9]{9}")) {
                    fail(call, "1801", "请输入正确的手机号");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("address", carrier(mobile));
                data.add("recharges", server.seed().getAsJsonObject("phone_recharge").get("recharges"));
                ok(call, data);
            }
        });
        server.route("/Group/UserRecharge/recharge_submit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String account = call.text("recharge_account", "").replace(" ", "");
                JsonObject offer = null;
                for (JsonElement e : server.seed().getAsJsonObject("phone_recharge").getAsJsonArray("recharges")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(call.text("recharge_id", ""))) {
                        offer = e.getAsJsonObject();
                    }
                }
                if (offer == null || !account.matches("1[3-9][0-9]{9}")) {
                    fail(call, "1802", "请选择充值金额和手机号");
                    return;
                }
                String orderId = "R" + nextId.getAndIncrement();
                JsonObject order = new JsonObject();
                order.addProperty("order_id", orderId);
                order.addProperty("mobile", account);
                order.add("denomination", offer.get("denomination"));
                order.add("price", offer.get("price"));
                order.addProperty("pay_type", call.text("pay_type", ""));
                order.addProperty("paid", false);
                user.list(RECHARGES).add(order);
                JsonObject data = new JsonObject();
                // pay_type "1" WeChat, "2" Alipay.
                if (!"2".equals(call.text("pay_type", ""))) {
                    // The pay data here has a fixed appId and partnerId, a prepayId made from the
                    // order id, and a random token as both sign and nonceStr. WeChat Pay's app
                    // payment needs a prepayId obtained from its unified order and a sign computed
                    // over these fields with the merchant key.
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appId", "wx-stand-in");
                    wx.addProperty("partnerId", "1900000000");
                    wx.addProperty("prepayId", "prepay-" + orderId);
                    wx.addProperty("nonceStr", server.token().substring(0, 16));
                    wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.addProperty("packageValue", "Sign=WXPay");
                    wx.addProperty("sign", server.token());
                    wx.addProperty("notify_url", call.origin() + "/Group/UserRecharge/wxpay_notify");
                    data.add("wxPay", wx);
                } else {
                    // The order string carries only out_trade_no, total_amount and subject, and no
                    // sign. Alipay's app payment takes an order string that also holds app_id,
                    // method, biz_content and the merchant's sign.
                    data.addProperty("alipayOrder", "out_trade_no=" + orderId + "&total_amount=" + offer.get("price").getAsString()
                            + "&subject=" + offer.get("denomination").getAsString() + "元话费");
                }
                ok(call, data);
            }
        });
        // WeChat Pay's report to the notify_url of a top-up's pay data: the top-up of the amount asked (total_fee in
        // fen) is paid.
        server.route("/Group/UserRecharge/wxpay_notify", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                for (User user : server.usersByMobile.values()) {
                    List<JsonObject> orders = user.list(RECHARGES);
                    synchronized (orders) {
                        for (JsonObject order : orders) {
                            // No sign on the report is checked here, and the answer is the plain
                            // word success or fail. WeChat Pay signs its result notices with the
                            // merchant key and expects an XML reply that holds return_code.
                            if (order.get("order_id").getAsString().equals(call.text("out_trade_no", "")) && "SUCCESS".equals(call.text("result_code", ""))
                                    && new BigDecimal(order.get("price").getAsString())
                                            .compareTo(new BigDecimal(call.text("total_fee", "-1")).movePointLeft(2)) == 0) {
                                order.addProperty("paid", true);
                                call.send(200, "text/plain", "success".getBytes("UTF-8"));
                                return;
                            }
                        }
                    }
                }
                call.send(200, "text/plain", "fail".getBytes("UTF-8"));
            }
        });
        server.route("/Group/UserRecharge/get_history_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                java.util.Set<String> seen = new java.util.HashSet<>();
                List<JsonObject> orders = user.list(RECHARGES);
                synchronized (orders) {
                    for (int i = orders.size() - 1; i >= 0; i--) {
                        String mobile = orders.get(i).get("mobile").getAsString();
                        if (!orders.get(i).has("cleared") && seen.add(mobile)) {
                            JsonObject item = new JsonObject();
                            item.addProperty("title", mobile);
                            item.addProperty("detail", carrier(mobile));
                            list.add(item);
                        }
                    }
                }
                ok(call, list);
            }
        });
        server.route("/Group/UserRecharge/clear_history_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<JsonObject> orders = user.list(RECHARGES);
                synchronized (orders) {
                    for (JsonObject order : orders) {
                        order.addProperty("cleared", true);
                    }
                }
                ok(call, new JsonObject());
            }
        });
        // The store owner's operating banner: what is saved (fields as the screen reads them), uploading its
        // picture, saving or deleting it.
        server.route("/Store/UserCenter/get_advertisement_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject page = server.seed().getAsJsonObject("store_advert");
                JsonObject saved = storeAdvert(user);
                String bgId = text(saved, "bg_img_id", page.getAsJsonArray("backgrounds").get(0).getAsJsonObject().get("imgId").getAsString());
                String bgUrl = "";
                for (JsonElement e : page.getAsJsonArray("backgrounds")) {
                    if (bgId.equals(e.getAsJsonObject().get("imgId").getAsString())) {
                        bgUrl = e.getAsJsonObject().get("imageUrl").getAsString();
                    }
                }
                JsonObject data = new JsonObject();
                data.add("title", page.get("title"));
                data.addProperty("linkUrl", text(saved, "banner_img_id", ""));
                data.addProperty("remark", bgId);
                data.addProperty("subtitle", text(saved, "banner_img_url", ""));
                data.addProperty("endTime", bgUrl);
                data.addProperty("imageUrl", text(saved, "banner_url", ""));
                data.addProperty("startTime", "");
                data.add("bannerItems", page.get("backgrounds"));
                ok(call, data);
            }
        });
        // The other banner screen (RunAdActivity) keeps its entry banner and background under /Soustore: the ids and
        // addresses of the two pictures and the banner's link.
        server.route("/Soustore/UserCenter/get_advertisement_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject saved = storeAdvert(user);
                JsonObject data = new JsonObject();
                data.addProperty("banner_img_id", text(saved, "banner_img_id", ""));
                data.addProperty("bg_img_id", text(saved, "bg_img_id", ""));
                data.addProperty("banner_url", text(saved, "banner_url", ""));
                data.addProperty("banner_img", advertImage(user, text(saved, "banner_img_id", "")));
                data.addProperty("bg_img", advertImage(user, text(saved, "bg_img_id", "")));
                ok(call, data);
            }
        });
        BackendServer.Route uploadAdvert = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                byte[] image = call.file("file_image");
                if (image == null || image.length == 0) {
                    data.addProperty("message", "请选择图片");
                    ok(call, data);
                    return;
                }
                String id = String.valueOf(nextId.getAndIncrement());
                JsonObject upload = new JsonObject();
                upload.addProperty("image_id", id);
                upload.addProperty("image_url", call.origin() + "/static/advert-" + id + ".png");
                user.list(ADVERT_IMAGES).add(upload);
                data.addProperty("message", "");
                data.add("image_id", upload.get("image_id"));
                data.add("image_url", upload.get("image_url"));
                ok(call, data);
            }
        };
        server.route("/Store/UserCenter/upload_advertisement_image", uploadAdvert);
        server.route("/Soustore/UserCenter/upload_advertisement_image", uploadAdvert);
        BackendServer.Route saveAdvert = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                synchronized (user.profile()) {
                    if ("1".equals(call.text("id_del", ""))) {
                        user.profile().remove("store_advert");
                        data.addProperty("message", "广告已删除");
                        ok(call, data);
                        return;
                    }
                    JsonObject saved = new JsonObject();
                    String imageId = call.text("banner_img_id", "");
                    saved.addProperty("banner_img_id", imageId);
                    List<JsonObject> images = user.list(ADVERT_IMAGES);
                    synchronized (images) {
                        for (JsonObject image : images) {
                            if (imageId.equals(image.get("image_id").getAsString())) {
                                saved.add("banner_img_url", image.get("image_url"));
                            }
                        }
                    }
                    saved.addProperty("bg_img_id", call.text("bg_img_id", ""));
                    saved.addProperty("banner_url", call.text("banner_url", ""));
                    user.profile().add("store_advert", saved);
                }
                data.addProperty("message", "保存成功");
                ok(call, data);
            }
        };
        server.route("/Store/UserCenter/save_advertisement_info", saveAdvert);
        server.route("/Soustore/UserCenter/save_advertisement_info", saveAdvert);
        // PM15: the picture a user shares to invite friends to the gas stations: the user's own code.
        server.route("/Sougroup/CzbBase/sharepagedata", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("qrcode_img", call.origin() + "/static/gas-share-" + user.id + ".png");
                ok(call, data);
            }
        });
        // PM1: the wallet's amounts: the commission (withdrawable, and what is being paid out of it), the
        // shopkeepers' income (withdrawable, and what is not settled yet; shown once there is some) and the balance.
        server.route("/Sougroup/UserCenter/get_wallet_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                BigDecimal unsettled = BigDecimal.ZERO.setScale(2);
                List<JsonObject> incomes = user.list(COMMISSION_INCOME);
                synchronized (incomes) {
                    for (JsonObject income : incomes) {
                        if (!SETTLED.equals(income.get("level").getAsString())) {
                            unsettled = unsettled.add(new BigDecimal(income.get("inviteId").getAsString()));
                        }
                    }
                }
                String commission = withdrawable(user, "1").toPlainString();
                String paying = commissionWithdrawn(user, "审核中").toPlainString();
                JsonObject data = new JsonObject();
                data.addProperty("operate_price", commission);
                data.addProperty("settled_operate_price", paying);
                data.addProperty("commission_price", commission);
                data.addProperty("settled_commission_price", paying);
                data.addProperty("promoter_price", withdrawable(user, SHOPKEEPER_COMMISSION).toPlainString());
                data.addProperty("settled_promoter_price", unsettled.toPlainString());
                data.addProperty("promoter_show", incomes.isEmpty() ? "0" : "1");
                data.addProperty("ss_wallet_price", StoreOrderRoutes.balance(user).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                ok(call, data);
            }
        });
        // Discounted gas stations: the oil grades and sort orders, one page of stations (those selling the chosen
        // grade when one is chosen; a station's grade is under "distance", see seed.json), the empty-list texts.
        server.route("/Sougroup/CzbBase/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject index = server.seed().getAsJsonObject("gas_index");
                String oil = call.text("oil_sort", "null");
                JsonArray all = new JsonArray();
                for (JsonElement station : index.getAsJsonArray("stations")) {
                    if ("null".equals(oil) || oil.equals(text(station.getAsJsonObject(), "distance", ""))) {
                        all.add(station.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("banners", index.get("banners").deepCopy());
                data.add("tags", index.get("tags").deepCopy());
                data.add("stations", page(all, call.text("page", "1")));
                data.add("summary", index.get("summary").deepCopy());
                ok(call, data);
            }
        });
        // A station's details (seed gas_index.details): its name and address, its oil grades and their guns.
        server.route("/Sougroup/CzbBase/oilinfo", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject details = server.seed().getAsJsonObject("gas_index").getAsJsonObject("details").getAsJsonObject(call.text("gas_id", ""));
                if (details == null) {
                    fail(call, "1701", "油站不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.add("station", details.get("station").deepCopy());
                data.add("oilList", details.get("oilList").deepCopy());
                ok(call, data);
            }
        });
        // Paying at a station's gun: the station's payment page; a user not seen at the station (over 500 m away,
        // or with no position) is asked to confirm first (flag "1").
        server.route("/Sougroup/CzbBase/redirectionurl", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String gasId = call.text("gasnumber", "");
                String gun = call.text("gunno", "");
                JsonObject details = server.seed().getAsJsonObject("gas_index").getAsJsonObject("details").getAsJsonObject(gasId);
                boolean known = false;
                if (details != null) {
                    for (JsonElement oil : details.getAsJsonArray("oilList")) {
                        for (JsonElement g : oil.getAsJsonObject().getAsJsonArray("gunNumbers")) {
                            known |= g.getAsString().equals(gun);
                        }
                    }
                }
                if (!known) {
                    fail(call, "1702", "请选择油枪");
                    return;
                }
                boolean near;
                try {
                    double dLat = Double.parseDouble(call.text("user_lat", "")) - Double.parseDouble(details.get("lat").getAsString());
                    double dLng = (Double.parseDouble(call.text("user_lng", "")) - Double.parseDouble(details.get("lng").getAsString()))
                            * Math.cos(Math.toRadians(Double.parseDouble(details.get("lat").getAsString())));
                    near = Math.sqrt(dLat * dLat + dLng * dLng) * 111.32 < 0.5;
                } catch (NumberFormatException e) {
                    near = false;
                }
                JsonObject hint = new JsonObject();
                hint.addProperty("flag", near ? "0" : "1");
                hint.addProperty("title", near ? "" : "您当前不在油站附近");
                hint.addProperty("subtitle", near ? "" : "请确认已到达油站后再付款");
                hint.addProperty("address", details.getAsJsonObject("station").get("address").getAsString());
                JsonObject data = new JsonObject();
                data.add("hint", hint);
                data.addProperty("statusText", "");
                data.addProperty("payUrl", call.origin() + "/static/gas-pay.html?gas_id=" + gasId + "&gunno=" + gun);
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
        // The operating activities of the entry grid (real-time sale, free shop, high commission, rush buy): an
        // activity's header by act_id, and its goods of the chosen tab (type, where it has tabs), 10 a page.
        server.route("/group/Operate/pdd_hot_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject act = server.seed().getAsJsonObject("operate_acts").getAsJsonObject(call.text("act_id", ""));
                if (act == null) {
                    fail(call, "1602", "活动不存在");
                    return;
                }
                JsonObject data = act.deepCopy();
                JsonArray goods = new JsonArray();
                for (JsonElement e : data.remove("goods").getAsJsonArray()) {
                    String tab = e.getAsJsonObject().has("tab") ? e.getAsJsonObject().get("tab").getAsString() : null;
                    String sort = e.getAsJsonObject().has("sort_id") ? e.getAsJsonObject().get("sort_id").getAsString() : null;
                    String sortId = call.text("sort_id", "0");
                    if ((tab == null || tab.equals(call.text("type", "1"))) && (sort == null || "0".equals(sortId) || sort.equals(sortId))) {
                        goods.add(e);
                    }
                }
                data.add("goods_list", page(goods, call.text("page", "1")));
                ok(call, data);
            }
        });
        server.route("/Group/Operate/tb_low_price_goods_list", server.routeFor("/group/Operate/pdd_hot_goods_list"));
        server.route("/Group/Operate/high_commission_goods_list", server.routeFor("/group/Operate/pdd_hot_goods_list"));
        server.route("/Group/Operate/get_sort_goods_list", server.routeFor("/group/Operate/pdd_hot_goods_list"));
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

    /** The users the user invited (their profile's parent_mobile is the user's number), in order of id. */
    static List<User> fansOf(BackendServer server, User user) {
        List<User> fans = new java.util.ArrayList<>();
        for (User u : server.usersByMobile.values()) {
            if (user.mobile.equals(profile(u, "parent_mobile", ""))) {
                fans.add(u);
            }
        }
        java.util.Collections.sort(fans, new java.util.Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return a.id.compareTo(b.id);
            }
        });
        return fans;
    }

    /** The store owner's saved banner (banner_img_id, banner_img_url, bg_img_id, banner_url); empty if none. */
    /** The address of a picture the user uploaded for the banner, "" for none. */
    private static String advertImage(User user, String id) {
        List<JsonObject> images = user.list(ADVERT_IMAGES);
        synchronized (images) {
            for (JsonObject image : images) {
                if (id.equals(image.get("image_id").getAsString())) {
                    return image.get("image_url").getAsString();
                }
            }
        }
        return "";
    }

    public static JsonObject storeAdvert(User user) {
        synchronized (user.profile()) {
            JsonElement saved = user.profile().get("store_advert");
            return saved == null ? new JsonObject() : saved.getAsJsonObject().deepCopy();
        }
    }

    private static String text(JsonObject o, String key, String otherwise) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? otherwise : v.getAsString();
    }

    /** The pictures' addresses for the ids ("1,2"), of the user's own uploads; null if one is no such upload. */
    private static JsonArray uploads(User user, String ids) {
        JsonArray urls = new JsonArray();
        if (ids.isEmpty()) {
            return urls;
        }
        List<JsonObject> uploads = user.list(DISTRIBUTION_UPLOADS);
        for (String id : ids.split(",")) {
            String url = null;
            synchronized (uploads) {
                for (JsonObject upload : uploads) {
                    if (id.equals(upload.get("uploadId").getAsString())) {
                        url = upload.get("fileUrl").getAsString();
                    }
                }
            }
            if (url == null) {
                return null;
            }
            urls.add(url);
        }
        return urls;
    }

    private static JsonObject application(User user, String id) {
        List<JsonObject> applies = user.list(DISTRIBUTION_APPLIES);
        synchronized (applies) {
            for (JsonObject apply : applies) {
                if (id.equals(apply.get("id").getAsString())) {
                    return apply;
                }
            }
        }
        return null;
    }

    private static String applyStatusName(String status) {
        if (APPLY_PASSED.equals(status)) {
            return "已通过";
        }
        if (APPLY_REFUSED.equals(status)) {
            return "未通过";
        }
        if (APPLY_CANCELLED.equals(status)) {
            return "已撤销";
        }
        return "审核中";
    }

    /** The carrier a number belongs to, by its first three digits (what the number lookup tells). */
    static String carrier(String mobile) {
        String head = mobile.substring(0, 3);
        if ("130 131 132 155 156 166 175 176 185 186".contains(head)) {
            return "中国联通";
        }
        if ("133 153 173 177 180 181 189 191 199".contains(head)) {
            return "中国电信";
        }
        return "中国移动";
    }

    private static JsonObject cardMove(String time, String mobile, JsonObject box) {
        JsonObject move = new JsonObject();
        move.addProperty("add_time", time);
        move.addProperty("user_mobile", mobile);
        move.addProperty("main_code", box.get("main_code").getAsString());
        return move;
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

    /** The user's rank (profile "member_rank", which a paid upgrade sets): "1" an ordinary user, "2" an ordinary member, "3" a promoter. */
    static String rank(User user) {
        return profile(user, "member_rank", "1");
    }

    /**
     * The mine page's two cards of the user's own: the friend shopkeepers (the fans the user invited; the
     * profile's "comsion_type", "3" for the commission group buy) and the invitation of fans.
     */
    static JsonArray comsionInfo(BackendServer server, User user, String origin) {
        int fans = fansOf(server, user).size();
        JsonObject shopkeepers = new JsonObject();
        shopkeepers.addProperty("comsion_img", origin + "/static/comsion-shopkeeper.png");
        shopkeepers.addProperty("comsion_title", "好友店主");
        shopkeepers.addProperty("comsion_msg", "已邀请" + fans + "人");
        shopkeepers.addProperty("comsion_type", profile(user, "comsion_type", "1"));
        JsonObject invite = new JsonObject();
        invite.addProperty("comsion_img", origin + "/static/comsion-invite.png");
        invite.addProperty("comsion_title", "邀请粉丝");
        invite.addProperty("comsion_msg", "邀请好友赚收益");
        invite.addProperty("comsion_type", "2");
        JsonArray cards = new JsonArray();
        cards.add(shopkeepers);
        cards.add(invite);
        return cards;
    }

    /** What the user withdrew of the commission (the types other than the balance), of the status or of any. */
    private static BigDecimal commissionWithdrawn(User user, String status) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        synchronized (user.list(WITHDRAWALS)) {
            for (JsonObject record : user.list(WITHDRAWALS)) {
                if (!BALANCE.equals(record.get("type").getAsString())
                        && (status == null || status.equals(record.get("status").getAsString()))) {
                    sum = sum.add(new BigDecimal(record.get("amount").getAsString()));
                }
            }
        }
        return sum;
    }

    /** What the user earned of the commission: what is left and what was withdrawn. */
    private static BigDecimal commissionEarned(User user) {
        return money(user, "commission").add(commissionWithdrawn(user, null)).setScale(2, BigDecimal.ROUND_HALF_UP);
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
