package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.TextResultView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * U4, the new-message page's push switch: the presenter sends the value, shows the server's message and
 * hides its loading; a value the server refuses only hides the loading.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationSwitchPresenterImplTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private User user;
    private final View view = new View();

    @Before
    public void setUp() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        user = UserRoutes.signIn(backend.server(), "13800000042");
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setFansToken(user.token());
    }

    @Test
    public void switchingOffReachesTheServerAndShowsItsMessage() throws Exception {
        new OperationSwitchPresenterImpl(view, RuntimeEnvironment.getApplication()).switchOperation("0");
        waitForAnswer();
        JsonObject profile = user.profile();
        synchronized (profile) {
            assertEquals("0", profile.get("push_switch").getAsString());
        }
        assertEquals("已关闭推送", view.text);
        assertTrue(view.shown && view.hidden);
    }

    @Test
    public void aRefusedValueOnlyHidesTheLoading() throws Exception {
        new OperationSwitchPresenterImpl(view, RuntimeEnvironment.getApplication()).switchOperation("x");
        waitForAnswer();
        assertNull(view.text);
        assertFalse(user.profile().has("push_switch"));
    }

    private void waitForAnswer() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!view.hidden && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", view.hidden);
    }

    static class View implements TextResultView {
        volatile boolean shown, hidden;
        volatile String text;

        @Override
        public void showText(String text) {
            this.text = text;
        }

        @Override
        public void showLoading() {
            shown = true;
        }

        @Override
        public void hideLoading() {
            hidden = true;
        }
    }
}
