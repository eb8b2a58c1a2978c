package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.apsmmakemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PM6: pulling the earnings page down shows the promoter's commission, the orders it came from and the fans. */
@RunWith(RobolectricTestRunner.class)
public class NewApsmMakeMoneyFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void pullShowsEarnings() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000607");
        PromoterRoutes.setCommission(user, "12.5");
        synchronized (user.profile()) {
            user.profile().addProperty("commission_estimated", "3");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "SN20261214001");
        order.addProperty("add_time", "2026-12-14 09:30");
        order.addProperty("goods_name", "纸巾");
        order.addProperty("goods_img", "");
        order.addProperty("total_fee", "39.90");
        order.addProperty("comm_amount", "4.00");
        order.addProperty("status_desc", "已付款");
        JsonObject work = new JsonObject();
        work.addProperty("work_name", "淘宝");
        work.addProperty("work_img", "");
        work.addProperty("icon_2", "");
        order.add("work_detail", work);
        user.list(PromoterRoutes.PROFIT_ORDERS).add(order);
        User fan = UserRoutes.signIn(backend.server(), "13800000671");
        synchronized (fan.profile()) {
            fan.profile().addProperty("parent_mobile", user.mobile);
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final NewApsmMakeMoneyFragment page = new NewApsmMakeMoneyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final View root = page.getView();
        // What the pull-down gesture ends in: the refresh listener the page set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.new_make_money_fresh))).onRefresh();

        final TextView withdrawable = (TextView) root.findViewById(R.id.new_make_money_withdrawls_num_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12.50".equals(withdrawable.getText().toString());
            }
        });
        assertEquals("¥3.00", ((TextView) root.findViewById(R.id.new_make_money_paying_num_tv)).getText().toString());
        assertEquals("¥15.50", ((TextView) root.findViewById(R.id.new_make_money_sum_tv)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.new_make_money_fans_num)).getText().toString());
        assertEquals("39.90", ((TextView) root.findViewById(R.id.make_money_profit_order_fee)).getText().toString());
        String shown = Screens.text(root);
        assertTrue(shown, shown.contains("订单号  SN20261214001"));
        assertTrue(shown, shown.contains("¥4.00"));
        assertEquals(View.GONE, root.findViewById(R.id.new_make_money_card_ll).getVisibility());
    }
}
