package com.norraren.sousoudaojia.kjb_second.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * SV19 Wi-Fi setup: once the phone joins the camera's hotspot, the device id read from its name goes to
 * the link screen, and going on from there binds that device with the access password.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTheWifiActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void joiningTheHotspotLeadsToBindingTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = UserScreens.signedIn(backend.server(), "13800000020");
        Intent configured = new Intent(app, ConnectTheWifiActivity.class);
        configured.putExtra("password", "home-pass");
        configured.putExtra("name", "HomeNet");
        configured.putExtra("visitPassword", "123456");
        Robolectric.buildActivity(ConnectTheWifiActivity.class, configured).setup();

        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("GW_AP_3141592");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(joined);
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(IsTheLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("3141592", link.getStringExtra("mDeviceId"));

        IsTheLinkActivity linking = Robolectric.buildActivity(IsTheLinkActivity.class, link).setup().get();
        linking.findViewById(R.id.kjb_second_wifilisten_next_tv).performClick();
        Screens.waitUntil(() -> !user.list("second_cameras").isEmpty() && linking.isFinishing());
        JsonObject bound = user.list("second_cameras").get(0);
        assertEquals("3141592", bound.get("device_id").getAsString());
        assertEquals("123456", bound.get("device_pwd").getAsString());
    }
}
