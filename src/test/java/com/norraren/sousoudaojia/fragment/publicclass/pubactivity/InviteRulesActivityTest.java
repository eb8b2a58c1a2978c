/*
 * Checks two small screens under Robolectric. InviteRulesActivity must set its title and load its
 * rules page from the front server's base address. EditTextActivity, opened for the nickname, must
 * refuse a blank entry, then save the typed one to the user's profile on the backend rule's server
 * and hand it back in its result.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SV16: the invite rules open as the front server's rules page under their title. */
@RunWith(RobolectricTestRunner.class)
public class InviteRulesActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheRulesPage() {
        InviteRulesActivity rules = Robolectric.buildActivity(InviteRulesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteRulesActivity.class)).setup().get();

        assertEquals("活动规则", ((TextView) rules.findViewById(R.id.title_tv)).getText().toString());
        WebView page = (WebView) rules.findViewById(R.id.wv_rule);
        // The expected URL is built from AppConstants, so the check follows whatever base the
        // front server constant holds.
        assertEquals(AppConstants.frontserverBaseApi + "/Webapp/Activity_rule", shadowOf(page).getLastLoadedUrl());
    }

    /** SV16: editing a text (the nickname) refuses an emptied one, then saves the typed one and hands it back. */
    @Test
    public void editsTheNickname() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000016");
        // As the personal centre opens it for the nickname.
        final EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class).putExtra("type", "5").putExtra("text", "小林")).setup().get();
        EditText text = (EditText) edit.findViewById(R.id.et_text);
        // Two spaces count as empty, so blank input is refused as well as empty input; with type 5
        // the refusal names the nickname.
        text.setText("  ");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        text.setText("林夏");
        edit.findViewById(R.id.tv_right).performClick();
        // The test waits for the screen to finish before reading its result, since the save is not
        // done within the click.
        UserScreens.waitUntil(edit::isFinishing);
        // Result code 13 and the savetext extra are what the caller reads back; the last check
        // confirms the same text reached the server-side profile.
        assertEquals(13, shadowOf(edit).getResultCode());
        assertEquals("林夏", shadowOf(edit).getResultIntent().getStringExtra("savetext"));
        assertEquals("林夏", user.profile().get("nickname").getAsString());
    }
}
