/*
 * Tests the shopping-card statement reached from the mine page's card quota row: server statement
 * rows with consume_type "1" must appear on the credits tab and those with "2" on the spending
 * tab. The statement's two fragments are found by type in the activity's fragment manager, and the
 * test polls until each shows its amounts before checking that no row appears on the wrong tab.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SmCardInRecordFragment;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SmCardOutRecordFragment;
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
 * SM20: the mine page's card quota opens the shopping-card statement: it lists the quota credited to the card on its first tab and the quota
 * spent on its second (two of each).
 */
@RunWith(RobolectricTestRunner.class)
public class SmCardDetailActivityTest {

    /**
     * Gives the test a fresh backend whose card records start with only the four rows seeded
     * below.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void creditsAndSpendingAreListedOnTheirTabs() throws Exception {
        User me = OrderScreens.signedIn(backend.server(), "13800000061");
        // Credits have consume_type "1" and a plus amount, spending has "2" and a minus amount;
        // two of each are interleaved so a tab that listed every row would fail.
        me.list("card_records").add(record("1", "激活购物卡", "+200.00"));
        me.list("card_records").add(record("2", "购买保温杯", "-39.90"));
        me.list("card_records").add(record("1", "邀请奖励", "+20.00"));
        me.list("card_records").add(record("2", "购买运动鞋", "-299.00"));

        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        // The card quota row sits on the mine page, so the mine tab is opened first.
        SmCardDetailActivity page = Entries.open(SmCardDetailActivity.class, Entries.tap(home, home.findViewById(R.id.appSaveAndStoreBuyCardMoneyLl)));
        // Filled inside the wait so each poll picks up fragments created after the page opened.
        final Fragment[] tabs = new Fragment[2];
        UserScreens.waitUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // A credits fragment goes to slot 0 and a spending fragment to slot 1; a fragment
                // of any other type also lands in slot 0, so the text checks below decide when to
                // stop.
                tabs[f instanceof SmCardInRecordFragment ? 0 : f instanceof SmCardOutRecordFragment ? 1 : 0] = f;
            }
            // Both tabs load asynchronously, so the wait lasts until every expected amount shows
            // on its own tab.
            return tabs[0] != null && tabs[1] != null && Screens.text(tabs[0].getView()).contains("+200.00")
                    && Screens.text(tabs[0].getView()).contains("+20.00")
                    && Screens.text(tabs[1].getView()).contains("-39.90") && Screens.text(tabs[1].getView()).contains("-299.00");
        });
        String credits = Screens.text(tabs[0].getView());
        // The tab's text is the assertion message, so a failure shows what the tab listed.
        assertTrue(credits, credits.contains("激活购物卡") && credits.contains("邀请奖励"));
        assertFalse(credits, credits.contains("购买保温杯"));
        assertTrue(Screens.text(tabs[1].getView()).contains("购买保温杯"));
        assertFalse(Screens.text(tabs[1].getView()).contains("邀请奖励"));
    }

    /** A statement row as the server keeps it: its direction, what it was for and the amount. */
    private static JsonObject record(String consumeType, String what, String amount) {
        // The description goes in bindTime, a fixed timestamp in bankName and the amount in
        // cardNo, the keys the statement rows are read from.
        JsonObject record = new JsonObject();
        record.addProperty("consume_type", consumeType);
        record.addProperty("bindTime", what);
        record.addProperty("bankName", "2026-12-01 10:00");
        record.addProperty("cardStatus", "");
        record.addProperty("cardNo", amount);
        return record;
    }
}
