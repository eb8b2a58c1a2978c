/*
 * Checks two settings pages against a per-test fake backend whose profile for the user is the
 * JsonObject held here. The push switch is seeded on, the settings page stores it locally once the
 * user data arrives, and the new-message page's switch turns it off both on the server and
 * locally. The withdrawal password page is then given a mismatched confirmation, which it refuses
 * at once, and a matching one, which changes the password on the server and closes the page. Reads
 * and writes of the profile go through synchronized blocks on it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.SettingActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VerifyTheMobilePhoneNumberActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U4: in the mine tab's settings, the new-message page's push switch turns the app's push off at the server, which says so; the withdrawal password page refuses a mistyped new password, then changes it. */
@RunWith(RobolectricTestRunner.class)
public class AppNewMessageNotificationActivityTest {

    /**
     * Each test gets its own backend server; its profile object for the user is the one read and
     * changed below.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theSwitchTurnsPushOffAtTheServer() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000042");
        final JsonObject profile = user.profile();
        // The switch starts at "1" so turning it off can be seen as a change to "0".
        profile.addProperty("push_switch", "1");
        Activity home = UserScreens.mineTab();
        // The settings page is kept open because the password step below starts from it again.
        SettingActivity settings = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreSettingImageView),
                SettingActivity.class);
        // The settings keep the push switch the server has for the user once its user data comes.
        UserScreens.waitUntil(() -> "1".equals(UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getPushSwitch()));

        AppNewMessageNotificationActivity screen = UserScreens.open(settings, settings.findViewById(R.id.newMessageRl),
                AppNewMessageNotificationActivity.class);
        // One tap on the switch turns push off; the result is checked on the server, in a toast
        // and locally.
        UserScreens.tap(screen.findViewById(R.id.AppNewMessageNotificationBottomRightIcon));

        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The profile is read inside synchronized on it, the same lock the test holds when
                // it writes the password below.
                synchronized (profile) {
                    return "0".equals(profile.get("push_switch").getAsString()) && ShadowToast.showedToast("已关闭推送");
                }
            }
        });
        // Checked again outside the wait, so a failure names the server and local values
        // separately.
        assertEquals("0", profile.get("push_switch").getAsString());
        assertEquals("0", UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getPushSwitch());

        // The settings' withdrawal password, one being set: a new password typed twice differently is refused, then changed.
        synchronized (profile) {
            // The old password is put on the server profile first, so the old password typed below
            // matches it.
            profile.addProperty("password", "246810");
        }
        UserScreens.tap(settings.findViewById(R.id.xiugaitixianmima_rl));
        // next returns the activity started from the settings page by the tap.
        final VerifyTheMobilePhoneNumberActivity password = UserScreens.next(settings, VerifyTheMobilePhoneNumberActivity.class);
        ((EditText) password.findViewById(R.id.yuan_password_ed)).setText("246810");
        ((EditText) password.findViewById(R.id.new_password_ed)).setText("135790");
        ((EditText) password.findViewById(R.id.con_new_password_ed)).setText("135799");
        password.findViewById(R.id.change_forget_pwd_finish_wancheng).performClick();
        // The toast is checked right after the click with no wait, so a mismatch is refused before
        // any request is made.
        assertEquals("新密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.con_new_password_ed)).setText("135790");
        // With matching entries the change is sent to the server.
        password.findViewById(R.id.change_forget_pwd_finish_wancheng).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (profile) {
                    // Both conditions: the page closes and the server profile holds the new
                    // password.
                    return password.isFinishing() && "135790".equals(profile.get("password").getAsString());
                }
            }
        });
        // The success toast comes after the server has accepted the change.
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }
}
