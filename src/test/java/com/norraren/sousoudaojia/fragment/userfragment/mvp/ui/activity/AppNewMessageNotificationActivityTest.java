package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VerifyTheMobilePhoneNumberActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U4: in the settings' new-message page, the push switch turns the app's push off at the server, which says so; the password page refuses a mistyped new password, then changes it. */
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
                    return profile.has("push_switch") && "已关闭推送".equals(ShadowToast.getTextOfLatestToast());
                }
            }
        });
        assertEquals("0", profile.get("push_switch").getAsString());
        assertEquals("0", UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getPushSwitch());

        // The settings' password page: a new password typed twice differently is refused, then changed.
        synchronized (profile) {
            profile.addProperty("password", "246810");
        }
        final VerifyTheMobilePhoneNumberActivity password = Robolectric.buildActivity(VerifyTheMobilePhoneNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyTheMobilePhoneNumberActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.yuan_password_ed)).setText("246810");
        ((EditText) password.findViewById(R.id.new_password_ed)).setText("135790");
        ((EditText) password.findViewById(R.id.con_new_password_ed)).setText("135799");
        password.findViewById(R.id.change_forget_pwd_finish_wancheng).performClick();
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.con_new_password_ed)).setText("135790");
        password.findViewById(R.id.change_forget_pwd_finish_wancheng).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (profile) {
                    return password.isFinishing() && "135790".equals(profile.get("password").getAsString());
                }
            }
        });
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }
}
