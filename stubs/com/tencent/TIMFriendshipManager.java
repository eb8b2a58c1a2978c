/*
 * Keeps profiles in a map on this device, each made on its first lookup, and answers every call
 * through TIMManager.post. The Tencent SDK instead reads and saves profiles on its server.
 */
package com.tencent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK (not served): profiles kept on this device. The logged-in user's nickname
 * and picture are what was set here; the video-chat hosts the backend is seeded with (seed.json "live_hosts", by
 * tencent_account) carry the name and avatar the seed gives them; other users have their identifier and empty fields.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    synchronized TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            for (JsonElement e : seed().getAsJsonArray("live_hosts")) {
                JsonObject host = e.getAsJsonObject();
                if (identifier.equals(host.get("tencent_account").getAsString())) {
                    profile.nickName = host.get("name").getAsString();
                    profile.faceUrl = host.get("avatar").getAsString();
                }
            }
            profiles.put(identifier, profile);
        }
        return profile;
    }

    private static JsonObject seed() {
        try (InputStreamReader reader = new InputStreamReader(
                TIMFriendshipManager.class.getResourceAsStream("/com/norraren/backend/seed.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setNickName(String nickName, final TIMCallBack callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            fail(callBack);
            return;
        }
        profileOf(user).nickName = nickName == null ? "" : nickName;
        succeed(callBack);
    }

    public void setFaceUrl(String faceUrl, final TIMCallBack callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            fail(callBack);
            return;
        }
        profileOf(user).faceUrl = faceUrl == null ? "" : faceUrl;
        succeed(callBack);
    }

    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        final List<TIMUserProfile> result = new ArrayList<TIMUserProfile>();
        for (String identifier : identifiers) {
            result.add(profileOf(identifier));
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    private static void succeed(final TIMCallBack callBack) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    private static void fail(final TIMCallBack callBack) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(6014, "not logged in");
                }
            }
        });
    }
}
