package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SmCardInRecordFragment;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SmCardOutRecordFragment;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM20: the shopping-card statement lists the quota credited to the card on its first tab and the quota
 * spent on its second (two of each).
 */
@RunWith(RobolectricTestRunner.class)
public class SmCardDetailActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void creditsAndSpendingAreListedOnTheirTabs() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000061");
        me.list("card_records").add(record("1", "激活购物卡", "+200.00"));
        me.list("card_records").add(record("2", "购买保温杯", "-39.90"));
        me.list("card_records").add(record("1", "邀请奖励", "+20.00"));
        me.list("card_records").add(record("2", "购买运动鞋", "-299.00"));

        SmCardDetailActivity page = Robolectric.buildActivity(SmCardDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmCardDetailActivity.class)).setup().get();
        final Fragment[] tabs = new Fragment[2];
        UserScreens.waitUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                tabs[f instanceof SmCardInRecordFragment ? 0 : f instanceof SmCardOutRecordFragment ? 1 : 0] = f;
            }
            return tabs[0] != null && tabs[1] != null && Screens.text(tabs[0].getView()).contains("+200.00")
                    && Screens.text(tabs[0].getView()).contains("+20.00")
                    && Screens.text(tabs[1].getView()).contains("-39.90") && Screens.text(tabs[1].getView()).contains("-299.00");
        });
        String credits = Screens.text(tabs[0].getView());
        assertTrue(credits, credits.contains("激活购物卡") && credits.contains("邀请奖励"));
        assertFalse(credits, credits.contains("购买保温杯"));
        assertTrue(Screens.text(tabs[1].getView()).contains("购买保温杯"));
        assertFalse(Screens.text(tabs[1].getView()).contains("邀请奖励"));
    }

    /** A statement row as the server keeps it: its direction, what it was for and the amount. */
    private static JsonObject record(String consumeType, String what, String amount) {
        JsonObject record = new JsonObject();
        record.addProperty("consume_type", consumeType);
        record.addProperty("bindTime", what);
        record.addProperty("bankName", "2026-12-01 10:00");
        record.addProperty("cardStatus", "");
        record.addProperty("cardNo", amount);
        return record;
    }
}
