package com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity;

import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.model.MySelfInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xutils.x;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** S2: log in with an SMS code behind the image captcha; a wrong code is refused first. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MOBILE = "13800000000";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void phoneCodeLoginStoresTheTokenThatLaterRequestsSend() throws Exception {
        LoginActivity login = openWithCaptcha();
        PopupWindow captcha = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) captcha.getContentView().findViewById(R.id.image_code_ev)).setText(backend.server().captcha(MOBILE));
        captcha.getContentView().findViewById(R.id.image_code_btn).performClick();
        // the screen closes the captcha once the code's answer is in
        waitUntil(() -> backend.server().phoneCode(MOBILE) != null && !captcha.isShowing());

        // A wrong code first: the server's mismatch is shown and nobody is signed in.
        String code = backend.server().phoneCode(MOBILE);
        ((EditText) login.findViewById(R.id.loginUserPasswordEditText)).setText(code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        tap(login.findViewById(R.id.loginNewTv));
        waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserPrefs.getInstance(login).getFansToken());

        ((EditText) login.findViewById(R.id.loginUserPasswordEditText)).setText(code);
        tap(login.findViewById(R.id.loginNewTv));
        waitUntil(() -> backend.server().user(MOBILE) != null && backend.server().user(MOBILE).token() != null
                && MySelfInfo.getInstance().getUserSig() != null);
        User user = backend.server().user(MOBILE);

        assertEquals(user.token(), UserPrefs.getInstance(login).getFansToken());
        // get_signature answers only the token of the current login: the request after login sent it
        assertNotNull(MySelfInfo.getInstance().getUserSig());
    }

    @Test
    public void anEmptyMobileNumberIsRefusedBeforeAnyCodeIsSent() throws Exception {
        LoginActivity login = openWithCaptcha();
        PopupWindow captcha = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) captcha.getContentView().findViewById(R.id.image_code_ev)).setText(backend.server().captcha(MOBILE));
        ((EditText) login.findViewById(R.id.loginUserMobileEditText)).setText("");
        captcha.getContentView().findViewById(R.id.image_code_btn).performClick();

        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        assertNull(backend.server().phoneCode(MOBILE));
    }

    /** The login screen with the mobile number typed and the image captcha the stand-in served shown. */
    private LoginActivity openWithCaptcha() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        UserScreens.freshPrefs();
        MySelfInfo.getInstance().setUserSig(null); // an earlier test's signature would end the wait for this login's
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // resumed but not laid out: its keyboard watcher lays the hint block out again after every layout, a
        // loop that a phone paces by frames and Robolectric's looper runs without end
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().start().postCreate(null).resume().get();
        ((EditText) login.findViewById(R.id.loginUserMobileEditText)).setText(MOBILE);
        tap(login.findViewById(R.id.loginGetVerificationCodeTv));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return login;
    }

    /** A click on a bound view: ButterKnife arms the next click from a runnable that waits for the layout. */
    private static void tap(View view) {
        Screens.rearmClicks();
        view.performClick();
    }
}
