package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U5: from the mine tab's settings, feedback of four characters or fewer is not sent; typed longer and submitted it reaches the server, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void submittedFeedbackReachesTheServer() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000051");
        final List<JsonObject> feedback = user.list(UserRoutes.FEEDBACK);
        android.app.Activity home = UserScreens.mineTab();
        SettingActivity settings = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreSettingImageView), SettingActivity.class);
        final FeedbackActivity screen = UserScreens.open(settings, settings.findViewById(R.id.yijianfankui_rl), FeedbackActivity.class);

        // Too short: the screen sends nothing (it would show its loading dialog while the request is out;
        // a dialog the home behind it opens meanwhile is not the screen's).
        ((EditText) screen.findViewById(R.id.feedback_editext)).setText("太慢了");
        screen.findViewById(R.id.feedback_button_submit).performClick();
        android.app.Dialog dialog = OrderScreens.showingDialog();
        assertTrue(dialog == null || dialog.getOwnerActivity() != screen);
        assertFalse(screen.isFinishing());

        Screens.rearmClicks();
        ((EditText) screen.findViewById(R.id.feedback_editext)).setText("");
        ((EditText) screen.findViewById(R.id.feedback_editext)).setText("  夜间页面加载太慢了  ");
        screen.findViewById(R.id.feedback_button_submit).performClick();

        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(1, feedback.size());
        assertEquals("您的反馈发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("夜间页面加载太慢了", feedback.get(0).get("content").getAsString());
        assertTrue(screen.isFinishing());
    }
}
