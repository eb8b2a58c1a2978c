package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM26: the promoter dashboard counts the user's two fans, and the mine page's fans row opens the fans list: it shows them; the one tapped opens the fan's page with the fan's id; it
 * shows the fan's name, phone and status picture, and unbinding the fan tells the server and closes the page; the fans list under it then lists the other fan
 * alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SmMyFansInfoAcityvityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void fanPageShowsTheFanAndUnbindingReleasesIt() throws Exception {
        User me = OrderScreens.signedIn(backend.server(), "13800000001");
        User fan = UserRoutes.signIn(backend.server(), "13800000002");
        fan.profile().addProperty("nickname", "小周");
        fan.profile().addProperty("parent_mobile", me.mobile);
        User other = UserRoutes.signIn(backend.server(), "13800000003");
        other.profile().addProperty("nickname", "小林");
        other.profile().addProperty("parent_mobile", me.mobile);

        // The promoter dashboard counts the two fans; the mine page's fans row opens the fans list.
        HomeFastStoreActivity home = Entries.home();
        home.findViewById(R.id.find_rel).performClick();
        final TextView counted = home.findViewById(R.id.home_promoters_myfans_tv);
        UserScreens.waitUntil(() -> "2".contentEquals(counted.getText()));
        Entries.mine(home);
        SmNewMyFansActivity fans = Entries.open(SmNewMyFansActivity.class, Entries.tap(home, home.findViewById(R.id.appFragmentNewUserCenterFansLl)));
        final RecyclerView rows = fans.findViewById(R.id.apsmNewMyFansRecyclerView);
        UserScreens.waitUntil(() -> Screens.text(rows).contains("小周") && Screens.text(rows).contains("小林"));
        assertEquals("2", ((TextView) rows.findViewById(R.id.apsmNewMyFansNumberTv)).getText().toString());
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.text(rows.getChildAt(i)).contains("小周")) {
                row = rows.getChildAt(i);
            }
        }
        assertTrue(Screens.text(row).contains("13800000002"));
        Intent intent = Entries.tap(fans, row.findViewById(R.id.apsmMyFansItemLl));
        assertEquals(fan.id, intent.getStringExtra("fans_user_id"));
        final SmMyFansInfoAcityvity page = Entries.open(SmMyFansInfoAcityvity.class, intent);
        final TextView name = page.findViewById(R.id.apsmMyFansInfoNameTv);
        UserScreens.waitUntil(() -> name.getText().length() > 0);
        assertEquals("小周", name.getText().toString());
        assertEquals("13800000002", ((TextView) page.findViewById(R.id.apsmMyFansInfoPhoneTv)).getText().toString());
        // The fan's status "1" shows the status picture, with a size.
        Screens.reachable(page.findViewById(R.id.apsmMyFansInfoStatusImageView));

        page.findViewById(R.id.apsmMyFansInfoUnBinderTv).performClick();
        UserScreens.waitUntil(page::isFinishing);
        assertFalse(fan.profile().has("parent_mobile"));
        assertEquals(me.mobile, other.profile().get("parent_mobile").getAsString());
        // The fans list under it reloads: the unbound fan is gone.
        final TextView count = rows.findViewById(R.id.apsmNewMyFansNumberTv);
        UserScreens.waitUntil(() -> "1".equals(count.getText().toString()) && !Screens.text(rows).contains("小周"));
        assertTrue(Screens.text(rows).contains("小林"));
    }
}
