/*
 * Checks how two background services react to the local broadcast that carries a pushed message.
 * The first test signs in a user with two waiting chat orders, makes the system report the app in
 * front and starts DetectionSouLiveOrderService. It then sends two broadcasts: after the first
 * nothing may start, and after the second the front screen must start the incoming-call screen for
 * the later order. The second test starts FloatWindowService while the top task points at the live
 * call screen, and checks that a pushed chat order leaves ChatServiceHelper's connect view
 * unshown. inFront fakes the running tasks and processes through Robolectric's ActivityManager
 * shadow.
 */
package com.norraren.sousoudaojia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveGetVideo;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InviteRulesActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * SV20: with the app in front, a chat-order message makes the detection service open the incoming video call of
 * the latest waiting order; another message is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionSouLiveOrderServiceTest {

    /**
     * A fresh backend per test; it holds the user's chat_orders list, whose entries come back in
     * the started intent.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void anIncomingChatOrderOpensTheVideoCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000020");
        AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        AppPreferences.getInstance(app).setIsOpenSouChat("1");
        JsonObject earlier = new JsonObject(); // an earlier call still waiting
        earlier.addProperty("order_id", "6000");
        earlier.addProperty("nickname", "阿杰");
        earlier.addProperty("avatar", "");
        earlier.addProperty("fans_id", "78");
        earlier.addProperty("show_msg", "在吗");
        earlier.addProperty("tencent_account", "78ss");
        earlier.addProperty("is_open_chat", true);
        user.list("chat_orders").add(earlier);
        JsonObject order = new JsonObject(); // a chat partner's call waiting for the user
        order.addProperty("order_id", "6001");
        order.addProperty("nickname", "小林");
        order.addProperty("avatar", "");
        order.addProperty("fans_id", "77");
        order.addProperty("show_msg", "想和你视频");
        order.addProperty("tencent_account", "77ss");
        order.addProperty("is_open_chat", true);
        // Added after 6000, so it is the last entry; the assertions expect the call screen for
        // 6001, not for the earlier order.
        user.list("chat_orders").add(order);

        // The app is in front, showing one of its screens.
        InviteRulesActivity front = Robolectric.buildActivity(InviteRulesActivity.class).setup().get();
        // The front screen is built first. inFront then makes the activity manager report it as
        // the top task and the app's process as foreground.
        inFront(app);
        DetectionSouLiveOrderService service = Robolectric.buildService(DetectionSouLiveOrderService.class).create().get();
        // Both calls resolve the same package name, and setTasks and setProcesses replace what was
        // set, so the second call leaves the same single task and process.
        inFront(service);
        // The service is started by hand with a null intent before either broadcast is sent.
        service.onStartCommand(null, 0, 1);
        LocalBroadcastHelper.getInstance(app).sendBroadcast(
                new Intent("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION").putExtra("message", "SouLive"));
        // The first broadcast is fully handled on the main looper before the test asserts that it
        // started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // A message of SouLive, unlike SouLiveOrder, opens nothing.
        assertNull(shadowOf(front).getNextStartedActivity());
        LocalBroadcastHelper.getInstance(app).sendBroadcast(
                new Intent("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION").putExtra("message", "SouLiveOrder"));
        final Intent[] next = new Intent[1];
        // The start is polled for, and it is read from the front activity's shadow, not the
        // service's.
        UserScreens.waitUntil(() -> (next[0] = shadowOf(front).getNextStartedActivity()) != null);

        assertEquals(NewSouLiveGetVideo.class.getName(), next[0].getComponent().getClassName());
        // Order 6001 and its nickname show that the later of the two waiting orders was chosen.
        assertEquals("6001", next[0].getStringExtra("order_id"));
        assertEquals("小林", next[0].getStringExtra("nickname"));
    }

    /** A chat order pushed while the app's live call screen is in front shows no floating order list over it. */
    @Test
    public void aChatOrderPushedDuringALiveCallShowsNoFloatingList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // inFront reports one foreground process and one task; the next statement changes that
        // task's top activity to the live call screen.
        inFront(app);
        ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity =
                new ComponentName(app, LiveActivity.class);
        // The service is only created, then started by hand like the one above; destroy at the end
        // stops it.
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create();
        service.get().onStartCommand(null, 0, 1);
        // This message has no message extra; instead it carries an extras JSON string holding the
        // pushed order's fields under push_data.
        LocalBroadcastHelper.getInstance(app).sendBroadcast(new Intent("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION")
                .putExtra("extras", "{\"push_data\":{\"type\":\"3\",\"operate_type\":\"1\",\"order_id\":\"6002\"}}"));
        // About 100 ms of main-looper time passes, so a view posted with a short delay would
        // already be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The flag is read before hideViews and destroy clear up whatever was shown, so the
        // assertion sees the state the push left.
        boolean shown = ChatServiceHelper.isConnectViewShown();
        ChatServiceHelper.hideViews(app);
        service.destroy();
        assertFalse(shown);
    }

    /** What the system reports while one of the app's screens is in front. */
    public static void inFront(Context context) {
        // setTasks and setProcesses replace what the shadow reports, so each call leaves exactly
        // one task and one process.
        ShadowActivityManager system = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context.getPackageName(), InviteRulesActivity.class.getName());
        system.setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        // IMPORTANCE_FOREGROUND is the importance value that marks the process as in front.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        system.setProcesses(Collections.singletonList(process));
    }
}
