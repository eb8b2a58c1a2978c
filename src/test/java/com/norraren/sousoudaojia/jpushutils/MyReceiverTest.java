package com.norraren.sousoudaojia.jpushutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** S3: tapped pushes open the screens their extras name, over the running app (login first for a signed-out user). */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aTappedH5PushOpensItsPage() {
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        UserScreens.freshPrefs(); // signed out
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        // A video-chat push needs a signed-in user: a signed-out one gets the login screen over the home (latest first).
        Intent chat = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        chat.putExtra("cn.jpush.android.EXTRA", "{\"push_data\":{\"type\":\"2\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), chat);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeFastStoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_type\":\"2\",\"is_login\":\"0\",\"h5_url\":\"https://www.shop-server.example/news/7\"}");

        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewPublic.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.shop-server.example/news/7", opened.getStringExtra("url"));
    }
}
