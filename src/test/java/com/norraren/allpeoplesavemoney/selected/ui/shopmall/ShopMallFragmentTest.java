package com.norraren.allpeoplesavemoney.selected.ui.shopmall;

import static com.norraren.sousoudaojia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmKitingRecordActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SM1, SM7: the save-money home (from the raise-quota guide's 去购物) opens on its mall tab, which lists the goods of the server's first category,
 * a row within the screen;
 * the tab bar turns to the mine tab, whose withdrawal records entry (SM19) asks the main screen, which opens the records.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMallFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(qualifiers = "w720dp-h1280dp") // a 720 x 1280 px screen
    public void theHomeOpensOnTheMallWithTheFirstCategorysGoods() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000071");
        HomeFastStoreActivity tabs = Entries.home();
        AllPeopleSaveMoneyHomeActivity home = Entries.saveMoneyHome(tabs);
        View screen = home.getWindow().getDecorView();
        // the rows below the mall's header lie off the test's small screen: read them from the list's adapter
        RecyclerView list = ((PullLoadMoreRecyclerView) home.findViewById(R.id.apsm_shop_mall_rv)).getRecyclerView();
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) list.getAdapter();
        UserScreens.waitUntil(() -> goods.getData().size() == 2);
        assertEquals("纯棉四件套", ((SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean) goods.getData().get(0)).getGoods_name());
        // the first goods' row, its picture come, fits the screen
        UserScreens.waitUntil(() -> ((ImageView) Entries.laidOut(list, goods.getHeaderLayoutCount()).findViewById(R.id.item_home_goods_list_header_iv)).getDrawable() != null);
        View row = Entries.laidOut(list, goods.getHeaderLayoutCount());
        assertTrue(row.getHeight() + " px", row.getHeight() <= screen.getHeight());
        assertTrue(text(screen).contains("我的"));
        // SM3: the mall's search entry shows its word and opens the coupon search
        Screens.reachable(home.findViewById(R.id.apsm_shop_mall_search_tv));
        Intent search = Entries.tap(home, home.findViewById(R.id.fragment_apsm_selected_search_rl));
        assertEquals(SaveMoneyFindCouponActivity.class.getName(), search.getComponent().getClassName());


        home.findViewById(R.id.apsm_mine_ll).performClick();
        assertEquals(3, ((ViewPager) home.findViewById(R.id.save_money_viewpager)).getCurrentItem());
        Intent records = Entries.tap(tabs, home.findViewById(R.id.apsmMineRedBagKitingRecordTv));
        assertEquals(SmKitingRecordActivity.class.getName(), records.getComponent().getClassName());
    }

    @Test
    public void aServerWithoutCategoriesStillListsTheMallsGoods() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000071");
        backend.server().seed().add("savemoney_sorts", new com.google.gson.JsonArray());
        AllPeopleSaveMoneyHomeActivity home = Entries.saveMoneyHome(Entries.home());
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) ((PullLoadMoreRecyclerView) home.findViewById(R.id.apsm_shop_mall_rv)).getRecyclerView().getAdapter();
        UserScreens.waitUntil(() -> goods.getData().size() > 0);
    }

    /** Taps the mall tab's entry tile of that place (the tiles show one picture each) and gives the Intent it started. */
    public static Intent tile(AllPeopleSaveMoneyHomeActivity home, int index) throws Exception {
        final GridView tiles = home.findViewById(R.id.apsm_home_shop_join_gv);
        UserScreens.waitUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() > index);
        return Entries.tap(home, tiles.getChildAt(index).findViewById(R.id.home_shop_only_iv));
    }
}
