/*
 * Stand-in for the app's backend servers: video chat, IM and live (L1-L9). The hosts and their classes are
 * what only the server knows (seed.json "live_hosts", "live_classes"); each signed-in user's chat state
 * (opened, online) lives in their profile, their follows and private messages in User.list. The answers
 * carry "rt" beside the status key, because these screens read it.
 */
package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

public final class LiveRoutes {

    /** The fans_id of the hosts a user follows, one {"fans_id"} each. */
    public static final String FOLLOWS = "live_follows";
    /**
     * The private messages a user received from hosts, one {"fans_id" of the sender, "content", "chat_time"
     * (seconds), "read"} each, oldest first.
     */
    public static final String INBOX = "live_inbox";
    static final int PAGE_SIZE = 10;
    /**
     * The calls waiting for a host to answer, as the order service polls them (StartRoutes
     * user_has_chat_order): one {"order_id", "fans_id" of the caller, "nickname", "avatar", "tencent_account",
     * "show_msg"} each.
     */
    public static final String WAITING_CALLS = "chat_orders";
    /** The video calls a user placed, one {"order_id", "house_id", "fans_id" of the host, "price"} each. */
    public static final String CALLS = "live_calls";
    /** The pictures of a user's companion profile, one {"file_id", "file_url", "sort_id"} each, in grid order. */
    public static final String PICTURES = "live_pictures";
    /** The tags a user added to a class, and the topics and tags of their own (see registerTopics). */
    public static final String OWN_TAGS = "live_own_tags";
    /** The calls a host answered (as CALLS: order_id, fans_id of the caller, price), the complaints made in
     * calls, the hosts the user blacklisted, the videos the user sent a host, the remark names given. */
    public static final String ANSWERED = "live_answered";
    public static final String COMPLAINTS = "live_complaints";
    public static final String BLACKLIST = "live_blacklist";
    public static final String SENT_VIDEOS = "live_sent_videos";
    public static final String REMARKS = "live_remarks";
    public static final String CHAT_FILES = "live_chat_files";
    /** The red packets sent in calls, by pack_id. */
    static final java.util.Map<String, JsonObject> PACKS = new java.util.concurrent.ConcurrentHashMap<>();
    public static final String OWN_TOPICS = "live_own_topics";
    private static final java.util.concurrent.atomic.AtomicLong NEXT_FILE_ID = new java.util.concurrent.atomic.AtomicLong(30001);
    /** A call needs a balance (the wallet's, StoreOrderRoutes.balance) for this many minutes. */
    static final int CFG_MINUTE = 3;
    /** The profile details a host edits one at a time, by type_id 1 to 4; 5 and 6 the chat profile's (SV14). */
    static final String[] EDITABLE = {"industry_name", "home", "ofen_address", "autograph", "name", "user_url"};

    private LiveRoutes() {
    }

    static void register(final BackendServer server) {
        // /Souchat/ChatUser/is_open_chat is answered by LoginRoutes (with the talk_id, avatar and nickname
        // the video-chat home reads).
        // Becoming a host: the avatar, sex, name and class are needed; the price only when the class takes video
        // calls. The user's chat opens and gets a talk_id.
        server.route("/Chat/ChatUser/open_chat", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                byte[] avatar = call.file("avatar");
                String sex = call.text("sex", "");
                String name = call.text("name", "").trim();
                String classId = call.text("class_id", "");
                String price = call.text("price", "");
                if (avatar == null || avatar.length == 0) {
                    call.fail("1301", "请上传头像");
                    return;
                }
                if (!"1".equals(sex) && !"2".equals(sex)) {
                    call.fail("1001", "参数错误");
                    return;
                }
                if (name.isEmpty() || classId.isEmpty()) {
                    call.fail("1302", "请完善资料");
                    return;
                }
                if (!price.isEmpty() && !price.matches("[0-9]+(\\.[0-9]{1,2})?")) {
                    call.fail("1303", "价格不正确");
                    return;
                }
                JsonObject data = new JsonObject();
                synchronized (user.profile()) {
                    String talkId = text(user.profile(), "talk_id", "");
                    if (talkId.isEmpty()) {
                        talkId = "9" + user.id;
                    }
                    user.profile().addProperty("is_open_souchat", "1");
                    user.profile().addProperty("talk_id", talkId);
                    user.profile().addProperty("nickname", name);
                    user.profile().addProperty("sex", sex);
                    user.profile().addProperty("chat_class_id", classId);
                    user.profile().addProperty("chat_tag_id", call.text("tag_id", ""));
                    if (!price.isEmpty()) {
                        user.profile().addProperty("chat_price", price);
                    }
                    user.profile().addProperty("avatar", call.origin() + "/static/avatar-" + user.id + ".jpg");
                    data.addProperty("avatar", text(user.profile(), "avatar", ""));
                    data.addProperty("nickname", name);
                    data.addProperty("talk_id", talkId);
                }
                ok(call, data);
            }
        });
        // One detail of the user's own chat profile: type_id names which, the other fields come empty; 5's name is the nickname too.
        server.route("/Souchat/ChatUser/edit_user_data", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = call.text("type_id", "");
                if (!type.matches("[1-6]")) {
                    call.fail("1001", "参数错误");
                    return;
                }
                String key = EDITABLE[Integer.parseInt(type) - 1];
                synchronized (user.profile()) {
                    user.profile().addProperty(key, call.text(key, "").trim());
                    if ("name".equals(key)) {
                        user.profile().addProperty("nickname", text(user.profile(), key, ""));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "编辑成功");
                ok(call, data);
            }
        });
        // Whether the user may call this host: "status" 1 with the price, 1002 host offline, 1003 oneself,
        // 1004 a balance short of CFG_MINUTE minutes (with "user_money" and "cfg_minute").
        server.route("/Souchat/ChatUser/is_could_launch", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject host = host(server, "fans_id", call.text("fans_id", ""));
                if (host == null) {
                    call.fail("1401", "用户不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                java.math.BigDecimal price = new java.math.BigDecimal(text(host, "default_paid_price", "0"));
                java.math.BigDecimal money = StoreOrderRoutes.balance(user);
                if (text(host, "fans_id", "").equals(user.id)) {
                    data.addProperty("status", "1003");
                    data.addProperty("msg", "不能跟自己开视频");
                } else if (!"1".equals(text(host, "user_status", ""))) {
                    data.addProperty("status", "1002");
                    data.addProperty("msg", "对方不在线");
                } else if (money.compareTo(price.multiply(java.math.BigDecimal.valueOf(CFG_MINUTE))) < 0) {
                    data.addProperty("status", "1004");
                    data.addProperty("user_money", money.toPlainString());
                    data.addProperty("cfg_minute", String.valueOf(CFG_MINUTE));
                } else {
                    data.addProperty("status", "1");
                    data.addProperty("default_paid_price", price.toPlainString());
                }
                ok(call, data);
            }
        });
        // A call to a host (obj_id): the order and its room, as the live screen takes them.
        server.route("/Souchat/ChatOrder/chat_order_send", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String fansId = call.text("obj_id", "");
                JsonObject host = host(server, "fans_id", fansId);
                if (host == null) {
                    call.fail("1401", "用户不存在");
                    return;
                }
                java.math.BigDecimal price = new java.math.BigDecimal(text(host, "default_paid_price", "0"));
                if (StoreOrderRoutes.balance(user).compareTo(price.multiply(java.math.BigDecimal.valueOf(CFG_MINUTE))) < 0) {
                    call.fail("1004", "余额不足");
                    return;
                }
                List<JsonObject> calls = user.list(CALLS);
                JsonObject order = new JsonObject();
                synchronized (calls) {
                    order.addProperty("order_id", user.id + "0" + (calls.size() + 1));
                    order.addProperty("house_id", 7000 + calls.size() + 1);
                    order.addProperty("fans_id", fansId);
                    order.addProperty("price", price.toPlainString());
                    calls.add(order);
                }
                JsonObject data = new JsonObject();
                data.addProperty("order_id", order.get("order_id").getAsString());
                data.addProperty("house_id", order.get("house_id").getAsInt());
                data.addProperty("house_uid", text(host, "tencent_account", ""));
                data.addProperty("fans_id", Integer.parseInt(fansId));
                data.addProperty("avatar", text(host, "avatar", ""));
                data.addProperty("nickname", text(host, "name", ""));
                synchronized (user.profile()) {
                    data.addProperty("self_avatar", text(user.profile(), "avatar", ""));
                    data.addProperty("self_nickname", text(user.profile(), "nickname", ""));
                }
                data.addProperty("is_follow", follows(user, fansId) ? "1" : "0");
                data.addProperty("chat_default_cancle_time", 30);
                data.add("rand_message", new JsonArray());
                ok(call, data);
            }
        });
        // A host answers a waiting call: it leaves the waiting list and the room opens at the host's price.
        server.route("/Souchat/ChatOrder/action_chat_order", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String orderId = call.text("order_id", "");
                JsonObject order = null;
                List<JsonObject> waiting = user.list(WAITING_CALLS);
                synchronized (waiting) {
                    for (int i = 0; i < waiting.size(); i++) {
                        if (orderId.equals(text(waiting.get(i), "order_id", ""))) {
                            order = waiting.remove(i);
                            break;
                        }
                    }
                }
                if (order == null) {
                    call.fail("1501", "订单已取消");
                    return;
                }
                order.addProperty("price", text(user.profile(), "chat_price", "0"));
                user.list(ANSWERED).add(order);
                String callerId = text(order, "fans_id", "");
                JsonObject caller = host(server, "fans_id", callerId);
                JsonObject others = new JsonObject();
                others.addProperty("fans_id", callerId);
                others.addProperty("nickname", caller != null ? text(caller, "name", "") : text(order, "nickname", ""));
                others.addProperty("avatar", caller != null ? text(caller, "avatar", "") : text(order, "avatar", ""));
                others.addProperty("house_uid", caller != null ? text(caller, "tencent_account", "")
                        : text(order, "tencent_account", ""));
                JsonObject data = new JsonObject();
                data.addProperty("order_id", orderId);
                data.addProperty("dlongitude", call.text("longitude", "0"));
                data.addProperty("dlatitude", call.text("latitude", "0"));
                data.addProperty("house_id", String.valueOf(8000 + Math.abs(orderId.hashCode() % 1000)));
                data.addProperty("is_follow", follows(user, callerId) ? "1" : "0");
                synchronized (user.profile()) {
                    data.addProperty("nickname", text(user.profile(), "nickname", ""));
                    data.addProperty("avatar", text(user.profile(), "avatar", ""));
                    data.addProperty("price", text(user.profile(), "chat_price", "0"));
                }
                data.addProperty("talk_address", "");
                data.addProperty("call_start_time", "");
                data.addProperty("call_end_time", "");
                data.add("talk_complaint", new JsonArray());
                data.addProperty("talk_system_tip", "");
                data.addProperty("account_price", StoreOrderRoutes.balance(user).toPlainString());
                data.addProperty("next_has_money", "1");
                data.add("others", others);
                ok(call, data);
            }
        });
        // The companions a user follows (the same follows as the video chat), in the rows the companionship
        // list reads (liveId: the companion's live_id, for a host who is one), 10 a page from page 1.
        server.route("/Soulive/LiveFollow/get_follow_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int page = Math.max(1, Integer.parseInt(call.text("page", "1")));
                List<JsonObject> follows = user.list(FOLLOWS);
                JsonArray all = new JsonArray();
                synchronized (follows) {
                    for (int i = follows.size() - 1; i >= 0; i--) {
                        JsonObject host = host(server, "fans_id", text(follows.get(i), "fans_id", ""));
                        if (host == null) {
                            continue;
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("headerImage", text(host, "avatar", ""));
                        row.addProperty("name", text(host, "name", ""));
                        row.addProperty("cityAndTime", text(host, "city", ""));
                        row.addProperty("price", text(host, "last_val", ""));
                        row.addProperty("sex", text(host, "sex", ""));
                        row.addProperty("isInterest", "1");
                        row.addProperty("isFollow", "1");
                        for (JsonElement companion : server.seed().getAsJsonArray("live_companions")) {
                            if (text(host, "fans_id", "").equals(text(companion.getAsJsonObject(), "fans_id", null))) {
                                row.addProperty("liveId", text(companion.getAsJsonObject(), "live_id", ""));
                            }
                        }
                        all.add(row);
                    }
                }
                JsonArray pageRows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    pageRows.add(all.get(i));
                }
                ok(call, pageRows);
            }
        });
        // Cancelling calls: order_id names one or, comma-joined, several; each leaves the user's waiting and placed
        // calls. Ids the user has none of are passed over.
        server.route("/Souchat/ChatOrder/action_cancel_order_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(call.text("order_id", "").split(",")));
                for (String list : new String[]{WAITING_CALLS, CALLS}) {
                    List<JsonObject> orders = user.list(list);
                    synchronized (orders) {
                        for (int i = orders.size() - 1; i >= 0; i--) {
                            if (ids.contains(text(orders.get(i), "order_id", ""))) {
                                orders.remove(i);
                            }
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "已取消");
                ok(call, data);
            }
        });
        // talk_id "0" asks for the signed-in user's own chat profile, another one for that host's.
        server.route("/Souchat/ChatUser/get_user_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String talkId = call.text("talk_id", "0");
                if ("0".equals(talkId)) {
                    JsonObject data = new JsonObject();
                    synchronized (user.profile()) {
                        data.addProperty("fans_id", user.id);
                        data.addProperty("name", text(user.profile(), "nickname", ""));
                        data.addProperty("avatar", text(user.profile(), "avatar", ""));
                        data.addProperty("is_open", text(user.profile(), "is_open_souchat", "0"));
                        data.addProperty("is_online", text(user.profile(), "is_online", "0"));
                        data.addProperty("share_style", text(user.profile(), "share_style", ""));
                        data.addProperty("default_paid_price", text(user.profile(), "chat_price", ""));
                        data.addProperty("single_start_time", text(user.profile(), "single_start_time", ""));
                        data.addProperty("single_end_time", text(user.profile(), "single_end_time", ""));
                    }
                    data.addProperty("is_self", "1");
                    JsonArray files = new JsonArray();
                    synchronized (user.list(CHAT_FILES)) {
                        for (JsonObject file : user.list(CHAT_FILES)) {
                            files.add(file.deepCopy());
                        }
                    }
                    data.add("file_data", files);
                    JsonArray chosen = new JsonArray();
                    synchronized (user.profile()) {
                        JsonArray tags = classTags(server, user, text(user.profile(), "chat_class_id", ""));
                        List<String> ids = java.util.Arrays.asList(text(user.profile(), "chat_tag_id", "").split(","));
                        for (JsonElement tag : tags == null ? new JsonArray() : tags) {
                            if (ids.contains(text(tag.getAsJsonObject(), "tag_id", ""))) {
                                chosen.add(tag);
                            }
                        }
                        data.addProperty("classify_checked", text(user.profile(), "chat_class_id", ""));
                    }
                    data.add("tag_data", chosen);
                    synchronized (user.profile()) {
                        for (String key : EDITABLE) {
                            data.addProperty(key, text(user.profile(), key, text(data, key, "")));
                        }
                    }
                    ok(call, data);
                    return;
                }
                JsonObject host = host(server, "talk_id", talkId);
                if (host == null) {
                    call.fail("1401", "用户不存在");
                    return;
                }
                ok(call, hostProfile(call, user, host));
            }
        });
        server.route("/Souchat/ChatUser/get_userinfo_by_account", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject host = host(server, "tencent_account", call.text("account", ""));
                if (host == null) {
                    call.fail("1401", "用户不存在");
                    return;
                }
                ok(call, hostProfile(call, user, host));
            }
        });
        server.route("/Souchat/ChatUser/get_user_classify_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.add("classify_list", server.seed().getAsJsonArray("live_classes").deepCopy());
                ok(call, data);
            }
        });
        // The hosts of one class, filtered by sex ("" for all), 10 a page from page 1.
        server.route("/Souchat/Chat/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String classId = call.text("class_id", "");
                String sex = call.text("sex", "");
                int page = Math.max(1, Integer.parseInt(call.text("page", "1")));
                JsonArray matching = new JsonArray();
                for (JsonElement e : server.seed().getAsJsonArray("live_hosts")) {
                    JsonObject host = e.getAsJsonObject();
                    if ((classId.isEmpty() || classId.equals(text(host, "class_id", "")))
                            && (sex.isEmpty() || sex.equals(text(host, "sex", "")))) {
                        matching.add(listItem(host));
                    }
                }
                JsonArray pageItems = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                    pageItems.add(matching.get(i));
                }
                JsonObject reply = reply(pageItems);
                reply.addProperty("selected_sex", sex);
                call.json(reply);
            }
        });
        // Going online needs an opened chat; the answer carries the new state and a message, and going online the
        // user's card to share (avatar, name, price, QR code).
        server.route("/Souchat/ChatUser/action_online", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String online = call.text("is_online", "");
                if (!"0".equals(online) && !"1".equals(online)) {
                    call.fail("1001", "参数错误");
                    return;
                }
                JsonObject data = new JsonObject();
                synchronized (user.profile()) {
                    if (!"1".equals(text(user.profile(), "is_open_souchat", "0"))) {
                        call.fail("1002", "1002");
                        return;
                    }
                    user.profile().addProperty("is_online", online);
                }
                data.addProperty("is_online", online);
                data.addProperty("show_share_btn", online);
                synchronized (user.profile()) {
                    data.addProperty("avatar", text(user.profile(), "avatar", ""));
                    data.addProperty("name", text(user.profile(), "nickname", ""));
                    data.addProperty("price", text(user.profile(), "chat_price", "0"));
                }
                data.addProperty("share_qrcode", call.origin() + "/static/qrcode-" + user.id + ".png");
                data.addProperty("message", "1".equals(online) ? "上线成功" : "已下线");
                ok(call, data);
            }
        });
        // The inbox: one row a host who wrote to the user (named by the user's remark where one is set), latest
        // first, 10 a page from page 1.
        server.route("/chat/ChatMessage/get_message_list_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int page = Math.max(1, Integer.parseInt(call.text("page", "1")));
                java.util.LinkedHashMap<String, JsonObject> rows = new java.util.LinkedHashMap<>();
                List<JsonObject> inbox = user.list(INBOX);
                synchronized (inbox) {
                    for (int i = inbox.size() - 1; i >= 0; i--) {
                        JsonObject message = inbox.get(i);
                        String fansId = text(message, "fans_id", "");
                        JsonObject row = rows.get(fansId);
                        if (row == null) {
                            JsonObject host = host(server, "fans_id", fansId);
                            if (host == null) {
                                continue;
                            }
                            row = new JsonObject();
                            row.addProperty("fans_id", fansId);
                            row.addProperty("talk_id", text(host, "talk_id", ""));
                            row.addProperty("friend_name", name(user, host));
                            row.addProperty("friend_avatar", text(host, "avatar", ""));
                            row.addProperty("sex", text(host, "sex", ""));
                            for (String key : new String[] {"age", "constellation", "constellation_color"}) {
                                row.addProperty(key, text(host, key, ""));
                            }
                            row.addProperty("chat_time", text(message, "chat_time", ""));
                            row.addProperty("speech_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                                    new java.util.Date(Long.parseLong(text(message, "chat_time", "0")) * 1000)));
                            row.addProperty("speech_type", "1");
                            row.addProperty("type_name", text(message, "content", ""));
                            row.addProperty("counts", 0);
                            rows.put(fansId, row);
                        }
                        if (!"1".equals(text(message, "read", "0"))) {
                            row.addProperty("counts", row.get("counts").getAsInt() + 1);
                        }
                    }
                }
                List<JsonObject> all = new java.util.ArrayList<>(rows.values());
                JsonArray pageRows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    pageRows.add(all.get(i));
                }
                ok(call, pageRows);
            }
        });
        server.route("/chat/ChatMessage/has_new_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("news_counts", String.valueOf(unread(user)));
                ok(call, data);
            }
        });
        server.route("/chat/ChatMessage/del_friend_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String fansId = call.text("receive_id", "");
                List<JsonObject> inbox = user.list(INBOX);
                synchronized (inbox) {
                    for (int i = inbox.size() - 1; i >= 0; i--) {
                        if (fansId.equals(text(inbox.get(i), "fans_id", ""))) {
                            inbox.remove(i);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "删除成功");
                ok(call, data);
            }
        });
        // The hosts the user follows, latest first, 10 a page from page 1.
        server.route("/Souchat/ChatFollow/get_follow_list_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int page = Math.max(1, Integer.parseInt(call.text("page", "1")));
                List<JsonObject> follows = user.list(FOLLOWS);
                JsonArray all = new JsonArray();
                synchronized (follows) {
                    for (int i = follows.size() - 1; i >= 0; i--) {
                        JsonObject host = host(server, "fans_id", text(follows.get(i), "fans_id", ""));
                        if (host == null) {
                            continue;
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("fans_id", text(host, "fans_id", ""));
                        row.addProperty("follow_id", String.valueOf(i + 1));
                        row.addProperty("talk_id", text(host, "talk_id", ""));
                        row.addProperty("nickname", text(host, "name", ""));
                        row.addProperty("autograph", text(host, "autograph", ""));
                        row.addProperty("avatar", text(host, "avatar", ""));
                        row.addProperty("user_status", text(host, "user_status", ""));
                        row.addProperty("user_status_name", text(host, "user_status_name", ""));
                        row.addProperty("tag_null_msg", "");
                        row.add("tag_data", host.has("tag_data") ? host.get("tag_data").deepCopy() : new JsonArray());
                        row.addProperty("sex", text(host, "sex", ""));
                        row.addProperty("is_follow", 1);
                        all.add(row);
                    }
                }
                JsonArray pageRows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    pageRows.add(all.get(i));
                }
                ok(call, pageRows);
            }
        });
        server.route("/Souchat/ChatFollow/action_follow", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String fansId = call.text("fans_id", "");
                String follow = call.text("is_follow", "");
                if (host(server, "fans_id", fansId) == null) {
                    call.fail("1401", "用户不存在");
                    return;
                }
                List<JsonObject> follows = user.list(FOLLOWS);
                synchronized (follows) {
                    for (int i = follows.size() - 1; i >= 0; i--) {
                        if (fansId.equals(text(follows.get(i), "fans_id", ""))) {
                            follows.remove(i);
                        }
                    }
                    if ("1".equals(follow)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("fans_id", fansId);
                        follows.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_follow", "1".equals(follow) ? "1" : "0");
                data.addProperty("message", "1".equals(follow) ? "关注成功" : "已取消关注");
                ok(call, data);
            }
        });
        registerCompanion(server);
        registerWallet(server);
        registerTopics(server);
        registerCalls(server);
        registerInbox(server);
        registerChatFiles(server);
        // The same routes under the chat server's other path (ServicesRoutes adds get_signature and is_open_chat's).
        server.route("/Chat/ChatOrder/action_cancel_order_new", server.routeFor("/Souchat/ChatOrder/action_cancel_order_new"));
        server.route("/Chat/ChatOrder/action_chat_order", server.routeFor("/Souchat/ChatOrder/action_chat_order"));
        server.route("/Chat/ChatOrder/end_info", server.routeFor("/Souchat/ChatOrder/end_info"));
    }

    /**
     * A call once it is on (L5, L6): the caller's order (User.list(CALLS)) or the host's (User.list(ANSWERED)).
     * The host is rung (send_chat_push), the call starts when its status is first asked (check_talk_status:
     * price, balance and the seconds it lasts), and it ends (action_end_chat_new) charging each minute begun at
     * the price from the caller's wallet (StoreOrderRoutes.changeBalance); end_info then tells the time and money.
     * A failed room or a blacklisting ends it unpaid. Complaints, their recorded videos, and red packets sent
     * and opened during the call (PACKS, each also in the users' "red_packets" lists) are kept.
     */
    private static void registerCalls(final BackendServer server) {
        server.route("/Souchat/ChatOrder/send_chat_push", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order != null) {
                    order.addProperty("rung", call.text("obj_id", ""));
                    ok(call, message("已通知对方"));
                }
            }
        });
        server.route("/Souchat/ChatOrder/check_talk_status", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order == null) {
                    return;
                }
                User user = call.user();
                java.math.BigDecimal price = new java.math.BigDecimal(text(order, "price", "0"));
                java.math.BigDecimal money = StoreOrderRoutes.balance(user);
                synchronized (order) {
                    if (!order.has("started")) {
                        order.addProperty("started", System.currentTimeMillis());
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("price", price.toPlainString());
                data.addProperty("account_price", money.toPlainString());
                data.addProperty("call_start_time", "0");
                data.addProperty("call_end_time", "0");
                data.addProperty("next_has_money", price.signum() == 0 ? "0"
                        : String.valueOf(money.multiply(java.math.BigDecimal.valueOf(60)).divide(price, 0, java.math.RoundingMode.DOWN)));
                data.addProperty("house_uid", text(order, "fans_id", ""));
                data.addProperty("talk_system_tip", server.seed().get("talk_system_tip").getAsString());
                data.add("talk_complaint", server.seed().getAsJsonArray("talk_complaints").deepCopy());
                ok(call, data);
            }
        });
        server.route("/Souchat/ChatOrder/action_end_chat_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order != null) {
                    ok(call, endCall(call, order, true));
                }
            }
        });
        BackendServer.Route unpaidEnd = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order == null) {
                    return;
                }
                endCall(call, order, false);
                boolean black = call.path().toLowerCase(java.util.Locale.ROOT).endsWith("action_black");
                if (black) {
                    JsonObject blocked = new JsonObject();
                    blocked.addProperty("fans_id", text(order, "fans_id", ""));
                    call.user().list(BLACKLIST).add(blocked);
                }
                ok(call, message(black ? "已拉黑" : "通话未接通"));
            }
        };
        server.route("/Frontserver/Talkorder/action_fail_house", unpaidEnd);
        server.route("/Frontserver/Talkorder/action_black", unpaidEnd);
        // The host's side of a call: what it has earned so far (count_time seconds, count_money).
        server.route("/Souchat/ChatOrder/action_chat_paid", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order != null) {
                    order.addProperty("paid_time", call.text("count_time", "0"));
                    order.addProperty("paid_money", call.text("count_money", "0"));
                    ok(call, message("已记录"));
                }
            }
        });
        server.route("/Souchat/ChatOrder/end_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order == null) {
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_end", order.has("count_time") ? "1" : "0");
                data.addProperty("count_time", text(order, "count_time", "0"));
                data.addProperty("count_money", text(order, "count_money", "0.00"));
                data.addProperty("account_price", StoreOrderRoutes.balance(call.user()).toPlainString());
                data.addProperty("comment_url", call.origin() + "/static/talk-comment.html");
                data.addProperty("help_url", call.origin() + "/static/talk-help.html");
                data.addProperty("tip_content", server.seed().get("talk_system_tip").getAsString());
                ok(call, data);
            }
        });
        server.route("/Souchat/ChatUser/talk_complaint", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject order = callOrder(call);
                if (order == null) {
                    return;
                }
                String reason = call.text("reason", "");
                if (!server.seed().getAsJsonArray("talk_complaints").contains(new com.google.gson.JsonPrimitive(reason))) {
                    call.fail("1001", "请选择投诉原因");
                    return;
                }
                JsonObject complaint = new JsonObject();
                complaint.addProperty("complaint_id", String.valueOf(NEXT_FILE_ID.getAndIncrement()));
                complaint.addProperty("order_id", text(order, "order_id", ""));
                complaint.addProperty("passive_fans_id", call.text("passive_fans_id", ""));
                complaint.addProperty("reason", reason);
                call.user().list(COMPLAINTS).add(complaint);
                JsonObject data = new JsonObject();
                data.addProperty("desc", "投诉已提交，我们会尽快处理");
                data.addProperty("complaint_id", complaint.get("complaint_id").getAsString());
                ok(call, data);
            }
        });
        server.route("/Souchat/ChatUser/save_talk_video", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                List<JsonObject> complaints = user.list(COMPLAINTS);
                synchronized (complaints) {
                    for (JsonObject complaint : complaints) {
                        if (call.text("complaint_id", "").equals(text(complaint, "complaint_id", ""))) {
                            complaint.addProperty("video", call.text("fileId", ""));
                            ok(call, message("已保存"));
                            return;
                        }
                    }
                }
                call.fail("1001", "投诉不存在");
            }
        });
        server.route("/Souchat/ChatUser/send_red_pack", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                java.math.BigDecimal amount;
                try {
                    amount = new java.math.BigDecimal(call.text("amount", "")).setScale(2, java.math.RoundingMode.HALF_UP);
                } catch (NumberFormatException e) {
                    amount = java.math.BigDecimal.ZERO;
                }
                if (amount.signum() <= 0) {
                    call.fail("1601", "请输入金额");
                    return;
                }
                JsonObject pack = new JsonObject();
                synchronized (user.profile()) {
                    if (!StoreOrderRoutes.changeBalance(user, amount.negate(), "发红包")) {
                        call.fail("1004", "余额不足");
                        return;
                    }
                    pack.addProperty("pack_id", String.valueOf(NEXT_FILE_ID.getAndIncrement()));
                    pack.addProperty("money", amount.toPlainString());
                    pack.addProperty("sender", user.id);
                    pack.addProperty("nickname", text(user.profile(), "nickname", ""));
                    pack.addProperty("accept_fans_id", call.text("accept_fans_id", ""));
                    pack.addProperty("phrase", call.text("phrase", ""));
                    pack.addProperty("status", "0");
                }
                PACKS.put(pack.get("pack_id").getAsString(), pack);
                JsonObject receiver = host(server, "fans_id", call.text("accept_fans_id", ""));
                user.list("red_packets").add(packetRow("0", pack, receiver == null ? call.text("accept_fans_id", "") : text(receiver, "name", "")));
                JsonObject data = new JsonObject();
                data.addProperty("pack_id", pack.get("pack_id").getAsString());
                ok(call, data);
            }
        });
        server.route("/Souchat/ChatUser/get_pack_status", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject pack = PACKS.get(call.text("pack_id", ""));
                if (call.signedIn() == null) {
                    return;
                }
                if (pack == null) {
                    call.fail("1602", "红包不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("status", text(pack, "status", "0"));
                data.addProperty("money", text(pack, "money", "0"));
                ok(call, data);
            }
        });
        // Only the one it was sent to opens a packet, once; its money joins their balance.
        server.route("/Souchat/ChatUser/open_red_pack", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                JsonObject pack = PACKS.get(call.text("pack_id", ""));
                if (user == null) {
                    return;
                }
                if (pack == null || !user.id.equals(text(pack, "accept_fans_id", ""))) {
                    call.fail("1602", "红包不存在");
                    return;
                }
                synchronized (pack) {
                    if ("1".equals(text(pack, "status", "0"))) {
                        call.fail("1603", "红包已领取");
                        return;
                    }
                    pack.addProperty("status", "1");
                }
                StoreOrderRoutes.changeBalance(user, new java.math.BigDecimal(text(pack, "money", "0")), "领红包");
                user.list("red_packets").add(packetRow("1", pack, text(pack, "nickname", "")));
                JsonObject data = message("领取成功");
                data.addProperty("money", text(pack, "money", "0"));
                ok(call, data);
            }
        });
        server.route("/Frontserver/Beauty/get_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonArray groups = server.seed().getAsJsonArray("beauty_list").deepCopy();
                for (JsonElement group : groups) {
                    for (JsonElement item : group.getAsJsonArray()) {
                        JsonObject o = item.getAsJsonObject();
                        o.addProperty("image", call.origin() + o.get("image").getAsString());
                        o.addProperty("down_load_url", call.origin() + o.get("down_load_url").getAsString());
                    }
                }
                ok(call, groups);
            }
        });
    }

    /**
     * A host's own chat profile (L3): the pictures and videos shown on it (User.list(CHAT_FILES): file_id,
     * file_type "1" picture / "2" video, file_url, file_image, big_img_url, ctime), an avatar upload also
     * becoming the avatar, and the price per minute with the hours it holds (profile "chat_price",
     * "single_start_time", "single_end_time").
     */
    private static void registerChatFiles(final BackendServer server) {
        server.route("/Souchat/ChatUser/upload_user_image", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                byte[] picture = call.file("file_image");
                if (user == null) {
                    return;
                }
                if (picture == null || picture.length == 0) {
                    call.fail("1301", "请选择图片");
                    return;
                }
                JsonObject file = chatFile(call, user, "1", ".jpg");
                if ("1".equals(call.text("is_avatar", ""))) {
                    synchronized (user.profile()) {
                        user.profile().addProperty("avatar", file.get("big_img_url").getAsString());
                    }
                }
                ok(call, file.deepCopy());
            }
        });
        server.route("/Souchat/ChatUser/upload_user_video", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                if (call.file("file_url") == null || call.file("file_url").length == 0 || call.file("file_image") == null) {
                    call.fail("1302", "请选择视频");
                    return;
                }
                ok(call, chatFile(call, user, "2", ".mp4").deepCopy());
            }
        });
        server.route("/Chat/ChatUser/del_user_file", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                boolean removed = false;
                List<JsonObject> files = user.list(CHAT_FILES);
                synchronized (files) {
                    for (java.util.Iterator<JsonObject> it = files.iterator(); it.hasNext(); ) {
                        if (call.text("file_id", "").equals(text(it.next(), "file_id", ""))) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
                if (removed) {
                    ok(call, message("删除成功"));
                } else {
                    call.fail("1403", "文件不存在");
                }
            }
        });
        server.route("/Chat/ChatUser/edit_user_price", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String price = call.text("price", "");
                if (!price.matches("[0-9]+(\\.[0-9]{1,2})?") || Double.parseDouble(price) <= 0) {
                    call.fail("1303", "价格不正确");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("chat_price", price);
                    user.profile().addProperty("single_start_time", call.text("single_start_time", ""));
                    user.profile().addProperty("single_end_time", call.text("single_end_time", ""));
                }
                ok(call, message("设置成功"));
            }
        });
    }

    private static JsonObject chatFile(Call call, User user, String type, String suffix) {
        String id = String.valueOf(NEXT_FILE_ID.getAndIncrement());
        JsonObject file = new JsonObject();
        file.addProperty("file_id", id);
        file.addProperty("file_type", type);
        file.addProperty("file_url", call.origin() + "/static/chat-file-" + id + suffix);
        file.addProperty("file_image", call.origin() + "/static/chat-file-" + id + ".png");
        file.addProperty("big_img_url", call.origin() + "/static/chat-file-" + id + ".png");
        file.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        user.list(CHAT_FILES).add(file);
        return file;
    }

    /** The signed-in user's call named by order_id; null once the call is answered with the error. */
    private static JsonObject callOrder(Call call) throws IOException {
        User user = call.signedIn();
        if (user == null) {
            return null;
        }
        String orderId = call.text("order_id", "");
        for (String list : new String[] {CALLS, ANSWERED}) {
            List<JsonObject> orders = user.list(list);
            synchronized (orders) {
                for (JsonObject order : orders) {
                    if (orderId.equals(text(order, "order_id", ""))) {
                        return order;
                    }
                }
            }
        }
        call.fail("1501", "订单不存在");
        return null;
    }

    /**
     * Ends a call once: a started call is charged each minute begun at its price from the caller's balance
     * (never below zero); the answer's status "1" ended, "2" never connected.
     */
    private static JsonObject endCall(Call call, JsonObject order, boolean charge) {
        User user = call.user();
        JsonObject data = new JsonObject();
        synchronized (order) {
            if (!order.has("count_time")) {
                long seconds = order.has("started") ? Math.max(1, (System.currentTimeMillis() - order.get("started").getAsLong()) / 1000) : 0;
                java.math.BigDecimal fee = charge ? new java.math.BigDecimal(text(order, "price", "0"))
                        .multiply(java.math.BigDecimal.valueOf((seconds + 59) / 60)) : java.math.BigDecimal.ZERO;
                if (fee.signum() > 0 && user.list(CALLS).contains(order)) {
                    synchronized (user.profile()) {
                        fee = fee.min(StoreOrderRoutes.balance(user));
                        StoreOrderRoutes.changeBalance(user, fee.negate(), "视频通话");
                    }
                }
                order.addProperty("count_time", String.valueOf(seconds));
                order.addProperty("count_money", fee.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            }
            data.addProperty("status", "0".equals(text(order, "count_time", "0")) ? "2" : "1");
            data.addProperty("msg", "0".equals(text(order, "count_time", "0")) ? "对方未接通" : "通话已结束");
        }
        return data;
    }

    private static JsonObject packetRow(String kind, JsonObject pack, String otherName) {
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("money", text(pack, "money", "0"));
        row.addProperty("nickname", otherName);
        row.addProperty("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        return row;
    }

    /**
     * The private messages with one host (L8): what the host wrote (INBOX, read once listed) and the videos
     * the user sent (User.list(SENT_VIDEOS)), newest first, 10 a page; the remark names the user gives
     * (User.list(REMARKS)); the hosts near the user (L1); follows by companion id (L9).
     */
    private static void registerInbox(final BackendServer server) {
        server.route("/Souchat/ChatMessage/get_message_detail_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String friend = call.text("friend_id", "");
                JsonObject host = host(server, "fans_id", friend);
                if (host == null) {
                    call.fail("1401", "用户不存在");
                    return;
                }
                List<JsonObject> rows = new java.util.ArrayList<>();
                List<JsonObject> inbox = user.list(INBOX);
                synchronized (inbox) {
                    for (JsonObject message : inbox) {
                        if (friend.equals(text(message, "fans_id", ""))) {
                            JsonObject row = new JsonObject();
                            row.addProperty("type", "0");
                            row.addProperty("is_self", "0");
                            row.addProperty("type_name", text(message, "content", ""));
                            row.addProperty("c_time", text(message, "chat_time", ""));
                            row.addProperty("avatar", text(host, "avatar", ""));
                            row.addProperty("talk_id", text(host, "talk_id", ""));
                            row.addProperty("is_new", "1".equals(text(message, "read", "0")) ? "0" : "1");
                            message.addProperty("read", "1");
                            rows.add(row);
                        }
                    }
                }
                List<JsonObject> sent = user.list(SENT_VIDEOS);
                synchronized (sent) {
                    for (JsonObject video : sent) {
                        if (friend.equals(text(video, "receive_id", ""))) {
                            JsonObject row = video.deepCopy();
                            row.addProperty("type", "1");
                            row.addProperty("is_self", "1");
                            row.addProperty("video_status", "1");
                            rows.add(row);
                        }
                    }
                }
                rows.sort(new java.util.Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(Long.parseLong(text(b, "c_time", "0")), Long.parseLong(text(a, "c_time", "0")));
                    }
                });
                int page = Math.max(1, Integer.parseInt(call.text("page", "1")));
                JsonArray pageRows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                    pageRows.add(rows.get(i));
                }
                ok(call, pageRows);
            }
        });
        server.route("/Souchat/ChatMessage/action_video", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                byte[] video = call.file("video_url");
                if (host(server, "fans_id", call.text("receive_id", "")) == null || video == null || video.length == 0
                        || call.file("video_image") == null) {
                    call.fail("1001", "参数错误");
                    return;
                }
                JsonObject row = new JsonObject();
                String id = String.valueOf(NEXT_FILE_ID.getAndIncrement());
                row.addProperty("receive_id", call.text("receive_id"));
                row.addProperty("video_url", call.origin() + "/static/chat-video-" + id + ".mp4");
                row.addProperty("video_image", call.origin() + "/static/chat-video-" + id + ".png");
                row.addProperty("c_time", String.valueOf(System.currentTimeMillis() / 1000));
                user.list(SENT_VIDEOS).add(row);
                ok(call, row.deepCopy());
            }
        });
        server.route("/Frontserver/Talkother/action_remark_name", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String friend = call.text("friend_id", "");
                String name = call.text("remark_name", "").trim();
                if (host(server, "fans_id", friend) == null || name.isEmpty()) {
                    call.fail("1001", "请输入备注名");
                    return;
                }
                List<JsonObject> remarks = user.list(REMARKS);
                synchronized (remarks) {
                    for (java.util.Iterator<JsonObject> it = remarks.iterator(); it.hasNext(); ) {
                        if (friend.equals(text(it.next(), "fans_id", ""))) {
                            it.remove();
                        }
                    }
                    JsonObject remark = new JsonObject();
                    remark.addProperty("fans_id", friend);
                    remark.addProperty("remark_name", name);
                    remarks.add(remark);
                }
                JsonObject data = message("备注成功");
                data.addProperty("remark_name", name);
                ok(call, data);
            }
        });
        // The hosts near the user, nearest first (their seed "latitude"/"longitude"), filtered by sex.
        server.route("/Souchat/Chat/get_near_list_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                final double lat = number(call.text("latitude", "0"));
                final double lng = number(call.text("longitude", "0"));
                String sex = call.text("sex", "");
                List<JsonObject> near = new java.util.ArrayList<>();
                for (JsonElement e : server.seed().getAsJsonArray("live_hosts")) {
                    JsonObject host = e.getAsJsonObject();
                    if (sex.isEmpty() || "0".equals(sex) || sex.equals(text(host, "sex", ""))) {
                        JsonObject row = listItem(host);
                        row.addProperty("autograph", text(host, "autograph", ""));
                        double km = ServicesRoutes.distanceKm(lat, lng, number(text(host, "latitude", "0")), number(text(host, "longitude", "0")));
                        row.addProperty("km", km);
                        row.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1fkm", km));
                        near.add(row);
                    }
                }
                near.sort(new java.util.Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble());
                    }
                });
                int page = Math.max(1, Integer.parseInt(call.text("page", "1")));
                JsonArray pageRows = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(near.size(), page * PAGE_SIZE); i++) {
                    near.get(i).remove("km");
                    pageRows.add(near.get(i));
                }
                ok(call, pageRows);
            }
        });
        // A companion followed or no longer (is_follow "1"/"0"), named by its live_id.
        server.route("/Soulive/LiveFollow/action_follow", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String liveId = call.text("live_id", "");
                String fansId = null;
                for (JsonElement e : server.seed().getAsJsonArray("live_companions")) {
                    if (liveId.equals(text(e.getAsJsonObject(), "live_id", null))) {
                        fansId = text(e.getAsJsonObject(), "fans_id", "");
                    }
                }
                if (fansId == null) {
                    call.fail("1001", "用户不存在");
                    return;
                }
                boolean follow = "1".equals(call.text("is_follow", ""));
                List<JsonObject> follows = user.list(FOLLOWS);
                synchronized (follows) {
                    for (java.util.Iterator<JsonObject> it = follows.iterator(); it.hasNext(); ) {
                        if (fansId.equals(text(it.next(), "fans_id", ""))) {
                            it.remove();
                        }
                    }
                    if (follow) {
                        JsonObject row = new JsonObject();
                        row.addProperty("fans_id", fansId);
                        follows.add(row);
                    }
                }
                ok(call, message(follow ? "关注成功" : "已取消关注"));
            }
        });
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A host's specialities (L2/L3): the tags of each class (seed.json "live_class_tags") and those the user
     * added to a class (User.list(OWN_TAGS), {"class_id", "tag_id", "tag_name"}); the topics of seed.json
     * "live_topics" and the user's own topics and tags (User.list(OWN_TOPICS), {"kind", "topic_id", "name"}).
     * The chosen class and tags are the profile's "chat_class_id" and "chat_tag_id" (comma-joined).
     */
    private static void registerTopics(final BackendServer server) {
        server.route("/Souchat/ChatUser/get_son_classify_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    JsonArray tags = classTags(server, user, call.text("class_id", ""));
                    if (tags == null) {
                        call.fail("1001", "分类不存在");
                    } else {
                        ok(call, tags);
                    }
                }
            }
        });
        server.route("/Souchat/ChatUser/add_tag", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String classId = call.text("class_id", "");
                String name = call.text("content", "").trim();
                if (classTags(server, user, classId) == null || name.isEmpty()) {
                    call.fail("1001", "参数错误");
                    return;
                }
                JsonObject tag = new JsonObject();
                tag.addProperty("class_id", classId);
                tag.addProperty("tag_id", String.valueOf(NEXT_FILE_ID.getAndIncrement()));
                tag.addProperty("tag_name", name);
                user.list(OWN_TAGS).add(tag);
                ok(call, tag.deepCopy());
            }
        });
        // The speciality: every tag must be one of the class's.
        server.route("/Souchat/ChatUser/edit_user_tag", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user == null) {
                    return;
                }
                String classId = call.text("class_id", "");
                String tagIds = call.text("tag_id", "");
                JsonArray tags = classTags(server, user, classId);
                java.util.Set<String> known = new java.util.HashSet<>();
                for (JsonElement tag : tags == null ? new JsonArray() : tags) {
                    known.add(text(tag.getAsJsonObject(), "tag_id", ""));
                }
                if (tagIds.isEmpty() || !known.containsAll(java.util.Arrays.asList(tagIds.split(",")))) {
                    call.fail("1001", "请选择特长才艺");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty("chat_class_id", classId);
                    user.profile().addProperty("chat_tag_id", tagIds);
                }
                ok(call, message("保存成功"));
            }
        });
        server.route("/Frontserver/Talksou/get_topic_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    JsonArray topics = server.seed().getAsJsonArray("live_topics").deepCopy();
                    topics.addAll(ownTopics(user, "topic"));
                    ok(call, topics);
                }
            }
        });
        server.route("/Frontserver/Talksou/get_tag_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.signedIn();
                if (user != null) {
                    ok(call, ownTopics(user, "tag"));
                }
            }
        });
        for (final String kind : new String[] {"topic", "tag"}) {
            server.route("/Frontserver/Talksou/add_" + kind, new BackendServer.Route() {
                @Override
                public void answer(Call call) throws Exception {
                    User user = call.signedIn();
                    if (user == null) {
                        return;
                    }
                    String name = call.text("content", "").trim();
                    if (name.isEmpty()) {
                        call.fail("1001", "请输入内容");
                        return;
                    }
                    JsonObject topic = new JsonObject();
                    topic.addProperty("kind", kind);
                    topic.addProperty("topic_id", String.valueOf(NEXT_FILE_ID.getAndIncrement()));
                    topic.addProperty("name", name);
                    user.list(OWN_TOPICS).add(topic);
                    JsonObject data = new JsonObject();
                    data.addProperty(kind + "_id", topic.get("topic_id").getAsString());
                    ok(call, data);
                }
            });
        }
    }

    /** The tags of a class, the user's own added last; null for a class there is none of. */
    static JsonArray classTags(BackendServer server, User user, String classId) {
        JsonElement seeded = server.seed().getAsJsonObject("live_class_tags").get(classId);
        if (seeded == null || !seeded.isJsonArray()) {
            return null;
        }
        JsonArray tags = seeded.getAsJsonArray().deepCopy();
        List<JsonObject> own = user.list(OWN_TAGS);
        synchronized (own) {
            for (JsonObject tag : own) {
                if (classId.equals(text(tag, "class_id", ""))) {
                    tags.add(tag.deepCopy());
                }
            }
        }
        return tags;
    }

    private static JsonArray ownTopics(User user, String kind) {
        JsonArray rows = new JsonArray();
        List<JsonObject> own = user.list(OWN_TOPICS);
        synchronized (own) {
            for (JsonObject topic : own) {
                if (kind.equals(text(topic, "kind", ""))) {
                    rows.add(topic.deepCopy());
                }
            }
        }
        return rows;
    }

    static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    /**
     * The companionship area (L9): a companion's profile by live_id, either a signed-in user's own (profile
     * "live_id", with "nickname", "price", "sex", "current_city" and the pictures in User.list(PICTURES)) or one
     * of seed.json "live_companions". The editing routes change the signed-in user's own profile.
     */
    private static void registerCompanion(final BackendServer server) {
        // Answers both readers: the editor (nickname, price, sex, pictures) and the profile page (city,
        // follow state, videos).
        server.route("/Soulive/LiveUser/get_user_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String liveId = call.text("live_id", "");
                User viewer = call.user();
                JsonObject data = null;
                for (User owner : server.usersByToken.values()) {
                    synchronized (owner.profile()) {
                        if (!liveId.isEmpty() && liveId.equals(text(owner.profile(), "live_id", null))) {
                            data = new JsonObject();
                            for (String key : new String[] {"nickname", "price", "sex", "current_city"}) {
                                data.addProperty(key, text(owner.profile(), key, ""));
                            }
                            data.addProperty("fans_id", owner.id);
                        }
                    }
                    if (data != null) {
                        JsonArray pictures = new JsonArray();
                        List<JsonObject> own = owner.list(PICTURES);
                        synchronized (own) {
                            for (JsonObject picture : own) {
                                pictures.add(picture.deepCopy());
                            }
                        }
                        data.add("pictures", pictures);
                        data.add("videos", new JsonArray());
                        break;
                    }
                }
                if (data == null) {
                    for (JsonElement e : server.seed().getAsJsonArray("live_companions")) {
                        if (liveId.equals(text(e.getAsJsonObject(), "live_id", null))) {
                            data = e.getAsJsonObject().deepCopy();
                        }
                    }
                }
                if (data == null) {
                    call.fail("1001", "用户不存在");
                    return;
                }
                data.addProperty("is_follow", viewer != null && follows(viewer, text(data, "fans_id", "")) ? "1" : "0");
                ok(call, data);
            }
        });
        // parm_type 1 renames (1 to 8 characters), 2 sets the price (a whole number of drills, at least 1), 3 the
        // sex (1 or 2).
        server.route("/Soulive/LiveUser/set_user_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = companion(call);
                if (user == null) {
                    return;
                }
                String type = call.text("parm_type", "");
                String key;
                String value;
                if ("1".equals(type)) {
                    key = "nickname";
                    value = call.text("nickname", "").trim();
                    if (value.isEmpty() || value.codePointCount(0, value.length()) > 8) {
                        call.fail("1401", "昵称限制在8个字以内");
                        return;
                    }
                } else if ("2".equals(type)) {
                    key = "price";
                    value = call.text("price", "");
                    if (!value.matches("[0-9]+") || Long.parseLong(value) < 1) {
                        call.fail("1402", "身价最低设置1嗖钻，身价不能设为小数");
                        return;
                    }
                } else if ("3".equals(type)) {
                    key = "sex";
                    value = call.text("sex", "");
                    if (!"1".equals(value) && !"2".equals(value)) {
                        call.fail("1001", "参数错误");
                        return;
                    }
                } else {
                    call.fail("1001", "参数错误");
                    return;
                }
                synchronized (user.profile()) {
                    user.profile().addProperty(key, value);
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "修改成功");
                ok(call, data);
            }
        });
        // Upload credentials for one file: a bucket, an endpoint, a fresh object name and short-lived keys.
        server.route("/Soulive/LiveUser/get_oss_upload_token", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = companion(call);
                if (user == null) {
                    return;
                }
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", "STS." + java.util.UUID.randomUUID().toString().replace("-", ""));
                credentials.addProperty("AccessKeySecret", java.util.UUID.randomUUID().toString().replace("-", ""));
                credentials.addProperty("SecurityToken", java.util.UUID.randomUUID().toString());
                credentials.addProperty("Expiration", java.time.Instant.now().plusSeconds(900).toString());
                JsonObject data = new JsonObject();
                data.addProperty("bucket_name", "companion-files");
                data.addProperty("endpoint", call.host());
                data.addProperty("filename", "live/" + user.id + "/" + System.nanoTime());
                data.add("credentials", credentials);
                ok(call, data);
            }
        });
        // A picture the app has uploaded joins the user's pictures; sort_id counts from the end of the grid.
        server.route("/Soulive/LiveUser/upload_user_image", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = companion(call);
                if (user == null) {
                    return;
                }
                String url = call.text("file_url", "");
                if (url.isEmpty()) {
                    call.fail("1001", "参数错误");
                    return;
                }
                JsonObject picture = new JsonObject();
                picture.addProperty("file_id", String.valueOf(NEXT_FILE_ID.getAndIncrement()));
                picture.addProperty("file_url", url);
                picture.addProperty("sort_id", call.text("sort_id", ""));
                user.list(PICTURES).add(picture);
                ok(call, picture.deepCopy());
            }
        });
        server.route("/Soulive/LiveUser/del_user_file", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = companion(call);
                if (user == null) {
                    return;
                }
                String fileId = call.text("file_id", "");
                List<JsonObject> pictures = user.list(PICTURES);
                boolean removed = false;
                synchronized (pictures) {
                    for (java.util.Iterator<JsonObject> it = pictures.iterator(); it.hasNext(); ) {
                        if (fileId.equals(text(it.next(), "file_id", null))) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
                if (!removed) {
                    call.fail("1403", "文件不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "删除成功");
                ok(call, data);
            }
        });
        // img_list: the user's pictures in their new order, one {"file_id"} each.
        server.route("/Soulive/LiveUser/set_user_image_sort", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = companion(call);
                if (user == null) {
                    return;
                }
                JsonElement order = Call.parse(call.text("img_list", "[]"));
                List<JsonObject> pictures = user.list(PICTURES);
                synchronized (pictures) {
                    List<JsonObject> sorted = new java.util.ArrayList<>();
                    for (JsonElement e : order.getAsJsonArray()) {
                        String fileId = text(e.getAsJsonObject(), "file_id", "");
                        for (JsonObject picture : pictures) {
                            if (fileId.equals(text(picture, "file_id", null)) && !sorted.contains(picture)) {
                                sorted.add(picture);
                            }
                        }
                    }
                    if (sorted.size() != pictures.size()) {
                        call.fail("1001", "参数错误");
                        return;
                    }
                    pictures.clear();
                    pictures.addAll(sorted);
                    for (int i = 0; i < pictures.size(); i++) {
                        pictures.get(i).addProperty("sort_id", String.valueOf(pictures.size() - i));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "保存成功");
                ok(call, data);
            }
        });
    }

    /**
     * The companion's wallet (L9 my income): the drills earned (profile "sou_drill", "today_income",
     * "accumulate_income"), the page that exchanges drills for cash, and the give-away exchange of seed.json
     * "live_give_away".
     */
    private static void registerWallet(final BackendServer server) {
        server.route("/Soulive/LiveWallet/wallet_center", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                synchronized (user.profile()) {
                    data.addProperty("souDrill", text(user.profile(), "sou_drill", "0"));
                    data.addProperty("todayIncome", text(user.profile(), "today_income", "0.00"));
                    data.addProperty("accumulateIncome", text(user.profile(), "accumulate_income", "0.00"));
                }
                JsonObject exchange = new JsonObject();
                exchange.addProperty("url", call.origin() + "/static/drill-exchange.html");
                exchange.addProperty("title", "用嗖钻兑换现金");
                data.add("drillExchange", exchange);
                data.add("giveAway", server.seed().getAsJsonObject("live_give_away").deepCopy());
                ok(call, data);
            }
        });
    }

    /** The signed-in user who has a companion profile, or null once the call is answered with the error. */
    private static User companion(Call call) throws IOException {
        User user = call.user();
        if (user == null) {
            call.tokenExpired();
            return null;
        }
        synchronized (user.profile()) {
            if (text(user.profile(), "live_id", "").isEmpty()) {
                call.fail("1404", "请先开通陪聊");
                return null;
            }
        }
        return user;
    }

    /** A host's page as the signed-in user sees it (whether they follow the host). */
    private static JsonObject hostProfile(Call call, User user, JsonObject host) {
        JsonObject data = host.deepCopy();
        String fansId = text(host, "fans_id", "");
        data.addProperty("is_self", fansId.equals(user.id) ? "1" : "0");
        data.addProperty("is_follow", follows(user, fansId) ? "1" : "0");
        data.addProperty("is_launch", "1");
        data.addProperty("show_price", "1");
        data.addProperty("share_qrcode", call.origin() + "/static/qrcode-" + fansId + ".png");
        if (!data.has("file_data")) {
            data.add("file_data", new JsonArray());
        }
        return data;
    }

    static boolean follows(User user, String fansId) {
        List<JsonObject> follows = user.list(FOLLOWS);
        synchronized (follows) {
            for (JsonObject row : follows) {
                if (fansId.equals(text(row, "fans_id", ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The host's name as the user gave it (REMARKS), or the host's own. */
    private static String name(User user, JsonObject host) {
        List<JsonObject> remarks = user.list(REMARKS);
        synchronized (remarks) {
            for (JsonObject remark : remarks) {
                if (text(host, "fans_id", "").equals(text(remark, "fans_id", ""))) {
                    return text(remark, "remark_name", "");
                }
            }
        }
        return text(host, "name", "");
    }

    /** The messages in the user's inbox not read yet. */
    static int unread(User user) {
        int unread = 0;
        List<JsonObject> inbox = user.list(INBOX);
        synchronized (inbox) {
            for (JsonObject message : inbox) {
                unread += "1".equals(text(message, "read", "0")) ? 0 : 1;
            }
        }
        return unread;
    }

    /** A host as the home list shows one: the specialty tags joined into one text. */
    private static JsonObject listItem(JsonObject host) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"talk_id", "fans_id", "avatar", "city", "name", "views", "user_status",
                "user_status_name", "last_val", "sex"}) {
            item.addProperty(key, text(host, key, ""));
        }
        StringBuilder tags = new StringBuilder();
        if (host.has("tag_data")) {
            for (JsonElement tag : host.getAsJsonArray("tag_data")) {
                tags.append(tags.length() == 0 ? "" : " ").append(text(tag.getAsJsonObject(), "tag_name", ""));
            }
        }
        item.addProperty("tag_data", tags.toString());
        return item;
    }

    static JsonObject host(BackendServer server, String key, String value) {
        for (JsonElement e : server.seed().getAsJsonArray("live_hosts")) {
            if (value.equals(text(e.getAsJsonObject(), key, null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String text(JsonObject o, String key, String otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    private static JsonObject reply(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
        reply.addProperty("rt", Call.SUCCESS);
        reply.add("data", data);
        return reply;
    }

    /** Success in the base classes' shape, plus the "rt" these screens read. */
    private static void ok(Call call, JsonElement data) throws IOException {
        call.json(reply(data));
    }
}
