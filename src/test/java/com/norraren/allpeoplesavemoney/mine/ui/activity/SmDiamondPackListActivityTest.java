package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM23: a promoter's save-money Mine tab (signed in with WeChat) offers the diamond gift packs on its status
 * hint: the server's offer line and its packs are listed; a pack given out already is refused with the server's
 * reason, a pack's row opens its detail, and its button opens the pay choice, where the diamond membership is
 * bought with Alipay; once Alipay reports it paid, the pack's button opens the delivery address form, filled in
 * with the user's default address, and the address saved is the pack's: that pack then opens its detail, the other
 * stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SmDiamondPackListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void giftPacksOfTheServerAreListed() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000021");
        com.norraren.backend.User me = com.norraren.backend.UserRoutes.signIn(backend.server(), "wechat:wx-code-21");
        me.profile().addProperty("member_rank", "3");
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
        // A promoter's Mine tab (signed in with WeChat) offers a gift pack on its member-status hint.
        com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(Entries.home(), "wx-code-21");
        final View hint = host.findViewById(R.id.apsmMineUpdateUserStatusHintTv);
        assertEquals("开通钻石会员，任选一份礼包", ((TextView) hint).getText().toString());
        final SmDiamondPackListActivity page = Entries.open(SmDiamondPackListActivity.class, Entries.tap(host, hint));
        final TextView tips = page.findViewById(R.id.sm_pack_list_tips);
        UserScreens.waitUntil(() -> tips.getText().length() > 0 && Screens.text(page.getWindow().getDecorView()).contains("美妆礼包"));
        assertEquals("开通钻石会员，任选一份礼包", tips.getText().toString());
        assertEquals("钻石礼包", ((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString());
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("家居礼包"));

        android.support.v7.widget.RecyclerView packs =
                ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView) page.findViewById(R.id.sm_pack_list_rv)).getRecyclerView();
        UserScreens.tap(Entries.laidOut(packs, 1).findViewById(R.id.item_diamond_pack_btn));
        assertEquals("礼包已领完", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // A pack's row opens its detail.
        SmDiamondPackInfoActivity info = Entries.open(SmDiamondPackInfoActivity.class,
                Entries.tap(page, Entries.laidOut(packs, 0).findViewById(R.id.item_diamond_pack_rl)));
        final TextView packName = info.findViewById(R.id.header_diamond_pack_info_name);
        UserScreens.waitUntil(() -> "家居礼包".contentEquals(packName.getText()));
        assertEquals("价值 ¥599", ((TextView) info.findViewById(R.id.header_diamond_pack_info_price)).getText().toString());
        assertEquals("立即领取", ((TextView) info.findViewById(R.id.apsm_diamond_pack_info_btn)).getText().toString());
        Screens.rearmClicks();
        UserScreens.tap(Entries.laidOut(packs, 0).findViewById(R.id.item_diamond_pack_btn));
        android.widget.PopupWindow pay = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertEquals("开通钻石会员 ¥399", ((TextView) pay.getContentView().findViewById(R.id.apsmPayPopupWindowPriceTv)).getText().toString());
        // Bought with Alipay: the diamond membership is paid for.
        PayTask.setPaidForTest(true);
        UserScreens.tap(pay.getContentView().findViewById(R.id.apsmPayPopupWindowALiPayRl));
        UserScreens.tap(pay.getContentView().findViewById(R.id.apsmPopupWindowPayMoneyTv));
        assertEquals(SmPaySuccessActivity.class.getName(),
                com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens.started(page, "SmPaySuccessActivity").getComponent().getClassName());
        assertEquals("diamond_member", me.list("member_purchases").get(0).get("payment_key").getAsString());
        assertEquals("399", me.list("member_purchases").get(0).get("money").getAsString());

        // Alipay reports the payment: the user is a diamond member, whose packs ask for the address (status 3).
        assertEquals("success", BackendRule.post("https://api.shop.example/group/User/alipay_notify", "out_trade_no="
                + me.list("member_purchases").get(0).get("order_id").getAsString() + "&trade_status=TRADE_SUCCESS&total_amount=399"));
        final SmDiamondPackListActivity again = Entries.open(SmDiamondPackListActivity.class, Entries.tap(host, hint));
        final android.support.v7.widget.RecyclerView chosen =
                ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView) again.findViewById(R.id.sm_pack_list_rv)).getRecyclerView();
        UserScreens.waitUntil(() -> Screens.text(chosen).contains("家居礼包"));
        assertEquals("填写收货地址", ((TextView) chosen.getChildAt(0).findViewById(R.id.item_diamond_pack_btn)).getText().toString());
        final SmCompleteAnAddressActivity form = Entries.open(SmCompleteAnAddressActivity.class,
                Entries.tap(again, chosen.getChildAt(0).findViewById(R.id.item_diamond_pack_btn)));
        final TextView area = form.findViewById(R.id.apsm_complet_address_area_tv);
        UserScreens.waitUntil(() -> !form.loadingDialog.isShowing() && "江苏省南京市鼓楼区".contentEquals(area.getText()));
        assertEquals("王芳", ((android.widget.EditText) form.findViewById(R.id.apsm_complet_address_name)).getText().toString());
        assertTrue(form.findViewById(R.id.apsm_complet_address_btn).performClick());
        UserScreens.waitUntil(form::isFinishing);
        assertEquals("地址填写成功，钻石礼包正在向你飞奔而来～", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.list("sm_addresses").size());
        assertEquals("9001", home.get("goods_id").getAsString());
        assertEquals("3", home.get("use_type").getAsString());
        final SmDiamondPackListActivity sent = Entries.open(SmDiamondPackListActivity.class, Entries.tap(host, hint));
        final android.support.v7.widget.RecyclerView sentRows =
                ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView) sent.findViewById(R.id.sm_pack_list_rv)).getRecyclerView();
        UserScreens.waitUntil(() -> Screens.text(sentRows).contains("家居礼包"));
        assertEquals("查看礼包", ((TextView) sentRows.getChildAt(0).findViewById(R.id.item_diamond_pack_btn)).getText().toString());
        // the other pack lies below the first's picture: the user scrolls to it
        sentRows.scrollToPosition(1);
        UserScreens.waitUntil(() -> Screens.text(sentRows).contains("美妆礼包"));
        assertEquals("立即领取", ((TextView) sentRows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_diamond_pack_btn)).getText().toString());
    }
}
