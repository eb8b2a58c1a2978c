/*
 * Opens the campaign page from the save-money mall tab after a WeChat sign-in on the Mine tab. It
 * waits for the campaign title 年货节 and checks two goods rows. The row at adapter position 1 opens
 * the partner buy dialog with its URL and saving. The row at position 2 opens the short-of-quota
 * page with the quota it needs. The names helper reads goods straight from the adapter's data, so
 * it also lists rows not yet laid out.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM9: the save-money mall tab's campaign picture (type 16; the home from the raise-quota guide's 去购物, signed in there with WeChat) opens the campaign's goods; a goods with card quota jumps to the partner,
 * one without opens the quota prompt with its saving.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyOperationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void campaignGoodsJumpToThePartnerOrAskForQuota() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000063");
        // Signed in with WeChat on the Mine tab, then back on the mall tab.
        AllPeopleSaveMoneyHomeActivity home = Entries.saveMoneyMine(Entries.home(), "wx-code-63");
        // Rearmed so the mall-tab tap registers after the sign-in taps.
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_selected_ll).performClick();
        View campaign = home.findViewById(R.id.apsm_home_operate_two);
        SaveMoneyOperationActivity page = Entries.open(SaveMoneyOperationActivity.class, Entries.tap(home, campaign));
        // The campaign list is wrapped in a PullLoadMoreRecyclerView; the inner RecyclerView holds
        // the rows.
        RecyclerView list = ((PullLoadMoreRecyclerView) page.findViewById(R.id.apsm_operation_rv)).getRecyclerView();
        Screens.waitUntil(() -> "年货节".equals(((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString()));
        assertTrue(Screens.text(list).contains("纯棉四件套"));
        // Exactly these two goods, in this order, make up the adapter's data.
        assertEquals(Arrays.asList("纯棉四件套", "不锈钢保温杯"), names(list));

        // Adapter position 1 is expected to be the goods with card quota.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.apsm_home_goods_list_select_main_click).performClick();
        // Picks the started intent whose target name matches the buy dialog.
        Intent buy = OrderScreens.started(page, "ApsmBuyShopDialogActivity");
        assertEquals(ApsmBuyShopDialogActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("https://coupon.partner.example/item/1001", buy.getStringExtra("url"));
        // The saving of 40.00 travels to the dialog as save_price.
        assertEquals("40.00", buy.getStringExtra("save_price"));

        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled and the looper idled first.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.apsm_home_goods_list_select_main_click).performClick();
        Intent quota = shadowOf(page).getNextStartedActivity();
        assertEquals(SmNotSufficientFundsActivity.class.getName(), quota.getComponent().getClassName());
        // smLimit carries the 20.00 quota this goods needs.
        assertEquals("20.00", quota.getStringExtra("smLimit"));
    }

    /** The names of the goods the list holds (rows below the screen's edge included). */
    public static List<String> names(RecyclerView list) {
        // Collects names in adapter data order.
        List<String> names = new ArrayList<>();
        for (Object goods : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each data item is cast to the goods bean; an item of any other type would throw
            // ClassCastException.
            names.add(((SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean) goods).getGoods_name());
        }
        return names;
    }
}
