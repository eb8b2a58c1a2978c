/*
 * A single test of the invite page, with two invite records seeded on the server. It navigates
 * from the mine tab through the wallet and its balance page to the invite page, and checks there
 * the friend count and the rebate total. It then checks the link handed to the QR page, and the
 * record list with the newest friend first.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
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
import org.robolectric.RobolectricTestRunner;

/** U12: the invite page (from the mine tab's wallet) counts the friends who came and the rebate earned, hands the user's link to the QR page and lists the friends in its record. */
@RunWith(RobolectricTestRunner.class)
public class InviteRebateActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsFriendsAndRebateAndOpensTheQrCode() throws Exception {
        User user = com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens.signedIn(backend.server(), "13800000121");
        // The rebates 5 and 10 are expected to add up to the "15个" asserted below, and the two
        // records to give "2人".
        user.list(UserRoutes.INVITES).add(invite("13800000122", "5", "1700000000"));
        user.list(UserRoutes.INVITES).add(invite("13800000123", "10", "1700086400"));

        // The mine tab's wallet, its balance page, and there the invitation.
        com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity home = com.norraren.sousoudaojia.Entries.home();
        com.norraren.sousoudaojia.Entries.mine(home); // the page's data come before its wallet is tapped
        MyNewWalletActivity wallet = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl), MyNewWalletActivity.class);
        com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity balance = UserScreens.open(wallet,
                wallet.findViewById(R.id.appQuavaNorWalletRl), com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity.class);
        InviteRebateActivity screen = UserScreens.open(balance, balance.findViewById(R.id.make_money_btn), InviteRebateActivity.class);
        final TextView people = (TextView) screen.findViewById(R.id.inviteToPersonNumTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count view stays empty until the data arrive, so the wait checks only for
                // some text; the exact value is asserted after it.
                return people.getText().length() > 0;
            }
        });
        assertEquals("2人", people.getText().toString());
        assertEquals("15个", ((TextView) screen.findViewById(R.id.inviteToSouDrillNumTv)).getText().toString());

        NewTwoCodeActivity code = UserScreens.open(screen, screen.findViewById(R.id.faceToFaceInviteImageBtn), NewTwoCodeActivity.class);
        String url = code.getIntent().getStringExtra("url");
        // Only the end of the link is pinned: its query carries the user's server id.
        assertTrue(url, url.endsWith("/invite?code=" + user.id));

        // The people invited open the invite record: the friends, newest first, with the rebate each brought.
        InvitedToRecordActivity record = UserScreens.open(screen, screen.findViewById(R.id.inviteToPersonLlBtn), InvitedToRecordActivity.class);
        final ListView rows = (ListView) record.findViewById(R.id.invitedToRecordRecyclerView);
        // The ListView wraps its adapter in a HeaderViewListAdapter. The wrapped adapter counts
        // only the data rows, without headers or footers.
        UserScreens.waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
        // Position 0 should be the record with the larger add_time (1700086400 over 1700000000),
        // the friend who brought 10; this is what "newest first" means here.
        View newest = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
        assertEquals("13800000123", ((TextView) newest.findViewById(R.id.invitedToRecordNameTv)).getText().toString());
        assertEquals("10钻", ((TextView) newest.findViewById(R.id.invitedToRecordPriceTv)).getText().toString());
    }

    /**
     * Builds one invite record. Every field is stored as a string, the way the server's list holds
     * them.
     */
    private static JsonObject invite(String mobile, String rebate, String addTime) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("rebate", rebate);
        o.addProperty("add_time", addTime);
        return o;
    }
}
