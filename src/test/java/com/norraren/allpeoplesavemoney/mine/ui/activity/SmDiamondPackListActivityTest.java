package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM23: the Mine tab opens the diamond gift packs: the server's offer line and its packs are listed; a pack
 * given out already is refused with the server's reason, and another opens the pay choice; once the
 * server marks it chosen, its button opens the delivery address form, filled in with the user's default
 * address, and the address saved is the pack's.
 */
@RunWith(RobolectricTestRunner.class)
public class SmDiamondPackListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void giftPacksOfTheServerAreListed() throws Exception {
        com.norraren.backend.User me = UserScreens.signedIn(backend.server(), "13800000021");
        com.google.gson.JsonObject home = com.norraren.backend.Call.parse("{\"address_id\":\"601\",\"consignee_name\":\"王芳\","
                + "\"consignee_mobile\":\"13800000021\",\"province_id\":\"320000\",\"city_id\":\"320100\",\"area_id\":\"320106\","
                + "\"province_name\":\"江苏省\",\"city_name\":\"南京市\",\"area_name\":\"鼓楼区\",\"address\":\"中山路 21 号\","
                + "\"is_default\":\"1\"}").getAsJsonObject();
        me.list("sm_addresses").add(home);
        // The second pack is given out already: the server marks it status 2 with the reason.
        com.google.gson.JsonObject beauty = backend.server().seed().getAsJsonObject("diamond_packs")
                .getAsJsonArray("packs").get(1).getAsJsonObject();
        beauty.addProperty("status", "2");
        beauty.addProperty("statusTip", "礼包已领完");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmDiamondPackListActivity.class);
        final SmDiamondPackListActivity page = Robolectric.buildActivity(SmDiamondPackListActivity.class, intent).setup().get();
        final TextView tips = page.findViewById(R.id.sm_pack_list_tips);
        UserScreens.waitUntil(() -> tips.getText().length() > 0 && Screens.text(page.getWindow().getDecorView()).contains("美妆礼包"));
        assertEquals("开通钻石会员，任选一份礼包", tips.getText().toString());
        assertEquals("钻石礼包", ((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString());
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("家居礼包"));

        android.support.v7.widget.RecyclerView packs =
                ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView) page.findViewById(R.id.sm_pack_list_rv)).getRecyclerView();
        packs.getChildAt(1).findViewById(R.id.item_diamond_pack_btn).performClick();
        assertEquals("礼包已领完", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        packs.getChildAt(0).findViewById(R.id.item_diamond_pack_btn).performClick();
        android.widget.PopupWindow pay = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertEquals("开通钻石会员 ¥399", ((TextView) pay.getContentView().findViewById(R.id.apsmPayPopupWindowPriceTv)).getText().toString());
        pay.dismiss();

        // Paid: the server marks the pack chosen (status 3, the address to fill); the list opened again.
        backend.server().seed().getAsJsonObject("diamond_packs").getAsJsonArray("packs").get(0).getAsJsonObject()
                .addProperty("status", "3");
        final SmDiamondPackListActivity again = Robolectric.buildActivity(SmDiamondPackListActivity.class, intent).setup().get();
        final android.support.v7.widget.RecyclerView chosen =
                ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView) again.findViewById(R.id.sm_pack_list_rv)).getRecyclerView();
        UserScreens.waitUntil(() -> Screens.text(chosen).contains("家居礼包"));
        chosen.getChildAt(0).findViewById(R.id.item_diamond_pack_btn).performClick();
        Intent fill = org.robolectric.Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(SmCompleteAnAddressActivity.class.getName(), fill.getComponent().getClassName());
        final SmCompleteAnAddressActivity form = Robolectric.buildActivity(SmCompleteAnAddressActivity.class, fill).setup().get();
        final TextView area = form.findViewById(R.id.apsm_complet_address_area_tv);
        UserScreens.waitUntil(() -> !form.loadingDialog.isShowing() && "江苏省南京市鼓楼区".contentEquals(area.getText()));
        assertEquals("王芳", ((android.widget.EditText) form.findViewById(R.id.apsm_complet_address_name)).getText().toString());
        assertTrue(form.findViewById(R.id.apsm_complet_address_btn).performClick());
        UserScreens.waitUntil(form::isFinishing);
        assertEquals("地址填写成功，钻石礼包正在向你飞奔而来～", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.list("sm_addresses").size());
        assertEquals("9001", home.get("goods_id").getAsString());
        assertEquals("3", home.get("use_type").getAsString());
    }
}
