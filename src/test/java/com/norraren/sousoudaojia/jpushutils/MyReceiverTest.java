/*
 * Drives MyReceiver directly with JPush-style intents and checks which screen each tapped push
 * starts over a home screen that is already running, or what a plain message broadcasts inside the
 * app. Each screen test builds the home first and then reads the receiver's starts back through
 * the home's shadow. The store test also builds the opened page from the started intent, against
 * the rule's fake server. It wraps one server route so it can tell when the page's answer was
 * sent.
 */
package com.norraren.sousoudaojia.jpushutils;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.Call;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.x;

/** S3: tapped pushes open the screens their extras name, over the running app (login first for a signed-out user). */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * Supplies backend.server(), which the store test signs a user into and whose store-info route
     * it wraps.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aTappedH5PushOpensItsPage() {
        // Runs before any activity is built in each test.
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        UserScreens.freshPrefs(); // signed out
        // Built and set up before any push, so the starts the receiver makes can be read back
        // through this activity's shadow.
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        // A video-chat push needs a signed-in user: a signed-out one gets the login screen over the home (latest first).
        Intent chat = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The payload is JSON text carried in one string extra; here the fields are nested under
        // push_data.
        chat.putExtra("cn.jpush.android.EXTRA", "{\"push_data\":{\"type\":\"2\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), chat);
        // Each call pops one recorded start, latest first. So the login screen was the receiver's
        // last start and the home came before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Both starts are consumed here, so the read after the next push sees only that push's
        // start.
        assertEquals(HomeFastStoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Unlike the chat push, the fields here are flat keys, with no push_data. The user is
        // still signed out.
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_type\":\"2\",\"is_login\":\"0\",\"h5_url\":\"https://www.shop-server.example/news/7\"}");

        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewPublic.class.getName(), opened.getComponent().getClassName());
        // The web view gets h5_url unchanged under the "url" extra.
        assertEquals("https://www.shop-server.example/news/7", opened.getStringExtra("url"));
    }

    /** A tapped store push opens that store's page, which shows the store and its goods (also when the store answers before the page is first laid out). */
    @Test
    public void aTappedStorePushOpensTheStorePage() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        // Signs a user in on the fake server before the home is built, so the home loads as that
        // user.
        OrderScreens.signedIn(backend.server(), "13800000571");
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        // Polls until the home's view text shows the expected label, so the home's own starting
        // work has happened before the push.
        waitUntil(() -> text(home.getWindow().getDecorView()).contains("便民超市"));
        // The empty body is deliberate: each test of the condition pops one start, so the loop
        // drains every start the home made and the next read is the receiver's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home's own popups
        }
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The started intent is reused as-is to build the page below, so whatever the receiver put
        // in it, such as the store id, reaches the page.
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_data\":{\"type\":\"57\",\"store_id\":\"2002\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FastStoreHomeDetailsActivity.class.getName(), opened.getComponent().getClassName());

        final CountDownLatch answered = new CountDownLatch(1);
        // The original route is fetched before it is replaced, so the wrapper can hand the call to
        // it.
        final BackendServer.Route storeInfo = backend.server().routeFor("/Store/UserStore/get_store_info_new");
        // The wrapper answers normally and then counts down, so the page gets the usual data and
        // the test learns when it was sent.
        backend.server().route("/Store/UserStore/get_store_info_new", new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                storeInfo.answer(call);
                answered.countDown();
            }
        });
        // Only create() runs before the answer. This covers the case where the store answers
        // before the page's first layout.
        ActivityController<FastStoreHomeDetailsActivity> page = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class, opened).create();
        // The result of await is not checked, so after ten seconds the test goes on and depends on
        // the later waitUntil.
        answered.await(10, TimeUnit.SECONDS);
        Thread.sleep(300); // the answer reaches the page's looper
        // The rest of the lifecycle runs only after the answer, so the first layout has to show
        // data that arrived earlier.
        page.start().postCreate(null).resume().visible();
        // Waits for a goods name first, then checks the store name once.
        waitUntil(() -> text(page.get().getWindow().getDecorView()).contains("洗衣液"));
        assertTrue(text(page.get().getWindow().getDecorView()).contains("便民超市"));
    }

    /** A custom message whose extras carry neither msg_data nor push_data still reaches the in-app listeners. */
    @Test
    public void aPlainCustomMessageIsBroadcast() throws Exception {
        // A one-element array, so the anonymous receiver can hand the intent back to the test.
        final Intent[] got = new Intent[1];
        // Registered before the message is delivered, on the app's LocalBroadcastHelper, under the
        // action the receiver is expected to send.
        LocalBroadcastHelper.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION"));
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.MESSAGE", "hi");
        // The extra has neither msg_data nor push_data, only an unrelated key.
        message.putExtra("cn.jpush.android.EXTRA", "{\"kind\":\"note\"}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), message);
        // Polled rather than checked at once, since the local broadcast may reach the listener
        // later.
        waitUntil(() -> got[0] != null);
        // The text of the MESSAGE extra comes back under the "message" extra.
        assertEquals("hi", got[0].getStringExtra("message"));
    }
}
