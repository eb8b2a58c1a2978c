package com.norraren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in routes of the home cameras' server (SV18 first kind: user list "cameras" with "id",
 * "cameraname", "uid"; SV19 second kind: user list "second_cameras" with "id", "device_id",
 * "device_pwd", "cameraname"; the user's camera account id is profile "camera_userid").
 */
final class CameraRoutes {

    private CameraRoutes() {
    }

    static void register(final BackendServer server) {
        final AtomicInteger ids = new AtomicInteger(5000);
        // How many cameras of each kind the user has bound; the second entry lists the second kind.
        server.route("/Frontserver/camera/camera_count", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                String cameraUserId = user.profile().has("camera_userid")
                        ? user.profile().get("camera_userid").getAsString() : "";
                JsonObject first = new JsonObject();
                synchronized (user.list("cameras")) {
                    first.addProperty("num", String.valueOf(user.list("cameras").size()));
                }
                first.addProperty("camera_userid", cameraUserId);
                JsonObject second = new JsonObject();
                JsonArray devices = new JsonArray();
                synchronized (user.list("second_cameras")) {
                    for (JsonObject camera : user.list("second_cameras")) {
                        devices.add(camera.deepCopy());
                    }
                }
                second.addProperty("num", String.valueOf(devices.size()));
                second.addProperty("camera_userid", cameraUserId);
                second.add("device_list", devices);
                JsonArray data = new JsonArray();
                data.add(first);
                data.add(second);
                call.ok(data);
            }
        });
        // Binds a camera: camera_type "2" (second kind) by device id and password, else by uid; answers the
        // camera bound and "list", the user's first-kind cameras.
        server.route("/Frontserver/Camera/bound_camera", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject camera = new JsonObject();
                camera.addProperty("id", String.valueOf(ids.incrementAndGet()));
                camera.addProperty("cameraname", call.text("cameraname", ""));
                if ("2".equals(call.text("camera_type"))) {
                    String deviceId = call.text("device_id", "");
                    if (deviceId.isEmpty()) {
                        call.fail("1", "设备ID不能为空");
                        return;
                    }
                    camera.addProperty("device_id", deviceId);
                    camera.addProperty("device_pwd", call.text("device_pwd", ""));
                    user.list("second_cameras").add(camera);
                } else {
                    String uid = call.text("uid", "");
                    if (uid.isEmpty()) {
                        call.fail("1", "UID不能为空");
                        return;
                    }
                    camera.addProperty("uid", uid);
                    user.list("cameras").add(camera);
                }
                // The first kind's waiting screen rebuilds its cameras from "list": all the user's cameras.
                JsonObject data = camera.deepCopy();
                JsonArray list = new JsonArray();
                synchronized (user.list("cameras")) {
                    for (JsonObject bound : user.list("cameras")) {
                        list.add(bound.deepCopy());
                    }
                }
                data.add("list", list);
                call.ok(data);
            }
        });
        // Renames the bound camera "bound_id" (either kind).
        server.route("/Frontserver/Camera/resave_camera", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject camera = find(user, call.text("bound_id", ""));
                if (camera == null) {
                    call.fail("1", "设备不存在");
                    return;
                }
                camera.addProperty("cameraname", call.text("cameraname", ""));
                call.ok(null);
            }
        });
        // Unbinds the bound camera "bound_id" (either kind).
        server.route("/Frontserver/Camera/confuse_camera", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                User user = call.user();
                if (user == null) {
                    call.tokenExpired();
                    return;
                }
                JsonObject camera = find(user, call.text("bound_id", ""));
                if (camera != null) {
                    user.list("cameras").remove(camera);
                    user.list("second_cameras").remove(camera);
                    call.ok(null);
                    return;
                }
                call.fail("1", "设备不存在");
            }
        });
    }

    private static JsonObject find(User user, String boundId) {
        for (String name : new String[]{"cameras", "second_cameras"}) {
            List<JsonObject> list = user.list(name);
            synchronized (list) {
                for (JsonObject camera : list) {
                    if (boundId.equals(camera.get("id").getAsString())) {
                        return camera;
                    }
                }
            }
        }
        return null;
    }
}
