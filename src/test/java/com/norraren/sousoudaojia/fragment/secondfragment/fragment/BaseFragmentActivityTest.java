package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * SV13: the video-chat hub opens on the camera page and shows the unread talk messages on its tab bar. The
 * profile tab, while the user's video chat is not opened, shows the not-opened notice and the hub stays on the
 * camera page. (Nothing in the app stores an opened state, so the tab can't open further.)
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void opensOnTheCameraWithTheUnreadCount() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        User user = OrderScreens.signedIn(backend.server(), "13800000213");
        synchronized (user.profile()) {
            user.profile().addProperty("talk_news", "3");
        }
        // Where the app located the user before.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSetLatitude("39.915119");
        prefs.setSetLongitude("116.403963");
        prefs.setSethUserAddress("东城区王府井大街");
        // As the home page's video-chat entry opens it.
        final BaseFragmentActivity screen = Robolectric.buildActivity(BaseFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)).setup().get();
        final TextView badge = screen.findViewById(R.id.show_number_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString());
            }
        });
        assertEquals(1, ((com.norraren.sousoudaojia.view.CustomViewPager) screen.findViewById(R.id.base_fragment_framelayout)).getCurrentItem());

        screen.findViewById(R.id.personmessage_btn_rl).performClick();
        android.widget.PopupWindow notOpened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notOpened.isShowing());
        notOpened.getContentView().findViewById(R.id.cancle_btn).performClick();
        assertFalse(notOpened.isShowing());
        assertEquals(1, ((com.norraren.sousoudaojia.view.CustomViewPager) screen.findViewById(R.id.base_fragment_framelayout)).getCurrentItem());
    }
}
