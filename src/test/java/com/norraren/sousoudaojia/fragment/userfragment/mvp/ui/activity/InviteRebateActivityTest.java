package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.NewTwoCodeActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U12: the invite page counts the friends who came and the rebate earned, and hands the user's link to the QR page. */
@RunWith(RobolectricTestRunner.class)
public class InviteRebateActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsFriendsAndRebateAndOpensTheQrCode() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000121");
        user.list(UserRoutes.INVITES).add(invite("13800000122", "5"));
        user.list(UserRoutes.INVITES).add(invite("13800000123", "10"));

        InviteRebateActivity screen = Robolectric.buildActivity(InviteRebateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteRebateActivity.class)).setup().get();
        final TextView people = (TextView) screen.findViewById(R.id.inviteToPersonNumTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getText().length() > 0;
            }
        });
        assertEquals("2人", people.getText().toString());
        assertEquals("15个", ((TextView) screen.findViewById(R.id.inviteToSouDrillNumTv)).getText().toString());

        screen.findViewById(R.id.faceToFaceInviteImageBtn).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewTwoCodeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").endsWith("/invite?code=" + user.id));
    }

    private static JsonObject invite(String mobile, String rebate) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("rebate", rebate);
        return o;
    }
}
