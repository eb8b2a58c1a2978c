/*
 * Drives the raise-quota guide end to end against the test backend: the user's quota is seeded,
 * the guide is opened from the save-money Mine tab, and quota packs are bought twice through the
 * packs helper, first with WeChat and then with Alipay. Each purchase is checked in the backend's
 * quota_purchases list. The Alipay report is then posted so that a reopened guide shows the raised
 * quota. The @After hook puts Alipay's test switch back, so a test that sets it cannot leak a paid
 * answer into the next one.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SM21: the save-money Mine tab's raise-quota entry (signed in there with WeChat) opens the guide: the user's
 * quota and the four ways to raise it; fewer than one pack is refused with a toast; two quota packs bought
 * there go to the server and their payment to WeChat (the pay data under the name the purchase's answer
 * carries), then, paid with Alipay, open the recharge page with the quota they add, whose 完成 closes it and the guide;
 * Alipay's report adds their quota to the card (the WeChat purchase, never paid, adds nothing); the guide's 去购物
 * turns the save-money home to its first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SmIncreaseCreditLimitActivityTest {

    /**
     * Supplies the backend server that sign-in, purchases and payment reports run against.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        // Undoes the setPaidForTest(true) below, even when an assertion fails partway.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void quotaPacksArePaidWithWeChatOrAlipay() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000212");
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-212");
        // Seeds the starting quota, so the guide's 120.00 and the later 220.00 can be told apart.
        me.profile().addProperty("card_quota", "120.00");
        HomeFastStoreActivity home = Entries.home();
        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(home, "wx-code-212");
        SmIncreaseCreditLimitActivity page = Entries.open(SmIncreaseCreditLimitActivity.class,
                Entries.tap(host, host.findViewById(R.id.apsmMineSaveCardPriceLimitTv)));
        final RecyclerView guide = page.findViewById(R.id.activity_apsm_increase_credit_limit_recyclerview);
        UserScreens.waitUntil(() -> Screens.text(guide).contains("120.00") && Screens.text(guide).contains("去充值"));
        String shown = Screens.text(guide);
        assertTrue(shown, shown.contains("去购物") && shown.contains("开通会员卡") && shown.contains("直接充值")
                && shown.contains("兑换码激活"));
        assertTrue(shown, shown.contains("9.9元得50额度可叠加"));
        assertEquals("提升额度攻略", ((TextView) page.findViewById(R.id.apsTitleTv)).getText().toString());

        // First purchase: two packs, paid with WeChat, which is never reported as paid.
        View pay = packs(guide, 2);
        UserScreens.tap(pay.findViewById(R.id.apsmPayPopupWindowWeChatRl));
        UserScreens.tap(pay.findViewById(R.id.apsmPopupWindowPayMoneyTv));
        Intent weChat = Screens.toWeChat(home);
        // One purchase is recorded before any payment answer, so placing the order and paying are
        // separate steps.
        assertEquals(1, me.list("quota_purchases").size());
        // The prepay id WeChat receives is the purchase's order number with a "prepay-" prefix, as
        // the backend answers it.
        assertEquals("prepay-" + me.list("quota_purchases").get(0).get("order_no").getAsString(),
                weChat.getStringExtra("_wxapi_payreq_prepayid"));

        // From here the Alipay SDK answers as paid, so the guide moves on to the recharge page
        // without a real payment.
        PayTask.setPaidForTest(true);
        pay = packs(guide, 2);
        UserScreens.tap(pay.findViewById(R.id.apsmPayPopupWindowALiPayRl));
        UserScreens.tap(pay.findViewById(R.id.apsmPopupWindowPayMoneyTv));
        // A one-slot array, because the lambda below can only assign to an element of an
        // effectively final variable.
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = Entries.started(page)) != null);
        // The WeChat purchase stays at index 0; the Alipay purchase is the second entry.
        assertEquals(2, me.list("quota_purchases").size());
        JsonObject purchase = me.list("quota_purchases").get(1);
        assertEquals(2, purchase.get("num").getAsInt());
        // Two packs at 9.9 each give 19.8.
        assertEquals("19.8", purchase.get("money").getAsString());
        // The recharge page gets the pack count and the quota of one pack, 50; it shows 2 × 50 =
        // 100.
        assertEquals(2, next[0].getIntExtra("payNumber", 0));
        assertEquals("50", next[0].getStringExtra("quota_amount"));

        SmPrepaidPhoneLinesActivity recharged = Entries.open(SmPrepaidPhoneLinesActivity.class, next[0]);
        assertEquals("充值额度", ((TextView) recharged.findViewById(R.id.apsTitleTv)).getText().toString());
        UserScreens.waitUntil(() -> Screens.text(recharged.getWindow().getDecorView()).contains("成功充值100元购物额度"));
        // with no favourites, the goods on sale below it
        UserScreens.waitUntil(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) recharged
                .findViewById(R.id.apsmPrepaidPhoneLinesHomeRecyclerView)).getAdapter()).getData().size() > 0);
        TextView done = recharged.findViewById(R.id.apsmPrepaidPhoneLinesTv);
        assertEquals("完成", done.getText().toString());
        // Pressing 完成 must close both the recharge page and the guide under it.
        done.performClick();
        assertTrue(recharged.isFinishing());
        assertTrue(page.isFinishing());

        // Only the Alipay order is reported, so the quota rises by 100 and not 200: 120.00 + 100 =
        // 220.00.
        assertEquals("success", BackendRule.post("https://api.shop.example/group/User/alipay_notify", "out_trade_no="
                + purchase.get("order_no").getAsString() + "&trade_status=TRADE_SUCCESS&total_amount=19.8"));
        // A fresh guide is opened from the host tab, because the old one has finished.
        SmIncreaseCreditLimitActivity again = Entries.open(SmIncreaseCreditLimitActivity.class,
                Entries.tap(host, host.findViewById(R.id.apsmMineSaveCardPriceLimitTv)));
        final RecyclerView raised = again.findViewById(R.id.activity_apsm_increase_credit_limit_recyclerview);
        UserScreens.waitUntil(() -> Screens.text(raised).contains("220.00"));
        Entries.tap(again, Entries.guideRow(again, R.id.apsm_increase_credit_limit_goshopping_click));
        // Page 0 of the save-money view pager is the first tab.
        assertEquals(0, ((ViewPager) host.findViewById(R.id.save_money_viewpager)).getCurrentItem());
    }

    /** Asks for quota packs from the guide's recharge row, the count made with minus and plus, and gives the pay choice. */
    private static View packs(RecyclerView guide, int count) {
        // Rearms clicks before the recharge row's click, since this helper runs twice on the same
        // guide.
        Screens.rearmClicks();
        guide.findViewById(R.id.apsm_increase_credit_limit_gochongzhi_click).performClick();
        PopupWindow packs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("购物卡额度包", ((TextView) packs.getContentView()
                .findViewById(R.id.apsmNotSufficientFundsPopupWindow_title)).getText().toString());
        // The count starts at one, so minus is refused with a toast before anything is added.
        packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoJianHaoImageView).performClick();
        assertEquals("最少购买一个", ShadowToast.getTextOfLatestToast());
        // Adds count − 1 packs with plus; a count of 2 presses plus once.
        for (int i = 1; i < count; i++) {
            packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoJiaHaoImageView).performClick();
        }
        // Two packs: 2 × 9.90 = 19.80 for 2 × 50 = 100 quota.
        assertEquals("￥19.80（100额度）",
                ((TextView) packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoPriceTv)).getText().toString());
        packs.getContentView().findViewById(R.id.apsmPopupWindowPayTwoTv).performClick();
        // Runs the main looper 600 ms ahead so that the pay choice exists before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pay choice carries the total of the packs popup, without the quota note.
        assertEquals("19.80", ((TextView) pay.getContentView().findViewById(R.id.apsmPayPopupWindowPriceTv)).getText().toString());
        return pay.getContentView();
    }
}
