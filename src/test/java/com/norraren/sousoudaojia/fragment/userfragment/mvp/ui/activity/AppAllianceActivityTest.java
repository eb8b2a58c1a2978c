package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U13: the alliance shows the shops one may still open and the user's shops, and a month's income by shop. */
@RunWith(RobolectricTestRunner.class)
public class AppAllianceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsQuotaShopsAndIncome() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000131");
        user.list(UserRoutes.ALLIANCE_SHOPS).add(shop("1", "鲜果小铺", "1"));
        user.list(UserRoutes.ALLIANCE_SHOPS).add(shop("2", "便民超市", "0"));
        user.list(UserRoutes.ALLIANCE_INCOME).add(income("鲜果小铺开店奖励", "40.00"));
        user.list(UserRoutes.ALLIANCE_INCOME).add(income("便民超市开店奖励", "18.50"));

        // As the mine page's tool grid opens it.
        final AppAllianceActivity screen = Robolectric.buildActivity(AppAllianceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppAllianceActivity.class)).setup().get();
        // Five shops may be opened in all; two are.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView left = screen.findViewById(R.id.appAllianceNewCreateTopNumberTv);
                return left != null && "3".equals(left.getText().toString());
            }
        });

        screen.findViewById(R.id.appAllianceBottomRightLl).performClick();
        final RecyclerView shops = screen.findViewById(R.id.app_alliance_already_recyclerview);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseQuickAdapter) shops.getAdapter()).getData().size() == 2;
            }
        });

        // The income record opens the statistics of a month.
        final AppAllianceStatisticsActivity statistics = Robolectric.buildActivity(AppAllianceStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppAllianceStatisticsActivity.class)
                        .putExtra("month_id", "202612")).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "58.50".equals(((TextView) statistics.findViewById(R.id.appAllianceStatisticsTotalTv)).getText().toString());
            }
        });
        assertEquals(2, ((RecyclerView) statistics.findViewById(R.id.appAllianceStatisticsRecyclerView)).getAdapter().getItemCount());

        // A month without income is refused.
        Robolectric.buildActivity(AppAllianceStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppAllianceStatisticsActivity.class)
                        .putExtra("month_id", "202611")).setup();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该月没有收入".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static JsonObject shop(String id, String name, String status) {
        JsonObject shop = new JsonObject();
        shop.addProperty("id", id);
        shop.addProperty("check_status", status);
        shop.addProperty("store_name", name);
        shop.addProperty("name", "李梅");
        shop.addProperty("mobile", "13800000132");
        shop.addProperty("address", "朝阳区幸福路" + id + "号");
        shop.addProperty("shop_type", "1");
        shop.addProperty("add_time", "2026-12-0" + id);
        return shop;
    }

    private static JsonObject income(String desc, String money) {
        JsonObject row = new JsonObject();
        row.addProperty("month_id", "202612");
        row.addProperty("month", "2026年12月");
        row.addProperty("income_desc", desc);
        row.addProperty("income_money", money);
        row.addProperty("logo_img", "");
        return row;
    }
}
