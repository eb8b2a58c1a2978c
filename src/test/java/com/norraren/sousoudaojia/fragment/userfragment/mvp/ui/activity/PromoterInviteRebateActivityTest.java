/*
 * Checks the promoter's page against stored invites and rewards. Two invites and two rewards are
 * put in the user's backend lists before the page is built from a bare intent. The page's two
 * counters are then read, and the intent its people button starts is used to build the invite list
 * screen. That screen's first row is then checked. The invite and reward helpers shape the JSON
 * rows the backend serves.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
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

/** U12, promoter chain: the promoter's page counts the people invited and the rewards, and lists the people invited. */
@RunWith(RobolectricTestRunner.class)
public class PromoterInviteRebateActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void countsInvitesAndRewardsAndListsThePeopleInvited() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000131");
        // Both lists are filled before the page is built, so the page's first load already sees
        // two invites and two rewards.
        user.list(UserRoutes.INVITES).add(invite("13800000132", "1700000000"));
        user.list(UserRoutes.INVITES).add(invite("13800000133", "1700086400"));
        user.list(UserRoutes.PROMOTER_REWARDS).add(reward("3.50"));
        user.list(UserRoutes.PROMOTER_REWARDS).add(reward("6.50"));

        // as the service agreement opens it once the promoter has signed
        PromoterInviteRebateActivity screen = Robolectric.buildActivity(PromoterInviteRebateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromoterInviteRebateActivity.class)).setup().get();
        final TextView people = (TextView) screen.findViewById(R.id.promoterInviteToPersonNumTv);
        final TextView rewards = (TextView) screen.findViewById(R.id.promoterInviteToSouDrillNumTv);
        // The counters start empty and fill only when the backend answers, so the wait needs both
        // to have text.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getText().length() > 0 && rewards.getText().length() > 0;
            }
        });
        // 2 is the number of invite rows; 10.00 is 3.50 + 6.50, the sum of the reward amounts,
        // shown with two decimals.
        assertEquals("2", people.getText().toString());
        assertEquals("10.00", rewards.getText().toString());

        screen.findViewById(R.id.promoterInviteToPersonLlBtn).performClick();
        // The started intent is reused to build the list screen, so that screen gets whatever
        // extras the page put in it.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PromoterTheRewardSubsidiaryActivity.class.getName(), opened.getComponent().getClassName());

        PromoterTheRewardSubsidiaryActivity list = Robolectric.buildActivity(PromoterTheRewardSubsidiaryActivity.class, opened)
                .setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.promoterTheRewardSubsidiaryXListView);
        final ListAdapter rows = listView.getAdapter();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Header and footer views are taken off the adapter's count, so 2 means both
                // invites arrived as rows.
                return rows.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() == 2;
            }
        });
        assertEquals("邀请列表", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        // The first data row is the invite with the larger add_time, 13800000133, which was added
        // second.
        android.view.View newest = rows.getView(listView.getHeaderViewsCount(), null, listView);
        assertEquals("下单用户：13800000133", ((TextView) newest.findViewById(
                R.id.promoterTheRewardSubsidiaryPlaceTheOrderWithTheUserSecondTv)).getText().toString());
    }

    /**
     * Each invite carries a rebate of 0; only the mobile and add_time vary between rows.
     */
    private static JsonObject invite(String mobile, String addTime) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("add_time", addTime);
        o.addProperty("rebate", "0");
        return o;
    }

    /**
     * Every reward shares its store name, user mobile and time, so the total on the page depends
     * on the amounts alone.
     */
    private static JsonObject reward(String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("store_name", "小店");
        o.addProperty("user_mobile", "13800000132");
        o.addProperty("amount", amount);
        o.addProperty("add_time", "1700000000");
        return o;
    }
}
