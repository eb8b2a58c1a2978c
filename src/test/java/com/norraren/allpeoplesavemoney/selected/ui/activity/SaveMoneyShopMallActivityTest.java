/*
 * Signs in and reaches the save-money home through Entries (main tabs, the mine page, the
 * raise-quota guide, then its shopping button). It taps the mall tab's first tile and builds the
 * platform mall page from the Intent that tile started. It then checks the page's title, the goods
 * listed under the search row, and that row's hint, and that tapping the search row starts the
 * coupon search with the platform's work type.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.backend.BackendRule;
import com.norraren.allpeoplesavemoney.selected.ui.shopmall.ShopMallFragmentTest;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM8: the save-money mall tab's platform tile (type 17; the home from the raise-quota guide's 去购物) opens that platform's mall: its name, its goods under the first
 * category, and a search that stays on the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyShopMallActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void platformMallShowsItsGoodsAndSearchesWithinIt() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000064");
        SaveMoneyShopMallActivity page = Entries.open(SaveMoneyShopMallActivity.class,
                ShopMallFragmentTest.tile(Entries.saveMoneyHome(Entries.home()), 0));
        // The pull-to-load view wraps a RecyclerView, and the rows live in that inner list.
        RecyclerView list = ((PullLoadMoreRecyclerView) page.findViewById(R.id.apsm_shop_mall_rv)).getRecyclerView();
        // Position 0 is the search row (read at position 0 below), so a count above 1 means at
        // least one goods row has come from the server.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("京东", ((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString());
        // The names come back in adapter order, so the two goods must arrive in the server's
        // order.
        assertEquals(Arrays.asList("不锈钢保温杯", "无线蓝牙耳机"), SaveMoneyOperationActivityTest.names(list));
        assertEquals("粘贴京东商品名称/关键词/链接搜索",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apsm_shop_mall_search_tv)).getText().toString());

        // The view holder is looked up again here; the click goes to the search row's container,
        // not the hint text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fragment_apsm_selected_search_rl).performClick();
        // The page was built fresh by Entries.open, so the first start it recorded is the one this
        // click made.
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SaveMoneyFindCouponActivity.class.getName(), search.getComponent().getClassName());
        // The work type travels as the string "2"; an int extra would make getStringExtra return
        // null.
        assertEquals("2", search.getStringExtra("workType"));
    }
}
