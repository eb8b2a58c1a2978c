package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM30: the save-money Mine tab's favourites (signed in with WeChat) list the user's collected goods; a long press and confirm takes one off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SmMyCollectActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void favouritesAreListedAndOneIsRemoved() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000301");
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-301");
        me.list("sm_collects").add(goods("501", "不锈钢保温杯", "天猫"));
        me.list("sm_collects").add(goods("502", "纯棉毛巾三条装", "京东"));

        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(Entries.home(), "wx-code-301");
        SmMyCollectActivity page = Entries.open(SmMyCollectActivity.class, Entries.tap(host, host.findViewById(AppResources.Id.apsmMineCollectRl)));
        final RecyclerView list = page.findViewById(AppResources.Id.apsmMyCollectRecyclerView);
        // Newest first: the towels were collected last.
        UserScreens.waitUntil(() -> Screens.text(list).contains("纯棉毛巾三条装"));
        String shown = Screens.text(list.getChildAt(0));
        assertTrue(shown, shown.contains("京东:¥59.00") && shown.contains("下单领1.50元"));

        list.getChildAt(0).findViewById(AppResources.Id.apsm_home_goods_list_select_main_click).performLongClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(AppResources.Id.apsmMyCollectAffirmLl).performClick();
        UserScreens.waitUntil(() -> me.list("sm_collects").size() == 1);
        // The screen reloads the page it last asked for (the next page, once the list has asked for more), so
        // the user refreshes from the title bar to see the list from its start.
        page.findViewById(AppResources.Id.apsRightTitleLl).performClick();
        UserScreens.waitUntil(() -> Screens.text(list).contains("不锈钢保温杯") && !Screens.text(list).contains("纯棉毛巾三条装"));

        assertFalse(confirm.isShowing());
        assertEquals(View.GONE, page.findViewById(AppResources.Id.apsmNoMyCollectLl).getVisibility());
    }

    /** A favourite as the server keeps it, in the fields the list reads. */
    private static JsonObject goods(String id, String name, String shop) {
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsId", id);
        goods.addProperty("goodsType", "3");
        goods.addProperty("goodsName", name);
        goods.addProperty("goodsImage", "");
        goods.addProperty("couponAmount", "5");
        goods.addProperty("cashback", "1.50");
        goods.addProperty("originalPrice", "59.00");
        goods.addProperty("priceDesc", "券后价");
        goods.addProperty("couponPrice", "54.00");
        goods.addProperty("estimatedEarnings", "0.80");
        goods.addProperty("mallName", shop + "旗舰店");
        goods.addProperty("salesCount", "1200");
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("shopIcon", "");
        shopInfo.addProperty("shopName", shop);
        shopInfo.addProperty("shopType", "3");
        goods.add("shopInfo", shopInfo);
        return goods;
    }
}
