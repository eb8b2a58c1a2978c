/*
 * Stand-in for the app's backend servers: a user the stand-in knows, made on the first login with a phone
 * code. It holds the profile the login answer carries and, by name, the lists the app sends for the user
 * (addresses, cart lines, orders, follows, messages, applications...), all in memory.
 */
package com.norraren.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class User {

    public final String id;
    public final String mobile;
    /** The fans_token of the current login, or null when logged out. */
    volatile String token;
    /** The IM signature handed out for this user's current login. */
    volatile String signature;
    private final JsonObject profile;
    private final Map<String, List<JsonObject>> lists = new ConcurrentHashMap<>();

    User(String id, String mobile, JsonObject template) {
        this.id = id;
        this.mobile = mobile;
        this.profile = template == null ? new JsonObject() : template.deepCopy();
        profile.addProperty("fans_id", id);
        profile.addProperty("mobile", mobile);
    }

    public String token() {
        return token;
    }

    /** The profile fields (fans_id, mobile, nickname, avatar, ...); change it under synchronized (profile). */
    public JsonObject profile() {
        return profile;
    }

    /** A named list of what the app sent for this user, made empty on first use. */
    public List<JsonObject> list(String name) {
        List<JsonObject> list = lists.get(name);
        if (list == null) {
            lists.putIfAbsent(name, Collections.synchronizedList(new ArrayList<JsonObject>()));
            list = lists.get(name);
        }
        return list;
    }
}
