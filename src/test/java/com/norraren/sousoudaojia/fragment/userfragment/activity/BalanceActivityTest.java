package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.FastStoreCouponActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U10: the points ledger (opened from the mine tab's points page) shows a page of 10, newest first, each with its date and time, loads the rest, and says when there is no more. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheLedgerPageByPage() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000083");
        List<JsonObject> records = user.list(UserRoutes.INTEGRAL_RECORDS);
        for (int i = 1; i <= 12; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("integral_status", i % 2 == 0 ? 1 : 2);
            record.addProperty("integral_num", String.valueOf(i));
            record.addProperty("add_time", String.valueOf(1700000000L + i * 60));
            record.addProperty("integral_desc", "记录" + i);
            records.add(record);
        }

        android.app.Activity home = UserScreens.mineTab();
        FastStoreCouponActivity points = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreAllSouDrillRl),
                FastStoreCouponActivity.class);
        final BalanceActivity screen = UserScreens.open(points, points.findViewById(R.id.tv_right), BalanceActivity.class);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.adapter.getCount() == 10;
            }
        });
        ListView list = (ListView) screen.findViewById(R.id.detail_list);
        android.view.View newest = screen.adapter.getView(0, null, list);
        assertEquals("记录12", ((TextView) newest.findViewById(R.id.detail_tv)).getText().toString());
        assertEquals("+12", ((TextView) newest.findViewById(R.id.detail_money_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((1700000000L + 12 * 60) * 1000)),
                ((TextView) newest.findViewById(R.id.detail_time_tv)).getText().toString());
        android.view.View next = screen.adapter.getView(1, null, list);
        assertEquals("-11", ((TextView) next.findViewById(R.id.detail_money_tv)).getText().toString());

        screen.onLoadMore();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.adapter.getCount() == 12;
            }
        });

        // Past the last page: told there is no more, the list stays as it is.
        screen.onLoadMore();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已无更多数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(12, screen.adapter.getCount());
    }
}
