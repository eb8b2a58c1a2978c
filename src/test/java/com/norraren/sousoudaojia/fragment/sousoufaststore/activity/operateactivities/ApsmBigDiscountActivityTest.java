/*
 * Drives the savings mall screen that SaveMoneySelectedActivityTest.mall() returns, through its
 * grid of entries. The entries helper waits for the ViewPager of entry pages to fill, and page 0's
 * GridView is tapped by cell index. The started intent is then used to open the next screen. The
 * first test takes cell 0 to the big-discount list and checks the link dialog of its first offer.
 * The second test walks cells 1 to 4, with the parallel arrays screens, lists and shown all
 * indexed by the same i.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SaveMoneySelectedActivityTest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmRealTimeBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SaveMoneySelectedActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * PM12: the big-discount page (the first entry of the savings mall, from the home tab's icon) lists its offers; tapping one shows its link to copy.
 * The mall's other entries open the real-time sale, free shop, high-commission and rush-buy lists of their activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmBigDiscountActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsOffersAndShowsTheLinkOfOne() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000912");
        final ViewPager pages = entries(SaveMoneySelectedActivityTest.mall());
        // Page 0 of the pager is taken to be the entry GridView, and its cell 0 is the
        // big-discount entry.
        GridView entries = (GridView) pages.getChildAt(0);
        Entries.tapCell(entries, 0);
        // The pager's context is the mall activity, so its shadow holds the intent the cell tap
        // just fired.
        final ApsmBigDiscountActivity screen = Entries.open(ApsmBigDiscountActivity.class,
                shadowOf((Activity) pages.getContext()).getNextStartedActivity());
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The offers arrive asynchronously, so the test waits for one offer's title before
                // checking the rest of the page text.
                return Screens.text(screen.getWindow().getDecorView()).contains("家电大额券");
            }
        });
        assertTrue(Screens.text(screen.getWindow().getDecorView()).contains("大额抵扣"));

        // findViewById on the list returns the first matching view in it, so this taps the first
        // offer row.
        screen.findViewById(R.id.apsm_big_discount_list).findViewById(R.id.item_apsm_big_discount_click).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Until the tap's dialog is up, the latest dialog can be null, hidden, or without
                // the link view, so all three checks must hold.
                return d != null && d.isShowing() && d.findViewById(R.id.dialog_apsm_big_discount_link) != null;
            }
        });
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apsm_big_discount_link);
        assertEquals("https://www.shop-service.example/static/coupon-801.html", link.getText().toString());
    }

    @Test
    public void theMallsEntriesOpenTheirActivityLists() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000915");
        final SaveMoneySelectedActivity mall = SaveMoneySelectedActivityTest.mall();
        final ViewPager pages = entries(mall);
        GridView entries = (GridView) pages.getChildAt(0);
        Class<?>[] screens = {ApsmRealTimeSaleActivity.class, ApsmFreeShopActivity.class, ApsmHighCommsionActivity.class, ApsmRushBuyActivity.class};
        // The high-commission and rush-buy screens reuse the real_time_sale_list id, so the same
        // id appears three times.
        int[] lists = {R.id.real_time_sale_list, R.id.free_shop_goods_list, R.id.real_time_sale_list, R.id.real_time_sale_list};
        String[][] shown = {{"实时特价", "厨房纸巾 6卷", "洗衣凝珠 52颗"}, {"免单专场", "便携雨伞", "硅胶锅铲"},
                // the high-commission list shows the goods of its first tab only
                {"高佣活动", "电动牙刷", "蓝牙耳机"}, {"抢购专场", "五常大米 5kg", "东北木耳 250g"}};
        for (int i = 0; i < screens.length; i++) {
            // The index is offset by one because cell 0 is the big-discount entry covered by the
            // other test.
            Entries.tapCell(entries, i + 1);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own tap started.
            Intent next = shadowOf(mall).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The unchecked cast is needed because the array holds Class<?>.
            @SuppressWarnings("unchecked")
            final Activity screen = Entries.open((Class<Activity>) screens[i], next);
            final BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(lists[i])).getAdapter();
            final String[] expected = shown[i];
            UserScreens.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waiting for exactly two goods makes the get(0) and get(1) reads below safe
                    // to index; the title text confirms the right screen has drawn.
                    return goods.getData().size() == 2 && Screens.text(screen.getWindow().getDecorView()).contains(expected[0]);
                }
            });
            // The cast assumes every one of the four lists' adapters holds ApsmRealTimeBean goods,
            // in the order the backend sends them.
            assertEquals(expected[1], ((ApsmRealTimeBean.DataBean.GoodsListBean) goods.getData().get(0)).getGoods_name());
            assertEquals(expected[2], ((ApsmRealTimeBean.DataBean.GoodsListBean) goods.getData().get(1)).getGoods_name());
        }
    }

    /** The savings mall's entry grid, once its pages have come. */
    private static ViewPager entries(SaveMoneySelectedActivity mall) throws Exception {
        final ViewPager pages = (ViewPager) mall.findViewById(R.id.apsm_newHome_type_page_vp);
        // Until the pager has a child, getChildAt(0) in the callers would return null.
        UserScreens.waitUntil(() -> pages.getChildCount() > 0);
        return pages;
    }
}
