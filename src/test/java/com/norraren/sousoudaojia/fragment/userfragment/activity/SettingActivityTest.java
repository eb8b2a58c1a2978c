/*
 * Follows the withdrawal-password flows from the mine tab's settings against the in-process
 * backend, checking each result in the server-side profile through password(). Setting a first
 * password runs through an entry screen and a confirm screen. Once a password exists, the same
 * entry leads to phone verification. There, the forgotten-password branch sends a code, checks it
 * through a recorded check_code route and sets a new password on two more screens. The test ends
 * by opening the profile and checking that the service phone row starts a dial intent.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * U4: from the mine tab's settings, a first withdrawal password is set (typed twice; a mismatch refused);
 * then the same entry asks for the current one, and a forgotten one is set anew with the code sent to the
 * phone (a wrong code refused). Once the profile has loaded, 客服电话 dials the service number.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void setsAndResetsTheWithdrawalPassword() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000041");
        Activity home = UserScreens.mineTab();
        final SettingActivity settings = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreSettingImageView),
                SettingActivity.class);

        // With no password stored yet, the entry leads to the screen for typing a first one, whose
        // input moves on to a confirm screen.
        UserScreens.tap(settings.findViewById(R.id.xiugaitixianmima_rl));
        SettingPsdActivity first = UserScreens.next(settings, SettingPsdActivity.class);
        ((EditText) first.findViewById(R.id.pet_pwd)).setText("123456");
        final SettingPwdActivty again = UserScreens.next(first, SettingPwdActivty.class);
        ((EditText) again.findViewById(R.id.pet_pwd)).setText("123457");
        // 123457 against 123456 is refused with a toast and the confirm screen stays open, so the
        // second try with the matching value is the one that saves.
        again.findViewById(R.id.setting_pwd_finish).performClick();
        assertEquals("请确保两次密码输入一致", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.pet_pwd)).setText("123456");
        again.findViewById(R.id.setting_pwd_finish).performClick();
        UserScreens.waitUntil(again::isFinishing);
        assertEquals("123456", password(user));

        // A password now exists, so the same entry opens the phone-verification screen instead.
        UserScreens.tap(settings.findViewById(R.id.xiugaitixianmima_rl));
        VerifyTheMobilePhoneNumberActivity change = UserScreens.next(settings, VerifyTheMobilePhoneNumberActivity.class);
        final VerifyTheMobilePhoneNumber verify = UserScreens.open(change, change.findViewById(R.id.forget_password_tv),
                VerifyTheMobilePhoneNumber.class);
        // Opening the forgot-password screen makes the server issue a code for the user's mobile;
        // the test waits until the code exists before reading it.
        UserScreens.waitUntil(() -> backend.server().phoneCode(user.mobile) != null);
        String code = backend.server().phoneCode(user.mobile);
        final java.util.List<String> numbers = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The stored check_code handler is kept and wrapped, so each check records the mobile it
        // names and is still answered as normal.
        final com.norraren.backend.BackendServer.Route check = backend.server().routeFor("/Frontserver/User/check_code");
        backend.server().route("/Frontserver/User/check_code", call -> {
            numbers.add(call.text("mobile", ""));
            check.answer(call);
        });
        EditText codeInput = verify.findViewById(R.id.verify_number_ed);
        // The wrong code is chosen so that it differs from the issued one: 000000, or 111111 if
        // 000000 was issued.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        UserScreens.tap(verify.findViewById(R.id.tv_right));
        UserScreens.waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        assertEquals("[" + user.mobile + "]", numbers.toString()); // the check names the number the code was sent to

        // Only the issued code moves on to the new-password screens, where 654321 is typed twice.
        codeInput.setText(code);
        UserScreens.tap(verify.findViewById(R.id.tv_right));
        ForgetPasswordActivity forget = UserScreens.next(verify, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.forget_pwd)).setText("654321");
        final ConfirmForgetPasswordActivity confirm = UserScreens.open(forget, forget.findViewById(R.id.tv_right),
                ConfirmForgetPasswordActivity.class);
        ((EditText) confirm.findViewById(R.id.forget_pwd)).setText("654321");
        confirm.findViewById(R.id.forget_pwd_finish).performClick();
        UserScreens.waitUntil(confirm::isFinishing);
        assertEquals("654321", password(user));
        // Settings is still open after both flows, so its rows can be tapped again below.
        assertFalse(settings.isFinishing());

        // Once the profile (个人资料) has loaded the user's data, 客服电话 still dials the service number.
        PersonalCenterActivity profile = UserScreens.open(settings, settings.findViewById(R.id.gerenziliao_rl), PersonalCenterActivity.class);
        final TextView name = profile.findViewById(R.id.new_person_name);
        // A filled name marks the profile as loaded before the phone row is tapped.
        UserScreens.waitUntil(() -> name.getText().length() > 0);
        UserScreens.tap(settings.findViewById(R.id.tv_zaixiankefu_phone));
        Intent dial = Entries.started(settings);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * Returns null while no password has been stored; the read is taken under the profile's lock.
     */
    private static String password(User user) {
        synchronized (user.profile()) {
            return user.profile().has("password") ? user.profile().get("password").getAsString() : null;
        }
    }
}
