package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ST11: confirm an order at a closed store: default address, freight, a delivery slot it insists on, then the order. */
@RunWith(RobolectricTestRunner.class)
public class SureOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void placesTheOrderOnceASlotIsChosen() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000611");
        user.list("cart").add(line("5001", "2"));
        user.list("cart").add(line("5003", "2"));
        JsonObject address = new JsonObject();
        address.addProperty("aid", "701");
        address.addProperty("name", "王小明");
        address.addProperty("mobile", "13800000611");
        address.addProperty("address", "幸福路&&8 号");
        address.addProperty("longitude", "116.4050");
        address.addProperty("latitude", "39.9160");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);
        // As the store page opens it for a store taking bookings only (workStatus 2).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class)
                .putExtra("isFast", false).putExtra("goodsPrice", 26.8).putExtra("store_id", "2001").putExtra("workStatus", "2");
        final SureOrderActivity screen = Robolectric.buildActivity(SureOrderActivity.class, intent).setup().get();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = Screens.text(screen.getWindow().getDecorView());
                // 2 x 3.50 + 2 x 9.90 and 4 of freight.
                return shown.contains("王小明") && shown.contains("30.8");
            }
        });
        String shown = Screens.text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("幸福路8 号") && shown.contains("￥4.0"));

        OrderScreens.tap(screen.findViewById(R.id.submit_order_btn));
        assertEquals("请您选择预约到达时间", ShadowToast.getTextOfLatestToast());

        OrderScreens.tap(screen.findViewById(R.id.send_order_time_ll));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        ListView slots = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.selectTimePopupWindowRightListView);
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        String slot = ((android.widget.TextView) screen.findViewById(R.id.send_order_time)).getText().toString();
        assertTrue(slot, slot.matches("(今天|明天) \\d\\d:00-\\d\\d:00"));

        OrderScreens.tap(screen.findViewById(R.id.submit_order_btn));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        List<JsonObject> orders = user.list(StoreOrderRoutes.STORE_ORDERS);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("30.80", order.get("total_fee").getAsString());
        assertEquals("王小明", order.get("consignee").getAsString());
        assertEquals(2, order.getAsJsonArray("goods_list").size());
        assertTrue(order.get("delivery_time").getAsString().matches("\\d{10}"));
        assertTrue(user.list("cart").isEmpty());
    }

    private static JsonObject line(String goodsId, String num) {
        JsonObject line = new JsonObject();
        line.addProperty("store_id", "2001");
        line.addProperty("goods_id", goodsId);
        line.addProperty("num", num);
        line.addProperty("mod_id", "");
        line.addProperty("attr_id_str", "");
        return line;
    }
}
