package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmBigDiscountActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PM11: the home tab's savings-mall icon opens the mall home: it shows the shopping credit and the first section's goods; its entries open the activities, its goods the partner's page. */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneySelectedActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsGoodsAndOpensAnEntry() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000911");
        final SaveMoneySelectedActivity mall = mall();
        final android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) mall.findViewById(com.norraren.sousoudaojia.R.id.apsm_newHome_type_page_vp);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getChildCount() > 0 && Screens.text(mall.getWindow().getDecorView()).contains("200.00");
            }
        });

        // The entry grid shows its first entry with a size a finger can tap.
        GridView entries = (GridView) pages.getChildAt(0);
        assertTrue(entries.getChildAt(0).getHeight() > 0);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(ApsmBigDiscountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("大额抵扣", next.getStringExtra("title"));

        // The section's goods lie below the header: the user scrolls to the first.
        final RecyclerView list = ((PullLoadMoreRecyclerView) mall.findViewById(com.norraren.sousoudaojia.R.id.apsm_shop_mall_rv)).getRecyclerView();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Entries.laidOut(list, 1);
                return Screens.text(mall.getWindow().getDecorView()).contains("保温杯 500ml");
            }
        });
        // A goods of the section opens its partner's page through the buy notice.
        View row = row(mall.getWindow().getDecorView(), "保温杯 500ml");
        Intent buy = Entries.tap(mall, row.findViewById(com.norraren.sousoudaojia.R.id.apsm_home_goods_list_select_main_click));
        assertEquals(ApsmBuyShopDialogActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("https://coupon.partner.example/item/50001", buy.getStringExtra("url"));
    }

    /** A goods of the section without a share promotion is listed, its earnings left out and its cash back shown. */
    @Test
    public void listsGoodsWithoutAShareAmount() throws Exception {
        backend.server().seed().getAsJsonObject("savings_home").getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("share_promotion", "");
        OrderScreens.signedIn(backend.server(), "13800000912");
        final SaveMoneySelectedActivity mall = mall();
        final RecyclerView list = ((PullLoadMoreRecyclerView) mall.findViewById(com.norraren.sousoudaojia.R.id.apsm_shop_mall_rv)).getRecyclerView();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Entries.laidOut(list, 1);
                return Screens.text(mall.getWindow().getDecorView()).contains("保温杯 500ml");
            }
        });
        View row = row(mall.getWindow().getDecorView(), "保温杯 500ml");
        assertEquals(View.GONE, row.findViewById(com.norraren.sousoudaojia.R.id.item_goods_zhuan_tv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(com.norraren.sousoudaojia.R.id.item_goods_fan_tv).getVisibility());
    }

    /** The list row holding the text (the nearest view above it holding the row's click area). */
    private static View row(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            View row = view;
            while (row.findViewById(com.norraren.sousoudaojia.R.id.apsm_home_goods_list_select_main_click) == null) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = row(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The savings mall, from the home tab's icon. */
    public static SaveMoneySelectedActivity mall() throws Exception {
        return Entries.open(SaveMoneySelectedActivity.class, Entries.icon(Entries.home(), "省钱商城"));
    }
}
