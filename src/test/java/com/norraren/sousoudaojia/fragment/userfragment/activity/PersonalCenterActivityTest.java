/*
 * Walks the profile screen, opened from the mine tab's avatar, against the in-process backend. The
 * seeded profile's nickname and sex are shown first. The sex is then changed through a popup
 * picker and the nickname through EditTextActivity, and each change is confirmed by polling the
 * server-side profile object. Taps are spaced out by sleeps or rearmed, because the screen drops
 * taps that come too fast.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.EditTextActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U2: the profile page, opened from the mine tab's avatar, shows the user's nickname and sex; changing the sex saves it at the server; an empty nickname is refused, a new one saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheProfileAndSavesTheChosenSex() throws Exception {
        User user = com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens.signedIn(backend.server(), "13800000021");
        // profile() is the server-side object that the screen loads from and saves to; sex 1 is
        // expected to show as 男.
        final JsonObject profile = user.profile();
        profile.addProperty("nickname", "小周");
        profile.addProperty("sex", "1");

        android.app.Activity home = UserScreens.mineTab();
        PersonalCenterActivity screen = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreHeaderCircleImageView),
                PersonalCenterActivity.class);
        final TextView name = (TextView) screen.findViewById(R.id.new_person_name);
        final TextView sex = (TextView) screen.findViewById(R.id.new_person_sex);
        // The profile answer arrives asynchronously, and a non-empty name marks it as shown.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("小周", name.getText().toString());
        assertEquals("男", sex.getText().toString());

        // Taps closer than the screen's fast-click guard are dropped.
        Thread.sleep(900);
        screen.findViewById(R.id.rl_sex).performClick();
        // The picker is a PopupWindow, reached through the application shadow's latest popup
        // rather than through the activity's views.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("女", ((TextView) picker.getContentView().findViewById(R.id.add_link_tv)).getText().toString());
        Thread.sleep(900);
        picker.getContentView().findViewById(R.id.rl_album9).performClick();
        // The label changes at once on the tap, while the saved value 2 reaches the server later,
        // hence the poll.
        assertEquals("女", sex.getText().toString());
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads of the profile take its lock, as the other profile reads in these tests
                // do.
                synchronized (profile) {
                    return "2".equals(profile.get("sex").getAsString());
                }
            }
        });

        // The nickname: an empty one is refused with a toast, a new one is saved at the server.
        Screens.rearmClicks();
        screen.findViewById(R.id.rl_name).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
        final EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.et_text);
        // Two spaces count as empty: the editor refuses them with a toast and stays open.
        field.setText("  ");
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        field.setText("小吴");
        editor.findViewById(R.id.tv_right).performClick();
        // A valid name both closes the editor and gets stored, and the poll waits for both.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (profile) {
                    return editor.isFinishing() && "小吴".equals(profile.get("nickname").getAsString());
                }
            }
        });
    }
}
