package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM27: the invite page shows the server's poster cards; the mini-program entry opens the user's own
 * invite code picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SmInviteFansActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void postersAreShownAndTheCodeEntryOpensTheUsersCode() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000051");
        SmInviteFansActivity page = Robolectric.buildActivity(SmInviteFansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmInviteFansActivity.class)).setup().get();
        final ViewPager cards = page.findViewById(R.id.apsmInviteFansRecyclerView);
        UserScreens.waitUntil(() -> cards.getAdapter() != null);
        assertEquals(3, cards.getAdapter().getCount());

        page.findViewById(R.id.apsmInviteSmallProcedureLl).performClick();
        Intent code = shadowOf(page).getNextStartedActivity();
        assertEquals(SmPhotoImageActivity.class.getName(), code.getComponent().getClassName());
        assertTrue(code.getStringExtra("url").endsWith("/static/invite/code_" + me.id + ".png"));
    }
}
