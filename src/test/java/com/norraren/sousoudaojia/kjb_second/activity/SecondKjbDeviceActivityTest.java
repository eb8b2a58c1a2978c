/*
 * Tests the second camera kind's device list. It covers reaching the list from NewKjbJoinActivity,
 * online states fed in through DeviceResultDispatcher.resultAction, renaming through a popup,
 * adding a device by id and password, and the live screen's talk button. SDK callbacks are
 * simulated by calling the dispatcher on a separate thread and joining it, so the screen has to
 * take the result across to the main thread. Screens that subscribe to RxBus are recorded through
 * onBus and destroyed after each test.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.kjb_second.presenters.DeviceResultDispatcher;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * SV19: the second-kind cameras entry opens the list of the user's bound devices; the online states the p2p SDK
 * reports reach the list, an offline device refuses to play and an online one opens its live view.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondKjbDeviceActivityTest {

    /**
     * Supplies backend.server(), where each test's user and its "second_cameras" list live.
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
    public void listsTheBoundDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000019");
        // The profile's camera_userid is expected to be passed on as the list's "userId" extra.
        user.profile().addProperty("camera_userid", "-2180619");
        user.list("second_cameras").add(device("71", "3141592", "客厅"));
        user.list("second_cameras").add(device("72", "2718281", "门口"));

        NewKjbJoinActivity join = Robolectric.buildActivity(NewKjbJoinActivity.class).setup().get();
        final Button second = (Button) join.findViewById(R.id.second_click_in);
        // The button's label changes once the entry screen has loaded, so the test waits for the
        // label before clicking.
        Screens.waitUntil(() -> "点击进入".equals(second.getText().toString()));
        second.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SecondKjbDeviceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("-2180619", started.getStringExtra("userId"));

        SecondKjbDeviceActivity devices = onBus(Robolectric.buildActivity(SecondKjbDeviceActivity.class, started).setup()).get();
        // Runs the work posted in the first 500 ms of the main looper, before the adapter is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView list = (ListView) devices.findViewById(R.id.second_kjb_device_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("客厅") && shown.contains("门口"));

        // The p2p SDK answers the online query through the app's result dispatcher, on its own thread: the
        // door camera is offline, and its row refuses to play.
        Thread sdk = new Thread(() -> new DeviceResultDispatcher().resultAction(0, new String[] {"3141592", "2718281"},
                new int[] {1, 0}, new int[] {0, 0}, true));
        sdk.start();
        // Joining ensures the callback has returned before polling, so the wait covers only the
        // step to the main thread.
        sdk.join();
        Screens.waitUntil(() -> ((SecondKjbDeviceActivity.kjbListBean) list.getAdapter().getItem(1)).online == 0);
        // Position 1 is the door device, seeded second; its offline row only shows a toast.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("该设备已离线，无法播放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(SecondKjbLiveActivity.class.getName(), live.getComponent().getClassName());
        // The live screen gets the device id as the "callId" extra.
        assertEquals("3141592", live.getStringExtra("callId"));
        SecondKjbLiveActivity playing = Robolectric.buildActivity(SecondKjbLiveActivity.class, live).setup().get();
        assertEquals("播放页面", ((TextView) playing.findViewById(R.id.kjb_title_text)).getText().toString());
    }

    /**
     * A device is renamed by its bound row id (not its device id), and the list shows the new name; an empty name
     * is refused first.
     */
    @Test
    public void renamesADeviceByItsRowId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000021");
        // The same JsonObject the server stores, so the rename can be checked on it directly.
        final JsonObject kept = device("81", "1414213", "客厅");
        user.list("second_cameras").add(kept);
        Intent opened = new Intent(app, SecondKjbDeviceActivity.class).putExtra("userId", "-2180620");

        SecondKjbDeviceActivity devices = onBus(Robolectric.buildActivity(SecondKjbDeviceActivity.class, opened).setup()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView list = (ListView) devices.findViewById(R.id.second_kjb_device_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicking the row's name opens the rename popup, read as the latest popup window.
        list.getChildAt(0).findViewById(R.id.device_list_item_name).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup shows the device id with an "ID:" prefix; the row id 81 is what the rename is
        // keyed by.
        assertEquals("ID:1414213", ((TextView) popup.findViewById(R.id.update_name_id)).getText().toString());
        ((EditText) popup.findViewById(R.id.update_name_edit)).setText(""); // the old name erased
        popup.findViewById(R.id.update_name_ok).performClick();
        assertEquals("设备名称不可为空", ShadowToast.getTextOfLatestToast());
        // After the refusal the popup stays open for a second try.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        ((EditText) popup.findViewById(R.id.update_name_edit)).setText("阳台");
        popup.findViewById(R.id.update_name_ok).performClick();

        // The stored row and the adapter's item both carry the new name, and the count stays at
        // one.
        Screens.waitUntil(() -> "阳台".equals(kept.get("cameraname").getAsString())
                && list.getAdapter().getCount() == 1
                && "阳台".equals(((SecondKjbDeviceActivity.kjbListBean) list.getAdapter().getItem(0)).cameraname));
    }

    /**
     * A device already on the network is added by its id and password (an empty id refused first); the p2p
     * SDK's password check comes back through the app's result dispatcher, and the device is bound and listed.
     */
    @Test
    public void addsADeviceAlreadyOnTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = UserScreens.signedIn(backend.server(), "13800000022");
        user.list("second_cameras").add(device("91", "1732050", "客厅"));
        user.list("second_cameras").add(device("92", "2236067", "门口"));
        Intent opened = new Intent(app, SecondKjbDeviceActivity.class).putExtra("userId", "-2180621");
        ActivityController<SecondKjbDeviceActivity> screen = onBus(Robolectric.buildActivity(SecondKjbDeviceActivity.class, opened).setup());
        SecondKjbDeviceActivity devices = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView list = (ListView) devices.findViewById(R.id.second_kjb_device_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        devices.findViewById(R.id.kjb_title_add).performClick();
        // The add popup's second option opens the add-by-id screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_wified_device).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(AddHaveNetKjbActivity.class.getName(), add.getComponent().getClassName());
        // The list is paused while adding and resumed at the end, when it reloads.
        screen.pause();
        final AddHaveNetKjbActivity adding = onBus(Robolectric.buildActivity(AddHaveNetKjbActivity.class, add).setup()).get();
        ((EditText) adding.findViewById(R.id.kjb_second_add_havenet_pw)).setText("pw-8812");
        // With the id empty, saving only shows a toast.
        adding.findViewById(R.id.kjb_title_save).performClick(); // no device id yet
        assertEquals("请填写设备id", ShadowToast.getTextOfLatestToast());
        ((EditText) adding.findViewById(R.id.kjb_second_add_havenet_id)).setText("1618033");
        adding.findViewById(R.id.kjb_title_save).performClick();
        // Saving alone binds nothing; binding waits for the SDK's password check below.
        assertTrue(user.list("second_cameras").size() == 2);

        // The three-argument callback is also run off the main thread, with the code the screen
        // treats as a passed check.
        Thread sdk = new Thread(() -> new DeviceResultDispatcher().resultAction(0, 9997, ""));
        sdk.start();
        sdk.join();
        // Waits for both the stored device and the add screen closing, which happen separately.
        Screens.waitUntil(() -> user.list("second_cameras").size() == 3 && adding.isFinishing());
        JsonObject bound = user.list("second_cameras").get(2);
        assertEquals("1618033", bound.get("device_id").getAsString());
        assertEquals("pw-8812", bound.get("device_pwd").getAsString());
        assertEquals("添加设备成功", ShadowToast.getTextOfLatestToast());

        // Resuming the paused list reloads it with the new device.
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.waitUntil(() -> list.getAdapter().getCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("客厅") && shown.contains("门口") && shown.contains("我的看家宝"));
    }

    /** The SDK's full status callback, for fewer devices than the list holds: the offline one is shown offline. */
    @Test
    public void theFullStatusCallbackSetsTheOnlineStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000024");
        user.list("second_cameras").add(device("73", "3141592", "客厅"));
        user.list("second_cameras").add(device("74", "2718281", "门口"));
        Intent opened = new Intent(app, SecondKjbDeviceActivity.class).putExtra("userId", "-2180624");
        SecondKjbDeviceActivity devices = onBus(Robolectric.buildActivity(SecondKjbDeviceActivity.class, opened).setup()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView list = (ListView) devices.findViewById(R.id.second_kjb_device_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Only one device is reported, with one-element arrays. "3141592" gets 0 from the first
        // int array, and item 0 is expected to become offline, while "2718281" has no entry at
        // all.
        Thread sdk = new Thread(() -> new DeviceResultDispatcher().resultAction(0, new String[] {"3141592"}, new int[] {0},
                new int[] {1}, new int[1], new int[1], new int[1], (byte) 0, new long[1]));
        sdk.start();
        sdk.join();
        Screens.waitUntil(() -> ((SecondKjbDeviceActivity.kjbListBean) list.getAdapter().getItem(0)).online == 0);
    }

    /** A talk press the system cancels ends the talk, as lifting the finger does. */
    @Test
    public void aCancelledTalkPressEndsTheTalk() {
        // Built directly with a callId, without the list.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), SecondKjbLiveActivity.class).putExtra("callId", "3141592");
        SecondKjbLiveActivity playing = Robolectric.buildActivity(SecondKjbLiveActivity.class, live).setup().get();
        View talk = playing.findViewById(R.id.rl_talk);
        TextView label = (TextView) playing.findViewById(R.id.talk_tv);
        // A press turns the talk label to the first colour; a cancel has to bring back the idle
        // colour, just as lifting the finger does.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Color.parseColor("#F66C00"), label.getCurrentTextColor());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(Color.parseColor("#999999"), label.getCurrentTextColor());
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
