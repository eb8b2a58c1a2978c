/*
 * Two tests of the WeChat-business screen and of the order list for shared goods. The first seeds
 * the server with earnings, two goods and one sold order. It opens the screen and waits for the
 * earnings and for two goods rows, then checks each row's name and what it earns. It then taps a
 * row's share and opens the orders from the earnings area. The second opens the order list while
 * it is still empty, makes the order route fail and checks that a refresh still ends.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** U17: the WeChat-business screen shows the user's earnings and the goods they may share with what each earns; the earnings open the orders of the goods shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// Drawn as a device does: the poster is saved as a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullNameWechatBusinessActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsEarningsAndGoods() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000171");
        // The earnings are stored as a string, and the screen is expected to show them exactly as
        // given: "12.50".
        user.profile().addProperty("total_earnings", "12.50");
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_name", "有机大米5kg");
        goods.addProperty("img_url", "https://www.homeservice.example/goods/5.jpg");
        goods.addProperty("discount_price", "39.9");
        goods.addProperty("shop_price", "49.9");
        goods.addProperty("divide_amount", "4.5");
        JsonObject lite = new JsonObject();
        lite.addProperty("weburl", "https://www.homeservice.example/goods/5");
        lite.addProperty("img_qrcode", "https://www.homeservice.example/goods/5-qrcode.png");
        goods.add("lite_share_info", lite);
        user.list(UserRoutes.WECHAT_GOODS).add(goods);
        // A deep copy, so renaming it and changing its divide amount leave the first goods object,
        // already in the list, untouched. The copy also brings its own copy of lite_share_info.
        JsonObject oil = goods.deepCopy();
        oil.addProperty("goods_name", "压榨花生油5L");
        oil.addProperty("divide_amount", "6.0");
        user.list(UserRoutes.WECHAT_GOODS).add(oil);
        JsonObject sold = new JsonObject();
        sold.addProperty("goods_name", "有机大米5kg");
        sold.addProperty("goods_img", "https://www.homeservice.example/goods/5.jpg");
        sold.addProperty("pay_num", "1");
        sold.addProperty("pay_price", "39.9");
        com.google.gson.JsonArray soldGoods = new com.google.gson.JsonArray();
        soldGoods.add(sold);
        JsonObject order = new JsonObject();
        order.addProperty("add_time", "1764554400");
        order.addProperty("order_status", "已完成");
        order.addProperty("total_profit", "4.50");
        order.add("goods_list", soldGoods);
        user.list(UserRoutes.WECHAT_ORDERS).add(order);

        FullNameWechatBusinessActivity screen = Robolectric.buildActivity(FullNameWechatBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullNameWechatBusinessActivity.class)).setup().get();
        final TextView earnings = (TextView) screen.findViewById(R.id.fullNameWechatBusinessPirceTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12.50".equals(earnings.getText().toString());
            }
        });
        final ListView list = (ListView) screen.findViewById(R.id.fullNameWechatBusinessXListView);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ListView's adapter count includes its header and footer views. Subtracting
                // both leaves only the data rows, which should be the two seeded goods.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        // Each row is built fresh from the adapter (convertView null) at the positions just after
        // the headers. The two texts are joined, so the checks below pass whichever order the
        // goods come in.
        String rows = Screens.text(adapter.getView(list.getHeaderViewsCount(), null, list))
                + Screens.text(adapter.getView(list.getHeaderViewsCount() + 1, null, list));
        // The joined text is the failure message. "可赚" is followed by divide_amount as stored,
        // "4.5" rather than "4.50".
        assertTrue(rows, rows.contains("有机大米5kg") && rows.contains("可赚4.5元"));
        assertTrue(rows, rows.contains("压榨花生油5L") && rows.contains("可赚6.0元"));

        // 分享 on a row draws the goods' poster (at 2 s) and opens the share sheet (at 3 s).
        UserScreens.tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.fullNameWechatBusinessItemShareTv));
        // Advances the main looper's clock by three seconds, so the callbacks posted for 2 s and 3
        // s both run before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The earnings open the orders of the shared goods.
        FastStoreMarketManageOrderActivity orders = UserScreens.open(screen, screen.findViewById(R.id.fullNameWechatBusinessRl),
                FastStoreMarketManageOrderActivity.class);
        // The order list is a wrapper view; getRecyclerView reaches the inner RecyclerView that
        // holds the rows.
        final android.support.v7.widget.RecyclerView soldList = ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView)
                orders.findViewById(R.id.market_manage_list)).getRecyclerView();
        // Waits until the adapter has the order and a child view is also laid out, so that
        // getChildAt(0) below is not null.
        UserScreens.waitUntil(() -> soldList.getAdapter().getItemCount() == 1 && soldList.getChildCount() == 1);
        String row = Screens.text(soldList.getChildAt(0));
        // The row shows the order's total_profit, "4.50".
        assertTrue(row, row.contains("有机大米5kg") && row.contains("4.50"));
    }

    @Test
    public void ordersRefreshEndsWhenItFails() throws Exception {
        // Signs in without seeding any orders, so the first page comes back empty.
        UserScreens.signedIn(backend.server(), "13800000172");
        FastStoreMarketManageOrderActivity orders = Entries.open(FastStoreMarketManageOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FastStoreMarketManageOrderActivity.class));
        final com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView list = orders.findViewById(R.id.market_manage_list);
        // No orders yet: the first page shows the empty view.
        final android.view.View empty = orders.findViewById(R.id.order_record_null_ll);
        UserScreens.waitUntil(() -> empty.getVisibility() == android.view.View.VISIBLE);
        // The route is replaced only after the empty first page has shown, so only the refresh
        // below meets the failure.
        backend.server().route("/Soustore/National/get_user_order_list", call -> call.fail("1401", "网络错误"));
        // The list is marked as refreshing before the refresh starts. The wait below passes only
        // if the failure path clears that flag again; otherwise the test times out.
        list.setIsRefresh(true);
        list.refresh();
        UserScreens.waitUntil(() -> !list.isRefresh());
    }
}
