package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U13: the alliance, opened from the mine tab's tools, shows the shops one may still open and the user's shops; an unpaid shop is revoked; the income record leads to a month's income by shop. */
@RunWith(RobolectricTestRunner.class)
public class AppAllianceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsQuotaShopsAndIncome() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000131");
        final List<JsonObject> owned = user.list(UserRoutes.ALLIANCE_SHOPS);
        owned.add(shop("1", "鲜果小铺", "1"));
        owned.add(shop("2", "便民超市", "0"));
        user.list(UserRoutes.ALLIANCE_INCOME).add(income("鲜果小铺开店奖励", "40.00"));
        user.list(UserRoutes.ALLIANCE_INCOME).add(income("便民超市开店奖励", "18.50"));

        // The mine tab's tool grid: the alliance's tool.
        Activity home = UserScreens.mineTab();
        final AppAllianceActivity screen = UserScreens.openTool(home, "9", AppAllianceActivity.class);
        // Five shops may be opened in all; two are.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView left = screen.findViewById(R.id.appAllianceNewCreateTopNumberTv);
                return left != null && "3".equals(left.getText().toString());
            }
        });

        UserScreens.tap(screen.findViewById(R.id.appAllianceBottomRightLl));
        final RecyclerView shops = screen.findViewById(R.id.app_alliance_already_recyclerview);
        UserScreens.waitUntil(() -> ((BaseQuickAdapter) shops.getAdapter()).getData().size() == 2 && shops.getChildCount() == 2);

        // The unpaid shop (listed first) opened and revoked after the prompt.
        final AppAllianceDetailActivity detail = UserScreens.open(screen,
                shops.getChildAt(0).findViewById(R.id.item_appalliance_create_mian), AppAllianceDetailActivity.class);
        final TextView name = detail.findViewById(R.id.app_alliance_store_name);
        UserScreens.waitUntil(() -> "便民超市".equals(name.getText().toString()));
        assertEquals("店铺分类：零售", ((TextView) detail.findViewById(R.id.app_alliance_store_type)).getText().toString());
        assertEquals("店铺性质：实体店", ((TextView) detail.findViewById(R.id.app_alliance_store_nature)).getText().toString());
        assertEquals("开店金额：398.00", ((TextView) detail.findViewById(R.id.app_alliance_store_money)).getText().toString());
        UserScreens.tap(detail.findViewById(R.id.app_alliance_cancel_ll));
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserScreens.tap(prompt.getContentView().findViewById(R.id.dialog_app_alliance_ok));
        UserScreens.waitUntil(() -> "2".equals(owned.get(1).get("check_status").getAsString())
                && ((TextView) detail.findViewById(R.id.app_alliance_store_revoke_time)).getText().toString().startsWith("撤销时间："));

        // The income record, and from its month the statistics of the month.
        final AppAllianceAllRecordActivity record = UserScreens.open(screen, screen.findViewById(R.id.apsRightTitleTv),
                AppAllianceAllRecordActivity.class);
        final TextView month = record.findViewById(R.id.item_app_alliance_title_time);
        UserScreens.waitUntil(() -> "2026年12月".equals(month.getText().toString()));
        assertEquals(3, ((BaseQuickAdapter) ((RecyclerView) record.findViewById(R.id.app_alliance_record_list)).getAdapter()).getData().size());
        final AppAllianceStatisticsActivity statistics = UserScreens.open(record,
                record.findViewById(R.id.item_app_alliance_title_right), AppAllianceStatisticsActivity.class);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "58.50".equals(((TextView) statistics.findViewById(R.id.appAllianceStatisticsTotalTv)).getText().toString());
            }
        });
        assertEquals(2, ((RecyclerView) statistics.findViewById(R.id.appAllianceStatisticsRecyclerView)).getAdapter().getItemCount());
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
        shop.addProperty("type_id", "12");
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
