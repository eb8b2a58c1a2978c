/*
 * Tests the contribution page reached from the mine page's contribution row. The server profile is
 * seeded with a total of 47, of which 12 is claimed and 35 claimable. The claim popup refuses
 * adding past what it holds, stopping at 30 with a toast. After that popup is closed, a new one is
 * opened and claims all 35. The test then checks the server's wallet and claimable values, the
 * result popup and the records page. Popups are read as the latest popup window on the
 * application's shadow, so each new popup replaces the one before it in those lookups.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

/**
 * SM31: the mine page's contribution row opens the contribution page: the user's dividend and what can be
 * claimed; adding past it is refused with a toast, the amount stopping at the 30 it holds; claiming all of it
 * moves it to the wallet and tells the user so; the records list the claim.
 */
@RunWith(RobolectricTestRunner.class)
public class SmContributionActivityTest {

    /**
     * Gives the test a fresh backend whose profile and claim list are seeded only by this test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void claimingAllTheRewardPaysItIntoTheWallet() throws Exception {
        final User me = OrderScreens.signedIn(backend.server(), "13800000041");
        // Profile writes are made under the profile's lock; the reads after the claim take the
        // same lock, since the server changes the profile while the claim is handled.
        synchronized (me.profile()) {
            me.profile().addProperty("contribution_total", "47");
            me.profile().addProperty("contribution_claimed", "12");
            me.profile().addProperty("contribution_claimable", "35");
        }
        // The mine page's contribution row, shown to a user with contribution points.
        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        // The mine page's row shows the total, 47 = 12 claimed + 35 claimable.
        assertEquals("47", ((TextView) home.findViewById(R.id.appContributionTv)).getText().toString());
        SmContributionActivity page = Entries.open(SmContributionActivity.class, Entries.tap(home, home.findViewById(R.id.appContributionLl)));
        final TextView total = page.findViewById(R.id.apsmContributionPriceTv);
        UserScreens.waitUntil(() -> total.getText().length() > 0);
        assertEquals("47", total.getText().toString());
        // The claimable amount is shown apart from the total: 35, not 47.
        assertEquals("35", ((TextView) page.findViewById(R.id.apsmContributionCanPriceTv)).getText().toString());

        page.findViewById(R.id.apsmContributionLjdhBtnTv).performClick();
        View asked = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Four taps on the add button go past what the popup lets the user add, so the last tap is
        // refused with the toast below.
        for (int tap = 0; tap < 4; tap++) {
            asked.findViewById(R.id.apsmContributionPopupwindowAddImageView).performClick();
        }
        assertEquals("已经是全部奖励了哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The amount stays at 30 after the refused taps, not the 35 claimable.
        assertEquals("30", ((TextView) asked.findViewById(R.id.apsmContributionPopupwindowNumberTv)).getText().toString());
        asked.findViewById(R.id.apsmContributionPopupwindowCloseImageView).performClick();

        Screens.rearmClicks();
        // Clicks are re-armed before the same button is tapped again.
        page.findViewById(R.id.apsmContributionLjdhBtnTv).performClick();
        View redeem = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reopening builds a new popup with its own content view, so the amount added in the
        // closed one does not carry over.
        assertTrue(redeem != asked);
        redeem.findViewById(R.id.apsmContributionPopupwindowAllRedeemTv).performClick();
        // Claim all sets the amount to the whole claimable 35.
        assertEquals("35", ((TextView) redeem.findViewById(R.id.apsmContributionPopupwindowNumberTv)).getText().toString());
        redeem.findViewById(R.id.apsmContributionPopupwindowRedeemNowTv).performClick();

        // The claim is posted asynchronously; the wait lasts until the server has recorded it and
        // a newer popup, the result, has replaced the redeem popup.
        UserScreens.waitUntil(() -> !me.list("contribution_claims").isEmpty()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != redeem);
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("领取成功", ((TextView) result.findViewById(R.id.apsmContributionCenterPopupwindowStatusTv)).getText().toString());
        synchronized (me.profile()) {
            // The server moves the claim into the wallet, which then holds 35.00, and sets
            // claimable to 0.
            assertEquals("35.00", me.profile().get("walle_balance").getAsString());
            assertEquals("0", me.profile().get("contribution_claimable").getAsString());
        }

        // The records list the claim.
        SmContributionDetailsActivity records = Entries.open(SmContributionDetailsActivity.class,
                Entries.tap(page, page.findViewById(R.id.apsmContributionRightTitleTv)));
        final RecyclerView rows = records.findViewById(R.id.apsmContributionDetailsRecyclerView);
        // The claim is listed with its description and, below, its amount as -35.
        UserScreens.waitUntil(() -> Screens.text(rows).contains("兑换35元奖励"));
        assertTrue(Screens.text(rows).contains("-35"));
    }
}
