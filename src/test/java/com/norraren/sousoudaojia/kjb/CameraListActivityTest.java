/*
 * One long test walks the camera flow screen by screen. Each screen is built by Robolectric from
 * the intent the previous screen started, which next() pops and checks by class. The fake server's
 * "cameras" list for the user is seeded first and later read back to check binding, renaming and
 * unbinding. VelreviaCamera.answerAt registers the uids a camera answers at, and
 * CameraRegistry.cameras is read for the live camera's state. The list screen stays built
 * throughout and is reloaded through its controller's lifecycle calls.
 */
package com.norraren.sousoudaojia.kjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouScanActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.fragment.arrivehome.activity.NewRecycleHomeActivity;
import com.velrevia.control.VelreviaCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * SV18: the grid home's home-camera banner opens the cameras, which list the user's cameras; a new camera is bound (Wi-Fi by sound wave, its QR code
 * scanned, named), its live view opens and from there its settings turn its sound off and rename it; another camera
 * is unbound from its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    /**
     * Supplies backend.server(), where the user and its camera list live for this test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void bindsACameraWatchesItAndUnbindsAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs the user in on the fake server; the returned User exposes the lists the server
        // answers from.
        User user = UserScreens.signedIn(backend.server(), "13800000018");
        // The user id is also written to AppPrefs as the user and fans id, since the camera
        // screens read them from there. Later the list is reopened with this fans id.
        AppPrefs.getInstance(app).setUserId(user.id); // kept at login
        AppPrefs.getInstance(app).setFansId(user.id);
        // Seeded before any screen loads, so the list first shows two rows. The camera bound later
        // is appended at index 2, which the test reads from both this list and
        // CameraRegistry.cameras.
        user.list("cameras").add(camera("61", "客厅", "VLRA-000061-ABCDE"));
        user.list("cameras").add(camera("62", "门口", "VLRA-000062-FGHIJ"));
        // Only the first seeded camera is registered to answer. The new camera's uid is registered
        // just before its QR code is decoded.
        VelreviaCamera.answerAt("VLRA-000061-ABCDE");

        AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        // Granted up front so the permission checks for location, camera, audio and storage pass
        // without a request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The grid home's home-camera banner opens the cameras (KjbLauncher), here on their list.
        NewRecycleHomeActivity home = Robolectric.buildActivity(NewRecycleHomeActivity.class,
                new Intent(app, NewRecycleHomeActivity.class)).setup().get();
        // The banner view's first child is expected to be the ViewPager that holds the banner
        // pages.
        final android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager)
                ((ViewGroup) home.findViewById(R.id.bannerView)).getChildAt(0);
        // The adapter is filled once the banner data loads, so the test polls before touching a
        // page.
        Screens.waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        // Accounts for the activity the home starts on its own before the banner is tapped.
        OrderScreens.started(home, "CentercOfActionActivty"); // opened by itself once a day, when its version answer comes
        // Measured and laid out at 1080 by 400, so the page child has bounds and a touch at (1,1)
        // falls inside it.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1080, 400);
        // Drops every start recorded so far, so the first start read afterwards is the banner's.
        shadowOf(app).clearNextStartedActivities();
        View banner = banners.getChildAt(0);
        // A down and an up at the same point and time make a tap for the page's click handling.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraListActivity.class.getName(), started.getComponent().getClassName());
        // Kept as a controller so the same list screen can be paused, restarted and resumed later
        // and its ListView checked again.
        ActivityController<CameraListActivity> listScreen = Robolectric.buildActivity(CameraListActivity.class, started).setup();
        CameraListActivity cameras = listScreen.get();
        final ListView list = (ListView) cameras.findViewById(R.id.list_view);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Measuring with 0 means UNSPECIFIED. Together with the fixed layout, this creates the row
        // children that Screens.text reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("客厅") && shown.contains("门口"));

        // Add a camera: the guide, then Wi-Fi by sound wave.
        cameras.findViewById(R.id.add_camera_ll_back).performClick();
        // The list is paused and stopped as leaving it would do; later the test resumes this same
        // controller.
        listScreen.pause().stop();
        AddcameraGuideActivity guide = Robolectric.buildActivity(AddcameraGuideActivity.class, next(app, AddcameraGuideActivity.class)).setup().get();
        guide.findViewById(R.id.huode_kanjiabao_item).performClick();
        ReadyConnectActivityTwo powerOn = Robolectric.buildActivity(ReadyConnectActivityTwo.class, next(app, ReadyConnectActivityTwo.class)).setup().get();
        powerOn.findViewById(R.id.btn_next).performClick();
        Onekeysettingwifi wifi = Robolectric.buildActivity(Onekeysettingwifi.class, next(app, Onekeysettingwifi.class)).setup().get();
        // With the password field empty, the click only shows a toast, and the assertion below
        // checks that no screen was started.
        wifi.findViewById(R.id.btn_connect_wifi).performClick(); // no Wi-Fi password yet
        assertEquals("请输入您的wifi密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) wifi.findViewById(R.id.ed_wifi_pass)).setText("home-wifi-8");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();
        // The typed password travels to the next screen under the "wifipass" extra.
        Intent ready = next(app, ReadyDeviceAvtivity.class);
        assertEquals("home-wifi-8", ready.getStringExtra("wifipass"));
        ReadyDeviceAvtivity wave = Robolectric.buildActivity(ReadyDeviceAvtivity.class, ready).setup().get();
        wave.findViewById(R.id.button_ready_go).performClick();
        SoundConnectActivity sound = Robolectric.buildActivity(SoundConnectActivity.class, next(app, SoundConnectActivity.class)).setup().get();
        sound.findViewById(R.id.next_btn).performClick();

        // The camera's QR code is read; the camera, on the Wi-Fi now, answers at its uid.
        SouScanActivity scan = Robolectric.buildActivity(SouScanActivity.class, next(app, SouScanActivity.class)).setup().get();
        // Registered before the decode, so the waiting screen finds a camera at the scanned uid.
        VelreviaCamera.answerAt("VLRA-000063-KLMNO");
        scan.handleDecode(new Result("VLRA-000063-KLMNO", null, null, BarcodeFormat.QR_CODE), null);
        Intent waiting = next(app, WaittingActivity.class);
        assertEquals("VLRA-000063-KLMNO", waiting.getStringExtra("uid"));
        WaittingActivity bind = Robolectric.buildActivity(WaittingActivity.class, waiting).setup().get();
        // Moves the main looper clock on by 1100 ms, so that whatever the waiting screen posted
        // for that span runs. The naming dialog is expected to be open after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        final Dialog naming = ShadowDialog.getLatestDialog();
        assertTrue(naming.isShowing());
        // An empty name is refused with a toast, and the dialog stays open for a second try.
        naming.findViewById(R.id.btn_true_check).performClick(); // no name yet
        assertEquals("设备名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(naming.isShowing());
        ((EditText) naming.findViewById(R.id.camera_name)).setText("阳台");
        naming.findViewById(R.id.btn_true_check).performClick();

        // Bound on the server; the new camera's live view opens.
        final List<JsonObject> bound = user.list("cameras");
        // Polls until the third camera is stored and the waiting screen is finishing. Both must
        // hold, since the server write and the screen closing happen separately.
        Screens.waitUntil(() -> bound.size() == 3 && bind.isFinishing());
        // The new row is the third one, at index 2, with the typed name and the scanned uid.
        assertEquals("阳台", bound.get(2).get("cameraname").getAsString());
        assertEquals("VLRA-000063-KLMNO", bound.get(2).get("uid").getAsString());
        Intent live = next(app, LiveViewActivity.class);
        assertEquals("VLRA-000063-KLMNO", live.getStringExtra("uid"));
        LiveViewActivity watching = Robolectric.buildActivity(LiveViewActivity.class, live).setup().get();
        assertEquals("阳台", ((TextView) watching.findViewById(R.id.cameraname_name_live)).getText().toString());

        // Its controls: the picture goes to high definition, a recording starts and stops, the horn mutes the camera
        // and sounds again.
        Screens.reachable(watching.findViewById(R.id.btn_qxd));
        // After the definition tap, the registry entry at index 2 is expected to report video
        // quality 1.
        UserScreens.tap(watching.findViewById(R.id.chane_definition));
        assertEquals(1, CameraRegistry.cameras.get(2).getVideoQuality());
        TextView recording = (TextView) watching.findViewById(R.id.txt_recoding_pro);
        // The same button starts and then stops a recording; its label text flips and then flips
        // back.
        UserScreens.tap(watching.findViewById(R.id.image_recoding_pro));
        assertEquals("录像进行中", recording.getText().toString());
        UserScreens.tap(watching.findViewById(R.id.image_recoding_pro));
        assertEquals("开始录制", recording.getText().toString());
        // The horn toggles the camera's voice off and on again, so it ends enabled before the
        // settings switch is tried.
        UserScreens.tap(watching.findViewById(R.id.image_horn_pro));
        assertFalse(CameraRegistry.cameras.get(2).isVoiceEnabled());
        UserScreens.tap(watching.findViewById(R.id.image_horn_pro));
        assertTrue(CameraRegistry.cameras.get(2).isVoiceEnabled());

        // Its settings: the camera's sound turned off.
        UserScreens.tap(watching.findViewById(R.id.iamge_white_setting));
        // The settings screen gets the uid under "motify_camerauid"; the sound and rename screens
        // below use "camera_uid".
        Intent settingsOpened = next(app, SettingCameraActivity.class);
        assertEquals("VLRA-000063-KLMNO", settingsOpened.getStringExtra("motify_camerauid"));
        SettingCameraActivity settings = Robolectric.buildActivity(SettingCameraActivity.class, settingsOpened).setup().get();
        assertEquals("阳台", ((TextView) settings.findViewById(R.id.user_camera_value)).getText().toString());
        settings.findViewById(R.id.camera_frame_voice).performClick();
        Intent soundOpened = next(app, FlameAndVoiceActivity.class);
        assertEquals("VLRA-000063-KLMNO", soundOpened.getStringExtra("camera_uid"));
        FlameAndVoiceActivity picture = Robolectric.buildActivity(FlameAndVoiceActivity.class, soundOpened).setup().get();
        // Voice was back on after the horn's second tap, so this assertion shows the switch's own
        // effect.
        picture.findViewById(R.id.sw_voice).performClick();
        assertFalse(CameraRegistry.cameras.get(2).isVoiceEnabled());

        // Its name, from the settings: renamed, the server keeps it and the screen goes back to the list.
        settings.findViewById(R.id.user_camera).performClick();
        Intent renameOpened = next(app, MotifyCameraNameActivity.class);
        assertEquals("VLRA-000063-KLMNO", renameOpened.getStringExtra("camera_uid"));
        MotifyCameraNameActivity rename = Robolectric.buildActivity(MotifyCameraNameActivity.class, renameOpened).setup().get();
        assertEquals("阳台", ((EditText) rename.findViewById(R.id.ed_motify_camera_name)).getText().toString());
        // The field is cleared first, so the new name replaces the old one instead of being added
        // to it.
        rename.findViewById(R.id.clear_name).performClick();
        ((EditText) rename.findViewById(R.id.ed_motify_camera_name)).setText("露台");
        rename.findViewById(R.id.kanjiabao_tv_right).performClick();
        // Finishing marks the end of the save, so the server row is read only after it.
        Screens.waitUntil(rename::isFinishing);
        // The server updates the stored row in place, so the same JsonObject now holds the new
        // name.
        assertEquals("露台", bound.get(2).get("cameraname").getAsString());
        // The rename screen starts the list again with the fans id set at the top of the test.
        Intent listAgain = next(app, CameraListActivity.class);
        assertEquals(user.id, listAgain.getStringExtra("fans_id"));

        // Back on the list, reloaded: three cameras, the balcony one under its new name.
        listScreen.restart().resume();
        // Polled, since the reload answer comes in after the resume.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shown = Screens.text(list);
        assertTrue(shown, shown.contains("客厅") && shown.contains("门口") && shown.contains("露台") && !shown.contains("阳台"));

        // The door camera is unbound from its settings; the list, reloaded, shows the new name.
        list.getChildAt(1).findViewById(R.id.image_setting_icon).performClick();
        Intent doorSettings = next(app, SettingCameraActivity.class);
        assertEquals("VLRA-000062-FGHIJ", doorSettings.getStringExtra("motify_camerauid"));
        SettingCameraActivity door = Robolectric.buildActivity(SettingCameraActivity.class, doorSettings).setup().get();
        door.findViewById(R.id.unband_lin).performClick();
        // The unbind click opens a confirmation dialog, taken here as the latest one shown.
        Dialog unbind = ShadowDialog.getLatestDialog();
        unbind.findViewById(R.id.txt_true_id).performClick();
        // Waits until the server list is down to two and the door settings screen is finishing.
        Screens.waitUntil(() -> bound.size() == 2 && door.isFinishing());
        Intent back = next(app, CameraListActivity.class);
        assertEquals(user.id, back.getStringExtra("fans_id"));
        // A pause and resume is enough to reload the list this time.
        listScreen.pause().resume();
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shown = Screens.text(list);
        // The first camera and the renamed one remain, and neither the unbound name nor the old
        // name of the renamed camera shows.
        assertTrue(shown, shown.contains("客厅") && shown.contains("露台") && !shown.contains("门口") && !shown.contains("阳台"));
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
     * A camera row in the shape the fake server's list holds: id, cameraname and uid, all as
     * strings.
     */
    private static JsonObject camera(String id, String name, String uid) {
        JsonObject camera = new JsonObject();
        camera.addProperty("id", id);
        camera.addProperty("cameraname", name);
        camera.addProperty("uid", uid);
        return camera;
    }
}
