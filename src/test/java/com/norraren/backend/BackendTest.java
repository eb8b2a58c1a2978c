package com.norraren.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.norraren.sousoudaojia.util.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stand-in backend, end to end over the settings the app runs with: host names the code writes resolve to
 * this machine, the clients trust the stand-in's certificate, and the answers have the shape the base request
 * classes parse (status under the key they read, ""). Parameters are encrypted as the request classes do.
 * The base request classes themselves don't compile on this branch yet (their xUtils calls), so the requests
 * are made with HttpsURLConnection (what xUtils uses) and OkHttp (what Retrofit uses).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private static final String MOBILE = "13800000000";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void phoneCodeLoginGivesATokenThatLaterRequestsAreAnsweredFor() throws Exception {
        assertTrue(InetAddress.getByName("www.sousoushenbian.cn").isLoopbackAddress());

        JSONObject captcha = post("https://www.sousoushenbian.cn/Frontserver/Phonecode/verify_img", "mobile", MOBILE, "width", "228", "height", "80");
        assertEquals("1", captcha.getString(""));
        byte[] image = get(captcha.getJSONObject("data").getString("img_url"));
        assertEquals(0x89, image[0] & 0xff);
        assertEquals('P', image[1]);

        JSONObject wrong = post("https://www.sousoushenbian.cn/Frontserver/Phonecode/send_code", "mobile", MOBILE, "image_code", "x");
        assertEquals("0", wrong.getString(""));
        assertEquals("1137", wrong.getString("error"));
        JSONObject sent = post("https://www.sousoushenbian.cn/Frontserver/Phonecode/send_code", "mobile", MOBILE,
                "image_code", backend.server().captcha(MOBILE));
        assertEquals("1", sent.getString(""));
        assertFalse(sent.getJSONObject("data").getString("message").isEmpty());

        assertEquals("1137", post("https://www.sousoushenbian.cn/Frontserver/Login/login", "mobile", MOBILE, "code", "0000x").getString("error"));
        JSONObject login = post("https://www.sousoushenbian.cn/Frontserver/Login/login", "mobile", MOBILE,
                "code", backend.server().phoneCode(MOBILE), "code_type", "0");
        assertEquals("1", login.getString(""));
        String token = login.getJSONObject("data").getString("fans_token");
        String userId = login.getJSONObject("data").getString("fans_id");
        assertEquals(MOBILE, login.getJSONObject("data").getString("mobile"));

        // The base request classes send the token in plain text as fans_token.
        JSONObject signature = post("https://www.shop-server.example/Souchat/ChatUser/get_signature", "fans_token", token);
        assertEquals("1", signature.getString(""));
        assertEquals(userId, signature.getJSONObject("data").getString("fans_id"));
        assertFalse(signature.getJSONObject("data").getString("SigNature").isEmpty());

        assertEquals("1", post("https://www.backend.example/Frontserver/Login/logout", "fans_token", token).getString(""));
        JSONObject expired = post("https://www.shop-server.example/Souchat/ChatUser/get_signature", "fans_token", token);
        assertEquals("0", expired.getString(""));
        assertEquals("10000", expired.getString("error"));

        JSONObject unknown = post("https://api.shop.example/Frontserver/Nothing/here");
        assertEquals("0", unknown.getString(""));
        assertNotEquals("10000", unknown.getString("error"));
        assertTrue(backend.server().unknownRoutes().get(0).contains("/Frontserver/Nothing/here"));
    }

    @Test
    public void homeTabIsAnsweredFromTheSeedOverOkHttp() throws Exception {
        OkHttpClient client = new OkHttpClient();
        String longitude = "116.4050", latitude = "39.9140";

        JSONObject banners = okPost(client, "https://www.shop-service.example/Soustore/UserNewIndex/banner_index",
                "longitude", longitude, "latitude", latitude, "type", "1", "version_type", "1");
        assertEquals("1", banners.getString(""));
        assertEquals(2, banners.getJSONObject("data").getJSONArray("banner_info").length());
        assertEquals(2, banners.getJSONObject("data").getInt("scope_num"));

        JSONObject near = okPost(client, "https://www.shop-service.example/Soustore/UserNewIndex/get_store_list_new",
                "longitude", longitude, "latitude", latitude, "page", "1", "version_type", "1");
        JSONArray stores = near.getJSONObject("data").getJSONArray("store_list");
        assertEquals(3, stores.length());
        assertEquals("2001", stores.getJSONObject(0).getString("store_id"));
        JSONObject extras = near.getJSONObject("data").getJSONObject("extras_info");
        assertEquals("5", extras.getString("data_count"));
        assertEquals("2002", extras.getString("market_store_id_str"));

        JSONObject beyond = okPost(client, "https://www.shop-service.example/Soustore/UserIndex/index_store_list",
                "longitude", longitude, "latitude", latitude, "page", "1");
        assertEquals(2, beyond.getJSONArray("data").length());
        assertTrue(backend.server().unknownRoutes().isEmpty());
    }

    /** As the request classes send a value: CryptoUtils, then base64 again. */
    private static String encrypted(String value) throws Exception {
        return Base64.encodeToString(CryptoUtils.encrypt(value).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static JSONObject post(String url, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // fans_token goes in plain text, the rest encrypted.
            String value = params[i].equals("fans_token") ? params[i + 1] : encrypted(params[i + 1]);
            body.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new JSONObject(new String(read(connection.getInputStream()), StandardCharsets.UTF_8));
    }

    private static byte[] get(String url) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(10000);
        assertEquals(200, connection.getResponseCode());
        return read(connection.getInputStream());
    }

    private static JSONObject okPost(OkHttpClient client, String url, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], encrypted(params[i + 1]));
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            assertEquals(200, response.code());
            return new JSONObject(response.body().string());
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
