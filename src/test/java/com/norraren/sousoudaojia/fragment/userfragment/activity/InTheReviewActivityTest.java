package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

/** U3: a refused real-name check shows as refused; submitting without an ID number sends nothing; verifying again by name and ID number sends it for review. */
@RunWith(RobolectricTestRunner.class)
public class InTheReviewActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aRefusedCheckIsSentAgainByNameAndId() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000031");
        final JsonObject auth = new JsonObject();
        auth.addProperty("type", "0");
        auth.addProperty("status", "3");
        auth.addProperty("state", "0");
        user.profile().add(UserRoutes.AUTH, auth);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // As the profile page opens it for a check that is not pending.
        InTheReviewActivity review = Robolectric.buildActivity(InTheReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InTheReviewActivity.class)).setup().get();
        final TextView fail = (TextView) review.findViewById(R.id.inthereview_fails);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fail.getVisibility() == View.VISIBLE && fail.getText().length() > 0;
            }
        });
        assertEquals("审核未通过", fail.getText().toString());

        review.findViewById(R.id.chongxin_renzheng).performClick();
        Intent opened = shadowOf(review).getNextStartedActivity();
        assertEquals(RealNameAuthenticationAcitvity.class.getName(), opened.getComponent().getClassName());

        final RealNameAuthenticationAcitvity form = Robolectric.buildActivity(RealNameAuthenticationAcitvity.class, opened)
                .setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("张三");
        // No ID number yet: nothing is sent and the form stays.
        form.findViewById(R.id.id_card_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        synchronized (user.profile()) {
            assertEquals("3", auth.get("status").getAsString());
        }

        ((EditText) form.findViewById(R.id.edit_id)).setText("11010519491231002X");
        form.findViewById(R.id.id_card_submit_button).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        synchronized (user.profile()) {
            assertEquals("1", auth.get("status").getAsString());
            assertEquals("张三", auth.get("real_name").getAsString());
        }
    }
}
