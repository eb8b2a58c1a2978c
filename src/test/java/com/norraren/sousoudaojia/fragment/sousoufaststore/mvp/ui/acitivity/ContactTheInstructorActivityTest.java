package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** PM7: my inviter (opened from the user centre's tools, type 3) shows the WeChat account of the user who invited me; my own account is changed there. */
@RunWith(RobolectricTestRunner.class)
public class ContactTheInstructorActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheMentorsWechat() throws Exception {
        User mentor = UserRoutes.signIn(backend.server(), "13800000970");
        synchronized (mentor.profile()) {
            mentor.profile().addProperty("wx_account", "mentor-wx-970");
        }
        User user = UserScreens.signedIn(backend.server(), "13800000907");
        synchronized (user.profile()) {
            user.profile().addProperty("parent_mobile", mentor.mobile);
            user.profile().addProperty("wx_account", "my-wx-907");
            user.profile().addProperty("qrcode_url", "https://www.shop-service.example/static/qr-907.png");
            user.profile().addProperty("qrcode_type", "1");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactTheInstructorActivity.class);
        intent.putExtra("type", "3");
        final ContactTheInstructorActivity screen = Robolectric.buildActivity(ContactTheInstructorActivity.class, intent).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView wechat = (TextView) screen.findViewById(R.id.mentor_qr_code_wechat_tv);
                return wechat != null && "mentor-wx-970".equals(wechat.getText().toString());
            }
        });

        // my own code: unlock it, an emptied account can't be saved, a new one is
        screen.findViewById(R.id.contactTheInstructorTopRightLl).performClick();
        Screens.rearmClicks();
        final TextView button = (TextView) screen.findViewById(R.id.myQrCodeFragmentBtnTv);
        assertEquals("修改二维码", button.getText().toString());
        button.performClick();
        Screens.rearmClicks();
        assertEquals("保存", button.getText().toString());
        EditText account = (EditText) screen.findViewById(R.id.myQrCodeFragmentEd);
        account.setText(" ");
        assertFalse(button.isEnabled());
        account.setText("my-wx-new");
        assertTrue(button.isEnabled());
        button.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        synchronized (user.profile()) {
            assertEquals("my-wx-new", user.profile().get("wx_account").getAsString());
        }
    }
}
