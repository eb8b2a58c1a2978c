/*
 * Tests the sales order details screen against orders seeded directly into the signed-in user's
 * sales-order list. Each test builds the activity with the order id and a list position, then
 * polls until the status text fills. The first test reads the status, store name and goods rows,
 * taps an off-shelf row, and then works the cancel dialog twice. It makes its assertions on the
 * seeded JsonObject itself, which the backend changes in place. The second test checks that a tap
 * on a row opens the details for that row's goods id.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesOrderDetialsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds one goods line with a default attribute, no image and an empty jump description; a
     * non-empty goods_jump_desc makes the line refuse a tap, as the first test shows.
     */
    private static JsonObject goods(String id, String name, String price, String num) {
        JsonObject g = new JsonObject();
        g.addProperty("goods_id", id);
        g.addProperty("goods_name", name);
        g.addProperty("attr_name", "默认");
        g.addProperty("pay_price", price);
        g.addProperty("pay_num", num);
        g.addProperty("goods_img", "");
        g.addProperty("goods_jump_desc", "");
        return g;
    }

    /** ST17: an unpaid retail order shows its goods, an off-shelf one refused on a tap; backing out of the cancel dialog keeps it, confirming cancels it. */
    @Test
    public void cancelsTheUnpaidOrder() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000171");
        JsonArray list = new JsonArray();
        JsonObject offShelf = goods("5001", "手工挂面 1kg", "9.90", "2");
        // Filling in goods_jump_desc is what makes this line refuse the tap, and its text is the
        // toast expected later.
        offShelf.addProperty("goods_jump_desc", "该商品已下架");
        list.add(offShelf);
        list.add(goods("5002", "土鸡蛋 30 枚", "36.00", "1"));
        final JsonObject order = new JsonObject();
        order.addProperty("order_id", "660001");
        order.addProperty("store_id", "2001");
        // The screen shows status 4 as 待支付, and the cancel is expected to change exactly this
        // value.
        order.addProperty("order_status", "4");
        // 55.80 = 2 × 9.90 + 1 × 36.00, matching the two goods lines.
        order.addProperty("total_fee", "55.80");
        order.addProperty("pay_type", "");
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        order.addProperty("status_desc", "剩余*秒自动取消");
        order.addProperty("user_name", "王芳");
        order.addProperty("user_mobile", "13800000171");
        order.addProperty("user_address", "幸福路 3 号 2 单元");
        order.add("goods_list", list);
        user.list(StoreOrderRoutes.SALES_ORDERS).add(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesOrderDetialsActivity.class);
        intent.putExtra("order_id", "660001");
        intent.putExtra("mPosition", 0);
        final SalesOrderDetialsActivity screen = Robolectric.buildActivity(SalesOrderDetialsActivity.class, intent).setup().get();
        final TextView status = (TextView) screen.findViewById(R.id.salesOrderDetialsStatusTv);
        // The order arrives asynchronously; once the status text is filled, the details have been
        // bound.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().length() > 0;
            }
        });
        assertEquals("待支付", status.getText().toString());
        assertEquals("邻里生鲜店", ((TextView) screen.findViewById(R.id.salesOrderDetialsStoreNameTv)).getText().toString());
        ListView goods = (ListView) screen.findViewById(R.id.salesOrderDetialsListView);
        // Two goods lines give two rows, and row 1 shows the name together with the quantity
        // prefixed by x.
        assertEquals(2, goods.getAdapter().getCount());
        String row = Screens.text(goods.getAdapter().getView(1, null, goods));
        assertTrue(row, row.contains("土鸡蛋 30 枚") && row.contains("x1"));

        // The good is off the shelf: tapping its row says so instead of opening it.
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refused tap opened nothing.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

        // The user backs out of the dialog: nothing is sent.
        screen.findViewById(R.id.salesOrderDetialsCheckTheLogisticsTv).performClick();
        // showingDialog returns the dialog now on screen; after it is cancelled the seeded order
        // must still read 4.
        Dialog dialog = OrderScreens.showingDialog();
        dialog.findViewById(R.id.btnDialogCancel).performClick();
        assertEquals("4", order.get("order_status").getAsString());

        // A second tap opens a new dialog, and OK sends the cancel.
        screen.findViewById(R.id.salesOrderDetialsCheckTheLogisticsTv).performClick();
        OrderScreens.showingDialog().findViewById(R.id.btnDialogOk).performClick();
        // Waits until the status reads 已取消, then checks that the backend set the order to 5.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().toString().contains("已取消");
            }
        });
        assertEquals("5", order.get("order_status").getAsString());
    }

    /** ST17: in an order of several goods, tapping the second row opens that goods, not the first. */
    @Test
    public void opensTheGoodsOfTheRowTapped() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000172");
        JsonArray list = new JsonArray();
        list.add(goods("5001", "手工挂面 1kg", "9.90", "2"));
        list.add(goods("5002", "土鸡蛋 30 枚", "36.00", "1"));
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "660002");
        order.addProperty("store_id", "2001");
        order.addProperty("order_status", "1");
        order.addProperty("total_fee", "55.80");
        order.addProperty("pay_type", "");
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        order.addProperty("status_desc", "商家正在备货");
        order.addProperty("user_name", "王芳");
        order.addProperty("user_mobile", "13800000172");
        order.addProperty("user_address", "幸福路 3 号 2 单元");
        order.add("goods_list", list);
        user.list(StoreOrderRoutes.SALES_ORDERS).add(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesOrderDetialsActivity.class);
        intent.putExtra("order_id", "660002");
        intent.putExtra("mPosition", 0);
        final SalesOrderDetialsActivity screen = Robolectric.buildActivity(SalesOrderDetialsActivity.class, intent).setup().get();
        final TextView status = (TextView) screen.findViewById(R.id.salesOrderDetialsStatusTv);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().length() > 0;
            }
        });
        ListView goods = (ListView) screen.findViewById(R.id.salesOrderDetialsListView);
        // Taps position 1; the opened intent must carry good_id 5002 from that row, not 5001 from
        // row 0.
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 1);
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SellGoodsDetialsActivity",
                opened.getComponent().getClassName());
        assertEquals("5002", opened.getStringExtra("good_id"));
    }
}
