/*
 * Stand-in for the app's backend servers: the user centre (U1-U19). Service addresses, the wallet ledger
 * and the points ledger, feedback, the push switch and the wallet's real-name status, each kept per user
 * in memory (User.list). The answers carry "rt" beside the status key, because these screens read it.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class UserRoutes {

    static final int PAGE_SIZE = 10;
    /** The lists kept per user. */
    public static final String ADDRESSES = "addresses";
    public static final String BALANCE_RECORDS = "balance_records";
    public static final String INTEGRAL_RECORDS = "integral_records";
    public static final String FEEDBACK = "feedback";
    /** The user's locked balance (profile key): account_price_old, status ("3" may apply, "0" applied,
     * "1" unlocked, "2" refused) and remark. */
    public static final String LOCK = "lock";
    /** The user's store reports: store_id, shop_type and the ids of the four photos (REPORT_IMAGES, each with
     * its _use_ twin). */
    public static final String STORE_REPORTS = "store_reports";
    /** The user's real-name check (profile key): type ("0" the app's own check), status ("0" none, "1" in
     * review, "2" passed, "3" refused), state (the next way to verify: "0" the name-and-ID form, "1" the face
     * check), and real_name, card_id once sent. */
    public static final String AUTH = "auth";
    /** The friends the user invited: mobile, add_time and the rebate (points) the user got for each. */
    public static final String INVITES = "invites";
    /** The user's sou-drill points (profile key), a decimal string. */
    public static final String INTEGRAL = "integral";
    /** The user's station notifications: type_id, jump_type, push_title, push_time, push_content and read ("0"/"1"). */
    public static final String NOTIFICATIONS = "notifications";
    /** The user's media-share library: id, media_id, status ("1" shown, "0" hidden), title, media_type ("1" a
     * link, "2" a video), url, media_url, share_image, media_image, share_num, browse, a_time (seconds). */
    public static final String MEDIA = "media";
    /** The goods the user may share as a WeChat business (img_url, goods_name, discount_price, shop_price,
     * divide_amount, lite_share_info), newest last; the user's earnings from them are the profile's
     * "total_earnings". */
    public static final String WECHAT_GOODS = "wechat_goods";
    /** The user's card applications, oldest first: record_id, status ("1" in review, "2" refused, "3" to buy,
     * "4" bought, "5" revoked), card_type and card_type_desc (its name), card_price, card_num, total_amount,
     * buy_user_name, buy_user_mobile, is_electron_card and card_desc (电子卡 or 实体卡), remarks, recom_type and
     * recom_type_desc (its name), recom_city/name/mobile, add_time, adopt_time, buy_time, revoke_time (seconds,
     * "0" not set), and its share: buy_link, buy_qrcode, share_title, share_content, share_img. */
    public static final String CARD_APPLICATIONS = "card_applications";
    /** The user's alliance shops, oldest first, in the shape of the shop list (id, check_status, store_name,
     * name, mobile, address, shop_type (the nature's id), shop_icon, add_time, is_display, share_*, qr_code_url)
     * and the kind's type_id; a paid shop ("1") carries pay_time, when it was paid, written as add_time is. */
    public static final String ALLIANCE_SHOPS = "alliance_shops";
    /** The user's alliance income, one row a shop and month: month_id, month (its name), income_desc,
     * income_money (a decimal string) and logo_img. */
    public static final String ALLIANCE_INCOME = "alliance_income";
    /** The message centre's order messages, oldest first: order_id, avatar, company_name, type_name, order_status
     * ("1" taken, "2" arrived, "3" to pay, "4" done, "5" cancelled), c_time, must_price_real, address, remark, type. */
    public static final String ORDER_MESSAGES = "order_messages";
    /** The message centre's system messages, oldest first: content, desc, link_type, link_url, c_image, c_time. */
    public static final String SYSTEM_MESSAGES = "system_messages";
    /** The promoter's rewards, oldest first: store_name, user_mobile (the invited buyer), amount, add_time (seconds). */
    public static final String PROMOTER_REWARDS = "promoter_rewards";
    /** The pictures uploaded for store reports: original_id, compress_id and the picture's width, height and
     * size in bytes as received. */
    public static final String REPORT_UPLOADS = "report_uploads";
    /** The user's wallet recharges: out_trade_no, amount (whole yuan), pay_type ("1" WeChat, "2" Alipay), paid ("0"/"1"). */
    public static final String RECHARGES = "recharges_wallet";
    /** The orders of the user's WeChat-business goods, oldest first: add_time, order_status, total_profit and
     * goods_list (goods_img, goods_name, pay_num, pay_price). */
    public static final String WECHAT_ORDERS = "wechat_orders";
    static final String[] REPORT_IMAGES = {"business", "cashier", "doorhead", "licence"};

    private UserRoutes() {
    }

    /**
     * Signs a user in the way the phone-code login does and returns them; the app sends the token as
     * fans_token (what a test stores where the app keeps it after its own login).
     */
    public static User signIn(BackendServer server, String mobile) {
        User user = server.userFor(mobile);
        synchronized (user) {
            if (user.token == null) {
                user.token = server.token();
                user.signature = server.token();
                server.usersByToken.put(user.token, user);
            }
        }
        return user;
    }

    static void register(final BackendServer server) {
        registerLock(server);
        registerReport(server);
        registerAuth(server);
        registerProfile(server);
        registerInvite(server);
        registerIntegral(server);
        registerNotifications(server);
        registerMedia(server);
        registerLinkAssistant(server);
        registerBuyCard(server);
        registerAlliance(server);
        registerAllianceShop(server);
        registerUserCenter(server);
        registerTalkHub(server);
        registerMessageCenter(server);
        registerPromoter(server);
        registerPasswords(server);
        registerWallet(server);
        registerUserExtras(server);
        server.route("/Store/National/get_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                synchronized (user.profile()) {
                    data.addProperty("total_earnings", user.profile().has("total_earnings")
                            ? user.profile().get("total_earnings").getAsString() : "0");
                }
                data.add("goods_list", page(user.list(WECHAT_GOODS), call.text("page", "1")));
                ok(call, data);
            }
        });
        server.route("/Frontserver/Addr/get_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                List<JsonObject> addresses = user.list(ADDRESSES);
                synchronized (addresses) {
                    for (JsonObject address : addresses) {
                        list.add(address.deepCopy());
                    }
                }
                ok(call, list);
            }
        });
        server.route("/Frontserver/Addr/del_addr", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String aid = call.text("aid", "");
                List<JsonObject> addresses = user.list(ADDRESSES);
                boolean removed = false;
                synchronized (addresses) {
                    for (int i = 0; i < addresses.size(); i++) {
                        if (aid.equals(addresses.get(i).get("aid").getAsString())) {
                            addresses.remove(i);
                            removed = true;
                            break;
                        }
                    }
                }
                if (removed) {
                    ok(call, message("删除成功"));
                } else {
                    call.fail("1301", "地址不存在");
                }
            }
        });
        server.route("/Frontserver/Addr/default_addr", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String aid = call.text("aid", "");
                List<JsonObject> addresses = user.list(ADDRESSES);
                boolean found = false;
                synchronized (addresses) {
                    for (JsonObject address : addresses) {
                        found |= aid.equals(address.get("aid").getAsString());
                    }
                    if (found) {
                        for (JsonObject address : addresses) {
                            address.addProperty("is_default", aid.equals(address.get("aid").getAsString()) ? "1" : "0");
                        }
                    }
                }
                if (found) {
                    ok(call, message("设置成功"));
                } else {
                    call.fail("1301", "地址不存在");
                }
            }
        });
        // The wallet ledger, newest first, 10 a page ("pages" counts from 1).
        server.route("/Frontserver/Wallet/balance_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                ok(call, page(user.list(BALANCE_RECORDS), call.text("pages", "1")));
            }
        });
        // The withdrawal records of the wallet balance (U9), newest first: the balance withdrawals the user sent
        // (PromoterRoutes.WITHDRAWALS of type BALANCE), status 1 under review, 2 paid, 3 refused.
        server.route("/Frontserver/Wallet/withdrawals_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray records = new JsonArray();
                List<JsonObject> all = user.list(PromoterRoutes.WITHDRAWALS);
                synchronized (all) {
                    for (int i = all.size() - 1; i >= 0; i--) {
                        JsonObject withdrawal = all.get(i);
                        if (!withdrawal.has("type") || !PromoterRoutes.BALANCE.equals(withdrawal.get("type").getAsString())) {
                            continue;
                        }
                        String status = withdrawal.get("status").getAsString();
                        JsonObject record = new JsonObject();
                        record.addProperty("money", withdrawal.get("amount").getAsString());
                        record.addProperty("optime", withdrawal.get("time").getAsString());
                        record.addProperty("status", "成功".equals(status) ? "2" : "失败".equals(status) ? "3" : "1");
                        records.add(record);
                    }
                }
                ok(call, records);
            }
        });
        // The points ledger, same paging with "page".
        server.route("/Soustore/UserCenter/get_integral_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                ok(call, page(user.list(INTEGRAL_RECORDS), call.text("page", "1")));
            }
        });
        server.route("/Frontserver/User/suggestion_feedback", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String content = call.text("content", "").trim();
                if (content.isEmpty()) {
                    call.fail("1401", "请输入反馈内容");
                    return;
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("content", content);
                user.list(FEEDBACK).add(feedback);
                ok(call, message("提交成功"));
            }
        });
        // The app's own push switch ("1" on, "0" off).
        server.route("/Group/UserCenter/operation_switch", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String value = call.text("switch_value", "");
                if (!"0".equals(value) && !"1".equals(value)) {
                    call.fail("1402", "参数错误");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("push_switch", value);
                }
                ok(call, message("1".equals(value) ? "已开启推送" : "已关闭推送"));
            }
        });
    }

    private static void registerLock(final BackendServer server) {
        server.route("/Frontserver/Fansclick/getlock", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject lock;
                synchronized (user.profile()) {
                    lock = user.profile().has(LOCK) ? user.profile().getAsJsonObject(LOCK).deepCopy() : new JsonObject();
                }
                if (!lock.has("account_price_old")) {
                    lock.addProperty("account_price_old", "0.00");
                }
                ok(call, lock);
            }
        });
        // An application to unlock: only a balance waiting for one ("3") may apply; it then waits for review.
        server.route("/Frontserver/Fansclick/unlock", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                boolean applied = false;
                synchronized (user.profile()) {
                    JsonObject lock = user.profile().getAsJsonObject(LOCK);
                    if (lock != null && lock.has("status") && "3".equals(lock.get("status").getAsString())) {
                        lock.addProperty("status", "0");
                        lock.addProperty("remark", "");
                        applied = true;
                    }
                }
                if (applied) {
                    ok(call, message("申请已提交"));
                } else {
                    call.fail("1501", "当前没有可申请解锁的金额");
                }
            }
        });
    }

    private static void registerAuth(final BackendServer server) {
        server.route("/Frontserver/User/user_auth_status", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("type", "0");
                data.addProperty("status", "0");
                data.addProperty("state", "0");
                synchronized (user.profile()) {
                    JsonObject auth = user.profile().getAsJsonObject(AUTH);
                    if (auth != null) {
                        for (String key : new String[]{"type", "status", "state"}) {
                            if (auth.has(key)) {
                                data.add(key, auth.get(key).deepCopy());
                            }
                        }
                    }
                }
                ok(call, data);
            }
        });
        // The face check (state "1"): the live face pictures and the liveness data, then the ID card's name, number
        // and front picture, which wait for review as the form does.
        server.route("/Frontserver/Realname/face_image", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                for (String file : new String[] {"image0", "image1", "file_face_dat"}) {
                    if (call.file(file) == null || call.file(file).length == 0) {
                        call.fail("1703", "人脸信息不完整，请重新检测");
                        return;
                    }
                }
                synchronized (user.profile()) {
                    authOf(user).addProperty("face", "1");
                }
                ok(call, message("人脸检测通过"));
            }
        });
        server.route("/Frontserver/Realname/is_face", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String name = call.text("name", "").trim();
                String cardId = call.text("idcard", "").trim();
                synchronized (user.profile()) {
                    JsonObject auth = authOf(user);
                    if (!auth.has("face")) {
                        call.fail("1704", "请先完成人脸检测");
                    } else if (name.isEmpty() || !cardId.matches("\\d{17}[\\dXx]") || call.file("image2") == null) {
                        call.fail("1701", "请填写正确的姓名和身份证号");
                    } else if ("2".equals(auth.has("status") ? auth.get("status").getAsString() : "")) {
                        call.fail("1702", "您已通过实名认证");
                    } else {
                        auth.addProperty("status", "1");
                        auth.addProperty("real_name", name);
                        auth.addProperty("card_id", cardId);
                        ok(call, message("提交成功，请等待审核"));
                    }
                }
            }
        });
        // The name-and-ID form: a passed check can't be sent again; otherwise it waits for review.
        server.route("/Frontserver/Talksou/talk_accredit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String name = call.text("real_name", "").trim();
                String cardId = call.text("card_id", "").trim();
                if (name.isEmpty() || !cardId.matches("\\d{17}[\\dXx]")) {
                    call.fail("1701", "请填写正确的姓名和身份证号");
                    return;
                }
                synchronized (user.profile()) {
                    JsonObject auth = authOf(user);
                    if (auth.has("status") && "2".equals(auth.get("status").getAsString())) {
                        call.fail("1702", "您已通过实名认证");
                        return;
                    }
                    auth.addProperty("status", "1");
                    auth.addProperty("real_name", name);
                    auth.addProperty("card_id", cardId);
                }
                ok(call, message("提交成功，请等待审核"));
            }
        });
    }

    /** The user's real-name check, made empty on first use (the caller holds the profile's lock). */
    private static JsonObject authOf(User user) {
        JsonObject auth = user.profile().getAsJsonObject(AUTH);
        if (auth == null) {
            auth = new JsonObject();
            user.profile().add(AUTH, auth);
        }
        return auth;
    }

    private static void registerProfile(final BackendServer server) {
        server.route("/Frontserver/User/get_userinfo", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data;
                synchronized (user.profile()) {
                    data = user.profile().deepCopy();
                }
                data.remove(LOCK);
                data.remove(AUTH);
                data.addProperty("uid", user.id);
                data.addProperty("mobile", user.mobile);
                // The service number, as the mine page answers it.
                data.addProperty("company_tel", call.server().seed().getAsJsonObject("user_center").get("company_tel").getAsString());
                ok(call, data);
            }
        });
        // One change a call: the nickname, the sex ("1" male, "2" female) or a new avatar picture.
        server.route("/Frontserver/User/edit_user", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String nickname = call.text("nickname");
                String sex = call.text("sex");
                byte[] avatar = call.file("avatar");
                synchronized (user.profile()) {
                    if (nickname != null) {
                        if (nickname.trim().isEmpty()) {
                            call.fail("1801", "昵称不能为空");
                            return;
                        }
                        user.profile().addProperty("nickname", nickname.trim());
                    } else if (sex != null) {
                        if (!"1".equals(sex) && !"2".equals(sex)) {
                            call.fail("1802", "参数错误");
                            return;
                        }
                        user.profile().addProperty("sex", sex);
                    } else if (avatar != null && avatar.length > 0) {
                        user.profile().addProperty("avatar", call.origin() + "/static/avatar-" + user.id + "-" + avatar.length + ".png");
                    } else {
                        call.fail("1802", "参数错误");
                        return;
                    }
                }
                ok(call, message("修改成功"));
            }
        });
        // The withdrawal password changed in the settings: the old one must be the one kept (any, while none is kept).
        server.route("/Frontserver/User/reset_password", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String oldPwd = call.text("old_pwd", "");
                synchronized (user.profile()) {
                    if (user.profile().has("password") && !oldPwd.equals(user.profile().get("password").getAsString())) {
                        call.fail("1803", "原密码错误");
                        return;
                    }
                    user.profile().addProperty("password", call.text("new_pwd", ""));
                }
                ok(call, message("修改成功"));
            }
        });
    }

    /**
     * The wallet overview and its recharge (U8). The overview: the balance (StoreOrderRoutes.balance), what each
     * withdrawal type holds (PromoterRoutes.withdrawable) and the commission still to settle (profile
     * "commission_estimated"); the promoter row shows for a member (PromoterRoutes.rank above "1"). A recharge
     * is kept unpaid in User.list(RECHARGES) until Alipay or WeChat Pay reports it paid; then the balance grows by
     * its amount and a first recharge of 100 or more also brings the points of seed.json "recharge_bonus", as the
     * recharge screen shows them.
     */
    private static void registerWallet(final BackendServer server) {
        server.route("/Sougroup/UserCenter/get_wallet_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("ss_wallet_price", StoreOrderRoutes.balance(user).toPlainString());
                data.addProperty("operate_price", PromoterRoutes.withdrawable(user, "1").toPlainString());
                data.addProperty("commission_price", PromoterRoutes.withdrawable(user, "2").toPlainString());
                data.addProperty("promoter_price", PromoterRoutes.withdrawable(user, PromoterRoutes.SHOPKEEPER_COMMISSION).toPlainString());
                synchronized (user.profile()) {
                    String pending = user.profile().has("commission_estimated") ? user.profile().get("commission_estimated").getAsString() : "0.00";
                    data.addProperty("settled_commission_price", pending);
                    data.addProperty("settled_operate_price", pending);
                    data.addProperty("settled_promoter_price", pending);
                    data.addProperty("promoter_show", number(PromoterRoutes.rank(user)) > 1 ? "1" : "0");
                }
                ok(call, data);
            }
        });
        server.route("/Soustore/UserCenter/give_integral_rule", seedObject(server, "recharge_bonus"));
        server.route("/Frontserver/Recharge/Alipay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject recharge = recharge(call, "2");
                if (recharge != null) {
                    String order = "partner=\"stand-in\"&seller_id=\"stand-in\"&out_trade_no=\"" + recharge.get("out_trade_no").getAsString()
                            + "\"&subject=\"充值\"&body=\"余额充值\"&total_fee=\"" + recharge.get("amount").getAsString()
                            + "\"&notify_url=\"" + call.origin() + "/Frontserver/Recharge/alipay_notify\"";
                    JsonObject data = new JsonObject();
                    data.addProperty("before_encry", order);
                    ok(call, data);
                }
            }
        });
        server.route("/Frontserver/Recharge/Wxpay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject recharge = recharge(call, "1");
                if (recharge != null) {
                    String sn = recharge.get("out_trade_no").getAsString();
                    JsonObject data = new JsonObject();
                    data.addProperty("appid", "wx-stand-in");
                    data.addProperty("partnerid", "stand-in");
                    data.addProperty("prepayid", "prepay-" + sn);
                    data.addProperty("noncestr", sn);
                    data.addProperty("timestamp", System.currentTimeMillis() / 1000);
                    data.addProperty("package", "Sign=WXPay");
                    // The sign is a fixed text in this stub, whereas WeChat Pay expects the sign
                    // of an app payment request to be a signature computed over the request's
                    // other fields, and checks it.
                    data.addProperty("sign", "stand-in");
                    data.addProperty("notify_url", call.origin() + "/Frontserver/Recharge/wxpay_notify");
                    ok(call, data);
                }
            }
        });
        // Alipay's report of a paid recharge (TRADE_SUCCESS of the amount asked).
        server.route("/Frontserver/Recharge/alipay_notify", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                boolean paid = "TRADE_SUCCESS".equals(call.text("trade_status"))
                        && rechargePaid(server, call.text("out_trade_no", ""), new java.math.BigDecimal(call.text("total_fee", "-1")));
                call.send(200, "text/plain", (paid ? "success" : "fail").getBytes("UTF-8"));
            }
        });
        // WeChat Pay's report of a paid recharge (SUCCESS of the amount asked, total_fee in fen).
        server.route("/Frontserver/Recharge/wxpay_notify", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                boolean paid = "SUCCESS".equals(call.text("result_code"))
                        && rechargePaid(server, call.text("out_trade_no", ""), new java.math.BigDecimal(call.text("total_fee", "-1")).movePointLeft(2));
                call.send(200, "text/plain", (paid ? "success" : "fail").getBytes("UTF-8"));
            }
        });
    }

    /**
     * The smaller user-centre routes: binding WeChat to withdraw (profile "wx_openid", "wx_nickname") and
     * completing the withdrawal details (the profile's auth_status "4" becomes "2"), the promoter's agreement and
     * its pages (U12), the WeChat-business
     * orders (User.list(WECHAT_ORDERS)), the media library's adding (U18) and whether the user follows the
     * WeChat account (profile "wx_subscribed").
     */
    private static void registerUserExtras(final BackendServer server) {
        server.route("/Frontserver/User/wx_auth_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                if (call.text("openid", "").isEmpty()) {
                    call.fail("1501", "微信授权失败");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("wx_openid", call.text("openid"));
                    user.profile().addProperty("wx_nickname", call.text("nickname", ""));
                }
                JsonObject data = message("绑定成功");
                data.addProperty("bound_status", "1");
                ok(call, data);
            }
        });
        server.route("/Sougroup/UserCenter/perfect_information", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String name = call.text("name", "").trim();
                String card = call.text("idcard_num", "").trim();
                if (name.isEmpty() || !card.matches("\\d{17}[\\dXx]")) {
                    call.fail("1701", "请填写正确的姓名和身份证号");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("real_name", name);
                    user.profile().addProperty("card_id", card);
                    user.profile().addProperty("auth_status", "2");
                }
                ok(call, message("信息已完善"));
            }
        });
        // The promoter's agreement, once agreed, makes the user a promoter.
        server.route("/Store/Invite/submit_result", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    synchronized (user.profile()) {
                        user.profile().addProperty("promoter_agreed", "1");
                    }
                    ok(call, message("提交成功"));
                }
            }
        });
        // The promoter's pages (agreement, reward rules): seed.json "web_pages" by the page's name.
        BackendServer.Route webPage = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String name = call.path().substring(call.path().lastIndexOf('/') + 1);
                call.send(200, "text/html; charset=utf-8", server.seed().getAsJsonObject("web_pages").get(name).getAsString()
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        };
        server.route("/Frontserver/Webapp/reg_server", webPage);
        server.route("/Frontserver/Webapp/reward_rules", webPage);
        server.route("/Soustore/National/get_user_order_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    ok(call, page(user.list(WECHAT_ORDERS), call.text("page", "1")));
                }
            }
        });
        // A video for the library, before its entry is added: kept as a file of the user's.
        server.route("/Frontserver/Media/upload_file", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                byte[] video = call.file("media");
                if (video == null || video.length == 0) {
                    call.fail("1404", "请选择视频");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", call.origin() + "/static/media-" + user.id + "-" + System.nanoTime() + ".mp4");
                ok(call, data);
            }
        });
        // A new entry: a link ("1") or an uploaded video ("2"), with its title and share picture; shown at once, answered with 添加成功 as the edits are with 修改成功.
        server.route("/Frontserver/Media/add_media", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String title = call.text("title", "").trim();
                String type = call.text("media_type", "");
                String url = call.text("url", "").trim();
                boolean picture = call.file("share_image") != null || !call.text("share_image", "").isEmpty();
                if (title.isEmpty() || url.isEmpty() || !picture || (!"1".equals(type) && !"2".equals(type))) {
                    call.fail("1402", "参数错误");
                    return;
                }
                JsonObject entry = new JsonObject();
                List<JsonObject> media = user.list(MEDIA);
                synchronized (media) {
                    long next = 1;
                    for (JsonObject held : media) {
                        next = Math.max(next, Long.parseLong(held.get("id").getAsString()) + 1);
                    }
                    String id = String.valueOf(next);
                    entry.addProperty("id", id);
                    entry.addProperty("media_id", id);
                    entry.addProperty("status", "1");
                    entry.addProperty("title", title);
                    entry.addProperty("media_type", type);
                    entry.addProperty("url", url);
                    entry.addProperty("media_url", url);
                    entry.addProperty("share_image", call.origin() + "/static/media-share-" + id + ".png");
                    entry.addProperty("media_image", "2".equals(type) ? call.origin() + "/static/media-image-" + id + ".png" : "");
                    entry.addProperty("share_num", "0");
                    entry.addProperty("browse", "0");
                    entry.addProperty("a_time", String.valueOf(System.currentTimeMillis() / 1000));
                    media.add(0, entry);
                }
                JsonObject data = entry.deepCopy();
                data.addProperty("message", "添加成功");
                ok(call, data);
            }
        });
        server.route("/Frontserver/Advert/check_subscribe", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    JsonObject data = new JsonObject();
                    synchronized (user.profile()) {
                        data.addProperty("is_subscribe", user.profile().has("wx_subscribed") ? user.profile().get("wx_subscribed").getAsString() : "0");
                    }
                    ok(call, data);
                }
            }
        });
    }

    /** A recharge of a whole positive amount ("amount"), kept unpaid; null once the call is answered with the error. */
    private static JsonObject recharge(Call call, String payType) throws java.io.IOException {
        User user = call.signedIn();
        if (user == null) {
            return null;
        }
        int amount = number(call.text("amount", ""));
        if (amount <= 0) {
            call.fail("1901", "请选择充值金额");
            return null;
        }
        JsonObject recharge = new JsonObject();
        recharge.addProperty("out_trade_no", "R" + user.id + System.nanoTime());
        recharge.addProperty("amount", String.valueOf(amount));
        recharge.addProperty("pay_type", payType);
        recharge.addProperty("paid", "0");
        user.list(RECHARGES).add(recharge);
        return recharge;
    }

    /** Pays the unpaid recharge sn of the amount fee: the balance grows, a first recharge brings its points. */
    private static boolean rechargePaid(BackendServer server, String sn, java.math.BigDecimal fee) {
        for (User user : server.usersByMobile.values()) {
            List<JsonObject> recharges = user.list(RECHARGES);
            synchronized (user.profile()) {
                for (JsonObject recharge : new java.util.ArrayList<>(recharges)) {
                    if (sn.equals(recharge.get("out_trade_no").getAsString()) && "0".equals(recharge.get("paid").getAsString())
                            && new java.math.BigDecimal(recharge.get("amount").getAsString()).compareTo(fee) == 0) {
                        recharge.addProperty("paid", "1");
                        int amount = recharge.get("amount").getAsInt();
                        StoreOrderRoutes.changeBalance(user, java.math.BigDecimal.valueOf(amount), "余额充值");
                        if (!user.profile().has("recharged") && firstRechargeBonus(server, amount) > 0) {
                            addPoints(user, java.math.BigDecimal.valueOf(firstRechargeBonus(server, amount)), "首次充值赠送");
                        }
                        user.profile().addProperty("recharged", "1");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The points a first recharge brings, by the tiers the recharge screen shows. */
    private static int firstRechargeBonus(BackendServer server, int amount) {
        JsonObject bonus = server.seed().getAsJsonObject("recharge_bonus");
        if (amount >= 1000) {
            return amount / 1000 * bonus.get("1000").getAsInt();
        } else if (amount >= 500) {
            return amount % 500 * bonus.get("100").getAsInt() + bonus.get("500").getAsInt();
        }
        return amount / 100 * bonus.get("100").getAsInt();
    }

    /**
     * The withdrawal password (profile "password", six digits): whether one is set, setting the first, and
     * setting a new one with a code sent to the user's phone (the phone codes of the login).
     */
    private static void registerPasswords(final BackendServer server) {
        server.route("/Frontserver/Wallet/get_draw_pwd", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    JsonObject data = new JsonObject();
                    synchronized (user.profile()) {
                        data.addProperty("pwd_status", user.profile().has("password") ? "1" : "0");
                    }
                    ok(call, data);
                }
            }
        });
        server.route("/Frontserver/Wallet/set_draw_pwd", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String password = call.text("password", "");
                if (!password.matches("\\d{6}")) {
                    call.fail("1804", "请输入6位数字密码");
                    return;
                }
                synchronized (user.profile()) {
                    if (user.profile().has("password")) {
                        call.fail("1805", "您已设置提现密码");
                        return;
                    }
                    user.profile().addProperty("password", password);
                }
                ok(call, message("设置成功"));
            }
        });
        server.route("/Frontserver/User/get_reset_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    server.phoneCodes.put(user.mobile, server.digits(6));
                    ok(call, message("验证码已发送"));
                }
            }
        });
        server.route("/Frontserver/User/check_code", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                if (!call.text("code", "").equals(server.phoneCodes.get(user.mobile))) {
                    call.fail("1806", "验证码错误");
                } else {
                    ok(call, message("验证成功"));
                }
            }
        });
        // The code is spent once the new password is set.
        server.route("/Frontserver/User/reset_pwd_bycode", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String password = call.text("new_pwd", "");
                if (!call.text("code", "").equals(server.phoneCodes.get(user.mobile))) {
                    call.fail("1806", "验证码错误");
                } else if (!password.matches("\\d{6}")) {
                    call.fail("1804", "请输入6位数字密码");
                } else {
                    server.phoneCodes.remove(user.mobile);
                    synchronized (user.profile()) {
                        user.profile().addProperty("password", password);
                    }
                    ok(call, message("设置成功"));
                }
            }
        });
    }

    private static void registerInvite(final BackendServer server) {
        // The user's invitation: how many friends came and the rebate earned, with the link and QR code to share.
        server.route("/Frontserver/User/invite_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                java.math.BigDecimal rebate = java.math.BigDecimal.ZERO;
                List<JsonObject> invites = user.list(INVITES);
                int people;
                synchronized (invites) {
                    people = invites.size();
                    for (JsonObject invite : invites) {
                        rebate = rebate.add(new java.math.BigDecimal(invite.has("rebate") ? invite.get("rebate").getAsString() : "0"));
                    }
                }
                String link = call.origin() + "/invite?code=" + user.id;
                JsonObject data = new JsonObject();
                data.addProperty("people_num", String.valueOf(people));
                data.addProperty("amount", rebate.toPlainString());
                data.addProperty("account_price", rebate.toPlainString());
                data.addProperty("invite_url", link);
                data.addProperty("img_qrcode", call.origin() + "/static/qrcode-" + user.id + ".png");
                data.addProperty("share_title", "邀请好友");
                data.addProperty("share_desc", "好友注册后双方都有奖励");
                data.addProperty("share_content", "好友注册后双方都有奖励 " + link);
                data.addProperty("share_img", call.origin() + "/static/share.png");
                ok(call, data);
            }
        });
        // The older invite pages' totals: the friends invited (no drivers are kept), the red packets they earned,
        // the texts and links to share, and who invited the user (the profile's "inviter", a mobile) with when.
        server.route("/Frontserver/User/invite_total", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int money = 0;
                JsonArray fans = new JsonArray();
                List<JsonObject> invites = user.list(INVITES);
                synchronized (invites) {
                    for (JsonObject invite : invites) {
                        money += number(invite.has("rebate") ? invite.get("rebate").getAsString() : "0");
                        fans.add(friend(server, invite.get("mobile").getAsString(), invite));
                    }
                }
                String link = call.origin() + "/invite?code=" + user.id;
                JsonObject data = new JsonObject();
                data.addProperty("inv_fans_num", String.valueOf(fans.size()));
                data.addProperty("inv_driver_num", "0");
                data.addProperty("inv_total_money", money);
                data.addProperty("inv_fans_content", "好友注册后双方都有奖励 " + link);
                data.addProperty("inv_driver_content", "好友注册后双方都有奖励 " + link);
                data.addProperty("fans_share_url", link);
                data.addProperty("driver_share_url", link);
                data.addProperty("fans_titile", "邀请好友");
                data.addProperty("driver_title", "邀请好友");
                data.addProperty("fans_image", call.origin() + "/static/share.png");
                data.addProperty("driver_image", call.origin() + "/static/share.png");
                data.addProperty("fans_description", "好友注册后双方都有奖励");
                data.addProperty("driver_description", "好友注册后双方都有奖励");
                data.add("inv_fans_list", fans);
                data.add("inv_driver_list", new JsonArray());
                String inviter = user.profile().has("inviter") ? user.profile().get("inviter").getAsString() : "";
                User by = server.user(inviter);
                data.addProperty("inv_status", by == null ? "0" : "1");
                if (by != null) {
                    JsonObject row = null;
                    synchronized (by.list(INVITES)) {
                        for (JsonObject invite : by.list(INVITES)) {
                            if (invite.get("mobile").getAsString().equals(user.mobile)) {
                                row = invite;
                            }
                        }
                    }
                    data.add("inv_driver_info", friend(server, inviter, row));
                }
                ok(call, data);
            }
        });
        // The invite record: the friends invited, a page at a time, newest first, each with the rebate it brought
        // (succes_time "0" while it brought none), and how many there are in all.
        server.route("/Frontserver/User/get_invite_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : page(user.list(INVITES), call.text("page", "1"))) {
                    JsonObject invite = e.getAsJsonObject();
                    String time = invite.has("add_time") ? invite.get("add_time").getAsString() : "0";
                    String rebate = invite.has("rebate") ? invite.get("rebate").getAsString() : "0";
                    JsonObject row = new JsonObject();
                    row.addProperty("mobile", invite.get("mobile").getAsString());
                    row.addProperty("amount", rebate);
                    row.addProperty("create_time", time);
                    row.addProperty("succes_time", number(rebate) > 0 ? time : "0");
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", user.list(INVITES).size());
                data.add("list", list);
                ok(call, data);
            }
        });
    }

    /** A friend in the invite lists: the name the friend goes by (the mobile while none is kept) and the day invited. */
    private static JsonObject friend(BackendServer server, String mobile, JsonObject invite) {
        User friend = server.user(mobile);
        JsonObject row = new JsonObject();
        row.addProperty("nickname", friend != null && friend.profile().has("nickname") ? friend.profile().get("nickname").getAsString() : mobile);
        row.addProperty("mobile", mobile);
        row.addProperty("create_time", invite != null && invite.has("add_time") ? invite.get("add_time").getAsString() : "0");
        return row;
    }

    private static void registerMessageCenter(final BackendServer server) {
        // The old message centre's lists, a page at a time, newest first: type 1 the order messages, any other the system ones.
        server.route("/Group/StationNews/SystemMessagesList", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String kind = "1".equals(call.text("type", "")) ? ORDER_MESSAGES : SYSTEM_MESSAGES;
                ok(call, page(user.list(kind), call.text("page", "1")));
            }
        });
        // The message centre's front: the newest order message (its kind) and system message (its content), "" when none.
        server.route("/Frontserver/Public/get_news_center", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                JsonObject data = new JsonObject();
                String[][] fronts = {{"order", ORDER_MESSAGES, "type_name"}, {"system", SYSTEM_MESSAGES, "content"}};
                for (String[] front : fronts) {
                    List<JsonObject> messages = user.list(front[1]);
                    synchronized (messages) {
                        data.addProperty(front[0], messages.isEmpty() ? "" : messages.get(messages.size() - 1).get(front[2]).getAsString());
                    }
                }
                ok(call, data);
            }
        });
        // The new one's: type 1 the station notifications, read or not, in the message-page shape (creat_time,
        // push_icon, push_title, push_content, type_id, jump_type); any other the system messages.
        server.route("/Sougroup/StationNews/SystemMessagesList", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                if (!"1".equals(call.text("type", ""))) {
                    ok(call, page(user.list(SYSTEM_MESSAGES), call.text("page", "1")));
                    return;
                }
                JsonArray list = new JsonArray();
                for (com.google.gson.JsonElement e : page(user.list(NOTIFICATIONS), call.text("page", "1"))) {
                    JsonObject n = e.getAsJsonObject();
                    n.addProperty("creat_time", n.has("push_time") ? n.get("push_time").getAsString() : "");
                    n.addProperty("push_icon", call.origin() + "/static/notify-" + n.get("type_id").getAsString() + ".png");
                    list.add(n);
                }
                ok(call, list);
            }
        });
        // Where an order of the user's stands now (the service orders' status), so a message opens the right page.
        server.route("/Frontserver/Order/get_order_status", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String orderId = call.text("order_id", "");
                List<JsonObject> orders = user.list("service_orders");
                synchronized (orders) {
                    for (JsonObject order : orders) {
                        if (orderId.equals(order.get("order_id").getAsString())) {
                            JsonObject data = new JsonObject();
                            data.addProperty("order_id", orderId);
                            data.addProperty("status", order.get("status").getAsString());
                            ok(call, data);
                            return;
                        }
                    }
                }
                call.fail("1", "订单不存在");
            }
        });
    }

    private static void registerPromoter(final BackendServer server) {
        // The promoter's totals: the people invited and the rewards their orders brought.
        server.route("/Soustore/Invite/get_invite_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                List<JsonObject> rewards = user.list(PROMOTER_REWARDS);
                synchronized (rewards) {
                    for (JsonObject reward : rewards) {
                        total = total.add(new java.math.BigDecimal(reward.get("amount").getAsString()));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("total_num", String.valueOf(user.list(INVITES).size()));
                data.addProperty("total_amount", total.toPlainString());
                ok(call, data);
            }
        });
        // The people the promoter invited, a page at a time, newest first.
        server.route("/Store/Invite/get_invite_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                for (com.google.gson.JsonElement e : page(user.list(INVITES), call.text("page", "1"))) {
                    JsonObject invite = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("user_mobile", invite.get("mobile").getAsString());
                    row.addProperty("add_time", invite.has("add_time") ? invite.get("add_time").getAsString() : "0");
                    list.add(row);
                }
                ok(call, list);
            }
        });
        // The promoter's rewards, a page at a time, newest first.
        server.route("/Store/Invite/get_reward_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                ok(call, page(user.list(PROMOTER_REWARDS), call.text("page", "1")));
            }
        });
    }

    private static void registerIntegral(final BackendServer server) {
        server.route("/Soustore/UserCenter/get_integral_account", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    JsonObject data = new JsonObject();
                    synchronized (user.profile()) {
                        data.addProperty("account_price", points(user).toPlainString());
                    }
                    ok(call, data);
                }
            }
        });
        // Where the points are spent (a WeChat mini program) and their rules: seed.json "swish_drill".
        server.route("/Soustore/UserCenter/user_swish_drill", seedObject(server, "swish_drill"));
        // Giving sou-drill points to another user, named by mobile: at most what the giver has, never to oneself.
        server.route("/Soustore/UserCenter/transfer_integral", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                User receiver = call.server().user(call.text("receivables_mobile", "").trim());
                java.math.BigDecimal amount;
                try {
                    amount = new java.math.BigDecimal(call.text("amount", "").trim());
                } catch (NumberFormatException e) {
                    amount = java.math.BigDecimal.ZERO;
                }
                if (receiver == null || receiver == user) {
                    call.fail("1901", "对方还不是平台用户");
                    return;
                }
                if (amount.signum() <= 0) {
                    call.fail("1902", "请输入所赠送的数量");
                    return;
                }
                // Both balances change under one lock, taken in a fixed order.
                User first = user.id.compareTo(receiver.id) < 0 ? user : receiver;
                User second = first == user ? receiver : user;
                synchronized (first.profile()) {
                    synchronized (second.profile()) {
                        java.math.BigDecimal balance = points(user);
                        if (amount.compareTo(balance) > 0) {
                            call.fail("1903", "嗖钻余额不足");
                            return;
                        }
                        addPoints(user, amount.negate(), "赠送给" + receiver.mobile);
                        addPoints(receiver, amount, user.mobile + "赠送");
                    }
                }
                ok(call, message("赠送成功"));
            }
        });
    }

    /** Answers a signed-in user with the seed.json object of the key, without its "_about". */
    private static BackendServer.Route seedObject(final BackendServer server, final String key) {
        return new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.signedIn() != null) {
                    JsonObject data = server.seed().getAsJsonObject(key).deepCopy();
                    data.remove("_about");
                    ok(call, data);
                }
            }
        };
    }

    /**
     * Adds sou-drill points to the user's (takes them, when below zero; the caller holds the profile's lock) and
     * writes their row of the points ledger (INTEGRAL_RECORDS): integral_status "1" in or "2" out, integral_num,
     * add_time in seconds and integral_desc, what happened. Every change of the points goes through here.
     */
    static void addPoints(User user, java.math.BigDecimal amount, String what) {
        user.profile().addProperty(INTEGRAL, points(user).add(amount).toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("integral_status", amount.signum() < 0 ? "2" : "1");
        row.addProperty("integral_num", amount.abs().stripTrailingZeros().toPlainString());
        row.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        row.addProperty("integral_desc", what);
        user.list(INTEGRAL_RECORDS).add(row);
    }

    private static java.math.BigDecimal points(User user) {
        JsonObject profile = user.profile();
        return profile.has(INTEGRAL) ? new java.math.BigDecimal(profile.get(INTEGRAL).getAsString()) : java.math.BigDecimal.ZERO;
    }

    private static void registerMedia(final BackendServer server) {
        server.route("/Frontserver/Media/get_media", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                List<JsonObject> media = user.list(MEDIA);
                synchronized (media) {
                    for (JsonObject entry : media) {
                        list.add(entry.deepCopy());
                    }
                }
                ok(call, list);
            }
        });
        server.route("/Frontserver/Media/del_media", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject entry = media(user, call.text("id", ""));
                if (entry == null) {
                    call.fail("1403", "内容不存在");
                    return;
                }
                user.list(MEDIA).remove(entry);
                ok(call, message("操作成功"));
            }
        });
        // An entry switched on ("1") or off ("0"), named by its id as for del_media and edit_media.
        server.route("/Frontserver/Media/upd_media", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                String status = call.text("status", "");
                JsonObject entry = user == null ? null : media(user, call.text("id", ""));
                if (entry == null || !("0".equals(status) || "1".equals(status))) {
                    call.fail("1402", "参数错误");
                    return;
                }
                entry.addProperty("status", status);
                ok(call, message("修改成功"));
            }
        });
        // An entry edited: its title and link (or video address); the share picture as sent.
        server.route("/Frontserver/Media/edit_media", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                JsonObject entry = user == null ? null : media(user, call.text("id", ""));
                String title = call.text("title", "").trim();
                if (entry == null || title.isEmpty()) {
                    call.fail("1402", "参数错误");
                    return;
                }
                synchronized (user.list(MEDIA)) {
                    entry.addProperty("title", title);
                    entry.addProperty("url", call.text("url", ""));
                }
                ok(call, message("修改成功"));
            }
        });
    }

    private static JsonObject media(User user, String id) {
        List<JsonObject> media = user.list(MEDIA);
        synchronized (media) {
            for (JsonObject entry : media) {
                if (id.equals(entry.get("id").getAsString())) {
                    return entry;
                }
            }
        }
        return null;
    }

    private static void registerNotifications(final BackendServer server) {
        // The unread notifications, oldest first, each with its type's icon.
        server.route("/group/StationNews/GetMessageList", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                List<JsonObject> notifications = user.list(NOTIFICATIONS);
                synchronized (notifications) {
                    for (JsonObject n : notifications) {
                        if (!n.has("read") || !"1".equals(n.get("read").getAsString())) {
                            JsonObject o = n.deepCopy();
                            o.addProperty("push_icon", call.origin() + "/static/notify-" + n.get("type_id").getAsString() + ".png");
                            list.add(o);
                        }
                    }
                }
                ok(call, list);
            }
        });
        // Marks every notification of a type as read.
        server.route("/group/StationNews/ReadMsgNotify", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type_id", "");
                List<JsonObject> notifications = user.list(NOTIFICATIONS);
                synchronized (notifications) {
                    for (JsonObject n : notifications) {
                        if (type.equals(n.get("type_id").getAsString())) {
                            n.addProperty("read", "1");
                        }
                    }
                }
                ok(call, message("ok"));
            }
        });
    }

    // A store report by the user who invited the store: shop_type "0" asks for the report as it stands
    // (method "add" before the first one, "edit" after); any other type submits it, all four photos given.
    private static void registerReport(final BackendServer server) {
        // A report's photo: a picture in the part "file" gets the pair of ids the report sends (the original and
        // the compressed copy); a part that is no picture is refused.
        server.route("/Soustore/StoreInvite/upload_report_image", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                byte[] file = call.file("file");
                java.awt.image.BufferedImage picture = file == null ? null
                        : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
                if (picture == null) {
                    call.fail("1603", "请上传图片");
                    return;
                }
                List<JsonObject> uploads = user.list(REPORT_UPLOADS);
                JsonObject upload = new JsonObject();
                synchronized (uploads) {
                    int id = 101 + 2 * uploads.size();
                    upload.addProperty("original_id", String.valueOf(id));
                    upload.addProperty("compress_id", String.valueOf(id + 1));
                    upload.addProperty("width", picture.getWidth());
                    upload.addProperty("height", picture.getHeight());
                    upload.addProperty("size", file.length);
                    uploads.add(upload);
                }
                JsonObject data = new JsonObject();
                data.addProperty("image_url", call.origin() + "/static/report-" + upload.get("original_id").getAsString() + ".png");
                data.add("original_id", upload.get("original_id"));
                data.add("compress_id", upload.get("compress_id"));
                ok(call, data);
            }
        });
        server.route("/Soustore/StoreInvite/action_report", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String storeId = call.text("store_id", "");
                String shopType = call.text("shop_type", "0");
                JsonArray shopTypes = call.server().seed().getAsJsonArray("report_shop_types");
                List<JsonObject> reports = user.list(STORE_REPORTS);
                synchronized (reports) {
                    JsonObject report = null;
                    for (JsonObject r : reports) {
                        if (storeId.equals(r.get("store_id").getAsString())) {
                            report = r;
                        }
                    }
                    if (!"0".equals(shopType)) {
                        boolean known = false;
                        for (com.google.gson.JsonElement type : shopTypes) {
                            known |= shopType.equals(type.getAsJsonObject().get("id").getAsString());
                        }
                        if (!known) {
                            call.fail("1601", "请选择店铺分类");
                            return;
                        }
                        for (String image : REPORT_IMAGES) {
                            if (number(call.text(image + "_img_id", "0")) == 0) {
                                call.fail("1602", "请上传全部照片");
                                return;
                            }
                        }
                        if (report == null) {
                            report = new JsonObject();
                            report.addProperty("store_id", storeId);
                            reports.add(report);
                        }
                        report.addProperty("shop_type", shopType);
                        for (String image : REPORT_IMAGES) {
                            report.addProperty(image + "_img_id", call.text(image + "_img_id", "0"));
                            report.addProperty(image + "_use_img_id", call.text(image + "_use_img_id", "0"));
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("method", report == null ? "add" : "edit");
                    data.addProperty("store_id", number(storeId));
                    data.addProperty("inv_user_id", number(call.text("inv_user_id", "0")));
                    data.addProperty("photo_type", 3);
                    data.addProperty("show_message", false);
                    data.addProperty("show_message_info1", "");
                    data.addProperty("show_message_info2", "");
                    data.addProperty("selected_shop_type", report == null ? 0 : number(report.get("shop_type").getAsString()));
                    data.add("shop_type_list", shopTypes.deepCopy());
                    for (String image : REPORT_IMAGES) {
                        int id = report == null ? 0 : number(report.get(image + "_img_id").getAsString());
                        data.addProperty(image + "_img_id", id);
                        data.addProperty(image + "_use_img_id", report == null ? 0 : number(report.get(image + "_use_img_id").getAsString()));
                        data.addProperty(image + "_img", id == 0 ? "" : call.origin() + "/static/report-" + id + ".png");
                    }
                    ok(call, data);
                }
            }
        });
    }

    /**
     * The link assistant: the goods links of the seed found in the pasted text become the user's own links
     * ("1" with the goods); a text without one is refused with what to paste ("2", the hint between ¥&¥ marks).
     */
    private static void registerLinkAssistant(final BackendServer server) {
        server.route("/Group/Goods/link_transform", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String content = call.text("key_word", "");
                JsonArray goodsList = new JsonArray();
                for (com.google.gson.JsonElement e : call.server().seed().getAsJsonObject("link_goods").getAsJsonArray("goods")) {
                    JsonObject goods = e.getAsJsonObject();
                    String link = goods.get("link").getAsString();
                    if (content.contains(link)) {
                        content = content.replace(link, call.origin() + "/s/" + goods.get("goods_id").getAsString() + "?u=" + user.id);
                        JsonObject row = goods.deepCopy();
                        row.remove("link");
                        goodsList.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                if (goodsList.size() == 0) {
                    data.addProperty("transform_status", "2");
                    data.addProperty("transform_content", "没有识别到商品链接，¥&¥请粘贴完整的商品链接¥&¥后再转换");
                } else {
                    data.addProperty("transform_status", "1");
                    data.addProperty("transform_content", content);
                }
                data.add("goods_list", goodsList);
                ok(call, data);
            }
        });
    }

    /** Card applications: the types on offer, an application (checked), the user's list, a search, one record, revoking. */
    private static void registerBuyCard(final BackendServer server) {
        server.route("/Group/Buycard/get_card_type", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject offer = call.server().seed().getAsJsonObject("buy_card").deepCopy();
                offer.remove("_about");
                ok(call, offer);
            }
        });
        server.route("/Group/Buycard/buy_card_submit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject offer = call.server().seed().getAsJsonObject("buy_card");
                String cardType = call.text("card_type", "");
                String typeName = null;
                for (com.google.gson.JsonElement e : offer.getAsJsonArray("card_type")) {
                    if (cardType.equals(e.getAsJsonObject().get("id").getAsString())) {
                        typeName = e.getAsJsonObject().get("name").getAsString();
                    }
                }
                java.math.BigDecimal price;
                int number;
                try {
                    price = new java.math.BigDecimal(call.text("card_price", "").trim());
                    number = Integer.parseInt(call.text("card_num", "").trim());
                } catch (NumberFormatException e) {
                    call.fail("1701", "请输入正确的单价和数量");
                    return;
                }
                String recomType = call.text("recom_type", "0");
                JsonObject recom = find(offer.getAsJsonArray("recom_type"), "id", recomType);
                if (typeName == null) {
                    call.fail("1702", "请选择购卡类型");
                } else if (price.signum() <= 0 || number <= 0) {
                    call.fail("1701", "请输入正确的单价和数量");
                } else if (!call.text("card_user_mobile", "").matches("1\\d{10}")) {
                    call.fail("1703", "请输入正确的手机号");
                } else if (!"0".equals(recomType) && (call.text("recom_name", "").isEmpty()
                        || !call.text("recom_mobile", "").matches("1\\d{10}"))) {
                    call.fail("1704", "请填写推荐人姓名和手机号");
                } else {
                    JsonObject record = new JsonObject();
                    List<JsonObject> records = user.list(CARD_APPLICATIONS);
                    synchronized (records) {
                        record.addProperty("record_id", String.valueOf(records.size() + 1));
                        record.addProperty("status", "1");
                        record.addProperty("card_type", cardType);
                        record.addProperty("card_type_desc", typeName);
                        record.addProperty("card_price", price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                        record.addProperty("card_num", String.valueOf(number));
                        record.addProperty("total_amount", price.multiply(java.math.BigDecimal.valueOf(number))
                                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                        record.addProperty("buy_user_name", call.text("card_user_name", ""));
                        record.addProperty("buy_user_mobile", call.text("card_user_mobile", ""));
                        record.addProperty("is_electron_card", call.text("is_electron_card", "0"));
                        record.addProperty("card_desc", "1".equals(call.text("is_electron_card", "0")) ? "电子卡" : "实体卡");
                        record.addProperty("remarks", call.text("remarks", ""));
                        record.addProperty("recom_type", recomType);
                        record.addProperty("recom_type_desc", recom == null ? null : recom.get("fileName").getAsString());
                        for (String key : new String[]{"recom_city", "recom_name", "recom_mobile"}) {
                            record.addProperty(key, "0".equals(recomType) ? "" : call.text(key, ""));
                        }
                        record.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                        for (String key : new String[]{"adopt_time", "buy_time", "revoke_time"}) {
                            record.addProperty(key, "0"); // not set yet
                        }
                        String id = record.get("record_id").getAsString();
                        record.addProperty("buy_link", call.origin() + "/static/buycard.html?user=" + user.id + "&record_id=" + id);
                        record.addProperty("buy_qrcode", call.origin() + "/static/buycard-" + user.id + "-" + id + "-qrcode.png");
                        record.addProperty("share_title", call.text("card_user_name", "") + "的" + typeName);
                        record.addProperty("share_content", number + "张，共" + record.get("total_amount").getAsString() + "元");
                        record.addProperty("share_img", call.origin() + "/static/buycard-" + cardType + ".png");
                        records.add(record);
                    }
                    JsonObject data = message("提交成功");
                    data.addProperty("record_id", record.get("record_id").getAsString());
                    ok(call, data);
                }
            }
        });
        server.route("/Sougroup/Buycard/get_apply_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                ok(call, page(user.list(CARD_APPLICATIONS), call.text("page", "1")));
            }
        });
        server.route("/Sougroup/Buycard/card_search", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String key = call.text("search_key", "").trim();
                JsonArray found = new JsonArray();
                List<JsonObject> records = user.list(CARD_APPLICATIONS);
                synchronized (records) {
                    for (int i = records.size() - 1; i >= 0; i--) {
                        JsonObject r = records.get(i);
                        if (!key.isEmpty() && (r.get("buy_user_name").getAsString().contains(key)
                                || r.get("buy_user_mobile").getAsString().contains(key))) {
                            found.add(r.deepCopy());
                        }
                    }
                }
                ok(call, found);
            }
        });
        server.route("/Group/Buycard/get_record_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject record = cardApplication(user, call.text("record_id", ""));
                if (record == null) {
                    call.fail("1705", "申请记录不存在");
                } else {
                    ok(call, record.deepCopy());
                }
            }
        });
        // Only an application in review ("1") or waiting to be bought ("3") may be revoked.
        server.route("/Group/Buycard/revoke_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<JsonObject> records = user.list(CARD_APPLICATIONS);
                synchronized (records) {
                    JsonObject record = cardApplication(user, call.text("record_id", ""));
                    if (record == null) {
                        call.fail("1705", "申请记录不存在");
                    } else if (!"1".equals(record.get("status").getAsString()) && !"3".equals(record.get("status").getAsString())) {
                        call.fail("1706", "该申请不能撤销");
                    } else {
                        record.addProperty("status", "5");
                        record.addProperty("revoke_time", String.valueOf(System.currentTimeMillis() / 1000));
                        ok(call, message("撤销成功"));
                    }
                }
            }
        });
    }

    /** The app alliance: the terms of opening a shop, the regions, the user's shops, a month's income by shop. */
    private static void registerAlliance(final BackendServer server) {
        server.route("/Group/Alliance/get_quota_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject alliance = call.server().seed().getAsJsonObject("alliance");
                JsonObject terms = alliance.getAsJsonObject("terms").deepCopy();
                int left = Math.max(0, alliance.get("quota").getAsInt() - user.list(ALLIANCE_SHOPS).size());
                terms.addProperty("surolus_num", String.valueOf(left));
                ok(call, terms);
            }
        });
        server.route("/Group/Alliance/get_regional_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                ok(call, call.server().seed().getAsJsonObject("alliance").getAsJsonArray("regions").deepCopy());
            }
        });
        server.route("/Group/Alliance/get_record_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                ok(call, page(user.list(ALLIANCE_SHOPS), call.text("page", "1")));
            }
        });
        // A month's income by shop; without a month, the latest month with income.
        server.route("/Group/InviterIncomeRecord/list_statistics", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String monthId = call.text("month_id", "");
                List<JsonObject> income = user.list(ALLIANCE_INCOME);
                JsonObject data = new JsonObject();
                JsonArray rows = new JsonArray();
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                synchronized (income) {
                    if (monthId.isEmpty() && !income.isEmpty()) {
                        monthId = income.get(income.size() - 1).get("month_id").getAsString();
                    }
                    for (JsonObject row : income) {
                        if (monthId.equals(row.get("month_id").getAsString())) {
                            data.addProperty("month", row.get("month").getAsString());
                            total = total.add(new java.math.BigDecimal(row.get("income_money").getAsString()));
                            JsonObject r = new JsonObject();
                            for (String key : new String[]{"income_desc", "income_money", "logo_img"}) {
                                r.add(key, row.get(key));
                            }
                            rows.add(r);
                        }
                    }
                }
                if (rows.size() == 0) {
                    call.fail("1801", "该月没有收入");
                    return;
                }
                data.addProperty("total_income", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                data.add("data_list", rows);
                ok(call, data);
            }
        });
    }

    /**
     * The alliance shop's own routes: opening one (the shop picture uploaded first, its kind and nature among
     * the terms', a region of the seed's; it waits for payment, check_status "0"), its page (show_status "1", the
     * hiding switch, for a paid shop), hiding or showing it ("is_display" "1"/"2"), revoking it while unpaid ("2", revoke_time), and the income record by month,
     * newest first, ten incomes a page after last_id.
     */
    private static void registerAllianceShop(final BackendServer server) {
        server.route("/Group/Alliance/upload_shop_avatar", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                byte[] picture = call.file("file_image");
                if (picture == null || picture.length == 0) {
                    call.fail("1802", "请上传店铺头像");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("shop_img", call.origin() + "/static/shop-" + user.id + "-" + picture.length + ".png");
                ok(call, data);
            }
        });
        server.route("/Group/Alliance/alliance_apply", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                JsonObject terms = server.seed().getAsJsonObject("alliance").getAsJsonObject("terms");
                JsonObject kind = find(terms.getAsJsonArray("shop_type_info"), "type_id", call.text("type_id", ""));
                JsonObject nature = find(terms.getAsJsonArray("shop_nature"), "nature_id", call.text("nature_id", ""));
                String area = call.text("area_id", "");
                boolean inRegion = false;
                for (com.google.gson.JsonElement province : server.seed().getAsJsonObject("alliance").getAsJsonArray("regions")) {
                    inRegion |= province.toString().contains("\"area_id\":\"" + area + "\"");
                }
                if (call.text("store_name", "").trim().isEmpty() || call.text("shopkeeper_name", "").trim().isEmpty()
                        || !call.text("mobile", "").matches("1\\d{10}") || call.text("shop_avatar", "").isEmpty() || kind == null) {
                    call.fail("1803", "请完善店铺信息");
                    return;
                }
                if (nature != null && "1".equals(nature.get("nature_id").getAsString()) && !inRegion) {
                    call.fail("1804", "请选择店铺所在地区");
                    return;
                }
                List<JsonObject> shops = user.list(ALLIANCE_SHOPS);
                JsonObject shop = new JsonObject();
                synchronized (shops) {
                    if (shops.size() >= server.seed().getAsJsonObject("alliance").get("quota").getAsInt()) {
                        call.fail("1805", "开通名额已用完");
                        return;
                    }
                    shop.addProperty("id", user.id + "0" + (shops.size() + 1));
                    shop.addProperty("check_status", "0");
                    shop.addProperty("is_display", "1");
                    shop.addProperty("store_name", call.text("store_name").trim());
                    shop.addProperty("name", call.text("shopkeeper_name").trim());
                    shop.addProperty("mobile", call.text("mobile"));
                    shop.addProperty("address", call.text("detailed_address", call.text("web_address", "")));
                    shop.addProperty("shop_type", nature == null ? "1" : nature.get("nature_id").getAsString());
                    shop.addProperty("type_id", kind.get("type_id").getAsString());
                    shop.addProperty("shop_avatar", call.text("shop_avatar"));
                    shop.addProperty("proportional_value", call.text("proportional", ""));
                    shop.addProperty("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                    shops.add(shop);
                }
                JsonObject data = message("提交成功");
                data.addProperty("record_id", shop.get("id").getAsString());
                ok(call, data);
            }
        });
        server.route("/Group/Alliance/get_shop_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                JsonObject shop = user == null ? null : allianceShop(call, user);
                if (shop != null) {
                    // its kind (type_id), nature (shop_type) and the nature's opening amount, as the terms name them
                    JsonObject terms = server.seed().getAsJsonObject("alliance").getAsJsonObject("terms");
                    JsonObject kind = find(terms.getAsJsonArray("shop_type_info"), "type_id", shop.get("type_id").getAsString());
                    JsonObject nature = find(terms.getAsJsonArray("shop_nature"), "nature_id", shop.get("shop_type").getAsString());
                    JsonObject data = shop.deepCopy();
                    data.addProperty("shop_type_name", kind.get("type_name").getAsString());
                    data.addProperty("shop_nature_desc", nature.get("nature_name").getAsString());
                    data.addProperty("amount", nature.get("shop_opening_amount").getAsString());
                    data.addProperty("show_status", "1".equals(shop.get("check_status").getAsString()) ? "1" : "0");
                    ok(call, data);
                }
            }
        });
        server.route("/Group/Alliance/switch_bc_store", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                JsonObject shop = user == null ? null : allianceShop(call, user);
                if (shop != null) {
                    synchronized (user.list(ALLIANCE_SHOPS)) {
                        shop.addProperty("is_display", "2".equals(shop.has("is_display") ? shop.get("is_display").getAsString() : "1") ? "1" : "2");
                    }
                    ok(call, message("切换成功"));
                }
            }
        });
        server.route("/Group/Alliance/revoke_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                JsonObject shop = user == null ? null : allianceShop(call, user);
                if (shop == null) {
                    return;
                }
                synchronized (user.list(ALLIANCE_SHOPS)) {
                    if (!"0".equals(shop.get("check_status").getAsString())) {
                        call.fail("1806", "该店铺不能撤销");
                        return;
                    }
                    shop.addProperty("check_status", "2");
                    shop.addProperty("revoke_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                }
                ok(call, message("撤销成功"));
            }
        });
        server.route("/Sougroup/InviterIncomeRecord/list_record", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                List<JsonObject> income = new java.util.ArrayList<>(user.list(ALLIANCE_INCOME));
                java.util.Collections.reverse(income);
                JsonArray months = new JsonArray();
                java.util.Map<String, java.math.BigDecimal> totals = new java.util.LinkedHashMap<>();
                for (JsonObject row : income) {
                    String month = row.get("month_id").getAsString();
                    if (!totals.containsKey(month)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("month_id", month);
                        item.addProperty("date", row.get("month").getAsString());
                        months.add(item);
                    }
                    totals.put(month, totals.getOrDefault(month, java.math.BigDecimal.ZERO).add(new java.math.BigDecimal(row.get("income_money").getAsString())));
                }
                String monthId = call.text("month_id", "");
                int start = "0".equals(call.text("action_type", "1")) ? number(call.text("last_id", "0")) : 0;
                while (!monthId.isEmpty() && start < income.size() && income.get(start).get("month_id").getAsString().compareTo(monthId) > 0) {
                    start++;
                }
                String mark = "0".equals(call.text("action_type", "1")) && monthId.isEmpty() ? call.text("request_mark", "") : "";
                JsonArray rows = new JsonArray();
                int end = Math.min(income.size(), start + PAGE_SIZE);
                for (int i = start; i < end; i++) {
                    JsonObject row = income.get(i);
                    String month = row.get("month_id").getAsString();
                    // Every row carries its month: the page's pinned header shows the first row's, and its 统计 looks the month up.
                    JsonObject date = new JsonObject();
                    date.addProperty("date", row.get("month").getAsString());
                    date.addProperty("income", totals.get(month).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    date.addProperty("month_id", month);
                    JsonArray list = months.deepCopy();
                    for (com.google.gson.JsonElement m : list) {
                        m.getAsJsonObject().addProperty("selected", month.equals(m.getAsJsonObject().get("month_id").getAsString()) ? "1" : "0");
                    }
                    date.add("month_list", list);
                    if (!month.equals(mark)) {
                        mark = month;
                        JsonObject header = new JsonObject();
                        header.addProperty("show_type", "1");
                        header.add("date_info", date);
                        rows.add(header);
                    }
                    JsonObject info = new JsonObject();
                    info.addProperty("amount", row.get("income_money").getAsString());
                    info.addProperty("income_desc", row.get("income_desc").getAsString());
                    info.addProperty("income_icon", row.get("logo_img").getAsString());
                    info.addProperty("add_time", row.get("month").getAsString());
                    info.addProperty("next_month", i + 1 < income.size() && !month.equals(income.get(i + 1).get("month_id").getAsString()) ? "1" : "0");
                    JsonObject item = new JsonObject();
                    item.addProperty("show_type", "2");
                    item.add("data_info", info);
                    item.add("date_info", date);
                    rows.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("page_title", "收益记录");
                data.addProperty("request_mark", mark);
                data.addProperty("last_id", String.valueOf(end));
                data.add("data", rows);
                ok(call, data);
            }
        });
    }

    /** The user's alliance shop named by record_id; null once the call is answered that there is none. */
    private static JsonObject allianceShop(Call call, User user) throws java.io.IOException {
        List<JsonObject> shops = user.list(ALLIANCE_SHOPS);
        synchronized (shops) {
            for (JsonObject shop : shops) {
                if (call.text("record_id", "").equals(shop.get("id").getAsString())) {
                    return shop;
                }
            }
        }
        call.fail("1807", "店铺不存在");
        return null;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (com.google.gson.JsonElement row : rows) {
            if (value.equals(row.getAsJsonObject().get(key).getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The mine page: the user's name and avatar, card money (profile "card_money") and wallet balance
     * (the wallet's, StoreOrderRoutes.balance), member rank and the tools.
     */
    private static void registerUserCenter(final BackendServer server) {
        server.route("/Sougroup/UserCenter/personal_center", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject page = call.server().seed().getAsJsonObject("user_center");
                JsonObject userInfo = new JsonObject();
                JsonObject money = new JsonObject();
                JsonObject other = new JsonObject();
                synchronized (user.profile()) {
                    JsonObject profile = user.profile();
                    String nickname = profile.has("nickname") ? profile.get("nickname").getAsString() : "";
                    userInfo.addProperty("nickname", nickname.isEmpty() ? "用户" + user.id : nickname);
                    userInfo.addProperty("avatar", profile.has("avatar") ? profile.get("avatar").getAsString() : "");
                    money.addProperty("card_money", profile.has("card_money") ? profile.get("card_money").getAsString() : "0.00");
                    money.addProperty("wallet_balance", StoreOrderRoutes.balance(user).toPlainString());
                    other.addProperty("member_rank", PromoterRoutes.rank(user));
                }
                userInfo.addProperty("iden_image", "");
                userInfo.addProperty("franchises", "");
                userInfo.addProperty("jump_type", "0");
                userInfo.addProperty("jump_link", "");
                synchronized (user.profile()) {
                    // the contribution row shows for a user with contribution points (SM31)
                    JsonElement contribution = user.profile().get("contribution_total");
                    money.addProperty("contribution_value", contribution == null ? "0" : contribution.getAsString());
                    other.addProperty("contribution_show_type", contribution == null ? "0" : "1");
                    // which codes the inviter page shows the user: 1 the mentor's, 2 the user's own, 3 both (PM7)
                    JsonElement codes = user.profile().get("qrcode_show_type");
                    other.addProperty("qrcode_show_type", codes == null ? "1" : codes.getAsString());
                }
                other.addProperty("company_tel", page.get("company_tel").getAsString());
                JsonObject fans = new JsonObject();
                fans.addProperty("fans_num_desc", "");
                fans.add("fans_advert", new JsonArray());
                JsonObject data = new JsonObject();
                data.add("user_info", userInfo);
                data.add("money_info", money);
                data.add("fans_info", fans);
                data.add("other_info", other);
                data.add("banner_info", new JsonArray());
                data.add("tools_info", page.getAsJsonArray("tools_info").deepCopy());
                data.add("comsion_info", PromoterRoutes.comsionInfo(call.server(), user, call.origin()));
                ok(call, data);
            }
        });
    }

    /**
     * The video-chat hub: the user's unread talk messages (as the inbox counts them) and the calls waiting, and
     * the camera page's settings.
     */
    private static void registerTalkHub(final BackendServer server) {
        server.route("/Frontserver/Talkother/has_talk_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("news_counts", String.valueOf(LiveRoutes.unread(user)));
                data.addProperty("order_counts", String.valueOf(user.list(LiveRoutes.WAITING_CALLS).size()));
                ok(call, data);
            }
        });
        server.route("/Frontserver/Talkother/get_talk_config", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = call.server().seed().getAsJsonObject("talk_config").deepCopy();
                data.remove("_about");
                synchronized (user.profile()) {
                    data.addProperty("avatar", user.profile().has("avatar") ? user.profile().get("avatar").getAsString() : "");
                }
                ok(call, data);
            }
        });
    }

    private static JsonObject cardApplication(User user, String recordId) {
        List<JsonObject> records = user.list(CARD_APPLICATIONS);
        synchronized (records) {
            for (JsonObject r : records) {
                if (recordId.equals(r.get("record_id").getAsString())) {
                    return r;
                }
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray page(List<JsonObject> records, String pageText) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageText.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        synchronized (records) {
            for (int i = (page - 1) * PAGE_SIZE; i < records.size() && i < page * PAGE_SIZE; i++) {
                list.add(records.get(records.size() - 1 - i).deepCopy());
            }
        }
        return list;
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    /** Success in the base classes' shape, plus the "rt" these screens read. */
    private static void ok(Call call, com.google.gson.JsonElement data) throws java.io.IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
        reply.addProperty("rt", Call.SUCCESS);
        reply.add("data", data);
        call.json(reply);
    }
}
