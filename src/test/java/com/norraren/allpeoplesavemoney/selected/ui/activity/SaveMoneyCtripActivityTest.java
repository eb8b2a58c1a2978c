package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.backend.BackendRule;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM10: the home tab's travel icon (type 19) opens the deals page; it lists the partner's services and rebate notes, a service
 * opens its page in the web view, and one without a page opens the card-quota prompt instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyCtripActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void servicesOpenTheirPagesAndOneWithoutAPageAsksForQuota() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000061");
        SaveMoneyCtripActivity page = Entries.open(SaveMoneyCtripActivity.class, Entries.icon(Entries.home(), "携程旅行"));
        RecyclerView list = page.findViewById(R.id.apsm_ctrip_fresh_rv);
        Screens.waitUntil(() -> rows(list).contains("火车票"));
        String shown = rows(list);
        assertTrue(shown, shown.contains("机票") && shown.contains("返5%") && shown.contains("退改订单不返利"));

        Entries.laidOut(list, 2).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://travel.partner.example/hotels", web.getStringExtra("url"));
        assertEquals("酒店", web.getStringExtra("title"));

        Entries.laidOut(list, 3).performClick();
        Intent quota = shadowOf(page).getNextStartedActivity();
        assertEquals(SmNotSufficientFundsActivity.class.getName(), quota.getComponent().getClassName());
        assertEquals("0", quota.getStringExtra("smLimit"));
    }

    /** What the list's rows show, each scrolled to where the list lays it out (the banner above may fill the screen). */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.append(Screens.text(Entries.laidOut(list, i)));
        }
        return out.toString();
    }
}
