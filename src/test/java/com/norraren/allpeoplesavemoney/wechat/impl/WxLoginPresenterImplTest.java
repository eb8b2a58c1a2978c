package com.norraren.allpeoplesavemoney.wechat.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.norraren.allpeoplesavemoney.login.LoginView;
import com.norraren.allpeoplesavemoney.model.ApiResponse;
import com.norraren.backend.BackendRule;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * SM2: the code WeChat hands back after authorisation (EventMessage type 1) is sent to the server, and the
 * screen gets the signed-in user, or the refusal message and image.
 */
@RunWith(RobolectricTestRunner.class)
public class WxLoginPresenterImplTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private Application app;
    private ApiResponse answer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
    }

    @Test
    public void weChatCodeSignsInAndTheTokenIsTheServersOne() throws Exception {
        signIn("wx-code-1");
        assertTrue(TextUtils.isEmpty(answer.getMessage()));
        String token = answer.getData().getUserInfo().getToken();
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(backend.server().user("wechat:wx-code-1").token(), token);
        assertEquals(backend.server().user("wechat:wx-code-1").id, answer.getData().getUserInfo().getUserId());
    }

    @Test
    public void missingCodeGivesTheRefusalMessageAndImage() throws Exception {
        signIn(null);
        assertFalse(TextUtils.isEmpty(answer.getMessage()));
        assertFalse(TextUtils.isEmpty(answer.getData().getShareImage()));
    }

    private void signIn(String code) throws InterruptedException {
        WxLoginPresenterImpl presenter = new WxLoginPresenterImpl(app, new LoginView() {
            @Override
            public void onLoginSuccess(ApiResponse data) {
                answer = data;
            }
        });
        Map<String, String> map = new HashMap<>(16);
        map.put("mWeChatcode", code);
        presenter.requestOpenId(map);
        long end = System.currentTimeMillis() + 15000;
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the server", answer);
    }
}
