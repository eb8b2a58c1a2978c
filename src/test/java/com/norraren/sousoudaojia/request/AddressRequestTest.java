package com.norraren.sousoudaojia.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.UserPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * A request on HttpConstants (the base of most of the app's requests), as the address screen (U6) sends
 * it: the token and the common parameters travel so the server knows the user, and the address id
 * arrives as set; an unknown id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressRequestTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private List<JsonObject> addresses;
    private volatile String success, failure;
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onRequestSuccess(String result, RequestCode requestCode) {
            success = result;
        }

        @Override
        public void onRequestFailed(String error, RequestCode requestCode) {
            failure = error;
        }
    };

    @Before
    public void setUp() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        User user = UserRoutes.signIn(backend.server(), "13800000062");
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setFansToken(user.token());
        addresses = user.list(UserRoutes.ADDRESSES);
        addresses.add(address("41", "1"));
        addresses.add(address("42", "0"));
    }

    @Test
    public void theChosenAddressBecomesTheDefault() throws Exception {
        send("42");
        assertTrue(success != null);
        assertEquals("0", addresses.get(0).get("is_default").getAsString());
        assertEquals("1", addresses.get(1).get("is_default").getAsString());
    }

    @Test
    public void anUnknownAddressIsRefused() throws Exception {
        send("99");
        assertEquals("1301", failure);
        assertEquals("1", addresses.get(0).get("is_default").getAsString());
    }

    private void send(String aid) throws Exception {
        AddressRequest request = new AddressRequest("https://www.homeservice.example/Frontserver/Addr/default_addr", callback,
                RequestCode.GET_DEFAULT_ADDRESS, RuntimeEnvironment.getApplication());
        request.setAid(aid);
        request.execute();
        long end = System.currentTimeMillis() + 15000;
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", success != null || failure != null);
    }

    private static JsonObject address(String aid, String isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("aid", aid);
        o.addProperty("city", "北京市");
        o.addProperty("address", "朝阳区");
        o.addProperty("longitude", "116.46");
        o.addProperty("latitude", "39.92");
        o.addProperty("is_default", isDefault);
        return o;
    }
}
