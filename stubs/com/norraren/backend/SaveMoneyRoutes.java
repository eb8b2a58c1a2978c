/*
 * Stand-in for the app's backend servers: the save-money part's sign-in (SM1, SM2). WeChat sign-in with the
 * code WeChat hands the app (one user for each code; no code gives the refusal message the home shows),
 * the check of the stored mobile number, and the user message the home reads after each start.
 */
package com.norraren.backend;

import com.google.gson.JsonObject;
import com.norraren.httpmodule.utils.CryptoUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class SaveMoneyRoutes {

    private SaveMoneyRoutes() {
    }

    static void register(final BackendServer server) {
        server.route("/Group/Login/wechat_login", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String code = plain(call, "code");
                if (code == null || code.isEmpty()) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
                    reply.addProperty("message", "微信授权失败，请重新授权");
                    JsonObject data = new JsonObject();
                    data.addProperty("share_image", call.origin() + "/Group/Login/refused.png");
                    reply.add("data", data);
                    call.json(reply);
                    return;
                }
                User user = server.userFor("wechat:" + code);
                synchronized (user) {
                    if (user.token != null) {
                        server.usersByToken.remove(user.token);
                    }
                    user.token = server.token();
                    server.usersByToken.put(user.token, user);
                }
                JsonObject data = new JsonObject();
                data.add("user_info", userInfo(user));
                call.ok(data);
            }
        });
        // The home sends the stored mobile number; code "1" when that number has signed in before.
        server.route("/Group/Login/check_mobile_login", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String mobile = plain(call, "mobile");
                User user = mobile == null ? null : server.user(mobile);
                JsonObject data = new JsonObject();
                data.addProperty("code", user == null ? "0" : "1");
                if (user != null) {
                    data.add("user_info", userInfo(user));
                }
                call.ok(data);
            }
        });
        server.route("/Group/Index/get_user_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("avatar_url", call.origin() + "/Group/Index/avatar_" + user.id + ".png");
                data.addProperty("member_type", PromoterRoutes.rank(user));
                call.ok(data);
            }
        });
        // SM26: the fans are the users the signed-in user invited (PromoterRoutes.fansOf).
        // The fans list, ten a page: all fans, or those of one member type (user_type 1-3; 0 is all).
        server.route("/group/Fans/my_fans_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = plain(call, "user_type");
                java.util.List<User> fans = PromoterRoutes.fansOf(server, user);
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                for (User fan : fans) {
                    JsonObject profile = fan.profile();
                    if (type != null && !"0".equals(type) && !type.equals(PromoterRoutes.rank(fan))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", fan.id);
                    row.addProperty("nickname", string(profile, "nickname", "用户" + fan.id));
                    row.addProperty("mobile", fan.mobile);
                    row.addProperty("avatar", string(profile, "avatar", ""));
                    row.addProperty("memberType", PromoterRoutes.rank(fan));
                    row.addProperty("bindTime", string(profile, "register_time", ""));
                    row.addProperty("profit", string(profile, "commission", "0.00"));
                    row.addProperty("forecastIncome", string(profile, "month_commission", "0.00"));
                    row.addProperty("accumulatedIncome", string(profile, "commission", "0.00"));
                    row.addProperty("contributionCommission", string(profile, "contribution", "0"));
                    rows.add(row);
                }
                int page;
                try {
                    page = Integer.parseInt(plain(call, "page"));
                } catch (RuntimeException noNumber) {
                    page = 1;
                }
                com.google.gson.JsonArray shown = new com.google.gson.JsonArray();
                for (int i = (page - 1) * 10; i >= 0 && i < rows.size() && i < page * 10; i++) {
                    shown.add(rows.get(i));
                }
                JsonObject info = new JsonObject();
                info.addProperty("inviterFlag", user.profile().has("parent_mobile") ? "0" : "1");
                info.addProperty("name", string(user.profile(), "nickname", "用户" + user.id));
                info.addProperty("phone", user.mobile);
                JsonObject data = new JsonObject();
                data.add("fansList", shown);
                data.add("userInfo", info);
                data.addProperty("fansCount", String.valueOf(fans.size()));
                data.addProperty("upperLimit", "");
                data.addProperty("hintText", "");
                data.addProperty("btnFlag", "0");
                data.addProperty("keyword", "");
                call.ok(data);
            }
        });
        server.route("/group/Fans/get_fans_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                User fan = fanOf(server, user, plain(call, "fans_user_id"));
                if (fan == null) {
                    call.fail(Call.FAILURE, "粉丝不存在");
                    return;
                }
                JsonObject profile = fan.profile();
                boolean month = "1".equals(plain(call, "type"));
                JsonObject data = new JsonObject();
                data.addProperty("nickname", string(profile, "nickname", "用户" + fan.id));
                data.addProperty("avatar", string(profile, "avatar", ""));
                data.addProperty("phone", fan.mobile);
                data.addProperty("wechat", string(profile, "wechat", ""));
                data.addProperty("status", PromoterRoutes.rank(fan));
                data.addProperty("registerTime", string(profile, "register_time", ""));
                data.addProperty("recommendFansNumber", String.valueOf(PromoterRoutes.fansOf(server, fan).size()));
                data.addProperty("contribution", string(profile, month ? "month_contribution" : "contribution", "0"));
                data.addProperty("orderNumber", String.valueOf(fan.list("orders").size()));
                data.addProperty("orderAmount", string(profile, month ? "month_order_amount" : "order_amount", "0.00"));
                data.addProperty("commission", string(profile, month ? "month_commission" : "commission", "0.00"));
                call.ok(data);
            }
        });
        server.route("/group/User/unbind_fans", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                User fan = fanOf(server, user, plain(call, "unbind_user_id"));
                if (fan == null) {
                    call.fail(Call.FAILURE, "粉丝不存在");
                    return;
                }
                synchronized (fan.profile()) {
                    fan.profile().remove("parent_mobile");
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "解绑成功");
                call.ok(data);
            }
        });
        // SM23: the diamond gift packs (seed "diamond_packs"), ten a page, as the user sees them (memberPack).
        server.route("/group/Goods/get_award_goods_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("diamond_packs");
                int page = 1;
                try {
                    page = Math.max(1, Integer.parseInt(plain(call, "page")));
                } catch (NumberFormatException noPage) {
                    // the first page
                }
                com.google.gson.JsonArray all = seed.getAsJsonArray("packs");
                com.google.gson.JsonArray packs = new com.google.gson.JsonArray();
                for (int i = (page - 1) * 10; i < all.size() && packs.size() < 10; i++) {
                    packs.add(memberPack(user, all.get(i).getAsJsonObject()));
                }
                JsonObject info = new JsonObject();
                info.add("paymentKey", seed.get("paymentKey"));
                info.add("purchaseTip", seed.get("purchaseTip"));
                JsonObject data = new JsonObject();
                data.add("title", seed.get("title"));
                data.add("info", info);
                data.add("packs", packs);
                call.ok(data);
            }
        });
        // SM28: withdrawing commission (the user's profile "commission_balance") to an Alipay account, with
        // a four-digit code sent to the user's own mobile; the withdrawal is one of the user's withdrawal records
        // (PromoterRoutes.WITHDRAWALS), of the type the screen sends ("consume_type").
        server.route("/group/Withdraw/withdraw_index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                java.math.BigDecimal balance = balance(user);
                JsonObject data = new JsonObject();
                data.addProperty("balance", balance.doubleValue());
                data.addProperty("mobile", user.mobile);
                data.addProperty("canKitingMoney", balance.toPlainString());
                data.addProperty("settlingMoney", string(user.profile(), "settling_commission", "0.00"));
                data.addProperty("kitingFlag", "1");
                call.ok(data);
            }
        });
        server.route("/group/Login/send_message", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                if (!user.mobile.equals(plain(call, "mobile"))) {
                    call.fail(Call.FAILURE, "手机号不正确");
                    return;
                }
                String code = server.digits(4);
                server.phoneCodes.put(user.mobile, code);
                BackendServer.log("code " + code + " sent to " + user.mobile + " by sms");
                JsonObject data = new JsonObject();
                data.addProperty("message", "验证码已发送");
                call.ok(data);
            }
        });
        server.route("/group/Withdraw/withdraw_submit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String code = plain(call, "code");
                if (code == null || !code.equals(server.phoneCodes.get(user.mobile))) {
                    call.fail(Call.FAILURE, "验证码错误");
                    return;
                }
                String account = plain(call, "account");
                String name = plain(call, "name");
                if (account == null || account.isEmpty() || name == null || name.isEmpty()) {
                    call.fail(Call.FAILURE, "请填写支付宝账号和姓名");
                    return;
                }
                java.math.BigDecimal money;
                try {
                    money = new java.math.BigDecimal(plain(call, "money")).setScale(2, java.math.RoundingMode.HALF_UP);
                } catch (RuntimeException notAnAmount) {
                    call.fail(Call.FAILURE, "请输入提现金额");
                    return;
                }
                synchronized (user.profile()) {
                    java.math.BigDecimal balance = balance(user);
                    if (money.signum() <= 0 || money.compareTo(balance) > 0) {
                        call.fail(Call.FAILURE, "提现金额超出可提现金额");
                        return;
                    }
                    user.profile().addProperty("commission_balance", balance.subtract(money).toPlainString());
                }
                server.phoneCodes.remove(user.mobile);
                JsonObject withdrawal = new JsonObject();
                withdrawal.addProperty("id", server.digits(6));
                withdrawal.addProperty("type", plain(call, "consume_type"));
                withdrawal.addProperty("amount", money.toPlainString());
                withdrawal.addProperty("status", "审核中");
                withdrawal.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
                withdrawal.addProperty("account", account);
                withdrawal.addProperty("name", name);
                withdrawal.addProperty("withdraw_type", plain(call, "withdraw_type"));
                user.list(PromoterRoutes.WITHDRAWALS).add(withdrawal);
                JsonObject data = new JsonObject();
                data.addProperty("message", "提现申请已提交");
                call.ok(data);
            }
        });
        // SM25: the user's delivery addresses (its "sm_addresses" list).
        server.route("/group/UserAddress/get_address_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                com.google.gson.JsonArray addresses = new com.google.gson.JsonArray();
                synchronized (user.list("sm_addresses")) {
                    for (JsonObject address : user.list("sm_addresses")) {
                        addresses.add(address);
                    }
                }
                call.ok(addresses);
            }
        });
        server.route("/group/UserAddress/del_address", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String id = plain(call, "address_id");
                boolean removed = false;
                synchronized (user.list("sm_addresses")) {
                    java.util.Iterator<JsonObject> it = user.list("sm_addresses").iterator();
                    while (it.hasNext()) {
                        if (string(it.next(), "address_id", "").equals(id)) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
                if (!removed) {
                    call.fail(Call.FAILURE, "地址不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "删除成功");
                call.ok(data);
            }
        });
        // SM25: the address form. The regions the form's wheels offer (seed "sm_regions"; ids are sent back,
        // names shown), the user's default address to fill a new form with, and the form saved: as an
        // address of the user's (UserAddress/set_address: a new one without address_id, else that one
        // edited; the answer names its id) or as the delivery address of a card or gift pack
        // (User/set_user_address, also kept in the user's addresses). A region id the server doesn't know
        // or an empty name or mobile is refused.
        server.route("/Group/CommonOut/get_city_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                com.google.gson.JsonArray provinces = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement p : server.seed().getAsJsonObject("sm_regions").getAsJsonArray("provinces")) {
                    JsonObject province = p.getAsJsonObject();
                    com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
                    for (com.google.gson.JsonElement c : province.getAsJsonArray("cities")) {
                        JsonObject city = c.getAsJsonObject();
                        com.google.gson.JsonArray areas = new com.google.gson.JsonArray();
                        for (com.google.gson.JsonElement a : city.getAsJsonArray("areas")) {
                            JsonObject area = new JsonObject();
                            area.add("id", a.getAsJsonObject().get("id"));
                            area.add("value", a.getAsJsonObject().get("name"));
                            areas.add(area);
                        }
                        JsonObject item = new JsonObject();
                        item.add("name", city.get("id"));
                        item.add("type", city.get("name"));
                        item.add("children", areas);
                        cities.add(item);
                    }
                    JsonObject item = new JsonObject();
                    item.add("receiverName", province.get("id"));
                    item.add("province", province.get("name"));
                    item.add("subAddresses", cities);
                    provinces.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("addressList", provinces);
                call.ok(data);
            }
        });
        server.route("/Group/User/get_default_address", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                com.google.gson.JsonArray addresses = new com.google.gson.JsonArray();
                synchronized (user.list("sm_addresses")) {
                    for (JsonObject address : user.list("sm_addresses")) {
                        if ("1".equals(string(address, "is_default", "0"))) {
                            JsonObject each = new JsonObject();
                            each.add("id", address.get("address_id"));
                            each.add("name", address.get("consignee_name"));
                            each.add("phone", address.get("consignee_mobile"));
                            each.add("province", address.get("province_id"));
                            each.add("city", address.get("city_id"));
                            each.add("district", address.get("area_id"));
                            each.add("detail", address.get("address"));
                            each.add("postCode", address.get("province_name"));
                            each.add("isDefault", address.get("city_name"));
                            each.add("tag", address.get("area_name"));
                            addresses.add(each);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("addresses", addresses);
                call.ok(data);
            }
        });
        BackendServer.Route saveAddress = new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String name = plain(call, "consignee_name");
                String mobile = plain(call, "consignee_mobile");
                String street = plain(call, "address");
                if (name == null || mobile == null || street == null) {
                    call.fail(Call.FAILURE, "请填写完整的收货信息");
                    return;
                }
                String[] region = region(server, plain(call, "province_id"), plain(call, "city_id"), plain(call, "area_id"));
                if (region == null) {
                    call.fail(Call.FAILURE, "请选择所在地区");
                    return;
                }
                String id = plain(call, "address_id");
                boolean isDefault = "1".equals(plain(call, "is_default"));
                JsonObject address = null;
                synchronized (user.list("sm_addresses")) {
                    for (JsonObject each : user.list("sm_addresses")) {
                        if (id != null && string(each, "address_id", "").equals(id)) {
                            address = each;
                        } else if (isDefault) {
                            each.addProperty("is_default", "0");
                        }
                    }
                    if (address == null) {
                        address = new JsonObject();
                        address.addProperty("address_id", server.digits(8));
                        user.list("sm_addresses").add(address);
                    }
                    address.addProperty("consignee_name", name);
                    address.addProperty("consignee_mobile", mobile);
                    address.addProperty("province_id", plain(call, "province_id"));
                    address.addProperty("city_id", plain(call, "city_id"));
                    address.addProperty("area_id", plain(call, "area_id"));
                    address.addProperty("province_name", region[0]);
                    address.addProperty("city_name", region[1]);
                    address.addProperty("area_name", region[2]);
                    address.addProperty("address", street);
                    address.addProperty("is_default", isDefault ? "1" : "0");
                    if (plain(call, "use_type") != null) {
                        address.addProperty("use_type", plain(call, "use_type"));
                        address.addProperty("order_id", plain(call, "order_id"));
                        address.addProperty("goods_id", plain(call, "goods_id"));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("address_id", address.get("address_id"));
                call.ok(data);
            }
        };
        server.route("/Group/UserAddress/set_address", saveAddress);
        server.route("/Group/User/set_user_address", saveAddress);
        // SM12: a shopping-card activation code (seed "activation_codes") adds its quota to the user's card
        // once; the code is then spent.
        server.route("/Sougroup/User/use_card", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String code = plain(call, "card_code");
                JsonObject card = null;
                for (com.google.gson.JsonElement e : server.seed().getAsJsonArray("activation_codes")) {
                    if (e.getAsJsonObject().get("card_code").getAsString().equals(code)) {
                        card = e.getAsJsonObject();
                    }
                }
                if (card == null) {
                    call.fail(Call.FAILURE, "激活码无效");
                    return;
                }
                synchronized (card) {
                    if (card.has("used_by")) {
                        call.fail(Call.FAILURE, "激活码已被使用");
                        return;
                    }
                    card.addProperty("used_by", user.id);
                }
                synchronized (user.profile()) {
                    java.math.BigDecimal quota = new java.math.BigDecimal(string(user.profile(), "card_quota", "0"));
                    user.profile().addProperty("card_quota", quota.add(new java.math.BigDecimal(card.get("quota").getAsString())).toPlainString());
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "激活成功");
                call.ok(data);
            }
        });
        server.route("/Sougroup/GroupAccess/user_access_statistics", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user != null) {
                    JsonObject visit = new JsonObject();
                    visit.addProperty("action_type", plain(call, "action_type"));
                    visit.addProperty("type", plain(call, "type"));
                    user.list("access_statistics").add(visit);
                }
                call.ok(null);
            }
        });
        // SM31: contribution points. The profile holds the total dividend earned ("contribution_total"), the
        // part already claimed ("contribution_claimed") and the part that can be claimed now
        // ("contribution_claimable"); claiming 10 or more of it moves that to the wallet ("walle_balance").
        server.route("/group/Contribution/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject profile = user.profile();
                JsonObject data = new JsonObject();
                synchronized (profile) {
                    data.addProperty("title", string(profile, "contribution_total", "0"));
                    data.addProperty("date", string(profile, "contribution_claimed", "0"));
                    data.addProperty("icon", string(profile, "contribution_claimed", "0"));
                    data.addProperty("subtitle", string(profile, "contribution_claimable", "0"));
                }
                data.addProperty("amount", "10");
                data.addProperty("summary", "每满10贡献值可领取10元奖励");
                data.addProperty("statusText", call.origin() + "/static/contribution/banner.png");
                data.add("tags", new com.google.gson.JsonArray());
                com.google.gson.JsonArray items = new com.google.gson.JsonArray();
                for (JsonObject claim : user.list("contribution_claims")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("description", "领取了" + claim.get("value").getAsString() + "元奖励");
                    items.add(item);
                }
                data.add("items", items);
                call.ok(data);
            }
        });
        server.route("/group/Contribution/exchange", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(plain(call, "contribution_value"));
                } catch (RuntimeException notANumber) {
                    call.fail(Call.FAILURE, "请选择兑换数量");
                    return;
                }
                JsonObject profile = user.profile();
                synchronized (profile) {
                    java.math.BigDecimal claimable = new java.math.BigDecimal(string(profile, "contribution_claimable", "0"));
                    if (value < 10 || claimable.compareTo(java.math.BigDecimal.valueOf(value)) < 0) {
                        call.fail(Call.FAILURE, "贡献值需满足门槛才能兑换，距离可兑换门槛还差"
                                + (value < 10 ? java.math.BigDecimal.valueOf(10 - value) : java.math.BigDecimal.valueOf(value).subtract(claimable)).toPlainString());
                        return;
                    }
                    java.math.BigDecimal amount = java.math.BigDecimal.valueOf(value);
                    profile.addProperty("contribution_claimable", claimable.subtract(amount).toPlainString());
                    profile.addProperty("contribution_claimed", new java.math.BigDecimal(string(profile, "contribution_claimed", "0")).add(amount).toPlainString());
                    StoreOrderRoutes.changeBalance(user, amount, "贡献值兑换");
                }
                JsonObject claim = new JsonObject();
                claim.addProperty("value", String.valueOf(value));
                java.util.Date now = new java.util.Date();
                claim.addProperty("month", new java.text.SimpleDateFormat("yyyy年MM月", java.util.Locale.CHINA).format(now));
                claim.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(now));
                user.list("contribution_claims").add(claim);
                // The screen reads the outcome under "rt" as well.
                JsonObject reply = new JsonObject();
                reply.addProperty(Call.STATUS_KEY, Call.SUCCESS);
                reply.addProperty("rt", Call.SUCCESS);
                JsonObject data = new JsonObject();
                data.addProperty("message", "领取成功");
                reply.add("data", data);
                call.json(reply);
            }
        });
        // SM27: what the invite page shows: the poster cards (their pictures, and which of the two code styles
        // each card shows), the user's own invite code picture and what a share of the invitation carries.
        server.route("/group/User/get_invite_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("shareCode", "1");
                data.addProperty("status", call.origin() + "/static/invite/register.html?inviter=" + user.id);
                data.addProperty("bindTime", "邀请你一起省钱");
                data.addProperty("rewardAmount", "注册即可领取购物额度");
                data.addProperty("lastLogin", call.origin() + "/static/invite/share.png");
                data.addProperty("totalEarnings", call.origin() + "/static/invite/code_" + user.id + ".png");
                com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
                for (int i = 1; i <= 3; i++) {
                    JsonObject card = new JsonObject();
                    card.addProperty("id", call.origin() + "/static/invite/poster_" + i + ".png");
                    card.addProperty("time", i == 1 ? "1" : "0");
                    cards.add(card);
                }
                data.add("fans", cards);
                call.ok(data);
            }
        });
        // SM30: the user's favourite goods (the user's "sm_collects" list, each in the fields the favourites
        // list reads), newest first, ten a page, as items (the favourites list reads) and list (the recharge's
        // result page reads). goods_collect (adding and, with operate_type "2", removing one)
        // is answered in SaveMoneyARoutes.
        server.route("/group/Goods/get_collect_goods", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                java.util.List<JsonObject> all = new java.util.ArrayList<>();
                synchronized (user.list("sm_collects")) {
                    for (JsonObject goods : user.list("sm_collects")) {
                        all.add(0, goods.has("goodsName") ? goods : collected(server, goods));
                    }
                }
                com.google.gson.JsonArray items = new com.google.gson.JsonArray();
                for (JsonObject goods : StartRoutes.page(all, call)) {
                    items.add(goods);
                }
                JsonObject data = new JsonObject();
                data.add("items", items);
                data.add("list", items);
                call.ok(data);
            }
        });
        // SM20: the shopping-card statement: the user's "card_records" (quota credited, consume_type "1", or
        // spent, "2"; each in the fields the statement rows read), newest first, ten a page.
        server.route("/group/user/user_discount_level", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String type = plain(call, "consume_type");
                java.util.List<JsonObject> matching = new java.util.ArrayList<>();
                synchronized (user.list("card_records")) {
                    for (JsonObject record : user.list("card_records")) {
                        if (string(record, "consume_type", "").equals(type)) {
                            matching.add(0, record);
                        }
                    }
                }
                com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
                for (JsonObject record : StartRoutes.page(matching, call)) {
                    cards.add(record);
                }
                JsonObject data = new JsonObject();
                data.add("cards", cards);
                call.ok(data);
            }
        });
        // SM19: the Mine tab's profile (in the fields its model reads: the shown name under "avatar", the
        // picture under "nickname", the member level under "totalSaved" (and what the status lines offer), the card quota under "points", the
        // red-bag balance under "balance", the customer-service number under "gender").
        server.route("/group/User/get_user_info", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject profile = user.profile();
                JsonObject data = new JsonObject();
                String level;
                synchronized (profile) {
                    data.addProperty("avatar", string(profile, "nickname", "用户" + user.id));
                    data.addProperty("nickname", string(profile, "avatar", ""));
                    level = PromoterRoutes.rank(user);
                    data.addProperty("totalSaved", level);
                    data.addProperty("points", string(profile, "card_quota", "0.00"));
                    data.addProperty("balance", string(profile, "commission_balance", "0.00"));
                }
                data.addProperty("gender", server.seed().get("sm_service_phone").getAsString());
                data.addProperty("birthday", "1");
                data.addProperty("region", "1");
                // not yet a member ("goal" 1): the status line offers the privileges, else the member centre;
                // a promoter (level 3) is offered a diamond gift pack to choose from the list ("vipLevel" 2)
                data.addProperty("goal", "1".equals(level) ? "1" : "0");
                data.addProperty("notice", "3".equals(level) ? "1" : "0");
                data.addProperty("vipLevel", "2");
                data.addProperty("phone", "");
                data.addProperty("target", "3".equals(level) ? server.seed().getAsJsonObject("diamond_packs").get("title").getAsString() : "");
                data.add("records", new com.google.gson.JsonArray());
                call.ok(data);
            }
        });
        // SM22: a membership tier's price and privileges (seed "sm_member_ranks"), in the fields the privileges
        // screen reads (price under "title", former price under "icon", payment key under "memberLevel", the
        // user's own level under "levelName": "1" while the user is not yet a member).
        server.route("/group/User/member_privilege", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String rank = "3".equals(plain(call, "member_rank")) ? "3" : "2";
                JsonObject tier = server.seed().getAsJsonObject("sm_member_ranks").getAsJsonObject(rank);
                JsonObject data = new JsonObject();
                data.addProperty("price", "3".equals(rank) ? "推广员" : "普通会员");
                data.add("title", tier.get("price"));
                data.add("icon", tier.get("originalPrice"));
                data.add("subtitle", tier.get("period"));
                data.add("memberLevel", tier.get("paymentKey"));
                data.addProperty("originalPrice", "");
                data.addProperty("description", "0");
                synchronized (user.profile()) {
                    data.addProperty("levelName", PromoterRoutes.rank(user));
                }
                data.add("privileges", tier.get("privileges"));
                call.ok(data);
            }
        });
        // SM22: buying a membership tier by its payment key (SM23: or the diamond membership of the gift packs,
        // seed "diamond_packs"): the purchase is kept (the user's "member_purchases") and answered with the
        // WeChat and Alipay pay data the privileges screen hands on; Alipay reports the payment to the notify_url.
        server.route("/group/User/member_purchase", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject tier = null;
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> rank : server.seed().getAsJsonObject("sm_member_ranks").entrySet()) {
                    if (rank.getValue().isJsonObject()
                            && rank.getValue().getAsJsonObject().get("paymentKey").getAsString().equals(plain(call, "payment_key"))) {
                        tier = rank.getValue().getAsJsonObject();
                    }
                }
                JsonObject diamond = server.seed().getAsJsonObject("diamond_packs");
                if (tier == null && diamond.get("paymentKey").getAsString().equals(plain(call, "payment_key"))) {
                    tier = diamond;
                }
                if (tier == null) {
                    call.fail(Call.FAILURE, "商品已下架");
                    return;
                }
                call.ok(memberPay(call, server, user.list("member_purchases"), tier));
            }
        });
        // SM24: the new member centre: the card on sale and the carousel of members (seed "sm_member_card");
        // label "0" offers the card for purchase.
        server.route("/group/UserPrivilege/Index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("sm_member_card");
                JsonObject data = new JsonObject();
                data.addProperty("label", "0");
                data.add("card", seed.get("card"));
                data.add("account", seed.get("account"));
                data.add("items", seed.get("items"));
                call.ok(data);
            }
        });
        // SM24: the card order page: the card on sale (seed "sm_member_card") and the user's default delivery
        // address (else the first; none: an empty address, addressMode "0" = add one); the order submitted to
        // an address of the user's (kept in the user's "card_orders", 待付款 until its pay service reports it paid
        // to the notify_url, then 待发货) and handed to WeChat Pay (pay_type 1) or Alipay; the user's card orders,
        // newest first.
        server.route("/group/UserPrivilege/buy_card_index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject card = server.seed().getAsJsonObject("sm_member_card").getAsJsonObject("card");
                JsonObject chosen = null;
                synchronized (user.list("sm_addresses")) {
                    for (JsonObject address : user.list("sm_addresses")) {
                        if (chosen == null || "1".equals(string(address, "is_default", "0"))) {
                            chosen = address;
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("addressMode", chosen == null ? "0" : "1");
                data.add("addressInfo", cardAddress(chosen));
                data.addProperty("freight", "0");
                data.addProperty("buyNum", "1");
                data.add("imageUrl", card.get("imageUrl"));
                data.add("content", card.get("content"));
                data.add("price", card.get("price"));
                call.ok(data);
            }
        });
        server.route("/group/UserPrivilege/buy_card_submit", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject address = null;
                String addressId = plain(call, "address_id");
                synchronized (user.list("sm_addresses")) {
                    for (JsonObject each : user.list("sm_addresses")) {
                        if (string(each, "address_id", "").equals(addressId)) {
                            address = each;
                        }
                    }
                }
                if (address == null) {
                    call.fail(Call.FAILURE, "请选择地址");
                    return;
                }
                int num;
                try {
                    num = Integer.parseInt(plain(call, "buy_num"));
                } catch (RuntimeException noNumber) {
                    num = 0;
                }
                if (num < 1) {
                    call.fail(Call.FAILURE, "最少购买一张");
                    return;
                }
                JsonObject card = server.seed().getAsJsonObject("sm_member_card").getAsJsonObject("card");
                String orderId = server.digits(12);
                String money = new java.math.BigDecimal(card.get("price").getAsString())
                        .multiply(java.math.BigDecimal.valueOf(num)).toPlainString();
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orderId);
                order.addProperty("orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date()));
                order.addProperty("statusName", "待付款");
                order.add("content", card.get("content"));
                order.addProperty("number", String.valueOf(num));
                order.addProperty("price", money);
                order.add("image", card.get("imageUrl"));
                order.add("address_id", address.get("address_id"));
                order.addProperty("pay_type", plain(call, "pay_type"));
                user.list("card_orders").add(order);
                JsonObject data = new JsonObject();
                if ("1".equals(plain(call, "pay_type"))) {
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appId", "wx-stand-in");
                    wx.addProperty("partnerId", "1900000001");
                    wx.addProperty("prepayId", "prepay-" + orderId);
                    wx.addProperty("nonceStr", server.digits(16));
                    wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.addProperty("packageValue", "Sign=WXPay");
                    wx.addProperty("sign", server.digits(32));
                    wx.addProperty("notify_url", call.origin() + "/group/User/wxpay_notify");
                    data.add("weChatPayData", wx);
                } else {
                    data.addProperty("aliPayParams", "out_trade_no=" + orderId + "&total_amount=" + money
                            + "&notify_url=" + call.origin() + "/group/User/alipay_notify");
                }
                call.ok(data);
            }
        });
        server.route("/group/UserPrivilege/card_order_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                int page;
                try {
                    page = Math.max(1, Integer.parseInt(plain(call, "page")));
                } catch (RuntimeException noNumber) {
                    page = 1;
                }
                java.util.List<JsonObject> orders = new java.util.ArrayList<>();
                synchronized (user.list("card_orders")) {
                    orders.addAll(user.list("card_orders"));
                }
                java.util.Collections.reverse(orders);
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                for (int i = (page - 1) * 10; i < Math.min(orders.size(), page * 10); i++) {
                    list.add(orders.get(i));
                }
                call.ok(list);
            }
        });
        // SM16: the utility-bill home: what the home shows (seed "life_pay") and the user's saved bill accounts
        // (the user's "life_accounts", each in the fields the account rows read).
        server.route("/group/LifePaymentMerge/index", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("life_pay");
                String region = plain(call, "region_id");
                JsonObject city = new JsonObject();
                city.addProperty("regionId", region == null ? seed.get("default_region_id").getAsString() : region);
                com.google.gson.JsonArray accounts = new com.google.gson.JsonArray();
                synchronized (user.list("life_accounts")) {
                    for (JsonObject account : user.list("life_accounts")) {
                        accounts.add(account);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("home_title", seed.get("home_title"));
                data.add("current_city", city);
                data.add("share_info", seed.get("share_info"));
                data.add("list_banner", seed.get("list_banner"));
                data.add("list_account", accounts);
                data.add("msg_add_payent", seed.get("msg_add_payent"));
                data.add("img_guide", seed.get("img_guide"));
                data.add("paymemt_type", seed.get("paymemt_type"));
                call.ok(data);
            }
        });
        server.route("/group/LifePaymentMerge/account_del", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                if (!removeAccount(user, plain(call, "account_id"))) {
                    call.fail(Call.FAILURE, "缴费账户不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("message", "删除成功");
                call.ok(data);
            }
        });
        // SM17: the institutions (seed "life_pay" services) of a bill type in the chosen city (else the default
        // city), those whose name holds the search word; with none, show_other_services "1" and the city's
        // other bill types.
        server.route("/group/LifePaymentMerge/get_service_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                if (call.user() == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("life_pay");
                String region = plain(call, "region_id");
                if (region == null || !seed.getAsJsonObject("regions").has(region)) {
                    region = seed.get("default_region_id").getAsString();
                }
                String type = plain(call, "service_type");
                String search = plain(call, "service_search");
                com.google.gson.JsonArray services = new com.google.gson.JsonArray();
                java.util.Set<String> otherTypes = new java.util.LinkedHashSet<>();
                for (com.google.gson.JsonElement e : seed.getAsJsonArray("services")) {
                    JsonObject service = e.getAsJsonObject();
                    String serviceType = service.getAsJsonObject("attribute").getAsJsonObject("service_cfg").get("type_id").getAsString();
                    if (!region.equals(string(service, "region_id", ""))) {
                        continue;
                    }
                    if (!serviceType.equals(type)) {
                        otherTypes.add(serviceType);
                    } else if (search == null || string(service, "service_name", "").contains(search)) {
                        services.add(service);
                    }
                }
                JsonObject city = new JsonObject();
                city.addProperty("region_id", region);
                city.add("region_name", seed.getAsJsonObject("regions").get(region));
                com.google.gson.JsonArray others = new com.google.gson.JsonArray();
                for (String other : otherTypes) {
                    JsonObject bean = seed.getAsJsonObject("service_types").getAsJsonObject(other).deepCopy();
                    bean.addProperty("self_module", "1");
                    others.add(bean);
                }
                boolean opened = services.size() > 0 || (search != null && !search.isEmpty());
                JsonObject data = new JsonObject();
                data.add("current_city", city);
                data.addProperty("selection", "0");
                data.addProperty("show_other_services", opened ? "0" : "1");
                data.add("no_opened_msg", seed.get("no_opened_msg"));
                data.addProperty("no_opened_img", "");
                data.add("input_help_url", seed.get("input_help_url"));
                data.add("payment_agreement_url", seed.get("payment_agreement_url"));
                data.add("use_help_url", seed.get("use_help_url"));
                data.add("service_info", type == null ? null : seed.getAsJsonObject("service_types").get(type));
                data.add("service_list", services);
                data.add("other_services", others);
                call.ok(data);
            }
        });
        // SM18: paying a saved bill account: its bill (the account's "company", "owner" and "arrears"; amounts to
        // choose from seed "life_pay"), the quote for an amount (above the seed's pay_limit the card quota
        // falls short) and the recharge of a quoted amount, handed to WeChat Pay or Alipay.
        server.route("/group/LifePaymentMerge/account_get", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject account = account(user, plain(call, "account_id"));
                if (account == null) {
                    call.fail(Call.FAILURE, "缴费账户不存在");
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("life_pay");
                JsonObject payment = new JsonObject();
                payment.addProperty("logo", "");
                payment.addProperty("name", string(account, "company", ""));
                com.google.gson.JsonArray items = new com.google.gson.JsonArray();
                for (com.google.gson.JsonElement amount : seed.getAsJsonArray("amount_options")) {
                    JsonObject item = new JsonObject();
                    item.add("url", amount);
                    item.addProperty("price", amount.getAsString() + "元");
                    item.addProperty("discount", "");
                    items.add(item);
                }
                JsonObject category = new JsonObject();
                category.addProperty("payMode", "1");
                category.add("items", items);
                com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
                entries.add(entry("户号", string(account, "account", ""), "0"));
                entries.add(entry("户名", string(account, "owner", ""), "0"));
                entries.add(entry("欠费金额", string(account, "arrears", "0.00") + "元", "1"));
                JsonObject detail = new JsonObject();
                detail.addProperty("accountName", string(account, "owner", ""));
                JsonObject help = new JsonObject();
                help.add("helpUrl", seed.get("use_help_url"));
                JsonObject data = new JsonObject();
                data.addProperty("show_no_arrears", "0");
                data.addProperty("time", "1");
                data.addProperty("status", "1");
                data.addProperty("message", "2");
                data.addProperty("subtitle", "");
                data.add("payment", payment);
                data.addProperty("moneyTips", "请选择缴费金额");
                data.add("category", category);
                data.add("entries", entries);
                data.add("detail", detail);
                data.add("account", help);
                call.ok(data);
            }
        });
        server.route("/Group/LifePaymentMerge/get_pay_money", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                java.math.BigDecimal fee;
                try {
                    fee = new java.math.BigDecimal(plain(call, "total_fee")).setScale(2, java.math.RoundingMode.HALF_UP);
                } catch (RuntimeException notAnAmount) {
                    call.fail(Call.FAILURE, "请输入缴费金额");
                    return;
                }
                String limit = server.seed().getAsJsonObject("life_pay").get("pay_limit").getAsString();
                JsonObject data = new JsonObject();
                if (fee.compareTo(new java.math.BigDecimal(limit)) > 0) {
                    data.addProperty("payStatus", "1");
                    data.addProperty("limit", limit);
                    data.addProperty("moneyTips", "单笔缴费不能超过" + limit + "元");
                    call.ok(data);
                    return;
                }
                JsonObject quote = new JsonObject();
                quote.addProperty("log_id", server.digits(8));
                quote.addProperty("pay_money", fee.toPlainString());
                user.list("life_quotes").add(quote);
                data.addProperty("payStatus", "0");
                data.addProperty("payMoney", fee.toPlainString());
                data.add("logId", quote.get("log_id"));
                data.addProperty("moneyTips", "实付" + fee.toPlainString() + "元");
                data.addProperty("payTips", "");
                call.ok(data);
            }
        });
        server.route("/Group/LifePaymentMerge/account_recharge", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String accountId = plain(call, "account_id");
                String logId = plain(call, "log_id");
                String payMoney = plain(call, "pay_money");
                JsonObject data = new JsonObject();
                boolean quoted = false;
                synchronized (user.list("life_quotes")) {
                    for (JsonObject quote : user.list("life_quotes")) {
                        quoted |= string(quote, "log_id", "").equals(logId) && string(quote, "pay_money", "").equals(payMoney);
                    }
                }
                if (account(user, accountId) == null || !quoted) {
                    data.addProperty("errorMsg", "缴费金额已变化，请重新输入");
                    call.ok(data);
                    return;
                }
                String payType = plain(call, "pay_type");
                JsonObject recharge = new JsonObject();
                recharge.addProperty("account_id", accountId);
                recharge.addProperty("total_fee", plain(call, "total_fee"));
                recharge.addProperty("pay_money", payMoney);
                recharge.addProperty("pay_type", payType);
                recharge.addProperty("log_id", logId);
                user.list("life_recharges").add(recharge);
                if ("1".equals(payType)) {
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appId", "wx-stand-in");
                    wx.addProperty("partnerId", "1900000001");
                    wx.addProperty("prepayId", "prepay-" + logId);
                    wx.addProperty("nonceStr", server.digits(16));
                    wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.addProperty("packageValue", "Sign=WXPay");
                    wx.addProperty("sign", server.digits(32));
                    data.add("wxPayData", wx);
                } else {
                    data.addProperty("aliPayParams", "out_trade_no=" + logId + "&total_amount=" + payMoney);
                }
                data.addProperty("payUrl", "");
                data.addProperty("tips", "缴费成功，预计2小时内到账");
                call.ok(data);
            }
        });
        // SM21: what the short-of-quota page (type 1) offers (seed "sm_quota_offer"; the raise-quota guide, type 2,
        // shows the rows of seed "sm_quota_strategy") with the user's card quota, and the
        // purchase of quota packs (recorded in the user's "quota_purchases"), handed to WeChat Pay or Alipay; its
        // quota is added once its pay service reports it paid to the notify_url.
        server.route("/group/User/user_discount_detail_v2", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("sm_quota_offer");
                JsonObject data = new JsonObject();
                data.addProperty("type", plain(call, "type"));
                data.add("ticket", seed.get("ticket"));
                data.add("note", seed.get("note"));
                data.add("message", seed.get("message"));
                data.add("goods", seed.get("goods"));
                data.add("orders", new com.google.gson.JsonArray());
                synchronized (user.profile()) {
                    data.addProperty("number", string(user.profile(), "card_quota", "0.00"));
                }
                if ("2".equals(plain(call, "type"))) {
                    JsonObject guide = server.seed().getAsJsonObject("sm_quota_strategy");
                    JsonObject contact = guide.getAsJsonObject("contact").deepCopy();
                    contact.add("hintMoney", data.get("number"));
                    data.add("contact", contact);
                    data.add("cardImage", guide.get("cardImage"));
                    data.add("goods", guide.get("goods"));
                }
                call.ok(data);
            }
        });
        server.route("/group/User/discount_purchase", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject ticket = server.seed().getAsJsonObject("sm_quota_offer").getAsJsonObject("ticket");
                if (!ticket.get("paymentKey").getAsString().equals(plain(call, "payment_key"))) {
                    call.fail(Call.FAILURE, "商品已下架");
                    return;
                }
                int num;
                try {
                    num = Integer.parseInt(plain(call, "num"));
                } catch (RuntimeException noNumber) {
                    num = 1;
                }
                if (num < 1) {
                    call.fail(Call.FAILURE, "最少购买一个");
                    return;
                }
                String orderNo = server.digits(12);
                JsonObject purchase = new JsonObject();
                purchase.addProperty("order_no", orderNo);
                purchase.add("payment_key", ticket.get("paymentKey"));
                purchase.addProperty("num", num);
                purchase.addProperty("money", new java.math.BigDecimal(ticket.get("price").getAsString())
                        .multiply(java.math.BigDecimal.valueOf(num)).toPlainString());
                user.list("quota_purchases").add(purchase);
                JsonObject wx = new JsonObject();
                wx.addProperty("appId", "wx-stand-in");
                wx.addProperty("partnerId", "1900000001");
                wx.addProperty("prepayId", "prepay-" + orderNo);
                wx.addProperty("nonceStr", server.digits(16));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("sign", server.digits(32));
                wx.addProperty("notify_url", call.origin() + "/group/User/wxpay_notify");
                JsonObject data = new JsonObject();
                data.add("wxPayData", wx);
                data.addProperty("aliPayParams", "out_trade_no=" + orderNo + "&total_amount=" + purchase.get("money").getAsString()
                        + "&notify_url=" + call.origin() + "/group/User/alipay_notify");
                call.ok(data);
            }
        });
        registerMore(server);
    }

    private static void registerMore(final BackendServer server) {
        // SM16: the cities the bill home offers (seed "life_pay" regions and their initials), those whose name
        // holds the search word; the current city is the default one.
        server.route("/group/LifePaymentMerge/get_region_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                JsonObject seed = server.seed().getAsJsonObject("life_pay");
                String search = plain(call, "city_search");
                com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
                JsonObject current = null;
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> region : seed.getAsJsonObject("regions").entrySet()) {
                    JsonObject city = new JsonObject();
                    city.addProperty("region_id", region.getKey());
                    city.add("region_name", region.getValue());
                    city.add("letter", seed.getAsJsonObject("region_letters").get(region.getKey()));
                    if (region.getKey().equals(seed.get("default_region_id").getAsString())) {
                        current = city;
                    }
                    if (search == null || region.getValue().getAsString().contains(search)) {
                        cities.add(city);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("current_city", current);
                data.add("region_list", cities);
                call.ok(data);
            }
        });
        // SM17: the bank channel's look-up of a bill account: the user's saved account of the institution and number.
        server.route("/group/LifePaymentCeb/account_get", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject account = account(user, plain(call, "service_id"), plain(call, "account"));
                if (account == null) {
                    call.fail(Call.FAILURE, "未查询到该户号");
                    return;
                }
                call.ok(account);
            }
        });
        // SM18, the first bill page: an account's bill by institution and number, its recharge handed to
        // WeChat Pay (under wxPayInfo) or Alipay; the quote is the one of the bill page.
        server.route("/Sougroup/LifePayment/account_get", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject account = account(user, plain(call, "service_id"), plain(call, "account"));
                if (account == null) {
                    call.fail(Call.FAILURE, "未查询到该户号");
                    return;
                }
                JsonObject info = new JsonObject();
                info.add("accountId", account.get("account_id"));
                info.add("account", account.get("account"));
                info.add("company", account.get("company"));
                info.add("name", account.get("owner"));
                info.addProperty("address", "");
                info.add("nowMoney", account.get("arrears"));
                info.add("money", account.get("arrears"));
                JsonObject type = new JsonObject();
                type.addProperty("iconUrl", "");
                type.add("name", account.get("account_type_name"));
                JsonObject data = new JsonObject();
                data.add("accountInfo", info);
                data.addProperty("checkConfirm", "1");
                data.add("helpUrl", server.seed().getAsJsonObject("life_pay").get("use_help_url"));
                data.add("serviceTypeInfo", type);
                data.addProperty("tips", "");
                call.ok(data);
            }
        });
        server.route("/Sougroup/LifePaymentMerge/get_pay_money", server.routeFor("/Group/LifePaymentMerge/get_pay_money"));
        server.route("/Sougroup/LifePayment/account_recharge", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                String accountId = plain(call, "account_id");
                java.math.BigDecimal fee;
                try {
                    fee = new java.math.BigDecimal(plain(call, "total_fee")).setScale(2, java.math.RoundingMode.HALF_UP);
                } catch (RuntimeException notAnAmount) {
                    fee = null;
                }
                if (account(user, accountId) == null || fee == null || fee.signum() <= 0) {
                    data.addProperty("errorMsg", "请输入缴费金额");
                    call.ok(data);
                    return;
                }
                String orderNo = server.digits(12);
                JsonObject recharge = new JsonObject();
                recharge.addProperty("account_id", accountId);
                recharge.addProperty("total_fee", fee.toPlainString());
                recharge.addProperty("pay_type", plain(call, "pay_type"));
                recharge.addProperty("log_id", orderNo);
                user.list("life_recharges").add(recharge);
                JsonObject wx = new JsonObject();
                wx.addProperty("appId", "wx-stand-in");
                wx.addProperty("partnerId", "1900000001");
                wx.addProperty("prepayId", "prepay-" + orderNo);
                wx.addProperty("nonceStr", server.digits(16));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("sign", server.digits(32));
                data.add("wxPayInfo", wx);
                data.addProperty("aliPayParams", "out_trade_no=" + orderNo + "&total_amount=" + fee.toPlainString());
                data.addProperty("tips", "缴费成功，预计2小时内到账");
                call.ok(data);
            }
        });
        // SM22: the old member centre: the user, the promotion cards on sale (seed "sm_member_center"), the
        // diamond gift packs, the members' carousel and the promoter upgrade (seed "sm_member_ranks" 3); the
        // user's latest member purchase is the order it offers to send.
        server.route("/group/User/member_center", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("sm_member_center");
                JsonObject promoter = server.seed().getAsJsonObject("sm_member_ranks").getAsJsonObject("3");
                JsonObject upgrade = new JsonObject();
                upgrade.add("price", promoter.get("price"));
                upgrade.add("paymentKey", promoter.get("paymentKey"));
                java.util.List<JsonObject> purchases = user.list("member_purchases");
                String orderId = "";
                synchronized (purchases) {
                    if (!purchases.isEmpty()) {
                        orderId = string(purchases.get(purchases.size() - 1), "order_id", "");
                    }
                }
                JsonObject data = new JsonObject();
                synchronized (user.profile()) {
                    data.addProperty("nickname", string(user.profile(), "nickname", "用户" + user.id));
                    data.addProperty("avatar", string(user.profile(), "avatar", ""));
                    data.addProperty("memberRank", PromoterRoutes.rank(user));
                }
                data.addProperty("memberType", "1");
                data.addProperty("userType", "1");
                data.addProperty("expireTime", "");
                data.add("addressBtnText", seed.get("addressBtnText"));
                data.add("giftAddressBtnText", seed.get("giftAddressBtnText"));
                data.addProperty("orderType", "1");
                data.addProperty("orderId", orderId);
                data.addProperty("giftOrderId", "");
                data.addProperty("showGiftBag", "1");
                data.add("upgradeInfo", upgrade);
                data.add("cardList", seed.get("cards"));
                data.add("giftList", server.seed().getAsJsonObject("diamond_packs").get("packs"));
                data.add("rankList", seed.get("ranks"));
                call.ok(data);
            }
        });
        server.route("/group/User/purchase_promotion_card", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                for (com.google.gson.JsonElement card : server.seed().getAsJsonObject("sm_member_center").getAsJsonArray("cards")) {
                    if (card.getAsJsonObject().get("paymentKey").getAsString().equals(plain(call, "payment_key"))) {
                        call.ok(memberPay(call, server, user.list("card_purchases"), card.getAsJsonObject()));
                        return;
                    }
                }
                call.fail(Call.FAILURE, "商品已下架");
            }
        });
        // WeChat Pay's and Alipay's reports of a paid member or card purchase (memberPay's notify_url), quota pack
        // purchase (SM21) or card order (SM24) of the amount asked (WeChat's total_fee in fen): the purchase is
        // paid; a tier makes the user a member of its rank (SM22), the diamond membership a diamond member (SM23),
        // quota packs add their quota to the card once, a card order is 待发货, its cards go to the user's boxes once
        // and its buyer is a promoter (rank 3: PM5's 购买升级 sells the cards as the upgrade).
        for (final String path : new String[] {"/group/User/wxpay_notify", "/group/User/alipay_notify"}) {
            server.route(path, new BackendServer.Route() {
                @Override
                public void answer(Call call) throws Exception {
                    boolean weChat = path.contains("wxpay");
                    boolean success = weChat ? "SUCCESS".equals(call.text("result_code", ""))
                            : "TRADE_SUCCESS".equals(call.text("trade_status", ""));
                    java.math.BigDecimal amount = weChat ? new java.math.BigDecimal(call.text("total_fee", "-1")).movePointLeft(2)
                            : new java.math.BigDecimal(call.text("total_amount", "-1"));
                    for (User user : server.usersByMobile.values()) {
                        for (String list : new String[] {"member_purchases", "card_purchases", "quota_purchases", "card_orders"}) {
                            synchronized (user.list(list)) {
                                for (JsonObject purchase : user.list(list)) {
                                    String id = string(purchase, "order_id", string(purchase, "order_no", string(purchase, "orderId", "")));
                                    if (id.equals(call.text("out_trade_no", "")) && success && new java.math.BigDecimal(
                                            string(purchase, "money", string(purchase, "price", "0"))).compareTo(amount) == 0) {
                                        boolean first = !"1".equals(string(purchase, "paid", "0"));
                                        purchase.addProperty("paid", "1");
                                        if ("card_orders".equals(list)) {
                                            purchase.addProperty("statusName", "待发货");
                                        }
                                        if ("card_orders".equals(list) && first) {
                                            JsonObject box = new JsonObject();
                                            box.addProperty("box_id", id);
                                            box.addProperty("main_code", "SC" + id);
                                            box.addProperty("remain_num", purchase.get("number").getAsString());
                                            box.addProperty("status", "1");
                                            user.list(PromoterRoutes.CARD_BOXES).add(box);
                                        }
                                        synchronized (user.profile()) {
                                            if ("card_orders".equals(list)) {
                                                user.profile().addProperty("member_rank", "3");
                                            }
                                            if ("quota_purchases".equals(list) && first) {
                                                java.math.BigDecimal quota = new java.math.BigDecimal(string(user.profile(), "card_quota", "0"));
                                                user.profile().addProperty("card_quota", quota.add(new java.math.BigDecimal(purchase.get("num").getAsString())
                                                        .multiply(server.seed().getAsJsonObject("sm_quota_offer").get("note").getAsBigDecimal())).toPlainString());
                                            }
                                            for (java.util.Map.Entry<String, com.google.gson.JsonElement> rank
                                                    : server.seed().getAsJsonObject("sm_member_ranks").entrySet()) {
                                                if (rank.getValue().isJsonObject()
                                                        && rank.getValue().getAsJsonObject().get("paymentKey").equals(purchase.get("payment_key"))) {
                                                    user.profile().addProperty("member_rank", rank.getKey());
                                                }
                                            }
                                            if (server.seed().getAsJsonObject("diamond_packs").get("paymentKey").equals(purchase.get("payment_key"))) {
                                                user.profile().addProperty("diamond_member", "1");
                                            }
                                        }
                                        call.send(200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    call.send(200, "text/plain", "fail".getBytes(StandardCharsets.UTF_8));
                }
            });
        }
        // SM23: a diamond gift pack (seed "diamond_packs") in the fields its page reads: its state (status: 2 given
        // out, 3 the address to fill, 6 to pay for) and what paying for the diamond membership costs.
        server.route("/Group/Goods/get_award_goods_detail", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject seed = server.seed().getAsJsonObject("diamond_packs");
                for (com.google.gson.JsonElement e : seed.getAsJsonArray("packs")) {
                    JsonObject pack = memberPack(user, e.getAsJsonObject());
                    if (pack.get("goodsId").getAsString().equals(plain(call, "goods_id"))) {
                        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
                        images.add(pack.get("content"));
                        JsonObject goods = new JsonObject();
                        goods.add("statusType", pack.get("status"));
                        goods.add("statusMessage", pack.get("statusTip"));
                        goods.add("images", images);
                        goods.addProperty("title", "礼包详情");
                        goods.add("goodsName", pack.get("id"));
                        goods.add("goodsPrice", pack.get("subtitle"));
                        goods.add("goodsDetail", pack.get("statusTip"));
                        goods.add("buttonText", pack.get("updateTime"));
                        JsonObject pay = new JsonObject();
                        pay.add("paymentKey", seed.get("paymentKey"));
                        pay.add("payPrice", seed.get("purchaseTip"));
                        JsonObject data = new JsonObject();
                        data.add("goodsInfo", goods);
                        data.add("payInfo", pay);
                        call.ok(data);
                        return;
                    }
                }
                call.fail(Call.FAILURE, "礼包已下架");
            }
        });
        // SM31: the user's contribution records (each claim, spent and settled), ten a page.
        server.route("/group/Contribution/contribution_list", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                com.google.gson.JsonArray records = new com.google.gson.JsonArray();
                synchronized (user.list("contribution_claims")) {
                    for (JsonObject claim : user.list("contribution_claims")) {
                        JsonObject record = new JsonObject();
                        record.add("addMonth", claim.get("month"));
                        record.addProperty("consumeType", "2");
                        record.add("account", claim.get("value"));
                        record.addProperty("status", "3");
                        record.add("addTime", claim.get("time"));
                        record.addProperty("describeMsg", "兑换" + claim.get("value").getAsString() + "元奖励");
                        records.add(record);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", SaveMoneyARoutes.page(records, plain(call, "page"), 10));
                call.ok(data);
            }
        });
        // SM12: a visit of the activation page from a store channel, kept with the user.
        server.route("/Sougroup/Statistics/channel_statistics", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user != null) {
                    JsonObject visit = new JsonObject();
                    visit.addProperty("type", plain(call, "type"));
                    visit.addProperty("iden", plain(call, "iden"));
                    visit.addProperty("channel", plain(call, "channel"));
                    user.list("channel_statistics").add(visit);
                }
                call.ok(null);
            }
        });
    }

    /**
     * SM23: a gift pack as the user sees it: a diamond member (profile "diamond_member", its purchase paid) chooses
     * a pack still to be paid for (status 6) by sending its address (status 3); the pack whose address was saved
     * (an address of use_type 3 and its goods_id) opens its detail (status 5), which says where it goes.
     */
    private static JsonObject memberPack(User user, JsonObject pack) {
        synchronized (user.profile()) {
            if (!"1".equals(string(user.profile(), "diamond_member", "0")) || !"6".equals(string(pack, "status", ""))) {
                return pack;
            }
        }
        JsonObject chosen = pack.deepCopy();
        chosen.addProperty("status", "3");
        chosen.addProperty("updateTime", "填写收货地址");
        synchronized (user.list("sm_addresses")) {
            for (JsonObject address : user.list("sm_addresses")) {
                if ("3".equals(string(address, "use_type", "")) && string(pack, "goodsId", "").equals(string(address, "goods_id", ""))) {
                    chosen.addProperty("status", "5");
                    chosen.addProperty("updateTime", "查看礼包");
                    chosen.addProperty("statusTip", "礼包将寄往" + string(address, "province_name", "") + string(address, "city_name", "")
                            + string(address, "area_name", "") + string(address, "address", ""));
                }
            }
        }
        return chosen;
    }

    /**
     * A purchase of a tier or card (its paymentKey and price) kept in the list, answered with the WeChat and
     * Alipay pay data the member screens hand on; each pay service reports it paid to its notify_url.
     */
    private static JsonObject memberPay(Call call, BackendServer server, java.util.List<JsonObject> purchases, JsonObject item) {
        String orderNo = server.digits(12);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("order_id", orderNo);
        purchase.add("payment_key", item.get("paymentKey"));
        purchase.add("money", item.get("price"));
        purchases.add(purchase);
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx-stand-in");
        wx.addProperty("partnerid", "1900000001");
        wx.addProperty("prepayid", "prepay-" + orderNo);
        wx.addProperty("noncestr", server.digits(16));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("packageX", "Sign=WXPay");
        // The sign in this stub is random digits. WeChat Pay's app payment needs a sign computed
        // over the other pay fields with the merchant's key, and a prepayid that WeChat itself
        // issues, so the WeChat app would refuse these values. The same holds for each pay data
        // block in this file.
        wx.addProperty("sign", server.digits(32));
        wx.addProperty("notify_url", call.origin() + "/group/User/wxpay_notify");
        JsonObject data = new JsonObject();
        data.add("pay_data", wx);
        // The Alipay string in this stub holds only the trade number, amount and notify_url, and
        // it is unsigned. The Alipay SDK's app payment takes an order string that carries the
        // merchant's app_id and method and is signed by the merchant, so Alipay would refuse this
        // one.
        data.addProperty("ali_pay_data", "out_trade_no=" + orderNo + "&total_amount=" + item.get("price").getAsString()
                + "&notify_url=" + call.origin() + "/group/User/alipay_notify");
        data.addProperty("order_id", orderNo);
        data.addProperty("jump_address_page", false);
        return data;
    }

    /** A favourite added from a goods page (goodsId and goodsType only), in the fields the favourites list reads. */
    private static JsonObject collected(BackendServer server, JsonObject favourite) {
        JsonObject goods = SaveMoneyARoutes.goods(server, string(favourite, "goodsId", null));
        if (goods == null) {
            return favourite;
        }
        JsonObject work = goods.getAsJsonObject("work_detail");
        JsonObject shop = new JsonObject();
        shop.add("shopIcon", work.get("icon_2"));
        shop.add("shopName", work.get("work_name"));
        shop.add("shopType", work.get("work_type"));
        JsonObject type = new JsonObject();
        type.add("typeId", goods.get("goods_type"));
        type.add("typeName", goods.get("goods_type_name"));
        type.add("typeImageUrl", work.get("work_img"));
        JsonObject item = favourite.deepCopy();
        item.add("goodsName", goods.get("goods_name"));
        item.add("goodsImage", goods.get("img_url"));
        item.add("couponAmount", goods.get("coupon_discount"));
        item.add("savePrice", goods.get("coupon_discount"));
        item.add("cashback", goods.get("bonus_promotion"));
        item.add("originalPrice", goods.get("goods_price"));
        item.add("priceDesc", goods.get("price_desc"));
        item.add("couponPrice", goods.get("coupon_after_price"));
        item.add("estimatedEarnings", goods.get("share_promotion"));
        item.add("mallName", goods.get("mall_name"));
        item.add("salesCount", goods.get("sold_quantity"));
        item.add("shopInfo", shop);
        item.add("typeInfo", type);
        return item;
    }

    private static JsonObject account(User user, String accountId) {
        synchronized (user.list("life_accounts")) {
            for (JsonObject account : user.list("life_accounts")) {
                if (string(account, "account_id", "").equals(accountId)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** The user's saved bill account of an institution and account number, or null. */
    private static JsonObject account(User user, String serviceId, String number) {
        synchronized (user.list("life_accounts")) {
            for (JsonObject account : user.list("life_accounts")) {
                if (string(account, "service_id", "").equals(serviceId) && string(account, "account", "").equals(number)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static JsonObject entry(String key, String value, String highlight) {
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("value", value);
        entry.addProperty("highlight", highlight);
        return entry;
    }

    private static boolean removeAccount(User user, String accountId) {
        boolean removed = false;
        synchronized (user.list("life_accounts")) {
            java.util.Iterator<JsonObject> it = user.list("life_accounts").iterator();
            while (it.hasNext()) {
                if (string(it.next(), "account_id", "").equals(accountId)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    /* The names of a province, city and area of seed "sm_regions" from their ids; null if they don't match. */
    private static String[] region(BackendServer server, String provinceId, String cityId, String areaId) {
        for (com.google.gson.JsonElement p : server.seed().getAsJsonObject("sm_regions").getAsJsonArray("provinces")) {
            JsonObject province = p.getAsJsonObject();
            if (!string(province, "id", "").equals(provinceId)) {
                continue;
            }
            for (com.google.gson.JsonElement c : province.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                if (!string(city, "id", "").equals(cityId)) {
                    continue;
                }
                for (com.google.gson.JsonElement a : city.getAsJsonArray("areas")) {
                    if (string(a.getAsJsonObject(), "id", "").equals(areaId)) {
                        return new String[] {string(province, "name", ""), string(city, "name", ""),
                                string(a.getAsJsonObject(), "name", "")};
                    }
                }
            }
        }
        return null;
    }

    /* A delivery address of the user's in the fields the card order page reads; null gives an empty one. */
    private static JsonObject cardAddress(JsonObject address) {
        JsonObject info = new JsonObject();
        info.addProperty("addressId", address == null ? "" : string(address, "address_id", ""));
        if (address != null) {
            info.add("name", address.get("consignee_name"));
            info.add("mobile", address.get("consignee_mobile"));
            info.addProperty("address", string(address, "city_name", "") + string(address, "area_name", "")
                    + string(address, "address", ""));
        }
        return info;
    }

    private static java.math.BigDecimal balance(User user) {
        return new java.math.BigDecimal(string(user.profile(), "commission_balance", "0")).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static User fanOf(BackendServer server, User user, String fanId) {
        for (User fan : PromoterRoutes.fansOf(server, user)) {
            if (fan.id.equals(fanId)) {
                return fan;
            }
        }
        return null;
    }

    static String string(JsonObject object, String name, String otherwise) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : otherwise;
    }

    private static JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("token", user.token());
        info.addProperty("user_id", user.id);
        info.addProperty("nickname", user.profile().has("nickname") ? user.profile().get("nickname").getAsString() : "用户" + user.id);
        return info;
    }

    /*
     * MultipartRequest sends each value as base64 of CryptoUtil's cipher text; read it back that way, else as
     * Call reads the other request classes' values.
     */
    static String plain(Call call, String name) {
        String raw = call.raw(name);
        if (raw == null || raw.isEmpty()) {
            return null;
        }
        try {
            return CryptoUtil.decrypt(new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8));
        } catch (Exception notThisForm) {
            return call.text(name);
        }
    }
}
