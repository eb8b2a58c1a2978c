/*
 * Checks that the mine page of the fast-store home leads to the invite page. The page must build
 * its poster cards from the backend's answer, and its mini-program entry must open the picture
 * page with a URL tied to the signed-in user's id.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM27: the mine page's invite card opens the invite page: it shows the server's poster cards; the mini-program entry opens the user's own
 * invite code picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SmInviteFansActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void postersAreShownAndTheCodeEntryOpensTheUsersCode() throws Exception {
        // The returned user's id later fixes the expected code-picture path.
        User me = OrderScreens.signedIn(backend.server(), "13800000051");
        // The mine page's card of inviting fans.
        HomeFastStoreActivity home = Entries.home();
        // The mine page has to be shown first so that its fans card can be found and tapped.
        Entries.mine(home);
        SmInviteFansActivity page = Entries.open(SmInviteFansActivity.class, Entries.tap(home, home.findViewById(R.id.appUserCenterFansItemLl)));
        final ViewPager cards = page.findViewById(R.id.apsmInviteFansRecyclerView);
        // The pager's adapter is only set once the server's posters arrive.
        UserScreens.waitUntil(() -> cards.getAdapter() != null);
        assertEquals(3, cards.getAdapter().getCount());

        page.findViewById(R.id.apsmInviteSmallProcedureLl).performClick();
        Intent code = shadowOf(page).getNextStartedActivity();
        assertEquals(SmPhotoImageActivity.class.getName(), code.getComponent().getClassName());
        // The picture URL ends in code_ followed by the user's id, so each user gets their own
        // code.
        assertTrue(code.getStringExtra("url").endsWith("/static/invite/code_" + me.id + ".png"));
    }
}
