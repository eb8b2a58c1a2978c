package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM7: my inviter (opened from the user centre's tools, type 3) shows the WeChat account of the user who invited me. */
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
    }
}
