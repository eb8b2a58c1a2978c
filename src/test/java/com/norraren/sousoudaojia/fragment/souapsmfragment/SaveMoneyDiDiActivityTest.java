/*
 * Checks, under Robolectric, that the ride coupon screen reached from the home icon lists the
 * right coupons from the test backend and hands a tapped coupon to the web view. The single test
 * signs a user in, opens the screen through the home's icon, waits for the list to fill, checks
 * which coupon kinds appear, then taps one row and inspects the intent the screen starts.
 */
package com.norraren.sousoudaojia.fragment.souapsmfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM11: the home tab's ride icon (type 20) opens the coupon list; it shows the ride coupons (type 1 only) and a coupon opens
 * its page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyDiDiActivityTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own BackendRule; its
     * server() is what the sign-in helper is given.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void rideCouponsListAndOpenTheirPage() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000062");
        // The screen is built from the intent behind the home icon titled 滴滴出行, not from a
        // hand-made intent, so the icon's routing is covered too.
        SaveMoneyDiDiActivity page = Entries.open(SaveMoneyDiDiActivity.class, Entries.icon(Entries.home(), "滴滴出行"));
        RecyclerView list = page.findViewById(R.id.apsm_didi_recyclerview);
        // The list fills only after the server answers, so the test waits for one known coupon
        // text before reading the rest.
        Screens.waitUntil(() -> Screens.text(list).contains("专车折扣券"));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("快车立减券") && shown.contains("满20减5"));
        // Absence of 代驾券 is how the type filter shows up in the rendered text.
        assertFalse(shown, shown.contains("代驾券"));

        // Position 2 is the third row; the url expected below ties that row to coupon 502 in the
        // backend's data.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.adapter_spsm_didilist_item_main).performClick();
        // The shadow only queues the intent and launches nothing, so just its target class and
        // extras are checked.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebviewPublic.class.getName(), web.getComponent().getClassName());
        assertEquals("https://ride.partner.example/coupon/502", web.getStringExtra("url"));
        assertEquals("滴滴", web.getStringExtra("title"));
    }
}
