package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * L5: from a host's page (opened from the video-chat home) a user short of balance is asked to recharge; with enough, the user confirms the price and
 * places a paid video call; the call screen opens on the order.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void placesPaidCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = OrderScreens.signedIn(backend.server(), "13800000307");
        synchronized (user.profile()) {
            user.profile().addProperty("account_price", "1.50");
        }
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");
        final NewSouLiveOtherUserActivity host = NewSouLiveOtherUserActivityTest.open();

        // A balance short of the minimum minutes gets the recharge prompt and no call.
        host.findViewById(R.id.new_soulive_video_rl).performClick();
        final PopupWindow[] prompt = new PopupWindow[1];
        UserScreens.waitUntil(() -> {
            prompt[0] = shadowOf(app).getLatestPopupWindow();
            return prompt[0] != null && prompt[0].getContentView().findViewById(R.id.yue_picture_btn) != null;
        });
        TextView time = (TextView) prompt[0].getContentView().findViewById(R.id.yue_dialog_time);
        assertEquals("不够3分钟聊天付费，请您及时充值", time.getText().toString());
        assertEquals(0, user.list(LiveRoutes.CALLS).size());
        prompt[0].dismiss();

        synchronized (user.profile()) {
            user.profile().addProperty("account_price", "20.00");
        }
        Intent started = confirmCall(app, host);

        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        JsonObject order = user.list(LiveRoutes.CALLS).get(0);
        assertEquals("20501", order.get("fans_id").getAsString());
        assertEquals(order.get("order_id").getAsString(), started.getStringExtra("videOrder"));
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        assertEquals("林夏", ((TextView) live.findViewById(R.id.other_name_tv)).getText().toString());
    }

    /**
     * The user, with the balance for it, taps the host page's video call and confirms the price: the call
     * screen the page starts (which previews the front camera).
     */
    public static Intent confirmCall(Application app, NewSouLiveOtherUserActivity host) throws Exception {
        Screens.rearmClicks();
        host.findViewById(R.id.new_soulive_video_rl).performClick();
        final PopupWindow[] confirm = new PopupWindow[1];
        UserScreens.waitUntil(() -> {
            confirm[0] = shadowOf(app).getLatestPopupWindow();
            return confirm[0] != null && confirm[0].getContentView().findViewById(R.id.picture_btn) != null;
        });
        // The user reads the price before confirming: the screen drops a tap that follows the previous one
        // within ScreenUtil's 800 ms as a double tap, and a warm machine shows the popup sooner than that.
        Thread.sleep(800);
        confirm[0].getContentView().findViewById(R.id.picture_btn).performClick();
        final Intent[] started = new Intent[1];
        // A permission request the page may start meanwhile (an Intent with no component) is passed over.
        UserScreens.waitUntil(() -> {
            started[0] = shadowOf(host).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        return started[0];
    }
}
