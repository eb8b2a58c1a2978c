/*
 * Tests the second camera kind's add flow, from the device list, through the Wi-Fi form and the
 * hotspot join, to the link screen that binds the device. Screens that subscribe to the
 * process-wide RxBus are recorded through onBus and destroyed after each test. A Wi-Fi join is
 * simulated by giving the shadow WifiManager a connection with a hotspot SSID and broadcasting a
 * network state change. Binding is checked on the fake server's "second_cameras" list for the
 * user.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * SV19 Wi-Fi setup: a new device is added from the device list: the home Wi-Fi and an access password (a
 * short one refused first); once the phone joins the camera's hotspot, the device id read from its name goes
 * to the link screen, going on from there binds that device with the access password, and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTheWifiActivityTest {

    /**
     * Supplies backend.server(), where the user's "second_cameras" list is seeded and checked.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Screens that register with the process-wide RxBus; destroyed after the test so later tests' events don't reach them. */
    private final List<ActivityController<?>> busScreens = new ArrayList<>();

    /**
     * Returns the same controller it records, so it can wrap a build chain inline.
     */
    private <T extends Activity> ActivityController<T> onBus(ActivityController<T> screen) {
        busScreens.add(screen);
        return screen;
    }

    /**
     * Runs after each test, also after a failed one, and destroys every recorded screen.
     */
    @After
    public void closeBusScreens() {
        for (ActivityController<?> screen : busScreens) {
            screen.destroy();
        }
    }

    @Test
    public void joiningTheHotspotLeadsToBindingTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = UserScreens.signedIn(backend.server(), "13800000020");
        user.list("second_cameras").add(device("75", "1123581", "客厅"));
        user.list("second_cameras").add(device("76", "1321345", "门口"));
        // The userId extra is given directly, so the test starts on the device list without going
        // through its entry screen.
        Intent opened = new Intent(app, SecondKjbDeviceActivity.class).putExtra("userId", "-2180622");
        ActivityController<SecondKjbDeviceActivity> screen = onBus(Robolectric.buildActivity(SecondKjbDeviceActivity.class, opened).setup());
        SecondKjbDeviceActivity devices = screen.get();
        // Runs the work posted in the first 500 ms of the main looper, before the adapter is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView list = (ListView) devices.findViewById(R.id.second_kjb_device_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Add a new device: it has been reset and says it is ready; the home Wi-Fi and an access password.
        devices.findViewById(R.id.kjb_title_add).performClick();
        // The add button opens a popup window, and the new-device option is clicked inside its
        // content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_new_device).performClick();
        // The list is paused while the add flow runs and resumed at the end, when it reloads.
        screen.pause();
        WaitConnectActivity waiting = Robolectric.buildActivity(WaitConnectActivity.class, next(app, WaitConnectActivity.class)).setup().get();
        waiting.findViewById(R.id.kjb_second_Hear_the_connection_prompt).performClick();
        ConfigureCameraActivity configure = Robolectric.buildActivity(ConfigureCameraActivity.class, next(app, ConfigureCameraActivity.class)).setup().get();
        ((EditText) configure.findViewById(R.id.kjb_second_wifi_name_tv)).setText("HomeNet");
        ((EditText) configure.findViewById(R.id.kjb_second_wifi_password_ed)).setText("home-pass");
        ((EditText) configure.findViewById(R.id.kjb_second_visit_wifi_password_ed)).setText("12345");
        // The five-character access password is refused with a toast and no start. The
        // six-character one below is accepted, so six is the lowest length allowed.
        configure.findViewById(R.id.kjb_second_next_tv).performClick(); // access password too short
        assertEquals("访问密码不得少于6位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) configure.findViewById(R.id.kjb_second_visit_wifi_password_ed)).setText("123456");
        configure.findViewById(R.id.kjb_second_next_tv).performClick();
        Intent configured = next(app, ConnectTheWifiActivity.class);
        // The Wi-Fi name reaches the next screen under the "name" extra.
        assertEquals("HomeNet", configured.getStringExtra("name"));
        // Set up before the broadcast is sent; the link screen is expected to start in response,
        // so the reference is not kept.
        Robolectric.buildActivity(ConnectTheWifiActivity.class, configured).setup();

        // The SSID is set on the connection info before the broadcast, so a read of the current
        // connection sees the hotspot name.
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("GW_AP_3141592");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The broadcast carries a CONNECTED Wi-Fi NetworkInfo under the standard extra.
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(joined);
        // peek leaves the start in place, so the next line can still pop it.
        Screens.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(IsTheLinkActivity.class.getName(), link.getComponent().getClassName());
        // The device id is the part of the SSID after its prefix: "GW_AP_3141592" gives "3141592".
        assertEquals("3141592", link.getStringExtra("mDeviceId"));

        // Subscribed to the bus, so it is recorded for destruction after the test.
        IsTheLinkActivity linking = onBus(Robolectric.buildActivity(IsTheLinkActivity.class, link).setup()).get();
        linking.findViewById(R.id.kjb_second_wifilisten_next_tv).performClick();
        // Waits for both the stored device and the link screen closing, which happen separately.
        Screens.waitUntil(() -> user.list("second_cameras").size() == 3 && linking.isFinishing());
        JsonObject bound = user.list("second_cameras").get(2);
        assertEquals("3141592", bound.get("device_id").getAsString());
        // device_pwd holds the access password from the form, not the Wi-Fi password.
        assertEquals("123456", bound.get("device_pwd").getAsString());

        // Back on the list: three devices.
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.waitUntil(() -> list.getAdapter().getCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = Screens.text(list);
        // The new row shows the text asserted here, since no name was entered in this flow.
        assertTrue(shown, shown.contains("客厅") && shown.contains("门口") && shown.contains("我的看家宝"));
    }

    /** Off Wi-Fi no network name is made up, and the Wi-Fi password goes on as typed, spaces included. */
    @Test
    public void theWifiPasswordGoesOnAsTyped() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without an intent and off Wi-Fi, so the name field starts empty.
        ConfigureCameraActivity configure = Robolectric.buildActivity(ConfigureCameraActivity.class).setup().get();
        EditText name = (EditText) configure.findViewById(R.id.kjb_second_wifi_name_tv);
        assertEquals("", name.getText().toString());
        name.setText("HomeNet");
        ((EditText) configure.findViewById(R.id.kjb_second_wifi_password_ed)).setText(" home pass ");
        ((EditText) configure.findViewById(R.id.kjb_second_visit_wifi_password_ed)).setText("123456");
        configure.findViewById(R.id.kjb_second_next_tv).performClick();
        // The Wi-Fi password goes out under the "password" extra with its leading and trailing
        // spaces kept.
        assertEquals(" home pass ", next(app, ConnectTheWifiActivity.class).getStringExtra("password"));
    }

    /** The device reports that it joined the network (9997) before next is tapped: it is bound and the flow closes. */
    @Test
    public void aJoinReportedByTheDeviceBindsAndClosesTheFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = UserScreens.signedIn(backend.server(), "13800000023");
        // Builds the link screen directly, with the device id and access password as extras.
        Intent link = new Intent(app, IsTheLinkActivity.class).putExtra("mDeviceId", "3141592").putExtra("visitPassword", "123456");
        IsTheLinkActivity linking = onBus(Robolectric.buildActivity(IsTheLinkActivity.class, link).setup()).get();
        // Posted on the process-wide bus under this tag before next is tapped; the subscribing
        // screen is the one recorded by onBus.
        com.hwangjr.rxbus.RxBus.get().post("EVENT_RET_SET_REMOTE_DEFENCE", Integer.valueOf(9997));
        // One bound device and a finishing screen show that the bus event alone completed the
        // binding.
        Screens.waitUntil(() -> user.list("second_cameras").size() == 1 && linking.isFinishing());
    }

    /**
     * Pops the latest recorded start from the application's shadow and asserts its class, then
     * returns the intent so the next screen can be built from it.
     */
    private static Intent next(Application app, Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * A device row in the shape the fake server's list holds, with an empty device password.
     */
    private static JsonObject device(String id, String deviceId, String name) {
        JsonObject device = new JsonObject();
        device.addProperty("id", id);
        device.addProperty("device_id", deviceId);
        device.addProperty("device_pwd", "");
        device.addProperty("cameraname", name);
        return device;
    }
}
