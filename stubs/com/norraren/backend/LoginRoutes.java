/*
 * Stand-in for the app's backend servers: logging in with a phone code (S2). The image captcha, the SMS and
 * voice codes, login (which makes the user on first use and hands out the fans_token), the IM signature
 * and chat state of the logged-in user, and logout. Error codes are the ones LoginPresenterImpl knows:
 * 1105 the mobile number is wrong, 1137 the code does not match.
 */
package com.norraren.backend;

import com.google.gson.JsonObject;

final class LoginRoutes {

    static final String BAD_MOBILE = "1105";
    static final String CODE_MISMATCH = "1137";

    private LoginRoutes() {
    }

    static void register(final BackendServer server) {
        server.route("/Frontserver/Phonecode/verify_img", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String mobile = mobile(call);
                if (mobile == null) {
                    return;
                }
                String answer = server.digits(4);
                server.captchas.put(mobile, answer);
                JsonObject data = new JsonObject();
                data.addProperty("img_url", call.origin() + "/Frontserver/Phonecode/captcha_image?mobile=" + mobile
                        + "&width=" + call.text("imageW", call.text("width", "228")) + "&height=" + call.text("imageH", call.text("height", "80"))
                        + "&v=" + server.digits(6));
                call.ok(data);
            }
        });
        // The image behind img_url: the stand-in's own address, not one the code names.
        server.route("/Frontserver/Phonecode/captcha_image", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String answer = server.captchas.get(call.text("mobile", ""));
                int width = Integer.parseInt(call.text("imageW", call.text("width", "228")));
                int height = Integer.parseInt(call.text("imageH", call.text("height", "80")));
                call.send(answer == null ? 404 : 200, "image/png", Png.digits(answer == null ? "" : answer, width, height));
            }
        });
        // SendPhoneCodeRequest: mobile, app info and the captcha answer (read as image_code, img_code or code,
        // whichever the request class sends).
        server.route("/Frontserver/Phonecode/send_code", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String mobile = mobile(call);
                if (mobile == null) {
                    return;
                }
                String expected = server.captchas.get(mobile);
                String given = call.firstText("image_code", "img_code", "code");
                if (expected == null || !expected.equalsIgnoreCase(given == null ? "" : given.trim())) {
                    call.fail(CODE_MISMATCH, "图形验证码不正确");
                    return;
                }
                server.captchas.remove(mobile);
                sendCode(call, mobile, "SMS", "验证码已发送");
            }
        });
        server.route("/Frontserver/Phonecode/send_voice_code", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String mobile = mobile(call);
                if (mobile != null) {
                    sendCode(call, mobile, "voice call", "语音验证码已发送，请注意接听");
                }
            }
        });
        // LoginRequest: mobile, code (the phone code), code_type, longitude, latitude and device fields.
        server.route("/Frontserver/Login/login", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                String mobile = mobile(call);
                if (mobile == null) {
                    return;
                }
                String code = call.text("code", "").trim();
                if (code.isEmpty() || !code.equals(server.phoneCodes.get(mobile))) {
                    call.fail(CODE_MISMATCH, "验证码不正确");
                    return;
                }
                server.phoneCodes.remove(mobile);
                User user = server.userFor(mobile);
                synchronized (user) {
                    if (user.token != null) {
                        server.usersByToken.remove(user.token);
                    }
                    user.token = server.token();
                    user.signature = server.token();
                    server.usersByToken.put(user.token, user);
                }
                JsonObject data;
                synchronized (user.profile()) {
                    JsonObject profile = user.profile();
                    String longitude = call.text("longitude");
                    String latitude = call.text("latitude");
                    if (longitude != null && !longitude.isEmpty()) {
                        profile.addProperty("longitude", longitude);
                    }
                    if (latitude != null && !latitude.isEmpty()) {
                        profile.addProperty("latitude", latitude);
                    }
                    data = profile.deepCopy();
                }
                data.addProperty("fans_token", user.token);
                call.ok(data);
            }
        });
        server.route("/Frontserver/Login/logout", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user != null) {
                    synchronized (user) {
                        server.usersByToken.remove(user.token);
                        user.token = null;
                        user.signature = null;
                    }
                }
                call.ok(new JsonObject());
            }
        });
        server.route("/Souchat/ChatUser/get_signature", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject data = new JsonObject();
                // The key is read with this exact mixed case.
                data.addProperty("SigNature", user.signature);
                data.addProperty("fans_id", user.id);
                call.ok(data);
            }
        });
        server.route("/Souchat/ChatUser/is_open_chat", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                JsonObject data = new JsonObject();
                String open = "0";
                String online = "0";
                if (user != null) {
                    synchronized (user.profile()) {
                        open = user.profile().has("is_open_souchat") ? user.profile().get("is_open_souchat").getAsString() : "0";
                        // The video-chat home reads the state its online switch set (LiveRoutes action_online).
                        online = user.profile().has("is_online") ? user.profile().get("is_online").getAsString() : "0";
                        for (String key : new String[]{"talk_id", "avatar", "nickname"}) {
                            data.addProperty(key, user.profile().has(key) ? user.profile().get(key).getAsString() : "");
                        }
                    }
                }
                data.addProperty("is_open", open);
                data.addProperty("is_online", online);
                call.ok(data);
            }
        });
        // The channel report sent from the login and home screens for one install channel: noted only.
        server.route("/group/Statistics/channel_statistics", new BackendServer.Route() {
            @Override
            public void answer(Call call) {
            }
        });
    }

    /** The mobile number the request names, or null after answering that it is not a mobile number. */
    private static String mobile(Call call) throws Exception {
        String mobile = call.text("mobile", "").replace(" ", "");
        if (!mobile.matches("1[0-9]{10}")) {
            call.fail(BAD_MOBILE, "手机号不正确");
            return null;
        }
        return mobile;
    }

    private static void sendCode(Call call, String mobile, String how, String message) throws Exception {
        // The login screen takes a code of exactly four digits.
        String code = call.server().digits(4);
        call.server().phoneCodes.put(mobile, code);
        BackendServer.log("code " + code + " sent to " + mobile + " by " + how);
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        call.ok(data);
    }
}
