package com.norraren.allpeoplesavemoney.makemoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * SM15: the home tab's earnings icon (type 8) opens the profit details on the pending page (select_i 0), which
 * lists the user's commission orders the server gives; the settled tab switches to the settled page, which lists
 * them too, and the question mark opens the explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmProfitDetailActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void pendingPageOpensFirstAndTheTabsSwitchPages() throws Exception {
        User me = OrderScreens.signedIn(backend.server(), "13800000150");
        me.list("savemoney_orders").add(order("纯棉四件套", "159.00", "6.40"));
        ApsmProfitDetailActivity page = Entries.open(ApsmProfitDetailActivity.class, Entries.icon(Entries.home(), "我的收益"));
        ViewPager pager = page.findViewById(R.id.apsm_profit_info_vp);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.apsm_profit_info_paying_line).getVisibility());
        assertOrderListed(page, 0);

        Screens.rearmClicks();
        page.findViewById(R.id.apsm_profit_info_payed_ll).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.apsm_profit_info_payed_line).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.apsm_profit_info_paying_line).getVisibility());
        assertOrderListed(page, 1);

        Screens.rearmClicks();
        page.findViewById(R.id.save_money_question_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_profit_btn) != null);
        Screens.rearmClicks();
    }

    /** The page of the pager shows the served order's row: its goods, its fee and the commission. */
    private static void assertOrderListed(ApsmProfitDetailActivity page, int index) throws Exception {
        RecyclerView list = page.fragments.get(index).getView().findViewById(R.id.apsm_profit_list_rv);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String shown = Screens.text(list.getChildAt(0));
        assertTrue(shown, shown.contains("纯棉四件套") && shown.contains("159.00") && shown.contains("6.40"));
    }

    /** Today's order (period 1) of the goods at the price, as the order rows read it (fee, commission, kind). */
    private static JsonObject order(String name, String price, String commission) {
        JsonObject order = new JsonObject();
        order.addProperty("period", "1");
        order.addProperty("price", price);
        order.addProperty("commission", commission);
        order.addProperty("remark", name);
        order.addProperty("shopName", "家纺旗舰店");
        order.addProperty("orderTime", "2026-12-14 10:00");
        order.addProperty("buyerName", price);
        order.addProperty("payTime", commission);
        order.addProperty("payType", "1");
        order.add("detail", new JsonObject());
        return order;
    }
}
