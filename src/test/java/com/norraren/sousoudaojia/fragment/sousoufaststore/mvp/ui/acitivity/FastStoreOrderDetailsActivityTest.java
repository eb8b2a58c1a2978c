package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OrderStatusActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FastStoreOrderDetailsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ST14: an order on its way, opened from the orders tab, shows its status, number and total; urging waits 8 minutes,
     * then reaches the store; signed from its status screen (the title opens it), the orders tab behind shows it received;
     * with a second order signed, the tab still has one page a line. A tab screen left before takes no part in it.
     */
    @Test
    public void tracksAndUrgesTheOrder() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000142");
        final JsonObject other = OrderScreens.storeOrder(user, StoreOrderRoutes.DELIVERING);
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.DELIVERING);
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 3 * 60));

        // The user saw the orders tab once and left the app by back (its process kept): the tab screen is a new one.
        org.xutils.x.Ext.init(RuntimeEnvironment.getApplication());
        ActivityController<HomeFastStoreActivity> before = Robolectric.buildActivity(HomeFastStoreActivity.class).setup();
        OrderScreens.storeOrders(before.get(), 2);
        before.get().onBackPressed();
        before.pause().stop().destroy();
        final HomeFastStoreActivity home = OrderScreens.home();
        final FastStoreOrderDetailsActivity screen = OrderScreens.openStoreOrder(home, 2, 0);
        final TextView number = (TextView) screen.findViewById(R.id.order_detail_num_tv);
        final TextView title = (TextView) screen.findViewById(R.id.faststore_detail_title_text);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return number.getText().length() > 0 && title.getText().length() > 0;
            }
        });
        assertEquals(order.get("order_id").getAsString(), number.getText().toString());
        assertEquals("配送中", title.getText().toString());
        assertEquals("¥25.00", ((TextView) screen.findViewById(R.id.order_total_fee_tv)).getText().toString());

        // Too early: the screen refuses by itself.
        OrderScreens.tap(screen.findViewById(R.id.urge_order_btn));
        assertEquals("下单8分钟后才可以催单哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(order.has("reminded"));

        // Ten minutes after placing it, a refresh lets the user urge.
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 10 * 60));
        ShadowToast.reset();
        OrderScreens.tap(screen.findViewById(R.id.faststore_orderdetails_refresh));
        final TextView urge = (TextView) screen.findViewById(R.id.urge_order_btn);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return urge.getCurrentTextColor() == 0xFF333333;
            }
        });
        OrderScreens.tap(urge);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "催单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(order.has("reminded"));

        sign(screen);
        Screens.waitUntil(() -> Screens.text(home.findViewById(R.id.fragment_new_all_orderviewpager)).contains("已签收"));
        assertEquals(StoreOrderRoutes.SIGNED, order.get("order_status").getAsString());

        // The other order signed too: the tab, reloaded twice, keeps one page a line, its list showing both signed.
        sign(OrderScreens.openStoreOrder(home, 2, 1));
        Screens.waitUntil(() -> {
            ListView list = (ListView) home.findViewById(R.id.storeorder_lv);
            return OrderScreens.adapter(list).getCount() == 2 && Screens.text(OrderScreens.adapter(list).getView(0, null, list)).contains("已签收")
                    && Screens.text(OrderScreens.adapter(list).getView(1, null, list)).contains("已签收");
        });
        assertEquals(StoreOrderRoutes.SIGNED, other.get("order_status").getAsString());
        // the tab screen left before took no part: its orders tab, reloaded on a sign, found no screen to show the lines in
        assertFalse(ShadowToast.showedToast("网速太慢，请求不到哦~"));
        assertEquals(((RecyclerView) home.findViewById(R.id.fragment_new_all_worktype_rv)).getAdapter().getItemCount(),
                ((ViewPager) home.findViewById(R.id.fragment_new_all_orderviewpager)).getAdapter().getCount());
    }

    /** Opens the order's status screen from its details (the title, shown once the order's panel is dragged open) and confirms the delivery there. */
    private static void sign(FastStoreOrderDetailsActivity details) throws Exception {
        final TextView title = (TextView) details.findViewById(R.id.faststore_detail_title_text);
        Screens.waitUntil(() -> title.getText().length() > 0);
        // a finger drags the panel up from its top edge to the window's top
        View window = details.getWindow().getDecorView();
        int[] panel = new int[2];
        details.findViewById(R.id.faststore_orderdetails_downview).getLocationInWindow(panel);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, panel[0] + 40, panel[1] + 10, 0));
        for (int y = panel[1]; y > 0; y -= 40) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, panel[0] + 40, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, panel[0] + 40, 0, 0));
        OrderScreens.tap(title);
        final OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class,
                OrderScreens.started(details, "OrderStatusActivity")).setup().get();
        final TextView affirm = (TextView) status.findViewById(R.id.order_affirm_tv);
        // the status page loads a second after the screen opens
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.waitUntil(() -> "确认收货".contentEquals(affirm.getText()));
        OrderScreens.tap(status.findViewById(R.id.order_affirm_rl));
    }
}
