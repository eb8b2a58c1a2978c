package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.fragment.soulive.activity.VideoOverActivity;
import com.tencent.RoomPeer;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * L5: from a host's page (opened from the video-chat home) a user short of balance is asked to recharge; recharged from there, the user confirms
 * the price and places a paid video call; the call screen opens on the order, and the call, answered and hung up, is charged to the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void placesPaidCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = OrderScreens.signedIn(backend.server(), "13800000307");
        StoreOrderRoutes.setBalance(user, "1.50");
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

        // 去充值: the first amount (10) paid with Alipay, which reports it to the server: enough for the call.
        UserScreens.tap(prompt[0].getContentView().findViewById(R.id.yue_picture_btn));
        NewBalanceRechargeActivity recharge = Robolectric.buildActivity(NewBalanceRechargeActivity.class,
                OrderScreens.started(host, "NewBalanceRechargeActivity")).setup().get();
        UserScreens.waitUntil(() -> ((GridView) recharge.findViewById(R.id.newBalanceRechargeGridView)).getCount() > 0);
        PayTask.setPaidForTest(true);
        UserScreens.tap(recharge.findViewById(R.id.trueBalanceBtn));
        UserScreens.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.payZFBRl));
        UserScreens.waitUntil(() -> user.list(UserRoutes.RECHARGES).size() == 1);
        assertEquals("success", BackendRule.post("https://www.sousoushenbian.cn/Frontserver/Recharge/alipay_notify", "out_trade_no="
                + user.list(UserRoutes.RECHARGES).get(0).get("out_trade_no").getAsString() + "&trade_status=TRADE_SUCCESS&total_fee=10"));
        Intent started = confirmCall(app, host);

        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        JsonObject order = user.list(LiveRoutes.CALLS).get(0);
        assertEquals("20501", order.get("fans_id").getAsString());
        assertEquals(order.get("order_id").getAsString(), started.getStringExtra("videOrder"));
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        assertEquals("林夏", ((TextView) live.findViewById(R.id.other_name_tv)).getText().toString());

        // She answers and the user hangs up within the first minute: its 2.00 leaves the wallet 9.50.
        RoomPeer.act("20501ss", "林夏", String.valueOf(ILiveRoomManager.getInstance().getRoomId()), 1);
        UserScreens.waitUntil(() -> order.has("started"));
        // 红包 during the call is for her, the host, not the caller.
        UserScreens.tap(live.findViewById(R.id.video_creat_red_packet));
        assertEquals("20501", OrderScreens.started(live, "ARedEnvelopeActivity").getStringExtra("fans_id"));
        UserScreens.tap(live.findViewById(R.id.hang_up_img));
        UserScreens.waitUntil(() -> order.has("count_time"));
        TextView wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get().findViewById(R.id.account_balance);
        UserScreens.waitUntil(() -> "9.50".equals(wallet.getText().toString()));
    }

    /** L5: the call's summary, while the server still has the call open after its three retries, drops its loading dialog and closes. */
    @Test
    public void summaryOfACallNotYetEndedCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = OrderScreens.signedIn(backend.server(), "13800000308");
        StoreOrderRoutes.setBalance(user, "20.00");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, confirmCall(app, NewSouLiveOtherUserActivityTest.open())).setup().get();
        JsonObject order = user.list(LiveRoutes.CALLS).get(0);
        RoomPeer.act("20501ss", "林夏", String.valueOf(ILiveRoomManager.getInstance().getRoomId()), 1);
        UserScreens.waitUntil(() -> order.has("started"));
        UserScreens.tap(live.findViewById(R.id.hang_up_img));
        UserScreens.waitUntil(() -> order.has("count_time"));
        order.remove("count_time"); // the server has not closed it yet
        VideoOverActivity summary = Robolectric.buildActivity(VideoOverActivity.class, OrderScreens.started(live, "VideoOverActivity")).setup().get();
        android.app.Dialog loading = summary.loadingDialog;
        UserScreens.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return !loading.isShowing();
        });
        UserScreens.tap(summary.findViewById(R.id.video_over_close));
        org.junit.Assert.assertTrue(summary.isFinishing());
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
