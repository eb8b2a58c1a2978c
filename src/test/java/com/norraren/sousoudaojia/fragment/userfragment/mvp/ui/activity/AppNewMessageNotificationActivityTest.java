package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U4: in the settings' new-message page, the push switch turns the app's push off at the server. */
@RunWith(RobolectricTestRunner.class)
public class AppNewMessageNotificationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theSwitchTurnsPushOffAtTheServer() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000041");
        final JsonObject profile = user.profile();

        AppNewMessageNotificationActivity screen = Robolectric.buildActivity(AppNewMessageNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppNewMessageNotificationActivity.class)).setup().get();
        screen.findViewById(R.id.AppNewMessageNotificationBottomRightIcon).performClick();

        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (profile) {
                    return profile.has("push_switch");
                }
            }
        });
        assertEquals("0", profile.get("push_switch").getAsString());
        assertEquals("0", UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getPushSwitch());
    }
}
