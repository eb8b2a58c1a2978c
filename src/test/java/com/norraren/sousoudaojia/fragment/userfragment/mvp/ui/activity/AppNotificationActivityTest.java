package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.view.TintMessageView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/** U11: an unread notification, pushed while the app is in front, shows as a card; tapping it opens the wallet and marks it read at the server. */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheNotificationAndMarksItRead() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000111");
        final List<JsonObject> notifications = user.list(UserRoutes.NOTIFICATIONS);
        JsonObject n = new JsonObject();
        n.addProperty("type_id", "3");
        n.addProperty("jump_type", "1");
        n.addProperty("push_title", "余额变动");
        n.addProperty("push_time", "10:30");
        n.addProperty("push_content", "您的钱包收入 20.00 元");
        notifications.add(n);

        // The card's icon is in Glide's cache, as a phone loads it well within the screen's 1-second ticks: under
        // Robolectric the animations of the home behind move the clock while it loads, and a second tick's load of
        // the same card would find the next index.
        final com.bumptech.glide.request.FutureTarget<android.graphics.Bitmap> icon = com.bumptech.glide.Glide
                .with(RuntimeEnvironment.getApplication()).asBitmap().load("https://service.example/static/notify-3.png").submit();
        UserScreens.waitUntil(icon::isDone);

        // The notification is pushed while the app is in front: its receiver opens the screen over the main tab screen.
        HomeFastStoreActivity home = Entries.home();
        final View notice = home.findViewById(R.id.store_home_marqueen_tv);
        UserScreens.waitUntil(() -> notice.isSelected());
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"msg_data\":{\"operate_type\":\"1\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        final AppNotificationActivity screen = UserScreens.next(home, AppNotificationActivity.class);
        // The home behind loses the window's focus to it, as on a phone: the marquee of its store's notice stops.
        Shadow.<ShadowViewRootImpl>extract(home.getWindow().getDecorView().getParent()).callWindowFocusChanged(false);
        final ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.messages != null;
            }
        });
        // The first card comes a second after the list, once its icon has loaded (the clock stands while it loads).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final TintMessageView[] card = new TintMessageView[1];
        long end = System.currentTimeMillis() + 15000;
        while (card[0] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < decor.getChildCount(); i++) {
                if (decor.getChildAt(i) instanceof TintMessageView) {
                    card[0] = (TintMessageView) decor.getChildAt(i);
                }
            }
        }
        String text = Screens.text(card[0]);
        assertTrue(text, text.contains("余额变动") && text.contains("您的钱包收入 20.00 元"));

        card[0].performClick();
        assertEquals(MyNewWalletActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (notifications) {
                    return notifications.get(0).has("read");
                }
            }
        });
    }

    @Test
    public void finishesWhenAnIconFailsToLoad() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000112");
        JsonObject n = new JsonObject();
        n.addProperty("type_id", "2");
        n.addProperty("push_title", "提现到账");
        user.list(UserRoutes.NOTIFICATIONS).add(n);
        // Its icon is not found.
        backend.server().route("/static/notify-2.png", call -> call.send(404, "image/png", new byte[0]));
        final AppNotificationActivity screen = Entries.open(AppNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppNotificationActivity.class));
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.isFinishing();
        });
    }
}
