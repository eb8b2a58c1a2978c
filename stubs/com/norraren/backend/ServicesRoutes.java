/*
 * Stand-in for the app's backend servers: what the door-to-door services, errands and home cameras need
 * (SV2-SV10, SV12, SV18). Errands: the fee for a distance, posting one, paying it (balance, or WeChat's or
 * Alipay's pay data, paid once their report comes to its notify_url), its detail and cancelling it. Service
 * orders: the trades and providers of the homes, posting one (priced rides too), the user's order list, paying a
 * finished one, a taken one's state, its cancel fee and rating it.
 * Orders and cameras are kept per user in memory.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ServicesRoutes {

    /** Errand fee: the base fee covers this many kilometres, each started kilometre after it costs more. */
    static final double BASE_KM = 3;
    static final double BASE_FEE = 8;
    static final double FEE_PER_KM = 2;
    /** How far from the map's centre a provider counts as nearby. */
    static final double NEARBY_KM = 5;
    /** Seconds the user has to choose among the providers who took the order. */
    static final int PICK_SECONDS = 60;
    /** Minutes a paid errand waits for a runner before it closes. */
    static final int ERRAND_CLOSE_MINUTES = 30;

    private ServicesRoutes() {
    }

    static void register(final BackendServer server) {
        final AtomicInteger ids = new AtomicInteger(1000);
        // The WeChat and Alipay payments of errands and service orders awaiting their pay service's report (payNotify).
        final Map<String, JsonObject[]> pendingPays = new ConcurrentHashMap<String, JsonObject[]>();

        // The grid home (SV1): its tiles and headlines are configured on the server (seed.json "service_home").
        server.route("/Frontserver/Index/index_page", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.ok(call.server().seed().getAsJsonObject("service_home").deepCopy());
            }
        });

        // The grid home (SV1): its banners (seed.json "service_banners"; tag "3" opens the home cameras), the
        // app's latest version with the settings the home keeps (seed.json "app_version"; the WeChat app id goes
        // encrypted, as the home decrypts it), and the taps and errors the home reports, recorded as told.
        server.route("/Frontserver/Advert/get_banner_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.ok(call.server().seed().getAsJsonArray("service_banners").deepCopy());
            }
        });
        server.route("/Frontserver/Public/get_latest_version", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = call.server().seed().getAsJsonObject("app_version").deepCopy();
                data.addProperty("wx_appid", com.norraren.sousoudaojia.util.CryptoUtils.encrypt(data.get("wx_appid").getAsString()));
                call.ok(data);
            }
        });
        final List<JsonObject> reports = java.util.Collections.synchronizedList(new java.util.ArrayList<JsonObject>());
        BackendServer.Route record = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject report = new JsonObject();
                report.addProperty("path", call.path());
                report.addProperty("told", call.paramNames());
                report.addProperty("error_desc", call.text("error_desc", ""));
                report.addProperty("value", call.text("", ""));
                reports.add(report);
                call.ok(new JsonObject());
            }
        };
        server.route("/Frontserver/Index/action_count_click", record);
        server.route("/Frontserver/Public/save_error_log", record);
        // A share of the map home's red-packet activity (SV2): the share is kept for the signed-in user.
        server.route("/Frontserver/Advert/share_success_redpack_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject share = new JsonObject();
                share.addProperty("enkey", call.text("enkey", ""));
                user.list("shares").add(share);
                call.ok(new JsonObject());
            }
        });
        // The JS bridge of the web pages (SV17): a page's payment through WeChat (pay_type 1) or Alipay (2) for
        // what the page names (pay_info), answered unpaid until the payment's own stand-in reports otherwise; and
        // the chat service's signature and open state under the chat server's paths.
        server.route("/Frontserver/Webpay/total_pay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String sn = "W" + ids.incrementAndGet();
                JsonObject payment = new JsonObject();
                payment.addProperty("order_sn", sn);
                payment.addProperty("pay_type", call.text("pay_type", ""));
                payment.addProperty("pay_info", call.text("pay_info", ""));
                user.list("web_payments").add(payment);
                JsonObject data = new JsonObject();
                if ("1".equals(call.text("pay_type"))) {
                    weChatPay(data, sn);
                } else if ("2".equals(call.text("pay_type"))) {
                    data.addProperty("before_encry", "out_trade_no=\"" + sn + "\"&body=\"" + call.text("pay_info", "") + "\"");
                } else {
                    call.fail("1", "请选择支付方式");
                    return;
                }
                call.ok(data);
            }
        });
        server.route("/Chat/ChatUser/get_signature", server.routeFor("/Souchat/ChatUser/get_signature"));
        server.route("/Chat/ChatUser/is_open_chat", server.routeFor("/Souchat/ChatUser/is_open_chat"));

        server.route("/Frontserver/Run/delivery_fee_calculate", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                double km = distanceKm(number(call.text("take_delivery_latitude")), number(call.text("take_delivery_longitude")),
                        number(call.text("buy_latitude")), number(call.text("buy_longitude")));
                JsonObject data = new JsonObject();
                data.addProperty("distance", String.format(Locale.ROOT, "%.1f", km));
                data.addProperty("money", money(runFee(km)));
                data.addProperty("default_time", "30");
                call.ok(data);
            }
        });
        server.route("/Frontserver/Run/send_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                double runFee = number(call.text("run_fee"));
                double tipFee = number(call.text("tip_fee"));
                if (runFee <= 0) {
                    call.fail("1", "请先选择地址");
                    return;
                }
                String id = String.valueOf(ids.incrementAndGet());
                JsonObject order = new JsonObject();
                order.addProperty("rob_id", id);
                order.addProperty("order_id", "0"); // "0" until a runner takes it (accepted)
                order.addProperty("order_sn", "R" + id);
                order.addProperty("type", call.text("type", ""));
                order.addProperty("voiceret", call.text("content", ""));
                order.addProperty("address", call.text("address", ""));
                order.addProperty("detail_address", call.text("detail_address", ""));
                order.addProperty("buy_address", call.text("shop_address", ""));
                order.addProperty("longitude", call.text("longitude", ""));
                order.addProperty("latitude", call.text("latitude", ""));
                order.addProperty("blongitude", call.text("shop_longitude", ""));
                order.addProperty("blatitude", call.text("shop_latitude", ""));
                order.addProperty("service_time", call.text("appointment_time", ""));
                order.addProperty("run_fee", money(runFee));
                order.addProperty("fee", money(tipFee));
                order.addProperty("total_fee", money(runFee + tipFee));
                order.addProperty("status", "0");
                order.addProperty("pay_status", "0");
                order.addProperty("pay_type", "");
                order.addProperty("stime", String.valueOf(System.currentTimeMillis() / 1000));
                order.addProperty("colse_order_time", String.valueOf(ERRAND_CLOSE_MINUTES));
                order.addProperty("is_show_comment", "0");
                user.list("run_orders").add(order);
                JsonObject data = new JsonObject();
                data.addProperty("rob_id", id);
                data.addProperty("account_price", money(balance(user)));
                data.addProperty("total_fee", money(runFee + tipFee));
                data.addProperty("run_fee", money(runFee));
                data.addProperty("fee", money(tipFee));
                call.ok(data);
            }
        });
        // Pay types: 1 balance, 2 Alipay, 3 WeChat, 4 balance+WeChat, 5 balance+Alipay; WeChat and Alipay report
        // the payment to the notify_url of their pay data (payNotify, below).
        server.route("/Frontserver/Runpay/order_pay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user.list("run_orders"), "rob_id", call.text("rob_order_id"));
                if (order == null) {
                    call.fail("1", "订单不存在");
                    return;
                }
                String type = call.text("type", "");
                double total = number(order.get("total_fee").getAsString());
                JsonObject data = new JsonObject();
                double fromBalance = "4".equals(type) || "5".equals(type) ? Math.min(total, balance(user)) : 0;
                JsonObject payment = new JsonObject();
                payment.addProperty("type", type);
                payment.addProperty("amount", money(total - fromBalance));
                payment.addProperty("from_balance", money(fromBalance));
                if ("1".equals(type)) {
                    if (!StoreOrderRoutes.changeBalance(user, new java.math.BigDecimal(money(-total)), "跑腿订单支付")) {
                        call.fail("1", "余额不足");
                        return;
                    }
                    // paid, it waits for a runner (status "0") until one accepts it or it closes (accepted); pay_time first, as the close counts from it
                    order.addProperty("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
                    order.addProperty("pay_status", "1");
                    order.addProperty("pay_type", type);
                    order.addProperty("pay_balance", "1");
                } else if ("2".equals(type) || "5".equals(type)) {
                    pendingPays.put(order.get("order_sn").getAsString(), new JsonObject[] {user.profile(), order, payment});
                    data.addProperty("before_encry", "out_trade_no=\"" + order.get("order_sn").getAsString()
                            + "\"&total_fee=\"" + money(total - fromBalance) + "\"&notify_url=\"" + call.origin() + "/Frontserver/Runpay/alipay_notify\"");
                } else if ("3".equals(type) || "4".equals(type)) {
                    pendingPays.put(order.get("order_sn").getAsString(), new JsonObject[] {user.profile(), order, payment});
                    weChatPay(data, order.get("order_sn").getAsString());
                    data.addProperty("notify_url", call.origin() + "/Frontserver/Runpay/wxpay_notify");
                } else {
                    call.fail("1", "请选择支付方式");
                    return;
                }
                okWithRt(call, data);
            }
        });
        server.route("/Frontserver/Run/get_order_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                List<JsonObject> orders = user.list("run_orders");
                JsonObject order = call.text("rob_id") != null ? find(orders, "rob_id", call.text("rob_id"))
                        : find(orders, "order_id", call.text("order_id"));
                if (order == null) {
                    call.fail("1", "订单不存在");
                    return;
                }
                call.ok(accepted(call.server(), user, order).deepCopy());
            }
        });
        server.route("/Frontserver/Runorder/cancel_runorder", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user.list("run_orders"), "rob_id", call.text("rob_order_id"));
                if (order == null) {
                    call.fail("1", "订单不存在");
                    return;
                }
                cancel(user, order, System.currentTimeMillis() / 1000);
                call.ok(new JsonObject());
            }
        });
        // Rating a finished errand (SV12): the levels and their tags (seed.json "run_comment_config"), with the
        // runner's picture; one rating per errand, kept on it ("is_show_comment" "1" once rated).
        server.route("/Frontserver/Run/get_comment_config", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user.list("run_orders"), "order_id", call.text("order_id"));
                JsonObject data = call.server().seed().getAsJsonObject("run_comment_config").deepCopy();
                data.addProperty("avatar", order == null ? "" : field(order, "driver_avatar", ""));
                call.ok(data);
            }
        });
        server.route("/Frontserver/Runorder/add_comment", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user.list("run_orders"), "order_id", call.text("order_id"));
                if (order == null) {
                    call.fail("1", "订单不存在");
                    return;
                }
                if ("1".equals(field(order, "is_show_comment", "0"))) {
                    call.fail("1", "已评价");
                    return;
                }
                order.addProperty("star_level", call.text("star_level", ""));
                order.addProperty("comment_tag", call.text("tag", ""));
                order.addProperty("comment", call.text("content", ""));
                order.addProperty("is_show_comment", "1");
                call.ok(new JsonObject());
            }
        });
        // The door-to-door home (SV3): the service trades and the providers near the user (seed.json "door_home").
        server.route("/Frontserver/Doorservice/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = call.server().seed().getAsJsonObject("door_home").deepCopy();
                data.remove("subsets");
                data.addProperty("driver_count", String.valueOf(data.getAsJsonArray("driver_list").size()));
                call.ok(data);
            }
        });
        // The providers within NEARBY_KM of where the door-to-door home's map stands (SV3, a moved map), and their count.
        server.route("/Frontserver/Doorservice/get_driver_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                double latitude = number(call.text("latitude"));
                double longitude = number(call.text("longitude"));
                JsonArray near = new JsonArray();
                for (JsonElement driver : call.server().seed().getAsJsonObject("door_home").getAsJsonArray("driver_list")) {
                    JsonObject item = driver.getAsJsonObject();
                    if (distanceKm(latitude, longitude, number(field(item, "latitude", "")),
                            number(field(item, "longitude", ""))) <= NEARBY_KM) {
                        near.add(item.deepCopy());
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, "1");
                reply.add("data", near);
                reply.addProperty("driver_count", String.valueOf(near.size()));
                call.json(reply);
            }
        });
        // The sub-categories of a trade (seed.json "door_home" "subsets"), in groups; none for an unknown trade.
        server.route("/Frontserver/Doorservice/subset_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject subsets = call.server().seed().getAsJsonObject("door_home").getAsJsonObject("subsets");
                String type = call.text("type", "");
                call.ok(subsets.has(type) ? subsets.getAsJsonArray(type).deepCopy() : new JsonArray());
            }
        });
        // The map home (SV2, mapfragment HomeFragment): without a type, the first-level services near the user
        // (the trades of seed.json "door_home"); with a trade's type, its second-level services (the trade's
        // sub-category groups); none for an unknown trade.
        server.route("/Frontserver/Newservice/get_quavanor_by_first_service", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject home = call.server().seed().getAsJsonObject("door_home");
                String type = call.text("type", "");
                JsonArray services = new JsonArray();
                JsonObject data = new JsonObject();
                if (type.isEmpty()) {
                    for (JsonElement trade : home.getAsJsonArray("info")) {
                        services.add(mapService(trade.getAsJsonObject()));
                    }
                    data.add("first_service", services);
                } else {
                    if (home.getAsJsonObject("subsets").has(type)) {
                        for (JsonElement group : home.getAsJsonObject("subsets").getAsJsonArray(type)) {
                            services.add(mapService(group.getAsJsonObject()));
                        }
                    }
                    data.add("sec_service", services);
                }
                call.ok(data);
            }
        });
        // Job verification of the chat profile (SV14), first stage: company and position, kept for review.
        server.route("/Frontserver/Talknew/iden_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String company = call.text("company_name", "");
                String position = call.text("position", "");
                if (company.isEmpty() || position.isEmpty()) {
                    call.fail("1", "请填写企业和职位");
                    return;
                }
                JsonObject iden = new JsonObject();
                iden.addProperty("iden_id", String.valueOf(ids.incrementAndGet()));
                iden.addProperty("company_name", company);
                iden.addProperty("position", position);
                iden.addProperty("status", "0");
                user.list("job_verifications").add(iden);
                JsonObject data = new JsonObject();
                data.addProperty("iden_id", iden.get("iden_id").getAsString());
                data.addProperty("message", "提交成功");
                call.ok(data);
            }
        });
        // Job verification, second stage (SV14): the photo of the work pass for a verification of the first stage;
        // it goes back to review ("status" "0") with the picture.
        server.route("/Frontserver/Talknew/iden_photo", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject iden = find(user.list("job_verifications"), "iden_id", call.text("iden_id"));
                byte[] photo = call.file("iden_image");
                if (iden == null || photo == null || photo.length == 0) {
                    call.fail("1", iden == null ? "请先填写企业和职位" : "请上传认证照片");
                    return;
                }
                iden.addProperty("iden_image", call.origin() + "/static/iden-" + iden.get("iden_id").getAsString() + ".jpg");
                iden.addProperty("status", "0");
                JsonObject data = new JsonObject();
                data.addProperty("message", "提交成功");
                call.ok(data);
            }
        });
        // The tags the user chose for the chat profile (their ids, "0" none), kept on the profile.
        server.route("/Frontserver/talknew/save_userinfo", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("chat_tag_id", call.text("tag_id", "0"));
                }
                call.ok(new JsonObject());
            }
        });
        // The user's own chat profile (SV14; "talk_id" "0"): name (as edit_user_data renames it) and avatar, the latest job verification ("iden":
        // "status" "0" under review, "2" refused, "3" passed; none yet: "iden_id" "0"), the pictures and videos
        // kept in the user's "chat_files" list and the tags in "chat_tags".
        server.route("/Frontserver/talknew/get_userinfo", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("avatar", field(user.profile(), "avatar", ""));
                data.addProperty("name", field(user.profile(), "name", field(user.profile(), "nickname", "")));
                data.addProperty("user_url", field(user.profile(), "user_url", ""));
                data.addProperty("talk_comment_url", "");
                JsonObject iden = new JsonObject();
                iden.addProperty("iden_id", "0");
                iden.addProperty("company_name", "");
                iden.addProperty("position", "");
                iden.addProperty("status", "0");
                iden.addProperty("iden_image", "");
                synchronized (user.list("job_verifications")) {
                    List<JsonObject> verifications = user.list("job_verifications");
                    if (!verifications.isEmpty()) {
                        for (Map.Entry<String, JsonElement> entry : verifications.get(verifications.size() - 1).entrySet()) {
                            iden.add(entry.getKey(), entry.getValue().deepCopy());
                        }
                    }
                }
                data.add("iden", iden);
                JsonArray files = new JsonArray();
                synchronized (user.list("chat_files")) {
                    for (JsonObject file : user.list("chat_files")) {
                        files.add(file.deepCopy());
                    }
                }
                data.add("file_data", files);
                JsonArray tags = new JsonArray();
                synchronized (user.list("chat_tags")) {
                    for (JsonObject tag : user.list("chat_tags")) {
                        tags.add(tag.deepCopy());
                    }
                }
                data.add("tag_data", tags);
                okWithRt(call, data);
            }
        });
        // Red packets of the video chats (SV15): each kept in the user's "red_packets" list with "kind"
        // "1" received or "0" sent, its "money", "nickname" (the other side) and "ctime"; pages of 10.
        server.route("/Souchat/ChatUser/get_pack_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String kind = call.text("type", "1");
                int page = Math.max(1, (int) number(call.text("page")));
                JsonArray list = new JsonArray();
                double sum = 0;
                int total = 0;
                synchronized (user.list("red_packets")) {
                    for (JsonObject packet : user.list("red_packets")) {
                        if (!kind.equals(LiveRoutes.text(packet, "kind", ""))) { // the store coupons kept there have none
                            continue;
                        }
                        sum += number(packet.get("money").getAsString());
                        if (total >= (page - 1) * 10 && total < page * 10) {
                            list.add(packet.deepCopy());
                        }
                        total++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("name", user.profile().has("nickname") ? user.profile().get("nickname").getAsString() : "");
                data.addProperty("sum_amount", money(sum));
                data.addProperty("total", String.valueOf(total));
                data.add("list", list);
                call.ok(data);
            }
        });
        // Complaints about a service order (SV11): the reasons the server offers (seed.json "complaint_reasons")
        // with the user's latest complaint ("content", "service"), and one complaint per order (a second one
        // answers error 1132).
        server.route("/Frontserver/Order/new_complaint_text", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.add("text", call.server().seed().getAsJsonArray("complaint_reasons").deepCopy());
                User user = call.user();
                List<JsonObject> complaints = user == null ? new java.util.ArrayList<JsonObject>() : user.list("complaints");
                synchronized (complaints) {
                    if (!complaints.isEmpty()) {
                        data.addProperty("content", field(complaints.get(complaints.size() - 1), "content", ""));
                        data.addProperty("service", field(complaints.get(complaints.size() - 1), "service", ""));
                    }
                }
                okWithRt(call, data);
            }
        });
        server.route("/Frontserver/Order/complaint", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String orderId = call.text("order_id", "");
                synchronized (user.list("complaints")) {
                    if (find(user.list("complaints"), "order_id", orderId) != null) {
                        sentAlready(call);
                        return;
                    }
                    JsonObject complaint = new JsonObject();
                    complaint.addProperty("order_id", orderId);
                    complaint.addProperty("driver_id", call.text("driver_id", ""));
                    complaint.addProperty("service", call.text("service", ""));
                    complaint.addProperty("content", call.text("content", ""));
                    user.list("complaints").add(complaint);
                }
                okWithRt(call, new JsonObject());
            }
        });
        // Service orders (door-to-door): posting one; the list the order screens show.
        server.route("/Frontserver/Orderinfo/send_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String id = String.valueOf(ids.incrementAndGet());
                JsonObject order = new JsonObject();
                order.addProperty("order_id", id);
                order.addProperty("orderrobid", id);
                order.addProperty("type", "0"); // the order lists tell service orders (0) from voice (1) and taxi rows
                order.addProperty("service_type", call.text("type", ""));
                order.addProperty("content", call.text("voiceret", ""));
                order.addProperty("voiceret", call.text("voiceret", ""));
                order.addProperty("address", call.text("address", ""));
                order.addProperty("longitude", call.text("longitude", ""));
                order.addProperty("latitude", call.text("latitude", ""));
                order.addProperty("order_type", call.text("order_type", ""));
                order.addProperty("is_optional", call.text("is_optional", "0"));
                order.addProperty("ytime", call.text("ytime", ""));
                order.addProperty("c_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
                order.addProperty("status", "1"); // unfinished until a provider ends it
                order.addProperty("is_evaluation", "0"); // unrated until evaluation_order
                order.addProperty("stime", String.valueOf(System.currentTimeMillis() / 1000));
                user.list("service_orders").add(order);
                JsonObject data = new JsonObject();
                data.addProperty("type", call.text("order_type", ""));
                data.addProperty("orderrobid", id);
                data.addProperty("driver_num", "0");
                data.addProperty("recommend_time", "60"); // seconds the waiting screen counts down
                data.addProperty("recommend_remark", "");
                data.addProperty("time_tip", "");
                data.addProperty("stime", String.valueOf(System.currentTimeMillis() / 1000));
                call.ok(data);
            }
        });
        server.route("/Frontserver/Order/get_order_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                JsonObject data = order.deepCopy();
                data.addProperty("status_desc", "0".equals(order.get("status").getAsString()) ? "等待接单" : "服务中");
                data.addProperty("remark", field(order, "content", ""));
                data.addProperty("errands_price_real", money(number(field(order, "price", "0"))));
                data.addProperty("must_price", money(number(field(order, "price", "0"))));
                data.addProperty("driver_name", field(order, "company_name", "")); // the provider who took it
                data.addProperty("item", field(order, "driver_item", "")); // the service, as a new order of it is sent
                data.addProperty("type", field(order, "service_type", ""));
                call.ok(data);
            }
        });
        // The user cancels a service order while waiting for a provider (SV6): it becomes cancelled (3).
        server.route("/Frontserver/Ordesend/scrap_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject order = find(user.list("service_orders"), "order_id", call.text("order_id"));
                if (order == null) {
                    order = find(user.list("service_orders"), "orderrobid", call.text("orderrobid"));
                }
                if (order == null) {
                    call.fail("1", "订单不存在");
                    return;
                }
                order.addProperty("status", "3");
                order.addProperty("cancel_note", call.text("cancel_note", ""));
                order.addProperty("cancel_cause", call.text("cancel_cause", ""));
                // A provider who took the order longer ago than its free minutes is owed its "cancel_fee" (SV10):
                // the cancelled order then awaits that fee as its price.
                double fee = number(field(order, "cancel_fee", "0"));
                JsonObject data = new JsonObject();
                data.addProperty("fee", fee);
                if (fee > 0) {
                    order.addProperty("price", money(fee));
                } else {
                    data.addProperty("message", "订单已取消");
                }
                okWithRt(call, data);
            }
        });
        // A taken order's state (SV10): its provider, the free minutes before cancelling costs ("debit_time"),
        // the cancel fee ("debit_money"), what is due ("real_fee"), the user's balance and rating of it.
        server.route("/Frontserver/Arrival/get_status_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                User user = call.user();
                JsonObject data = order.deepCopy();
                data.addProperty("account_price", money(balance(user)));
                data.addProperty("real_fee", money(number(field(order, "price", "0"))));
                data.addProperty("debit_money", money(number(field(order, "cancel_fee", "0"))));
                data.addProperty("item", field(order, "driver_item", ""));
                data.addProperty("score", field(order, "service_star", "0"));
                okWithRt(call, data);
            }
        });
        // The fee details of a service order (SV9): what is due ("real_fee") and the parts the provider charged
        // it by, as kept on the order ("0" for a part it wasn't charged by).
        server.route("/Frontserver/Arrival/get_fee_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("real_fee", money(number(field(order, "price", "0"))));
                for (String part : new String[] {"mileage", "mileage_fee", "duration", "duration_fee", "night_num",
                        "night_fee", "longrange_num", "longrange_fee"}) {
                    data.addProperty(part, field(order, part, "0"));
                }
                call.ok(data);
            }
        });
        // Rating a service order (SV10): the tags offered for a low rating ("1") and for five stars ("5")
        // (seed.json "evaluation_tags"), and the rating kept on the order.
        server.route("/Frontserver/Order/evaluation_service_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                okWithRt(call, call.server().seed().getAsJsonObject("evaluation_tags").deepCopy());
            }
        });
        server.route("/Frontserver/Order/evaluation_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                order.addProperty("service_star", call.text("service_star", ""));
                order.addProperty("service_text", call.text("service_text", ""));
                order.addProperty("content", call.text("content", ""));
                order.addProperty("is_evaluation", "1");
                okWithRt(call, new JsonObject());
            }
        });
        // The reasons a user may give for cancelling a service order (SV6; seed.json "service_cancel_reasons").
        server.route("/Frontserver/Arrival/get_cancel_reason", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                okWithRt(call, call.server().seed().getAsJsonArray("service_cancel_reasons").deepCopy());
            }
        });
        // Paying a finished service order (SV9, SV10). An order awaiting payment ("status" "6") keeps its
        // "price"; order_payend answers what is due and whether the balance covers it ("paytype" 0) or not (1).
        server.route("/Frontserver/Ordesend/order_payend", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                User user = call.user();
                double price = number(field(order, "price", "0"));
                double balance = balance(user);
                String id = order.get("order_id").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("out_trade_no", "S" + id);
                data.addProperty("notify_url", "");
                data.addProperty("trade_type", "APP");
                data.addProperty("real_total_fee", money(price));
                data.addProperty("total_fee_real", money(price));
                data.addProperty("must_price_real", money(price));
                data.addProperty("over_price", "0");
                data.addProperty("errands_price_real", money(price));
                data.addProperty("account_price", new java.math.BigDecimal(money(balance)).stripTrailingZeros().toPlainString());
                data.addProperty("paytype", balance >= price ? 0 : 1);
                data.addProperty("driver_id", field(order, "driver_id", ""));
                data.addProperty("mobile", field(order, "mobile", ""));
                data.addProperty("link_tel", field(order, "mobile", ""));
                data.addProperty("ddistancekm", field(order, "ddistancekm", "0"));
                data.addProperty("costtimemin", field(order, "costtimemin", "0"));
                data.addProperty("is_complaint", find(user.list("complaints"), "order_id", id) == null ? "0" : "1");
                data.addProperty("name", field(order, "company_name", ""));
                data.addProperty("company_name", field(order, "company_name", ""));
                data.addProperty("score", (int) number(field(order, "score", "5")));
                data.addProperty("order_num", field(order, "order_sn", id));
                data.addProperty("item", field(order, "driver_item", ""));
                data.addProperty("avatar", field(order, "avatar", ""));
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, "1");
                reply.addProperty("rt", "1");
                reply.addProperty("error", ""); // the pay screens read it after the details
                reply.add("data", data);
                call.json(reply);
            }
        });
        // Type 1 pays from the balance and finishes the order ("status" "2"); WeChat (3, 4) and Alipay (2, 5)
        // answer what their SDKs take, and the order stays unpaid until their stand-ins report otherwise.
        // Alipay: the screens sign the order text with the "private_key" the server hands out (PKCS#8, Base64;
        // one key pair per server, made on first use) and the payment is reported to "notify_url" (below), as
        // WeChat's is to the notify_url of its pay data.
        final KeyPair[] alipayKeys = new KeyPair[1];
        server.route("/Frontserver/ordpay/order_pay", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                User user = call.user();
                if (!field(order, "pay_type", "").isEmpty()) {
                    call.fail("1", "订单已支付");
                    return;
                }
                String type = call.text("type", "");
                double price = number(field(order, "price", "0"));
                String sn = field(order, "order_sn", order.get("order_id").getAsString());
                JsonObject data = new JsonObject();
                double fromBalance = "4".equals(type) || "5".equals(type) ? Math.min(price, balance(user)) : 0;
                JsonObject payment = new JsonObject();
                payment.addProperty("type", type);
                payment.addProperty("amount", money(price - fromBalance));
                payment.addProperty("from_balance", money(fromBalance));
                if ("1".equals(type)) {
                    if (!StoreOrderRoutes.changeBalance(user, new java.math.BigDecimal(money(-price)), "服务订单支付")) {
                        call.fail("1", "余额不足");
                        return;
                    }
                    order.addProperty("status", order.has("cancel_fee") ? "3" : "2"); // a cancel fee leaves it cancelled
                    order.addProperty("pay_type", type);
                } else if ("2".equals(type) || "5".equals(type)) {
                    synchronized (alipayKeys) {
                        if (alipayKeys[0] == null) {
                            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                            generator.initialize(1024);
                            alipayKeys[0] = generator.generateKeyPair();
                        }
                    }
                    pendingPays.put(sn, new JsonObject[] {user.profile(), order, payment});
                    data.addProperty("amount", money(price - fromBalance));
                    data.addProperty("notify_url", call.origin() + "/Frontserver/ordpay/alipay_notify");
                    data.addProperty("order_sn", sn);
                    data.addProperty("pid", "stand-in");
                    data.addProperty("private_key", Base64.getEncoder().encodeToString(alipayKeys[0].getPrivate().getEncoded()));
                    data.addProperty("seller_id", "stand-in");
                } else if ("3".equals(type) || "4".equals(type)) {
                    pendingPays.put(sn, new JsonObject[] {user.profile(), order, payment});
                    data.addProperty("order_sn", sn);
                    weChatPay(data, sn);
                    data.addProperty("notify_url", call.origin() + "/Frontserver/ordpay/wxpay_notify");
                } else {
                    call.fail("1", "请选择支付方式");
                    return;
                }
                okWithRt(call, data);
            }
        });
        // Alipay's and WeChat Pay's reports of a payment to the notify_url order_pay (or the errands' order_pay)
        // handed out: a paid ("TRADE_SUCCESS", "SUCCESS") order of the amount asked (WeChat's total_fee in fen) and
        // paid with that service finishes the order (pays the errand), taking the balance part of a combined
        // payment (type 5, 4).
        BackendServer.Route payNotify = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                boolean weChat = call.path().endsWith("/wxpay_notify");
                JsonObject[] pending = pendingPays.get(call.text("out_trade_no", ""));
                if (pending == null || weChat != "34".contains(pending[2].get("type").getAsString())
                        || !(weChat ? "SUCCESS".equals(call.text("result_code")) : "TRADE_SUCCESS".equals(call.text("trade_status")))
                        || !pending[2].get("amount").getAsString().equals(money(number(call.text("total_fee")) / (weChat ? 100 : 1)))) {
                    call.send(200, "text/plain", "fail".getBytes("UTF-8"));
                    return;
                }
                pendingPays.remove(call.text("out_trade_no"));
                if (number(pending[2].get("from_balance").getAsString()) > 0) {
                    StoreOrderRoutes.changeBalance(call.server().user(pending[0].get("mobile").getAsString()),
                            new java.math.BigDecimal(pending[2].get("from_balance").getAsString()).negate(),
                            pending[1].has("rob_id") ? "跑腿订单支付" : "服务订单支付");
                }
                if (pending[1].has("rob_id")) { // an errand, paid as the balance pays it: it then waits for a runner
                    pending[1].addProperty("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
                    pending[1].addProperty("pay_status", "1");
                } else {
                    pending[1].addProperty("status", "2");
                }
                pending[1].addProperty("pay_type", pending[2].get("type").getAsString());
                call.send(200, "text/plain", "success".getBytes("UTF-8"));
            }
        };
        server.route("/Frontserver/ordpay/alipay_notify", payNotify);
        server.route("/Frontserver/ordpay/wxpay_notify", payNotify);
        server.route("/Frontserver/Runpay/alipay_notify", payNotify);
        server.route("/Frontserver/Runpay/wxpay_notify", payNotify);
        // Adding (no "aid") or editing a service address (SV16, AddOrEditActivity) or a delivery address with its
        // consignee (ST11, AddShoppAddressActivity: name, mobile, addr_type), kept in the list the address
        // screens read (UserRoutes.ADDRESSES). The user's first address becomes the default.
        server.route("/Frontserver/Addr/action_addr", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String address = call.text("address", "").trim();
                if (address.isEmpty()) {
                    call.fail("1", "请填写地址");
                    return;
                }
                List<JsonObject> addresses = user.list(UserRoutes.ADDRESSES);
                JsonObject saved;
                String defaultAid = "";
                synchronized (addresses) {
                    String aid = call.text("aid", "");
                    saved = aid.isEmpty() ? null : find(addresses, "aid", aid);
                    if (!aid.isEmpty() && saved == null) {
                        call.fail("1301", "地址不存在");
                        return;
                    }
                    if (saved == null) {
                        saved = new JsonObject();
                        saved.addProperty("aid", String.valueOf(ids.incrementAndGet()));
                        saved.addProperty("is_default", addresses.isEmpty() ? "1" : "0");
                        addresses.add(saved);
                    }
                    saved.addProperty("city", call.text("city", ""));
                    saved.addProperty("address", address);
                    saved.addProperty("longitude", call.text("longitude", ""));
                    saved.addProperty("latitude", call.text("latitude", ""));
                    for (String key : new String[] {"name", "mobile", "addr_type"}) {
                        saved.addProperty(key, call.text(key, field(saved, key, "")));
                    }
                    for (JsonObject item : addresses) {
                        if ("1".equals(field(item, "is_default", "0"))) {
                            defaultAid = item.get("aid").getAsString();
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("default_address_aid", defaultAid);
                data.addProperty("message", "保存成功");
                okWithRt(call, data);
            }
        });
        // The centre of action's ads (SV16, CentercOfActionActivty), configured on the server (seed.json "action_ads").
        server.route("/Frontserver/Index/get_image_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                okWithRt(call, call.server().seed().getAsJsonArray("action_ads").deepCopy());
            }
        });
        // The tiles of the pager home (SV2, newhome HomeFragment), configured on the server (seed.json "index_config").
        server.route("/Frontserver/Index/index_config", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.ok(call.server().seed().getAsJsonArray("index_config").deepCopy());
            }
        });
        // More services of a trade (SV2, LookMoreActivity): the trade's sub-categories (seed.json "door_home"
        // "subsets") as orderable services with the number of nearby providers of the trade; pages of 10 after
        // the "now_count" the screen holds.
        server.route("/Frontserver/Index/getService_page", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject home = call.server().seed().getAsJsonObject("door_home");
                String trade = call.text("iden", "");
                int providers = 0;
                for (JsonElement driver : home.getAsJsonArray("driver_list")) {
                    if (trade.equals(driver.getAsJsonObject().get("driver_service").getAsString())) {
                        providers++;
                    }
                }
                JsonArray services = new JsonArray();
                if (home.getAsJsonObject("subsets").has(trade)) {
                    for (JsonElement group : home.getAsJsonObject("subsets").getAsJsonArray(trade)) {
                        for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list")) {
                            JsonObject service = new JsonObject();
                            service.addProperty("type", item.getAsJsonObject().get("type").getAsString());
                            service.addProperty("item", item.getAsJsonObject().get("item").getAsString());
                            service.addProperty("image", item.getAsJsonObject().get("active_img").getAsString());
                            service.addProperty("status", "1");
                            service.addProperty("level", "3");
                            service.addProperty("driver_num", String.valueOf(providers));
                            services.add(service);
                        }
                    }
                }
                int from = Math.min(services.size(), Math.max(0, (int) number(call.text("now_count"))));
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(services.size(), from + 10); i++) {
                    page.add(services.get(i));
                }
                JsonObject data = new JsonObject();
                data.addProperty("count_num", services.size());
                data.addProperty("city_id", call.text("city_id", ""));
                data.add("list", page);
                okWithRt(call, data);
            }
        });
        // Priced third-level services (SV5): the services of a second-level trade (seed.json "third_services"),
        // the fare cap for a trip, and the order sent for the user or someone else.
        server.route("/Frontserver/Newservice/third_custom", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject services = call.server().seed().getAsJsonObject("third_services");
                String type = call.text("type", "");
                if (!services.has(type)) {
                    call.fail("1", "该服务暂未开通");
                    return;
                }
                call.ok(services.getAsJsonArray(type).deepCopy());
            }
        });
        server.route("/Frontserver/Arrival/compute_price", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                double km = distanceKm(number(call.text("start_latitude")), number(call.text("start_longitude")),
                        number(call.text("latitude")), number(call.text("longitude")));
                double fare = runFee(km);
                JsonObject data = new JsonObject();
                data.addProperty("distance", String.format(Locale.ROOT, "%.1f", km));
                data.addProperty("total_fee", (int) Math.ceil(fare));
                data.addProperty("max_fee", (int) Math.ceil(fare * 2));
                call.ok(data);
            }
        });
        server.route("/Frontserver/Ordesend/send_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                // One open order at a time: with one still open the server refuses ("error" 1106) and names its status.
                synchronized (user.list("service_orders")) {
                    for (JsonObject open : user.list("service_orders")) {
                        if ("1".equals(field(open, "status", ""))) {
                            JsonObject reply = new JsonObject();
                            reply.addProperty(Call.STATUS_KEY, Call.FAILURE);
                            reply.addProperty("error", "1106");
                            JsonObject data = new JsonObject();
                            data.addProperty("message", "您有未完成的订单");
                            data.addProperty("order_status", "1");
                            reply.add("data", data);
                            call.json(reply);
                            return;
                        }
                    }
                }
                String id = String.valueOf(ids.incrementAndGet());
                JsonObject order = new JsonObject();
                order.addProperty("order_id", id);
                order.addProperty("orderrobid", id);
                order.addProperty("type", "1");
                order.addProperty("service_type", call.text("type", ""));
                order.addProperty("order_type", call.text("order_type", ""));
                order.addProperty("start_address", call.text("start_address", ""));
                order.addProperty("address", call.text("address", ""));
                order.addProperty("latitude", call.text("latitude", ""));
                order.addProperty("longitude", call.text("longitude", ""));
                order.addProperty("link_man", call.text("link_man", ""));
                order.addProperty("link_tel", call.text("link_tel", ""));
                order.addProperty("is_sendsms", call.text("is_sendsms", ""));
                order.addProperty("is_optional", call.text("is_optional", "0"));
                order.addProperty("real_fee", call.text("real_fee", ""));
                order.addProperty("status", "1");
                order.addProperty("c_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
                user.list("service_orders").add(order);
                JsonObject data = new JsonObject();
                data.addProperty("type", call.text("order_type", ""));
                data.addProperty("orderrobid", id);
                data.addProperty("driver_num", "0");
                data.addProperty("recommend_time", "60"); // seconds the waiting screen counts down
                data.addProperty("recommend_remark", "");
                call.ok(data);
            }
        });
        // Home cameras, first kind (SV18): the cameras bound to the user ("cameras": "id", "cameraname", "uid").
        server.route("/Frontserver/Camera/bound_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                synchronized (user.list("cameras")) {
                    for (JsonObject camera : user.list("cameras")) {
                        list.add(camera.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", "");
                data.add("list", list);
                data.add("advert", new JsonArray());
                call.ok(data);
            }
        });
        // The user's unfinished service orders ("status" "1"): how many, how many of them booked for later
        // ("ytime"), and the latest one's id (0 when none); the orders tab and the order centre show them.
        server.route("/Frontserver/Order/is_order_now", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int unfinished = 0;
                int booked = 0;
                String latest = "0";
                synchronized (user.list("service_orders")) {
                    for (JsonObject order : user.list("service_orders")) {
                        if ("1".equals(field(order, "status", ""))) {
                            unfinished++;
                            latest = field(order, "orderrobid", field(order, "order_id", "0"));
                            if (!field(order, "ytime", "").isEmpty()) {
                                booked++;
                            }
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("orderrobid", latest);
                data.addProperty("unfinished_order_num", String.valueOf(unfinished));
                data.addProperty("reservation_order_num", String.valueOf(booked));
                call.ok(data);
            }
        });
        // The categories tab of the door home (SV3): every trade's sub-category groups (seed.json "door_home" "subsets").
        server.route("/Frontserver/Doorservice/assortment", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray groups = new JsonArray();
                for (java.util.Map.Entry<String, JsonElement> trade
                        : call.server().seed().getAsJsonObject("door_home").getAsJsonObject("subsets").entrySet()) {
                    groups.addAll(trade.getValue().getAsJsonArray().deepCopy());
                }
                call.ok(groups);
            }
        });
        // Booked service orders (SV7): the user's orders with a booked time ("ytime") not yet finished.
        server.route("/Frontserver/Order/get_rob_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                synchronized (user.list("service_orders")) {
                    for (JsonObject order : user.list("service_orders")) {
                        if (order.has("ytime") && !order.get("ytime").getAsString().isEmpty()
                                && "1".equals(order.get("status").getAsString())) {
                            JsonObject row = order.deepCopy();
                            row.addProperty("rob_id", order.get("order_id").getAsString());
                            row.addProperty("orderid", order.get("order_id").getAsString());
                            list.add(row);
                        }
                    }
                }
                okWithRt(call, list);
            }
        });
        server.route("/Frontserver/Order/get_order_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray list = new JsonArray();
                synchronized (user.list("service_orders")) {
                    for (JsonObject order : user.list("service_orders")) {
                        list.add(order.deepCopy());
                    }
                }
                okWithRt(call, list);
            }
        });
        // The service catalogue (SV5, ListViewFragment): the first-level services and, for each, its groups with
        // their third-level services (seed.json "service_catalogue"); the first call answers the first service's.
        server.route("/Frontserver/Newservice/get_first_service_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject catalogue = call.server().seed().getAsJsonObject("service_catalogue");
                JsonArray first = catalogue.getAsJsonArray("first_service");
                JsonObject data = new JsonObject();
                data.addProperty("quavanor_read_url", "");
                data.add("first_service", first.deepCopy());
                data.add("list", catalogueGroups(catalogue, first.size() == 0 ? ""
                        : first.get(0).getAsJsonObject().get("type").getAsString()));
                call.ok(data);
            }
        });
        server.route("/Frontserver/Newservice/get_first_all_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.ok(catalogueGroups(call.server().seed().getAsJsonObject("service_catalogue"), call.text("type", "")));
            }
        });
        // The third-level services of a second-level one (NewHomepageThreeList), as third_custom lists them.
        server.route("/Frontserver/Newservice/get_total_thirds", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject services = call.server().seed().getAsJsonObject("third_services");
                String type = call.text("type", "");
                JsonObject data = new JsonObject();
                data.add("service", services.has(type) ? services.getAsJsonArray(type).deepCopy() : new JsonArray());
                data.addProperty("is_display", "0");
                call.ok(data);
            }
        });
        // The providers of a third-level service near a place (seed.json "third_service_providers").
        server.route("/Frontserver/Newservice/get_quavanor_by_third_service", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject providers = call.server().seed().getAsJsonObject("third_service_providers");
                String type = call.text("type", "");
                double latitude = number(call.text("latitude"));
                double longitude = number(call.text("longitude"));
                JsonArray near = new JsonArray();
                if (providers.has(type)) {
                    for (JsonElement item : providers.getAsJsonArray(type)) {
                        JsonObject driver = item.getAsJsonObject();
                        double km = distanceKm(latitude, longitude, number(field(driver, "latitude", "")), number(field(driver, "longitude", "")));
                        if (km <= NEARBY_KM) {
                            JsonObject row = driver.deepCopy();
                            row.addProperty("apartkm", String.format(Locale.ROOT, "%.1f", km));
                            row.addProperty("third_service", type);
                            near.add(row);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("driver_info", near);
                call.ok(data);
            }
        });
        // A tap on a service (the catalogue, SV5): counted per service type; a third party's service page (SV17)
        // shows that count and whether it may be shared.
        final Map<String, AtomicInteger> serviceClicks = new ConcurrentHashMap<String, AtomicInteger>();
        server.route("/Frontserver/Fansclick/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                serviceClicks.putIfAbsent(call.text("type", ""), new AtomicInteger());
                serviceClicks.get(call.text("type", "")).incrementAndGet();
                okWithRt(call, new JsonObject());
            }
        });
        server.route("/Frontserver/Newservice/third_service_click", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                AtomicInteger clicks = serviceClicks.get(call.text("third_id", ""));
                JsonObject data = new JsonObject();
                data.addProperty("click_num", String.valueOf(clicks == null ? 0 : clicks.get()));
                data.addProperty("click_man", "人看过");
                data.addProperty("is_share", "0");
                data.addProperty("is_frame", "0");
                call.ok(data);
            }
        });
        // The providers near the place of the order sheet's map (SV4).
        server.route("/Frontserver/Indexmap/index_driver", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray near = new JsonArray();
                for (JsonElement item : call.server().seed().getAsJsonObject("door_home").getAsJsonArray("driver_list")) {
                    JsonObject driver = item.getAsJsonObject();
                    if (distanceKm(number(call.text("latitude")), number(call.text("longitude")),
                            number(field(driver, "latitude", "")), number(field(driver, "longitude", ""))) <= NEARBY_KM) {
                        near.add(driver.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("nearby_user", String.valueOf(near.size()));
                data.add("driver_info", near);
                call.ok(data);
            }
        });
        // Waiting for a provider (SV6). A provider takes an order by being put on it ("takers": the driver ids of
        // the providers who answered it, in the user's state); the waiting screen's poll answers "waiting"
        // (success 0) until then, and "taken" (success 3) after. An order the user chooses the provider for
        // ("is_optional" "1") opens the choice of those providers; the others are the first taker's, and wait for its call.
        server.route("/Frontserver/Ordesend/roborder_refresh", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = waitingOrder(call, call.text("orderrobid", ""));
                if (order == null) {
                    return;
                }
                JsonArray takers = takers(order);
                if (takers.size() > 0 && !"1".equals(field(order, "is_optional", "0")) && !order.has("driver_id")) {
                    take(call, order, takers.get(0).getAsString());
                }
                JsonObject data = new JsonObject();
                data.addProperty("success", takers.size() > 0 ? 3 : 0);
                data.addProperty("orderid", order.get("order_id").getAsString());
                data.addProperty("is_optional", field(order, "is_optional", "0"));
                data.addProperty("driver_mobile", takers.size() > 0 ? field(provider(call, takers.get(0).getAsString()), "mobile", "") : "");
                data.addProperty("link_tel", call.user().mobile);
                data.addProperty("is_complate_houser", "0");
                okWithRt(call, data);
            }
        });
        // Turning a waiting order into a booking: it keeps its time ("ytime", now when it had none).
        server.route("/Frontserver/Ordesend/reservation_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = waitingOrder(call, call.text("orderrobid", ""));
                if (order == null) {
                    return;
                }
                if (field(order, "ytime", "").isEmpty()) {
                    order.addProperty("ytime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
                }
                JsonObject data = new JsonObject();
                data.addProperty("time", order.get("ytime").getAsString());
                data.addProperty("voiceret", field(order, "voiceret", ""));
                okWithRt(call, data);
            }
        });
        // The providers near the waiting order's place (seed.json "door_home" "driver_list"), offered once its
        // wait ran out.
        server.route("/Frontserver/Orderinfo/recommend_driver", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = waitingOrder(call, call.text("rob_id", ""));
                if (order == null) {
                    return;
                }
                double latitude = number(call.text("latitude"));
                double longitude = number(call.text("longitude"));
                JsonArray near = new JsonArray();
                for (JsonElement item : call.server().seed().getAsJsonObject("door_home").getAsJsonArray("driver_list")) {
                    JsonObject driver = item.getAsJsonObject();
                    double km = distanceKm(latitude, longitude, number(field(driver, "latitude", "")), number(field(driver, "longitude", "")));
                    if (km <= NEARBY_KM) {
                        JsonObject row = driver.deepCopy();
                        row.addProperty("list_type", 1);
                        row.addProperty("driver_score", field(driver, "score", "0"));
                        row.addProperty("company_name", field(driver, "name", ""));
                        row.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km));
                        near.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("service_list_list", near);
                data.add("list", new JsonArray());
                data.addProperty("remark", near.size() == 0 ? "附近暂无商家" : "");
                data.addProperty("message", "附近暂无商家");
                okWithRt(call, data);
            }
        });
        // The providers who took the user's waiting order, for the user to choose from (seconds PICK_SECONDS
        // from the first taker, "count_time"); while none has, the screen asks again ("is_req" "1").
        server.route("/Frontserver/Order/get_optional_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = waitingOrder(call, call.text("rob_order_id"));
                if (order == null) {
                    return;
                }
                JsonArray list = new JsonArray();
                for (JsonElement id : takers(order)) {
                    JsonObject driver = provider(call, id.getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("driver_id", id.getAsString());
                    row.addProperty("avatar", field(driver, "avatar", ""));
                    row.addProperty("name", field(driver, "name", ""));
                    row.addProperty("score", field(driver, "score", ""));
                    row.addProperty("distance", field(driver, "distance", ""));
                    list.add(row);
                }
                if (list.size() > 0 && !order.has("pick_until")) {
                    order.addProperty("pick_until", String.valueOf(System.currentTimeMillis() / 1000 + PICK_SECONDS));
                }
                JsonObject data = new JsonObject();
                data.add("data", list);
                data.addProperty("count_time", field(order, "pick_until", "0"));
                data.addProperty("is_req", list.size() == 0 ? "1" : "0");
                call.ok(data);
            }
        });
        // The user picks one of the providers (one who took it, or one offered near it); when the time to pick
        // ran out the server picks the first who took it (sys_driver).
        server.route("/Frontserver/Order/user_driver", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = waitingOrder(call, call.text("rob_id"));
                if (order != null) {
                    assign(call, order, call.text("driver_id", ""));
                }
            }
        });
        server.route("/Frontserver/Order/sys_driver", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = waitingOrder(call, call.text("rob_id"));
                if (order != null) {
                    JsonArray takers = takers(order);
                    assign(call, order, takers.size() > 0 ? takers.get(0).getAsString() : "");
                }
            }
        });
        // A provider's page (seed.json "door_home" "driver_list").
        server.route("/Frontserver/Order/get_driver_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject driver = provider(call, call.text("driver_id", ""));
                if (driver == null) {
                    call.fail("1", "商家不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("driver_id", driver.get("driver_id").getAsString());
                data.addProperty("avatar", field(driver, "avatar", ""));
                data.addProperty("score", String.valueOf(Math.round(number(field(driver, "score", "0")) * 20))); // the good rate in percent: its stars of five
                data.addProperty("address", field(driver, "address", ""));
                data.addProperty("company_name", field(driver, "name", ""));
                data.addProperty("order_num", field(driver, "order_num", ""));
                data.addProperty("desc", field(driver, "desc", ""));
                JsonArray images = new JsonArray();
                images.add(field(driver, "avatar", ""));
                data.add("image", images);
                call.ok(data);
            }
        });
        // A call between the user and a provider placed through the server, which rings both back: kept in the
        // user's "calls" list as asked.
        server.route("/Frontserver/order/call_phone", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject placed = new JsonObject();
                placed.addProperty("employee", call.text("Employeephone", ""));
                placed.addProperty("customer", call.text("Customerphone", ""));
                placed.addProperty("flags", call.text("CALLFLAGS", ""));
                user.list("calls").add(placed);
                okWithRt(call, new JsonObject());
            }
        });
        // The user's invitation link, offered from a finished order's detail (SV8).
        server.route("/Frontserver/User/invate_url", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("url1", call.origin() + "/invite?code=" + user.id);
                call.ok(data);
            }
        });
        // Deleting a finished or cancelled service order from the user's list (an open one stays).
        server.route("/Frontserver/order/del_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = serviceOrder(call);
                if (order == null) {
                    return;
                }
                if ("1".equals(field(order, "status", ""))) {
                    call.fail("1", "订单进行中，不能删除");
                    return;
                }
                call.user().list("service_orders").remove(order);
                okWithRt(call, new JsonObject());
            }
        });
        // Disputing the fees of a service order (SV11): the reasons the server offers (seed.json "expens_reasons")
        // with the user's latest dispute ("status" "1", "expens_info"); one dispute per order (error 1132).
        server.route("/Frontserver/Order/expens_objects", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.add("text", call.server().seed().getAsJsonArray("expens_reasons").deepCopy());
                List<JsonObject> disputes = user.list("fee_disputes");
                synchronized (disputes) {
                    data.addProperty("status", disputes.isEmpty() ? "0" : "1");
                    if (!disputes.isEmpty()) {
                        data.add("expens_info", disputes.get(disputes.size() - 1).deepCopy());
                    }
                }
                okWithRt(call, data);
            }
        });
        server.route("/Frontserver/Order/add_expens", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonArray reasons = call.server().seed().getAsJsonArray("expens_reasons");
                int reason = (int) number(call.text("service_id", "-1"));
                String content = call.text("content", "");
                if ((reason < 0 || reason >= reasons.size()) && content.isEmpty()) {
                    call.fail("1", "请选择异议原因");
                    return;
                }
                String orderId = call.text("order_id", "");
                List<JsonObject> disputes = user.list("fee_disputes");
                synchronized (disputes) {
                    if (find(disputes, "order_id", orderId) != null) {
                        sentAlready(call);
                        return;
                    }
                    JsonObject dispute = new JsonObject();
                    dispute.addProperty("order_id", orderId);
                    dispute.addProperty("service_text", reason >= 0 && reason < reasons.size() ? reasons.get(reason).getAsString() : "");
                    dispute.addProperty("content", content);
                    disputes.add(dispute);
                }
                okWithRt(call, new JsonObject());
            }
        });
        // Errands (SV12): the runners near a waiting errand (seed.json "errand_runners"), its signing for once
        // delivered, the user's errands page by page, deleting a closed one (or one left unpaid), and the shops
        // near the user to buy from (seed.json "stores"), found by name, page by page.
        server.route("/Frontserver/Runorder/nearby_driver", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject errand = errand(call, "rob_id", call.text("rob_id"));
                if (errand == null) {
                    return;
                }
                JsonArray near = new JsonArray();
                for (JsonElement item : call.server().seed().getAsJsonArray("errand_runners")) {
                    JsonObject runner = item.getAsJsonObject();
                    if (distanceKm(number(field(errand, "latitude", "")), number(field(errand, "longitude", "")),
                            number(field(runner, "latitude", "")), number(field(runner, "longitude", ""))) <= NEARBY_KM) {
                        JsonObject point = new JsonObject();
                        point.addProperty("latitude", field(runner, "latitude", ""));
                        point.addProperty("longitude", field(runner, "longitude", ""));
                        near.add(point);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("info", near);
                data.addProperty("count", String.valueOf(near.size()));
                call.ok(data);
            }
        });
        server.route("/Frontserver/Runorder/sign_runorder", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject errand = errand(call, "order_id", call.text("order_id"));
                if (errand == null) {
                    return;
                }
                if (!"3".equals(field(errand, "status", ""))) {
                    call.fail("1", "订单未送达");
                    return;
                }
                errand.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000));
                errand.addProperty("status", "4"); // last: a look that sees it signed reads its end_time
                call.ok(new JsonObject());
            }
        });
        server.route("/Frontserver/Run/get_order_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int page = Math.max(1, (int) number(call.text("page")));
                JsonArray list = new JsonArray();
                synchronized (user.list("run_orders")) {
                    List<JsonObject> errands = user.list("run_orders");
                    for (int i = errands.size() - 1 - (page - 1) * 10; i >= 0 && i > errands.size() - 1 - page * 10; i--) {
                        // the list's row says its state in words and when it was sent; the detail keeps digits and seconds
                        JsonObject row = accepted(call.server(), user, errands.get(i)).deepCopy();
                        String status = field(row, "status", "");
                        row.addProperty("status", "0".equals(status) ? ("1".equals(field(row, "pay_status", "")) ? "待接单" : "未付款")
                                : "4".equals(status) ? "已完成" : "5".equals(status) ? "已取消" : "服务中");
                        row.addProperty("stime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                                .format(new java.util.Date(Long.parseLong(field(row, "stime", "0")) * 1000)));
                        row.addProperty("account_price", money(balance(user))); // the pay page an unpaid row opens offers it
                        list.add(row);
                    }
                }
                okWithRt(call, list);
            }
        });
        server.route("/Frontserver/Run/del_run_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject errand = errand(call, "rob_id", call.text("rob_id"));
                if (errand == null) {
                    return;
                }
                String status = field(errand, "status", ""); // the rows the list calls 待接单 or 服务中 are refused
                if ("0".equals(status) ? "1".equals(field(errand, "pay_status", "")) : !"4".equals(status) && !"5".equals(status)) {
                    call.fail("1", "订单进行中，不能删除");
                    return;
                }
                call.user().list("run_orders").remove(errand);
                okWithRt(call, new JsonPrimitive("操作成功"));
            }
        });
        server.route("/Frontserver/Run/del_rob_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject errand = errand(call, "rob_id", call.text("rob_id"));
                if (errand == null) {
                    return;
                }
                if ("1".equals(field(errand, "pay_status", ""))) {
                    call.fail("1", "订单已支付");
                    return;
                }
                call.user().list("run_orders").remove(errand);
                call.ok(new JsonObject());
            }
        });
        server.route("/Frontserver/Run/get_near_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                double latitude = number(call.text("latitude"));
                double longitude = number(call.text("longitude"));
                String keywords = call.text("keywords", "");
                int page = Math.max(1, (int) number(call.text("page")));
                JsonArray found = new JsonArray();
                for (JsonElement item : call.server().seed().getAsJsonArray("stores")) {
                    JsonObject store = item.getAsJsonObject();
                    double km = distanceKm(latitude, longitude, number(field(store, "latitude", "")), number(field(store, "longitude", "")));
                    if (km <= NEARBY_KM && field(store, "name", "").contains(keywords)) {
                        JsonObject shop = new JsonObject();
                        shop.addProperty("name", field(store, "name", ""));
                        shop.addProperty("address", field(store, "store_address", ""));
                        shop.addProperty("latitude", field(store, "latitude", ""));
                        shop.addProperty("longitude", field(store, "longitude", ""));
                        shop.addProperty("telephone", field(store, "mobile", ""));
                        shop.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km));
                        found.add(shop);
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                    list.add(found.get(i));
                }
                call.ok(list);
            }
        });
    }

    static double runFee(double km) {
        return km <= BASE_KM ? BASE_FEE : BASE_FEE + Math.ceil(km - BASE_KM) * FEE_PER_KM;
    }

    /** Great-circle distance in kilometres; 0 when a point is missing. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            return 0;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double balance(User user) {
        return StoreOrderRoutes.balance(user).doubleValue();
    }

    /** The signed-in user's service order "order_id", or null once the call is answered (signed out, no such order). */
    private static JsonObject serviceOrder(Call call) throws Exception {
        User user = call.user();
        if (user == null) {
            call.tokenExpired();
            return null;
        }
        JsonObject order = find(user.list("service_orders"), "order_id", call.text("order_id"));
        if (order == null) {
            call.fail("1", "订单不存在");
        }
        return order;
    }

    /**
     * The user's waiting service order: the one with this orderrobid; when the screen sends none (null), the
     * latest still open with no provider.
     */
    private static JsonObject waitingOrder(Call call, String robId) throws Exception {
        User user = call.user();
        if (user == null) {
            call.tokenExpired();
            return null;
        }
        JsonObject order = robId == null ? null : find(user.list("service_orders"), "orderrobid", robId);
        if (robId == null) {
            synchronized (user.list("service_orders")) {
                for (JsonObject open : user.list("service_orders")) {
                    if ("1".equals(field(open, "status", "")) && !open.has("driver_id")) {
                        order = open;
                    }
                }
            }
        }
        if (order == null) {
            call.fail("1", "订单不存在");
        }
        return order;
    }

    /** The providers who took a waiting order (their driver ids). */
    private static JsonArray takers(JsonObject order) {
        return order.has("takers") ? order.getAsJsonArray("takers") : new JsonArray();
    }

    /** A provider of seed.json "door_home" "driver_list", or null. */
    private static JsonObject provider(Call call, String driverId) {
        for (JsonElement driver : call.server().seed().getAsJsonObject("door_home").getAsJsonArray("driver_list")) {
            if (driverId.equals(field(driver.getAsJsonObject(), "driver_id", ""))) {
                return driver.getAsJsonObject();
            }
        }
        return null;
    }

    /** The provider serves the waiting order from now on; the screens then follow the order in service. */
    private static void assign(Call call, JsonObject order, String driverId) throws Exception {
        if (!take(call, order, driverId)) {
            call.fail("1", "商家不存在");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderid", order.get("order_id").getAsString());
        data.addProperty("order_type", field(order, "order_type", "0"));
        data.addProperty("type", field(order, "type", "0"));
        okWithRt(call, data);
    }

    /** Puts the provider on the order (who it is, the service, phone, picture, since when); false when there is none such. */
    private static boolean take(Call call, JsonObject order, String driverId) {
        JsonObject driver = provider(call, driverId);
        if (driver == null) {
            return false;
        }
        order.addProperty("driver_id", driverId);
        order.addProperty("company_name", field(driver, "name", ""));
        order.addProperty("driver_item", field(driver, "service_name", ""));
        order.addProperty("mobile", field(driver, "mobile", ""));
        order.addProperty("avatar", field(driver, "avatar", ""));
        order.addProperty("dstart_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date()));
        return true;
    }

    /** The signed-in user's errand whose key has the value, or null once the call is answered. */
    private static JsonObject errand(Call call, String key, String value) throws Exception {
        User user = call.user();
        if (user == null) {
            call.tokenExpired();
            return null;
        }
        JsonObject errand = find(user.list("run_orders"), key, value);
        if (errand == null) {
            call.fail("1", "订单不存在");
        }
        return errand;
    }

    /**
     * A paid errand waits ("status" "0") until a runner of seed.json "errand_runners" is put on it ("driver_id");
     * from then on it is accepted ("status" "1", its "order_id" the rob_id) at that moment, with the runner's name, phone and position.
     * With no runner put on ERRAND_CLOSE_MINUTES after its pay_time, it is cancelled (cancel) at that time, its money back in the balance.
     */
    private static JsonObject accepted(BackendServer server, User user, JsonObject errand) {
        synchronized (errand) {
            if ("0".equals(field(errand, "status", "")) && "1".equals(field(errand, "pay_status", "")) && !errand.has("driver_id")) {
                long close = Long.parseLong(field(errand, "pay_time", "0")) + ERRAND_CLOSE_MINUTES * 60;
                if (System.currentTimeMillis() / 1000 >= close) {
                    cancel(user, errand, close);
                }
            }
            if ("0".equals(field(errand, "status", "")) && "1".equals(field(errand, "pay_status", "")) && errand.has("driver_id")) {
                for (JsonElement item : server.seed().getAsJsonArray("errand_runners")) {
                    JsonObject runner = item.getAsJsonObject();
                    if (field(runner, "driver_id", "").equals(errand.get("driver_id").getAsString())) {
                        errand.addProperty("order_id", errand.get("rob_id").getAsString());
                        errand.addProperty("start_time", String.valueOf(System.currentTimeMillis() / 1000));
                        errand.addProperty("driver_name", field(runner, "driver_name", ""));
                        errand.addProperty("driver_mobile", field(runner, "driver_mobile", ""));
                        errand.addProperty("driver_avatar", field(runner, "driver_avatar", ""));
                        errand.addProperty("driver_count", field(runner, "driver_count", "0"));
                        errand.addProperty("driver_latitude", field(runner, "latitude", ""));
                        errand.addProperty("driver_longitude", field(runner, "longitude", ""));
                        errand.addProperty("status", "1"); // last: a look that sees it accepted reads the runner
                    }
                }
            }
        }
        return errand;
    }

    /**
     * Cancels the errand at ftime (seconds): a paid errand's money goes back to the user's balance, once, though the user's
     * cancel and its close meet; its status is written last.
     */
    private static void cancel(User user, JsonObject errand, long ftime) {
        synchronized (errand) {
            if ("1".equals(field(errand, "pay_status", ""))) {
                StoreOrderRoutes.changeBalance(user, new java.math.BigDecimal(errand.get("total_fee").getAsString()), "跑腿订单退款");
                errand.addProperty("pay_status", "2");
            }
            errand.addProperty("ftime", String.valueOf(ftime));
            errand.addProperty("status", "5");
        }
    }

    /** The groups (with their third-level services) of a first-level service of seed.json "service_catalogue". */
    private static JsonArray catalogueGroups(JsonObject catalogue, String type) {
        JsonObject groups = catalogue.getAsJsonObject("groups");
        return groups.has(type) ? groups.getAsJsonArray(type).deepCopy() : new JsonArray();
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        synchronized (list) {
            for (JsonObject item : list) {
                if (item.has(key) && value.equals(item.get(key).getAsString())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** What the WeChat SDK takes to pay the order sn (its stand-in answers unpaid). */
    private static void weChatPay(JsonObject data, String sn) {
        data.addProperty("appid", "wx-stand-in");
        data.addProperty("partnerid", "stand-in");
        data.addProperty("prepayid", "prepay-" + sn);
        data.addProperty("noncestr", sn);
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("sign", "stand-in");
    }

    /** A second complaint or dispute of an order: refused with error 1132. */
    private static void sentAlready(Call call) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, "0");
        reply.addProperty("rt", "0");
        reply.addProperty("error", "1132");
        call.json(reply);
    }

    /** Success as Call.ok answers it, plus the "rt" status key some screens read instead. */
    private static void okWithRt(Call call, JsonElement data) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, "1");
        reply.addProperty("rt", "1");
        reply.add("data", data);
        call.json(reply);
    }

    /** A service of the map home's lists: open ("status" "1": its providers are shown on the map), no link. */
    private static JsonObject mapService(JsonObject trade) {
        JsonObject service = new JsonObject();
        service.addProperty("item", field(trade, "item", ""));
        service.addProperty("type", field(trade, "type", ""));
        service.addProperty("status", "1");
        service.addProperty("url", "");
        service.addProperty("is_special", "0");
        service.addProperty("appellation", "");
        return service;
    }

    private static String field(JsonObject item, String key, String otherwise) {
        return item.has(key) ? item.get(key).getAsString() : otherwise;
    }

    private static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
