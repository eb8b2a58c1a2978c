/*
 * Places one shipped group-buy order, with its parcel tracking, in the user's backend records. The
 * test then follows the app from the orders tab's group-buy line to the order detail and on to the
 * logistics screen. That screen must show the carrier, the waybill number and both tracking steps.
 * orderList is the depth-first search the test uses to find the order list by the text it shows.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellOrderDetailActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds one tracking step as the backend sends it: the time under "time" and the description
     * under "context".
     */
    private static JsonObject step(String time, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("time", time);
        s.addProperty("context", text);
        return s;
    }

    /** ST16: a shipped group-buy order, opened from the orders tab's group-buy line, tracks its parcel: carrier, waybill number and steps. */
    @Test
    public void showsTheParcelsSteps() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000161");
        JsonObject express = new JsonObject();
        express.addProperty("express_com", "顺丰速运");
        express.addProperty("express_sn", "SF1000000000001");
        express.addProperty("goods_img", "https://www.shop-service.example/static/goods-4001.png");
        // Two steps, listed latest first; the timeline must end up with exactly two items.
        JsonArray steps = new JsonArray();
        steps.add(step("2026-12-13 18:20", "快件已到达北京朝阳营业点"));
        steps.add(step("2026-12-13 09:05", "商家已发货"));
        express.add("express_list", steps);
        // A group-buy order the store has shipped.
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "770001");
        order.addProperty("goods_id", "4001");
        order.addProperty("goods_name", "东北大米 5kg 拼团装");
        order.addProperty("price", "39.90");
        order.addProperty("pay_num", "1");
        order.addProperty("freight", "0.00");
        order.addProperty("total_fee", "39.90");
        order.addProperty("shop_name", "邻里生鲜店");
        // DELIVERING is the shipped state; the orders row shows it as waiting to be signed for.
        order.addProperty("order_status", StoreOrderRoutes.DELIVERING);
        order.add("express", express);
        // The order is added to the group-buy list, so it appears under the group-buy line rather
        // than among the store orders.
        user.list(StoreOrderRoutes.SPELL_ORDERS).add(order);

        com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity home = OrderScreens.home();
        // ordersLine opens the orders tab's group-buy entry and returns the view that holds its
        // list.
        View orders = OrderScreens.ordersLine(home, "拼团订单");
        // The order list appears only after the backend answers, so the search repeats until a
        // list showing the goods exists.
        waitUntil(() -> orderList(orders, "东北大米") != null);
        ListView list = orderList(orders, "东北大米");
        String row = text(list);
        // The row must show the waiting-for-signature status and the price 39.90.
        assertTrue(row, row.contains("待签收") && row.contains("39.90"));
        // the list's first row below its header
        list.performItemClick(list.getChildAt(1), 1, 1);
        SmSpellOrderDetailActivity detail = Robolectric.buildActivity(SmSpellOrderDetailActivity.class,
                OrderScreens.started(home, "SmSpellOrderDetailActivity")).setup().get();
        // Waits for the view-logistics button to be shown before tapping it.
        waitUntil(() -> detail.findViewById(R.id.spell_order_detail_look_wuliu).getVisibility() == View.VISIBLE);
        OrderScreens.tap(detail.findViewById(R.id.spell_order_detail_look_wuliu));

        final LogisticsActivity screen = Robolectric.buildActivity(LogisticsActivity.class,
                OrderScreens.started(detail, "LogisticsActivity")).setup().get();
        final RecyclerView timeline = (RecyclerView) screen.findViewById(R.id.logisticsRecyclerView);
        // Two items, one for each tracking step.
        waitUntil(() -> timeline.getAdapter().getItemCount() == 2);
        assertEquals("顺丰速运", ((TextView) screen.findViewById(R.id.logisticsCompanyTv)).getText().toString());
        assertEquals("SF1000000000001", ((TextView) screen.findViewById(R.id.logisticsOrderNumberTv)).getText().toString());
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("快件已到达北京朝阳营业点") && shown.contains("商家已发货"));
    }

    /** The order list under view showing the text, or null. */
    static ListView orderList(View view, String shows) {
        // A ListView is returned only when its text contains the wanted string. Otherwise it is a
        // ViewGroup like any other container, so its children are searched further.
        if (view instanceof ListView && text(view).contains(shows)) {
            return (ListView) view;
        }
        // Children are searched depth-first in order and the first match wins, so a list that does
        // not show the text is passed over.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = orderList(((ViewGroup) view).getChildAt(i), shows);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no ListView at or below view shows the text, which lets waitUntil keep
        // polling.
        return null;
    }
}
