/*
 * Drives the short-of-quota page from a goods whose coupon needs 20.00 quota while the user holds
 * 5.00. It then checks the quota-pack pay flow. The pack button in the third way row opens a count
 * popup whose plus button raises the count; its confirm button opens a separate pay popup after a
 * delay. The test idles the main looper 600 ms before reading the latest popup. The first block
 * checks that a dismissed popup does not keep its raised count. The second buys two packs and
 * expects a WeChat prepay request plus a server record of num 2 and money 19.8. Last, the first
 * row's share button opens the invite page and closes this one.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetailsTest;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM21: a goods needing more card quota than the user has (the home tab's goods icon, its similar goods) opens
 * the short-of-quota page: it says how much quota the goods need against the user's, lists the four ways to
 * raise it, and buying two quota packs with WeChat sends the purchase to the server and hands the pay request
 * to WeChat; its 去分享 (a quota for each friend invited) closes it and opens the invite page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmNotSufficientFundsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void quotaPacksAreBoughtWithWeChat() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000211");
        // 5.00 is the amount the page later quotes as the user's current quota.
        me.profile().addProperty("card_quota", "5.00");
        // Lets the pay step hand its request to WeChat, which Screens.toWeChat reads below.
        Screens.installWeChat();
        // A goods whose coupon needs more quota than the card holds: the home's goods icon, its similar goods.
        HomeFastStoreActivity tabs = Entries.home();
        SaveMoneyGoodsDetails detail = Entries.open(SaveMoneyGoodsDetails.class, Entries.icon(tabs, "领券"));
        UserScreens.waitUntil(() -> Screens.text(detail.getWindow().getDecorView()).contains("纯棉四件套"));
        // The goods needing more quota is reached through the first detail's similar goods.
        SaveMoneyGoodsDetails goods = SaveMoneyGoodsDetailsTest.similar(detail, "不锈钢保温杯");
        UserScreens.waitUntil(() -> Screens.text(goods.getWindow().getDecorView()).contains("不锈钢保温杯"));
        SmNotSufficientFundsActivity page = Entries.open(SmNotSufficientFundsActivity.class,
                Entries.tap(goods, goods.findViewById(com.norraren.allpeoplesavemoney.R.id.inclde_apsm_goodsdetails_head_coupons_cl)));
        final RecyclerView ways = page.findViewById(AppResources.Id.apsmNotSufficientFundsTopTwoRecyclerView);
        // Four ways are expected; the rows are filled asynchronously, so the count is awaited.
        UserScreens.waitUntil(() -> ways.getChildCount() == 4);
        // Pairs the goods' need, 20.00, with the 5.00 set above, on two lines.
        assertEquals("此商品需¥20.00额度，\n当前额度为¥5.00",
                ((TextView) page.findViewById(AppResources.Id.apsmNotSufficientFundsTopOneTv)).getText().toString());
        String shown = Screens.text(ways);
        assertTrue(shown, shown.contains("分享好友") && shown.contains("申请VIP商户") && shown.contains("兑换码"));
        // The pack unit: 9.90 buys 50 quota, the figures the popup multiplies below.
        assertTrue(shown, shown.contains("9.9元得50额度"));

        {
            // Raised to three, closed by a touch outside and opened again: the pay window asks for the one pack shown.
            ways.getChildAt(2).findViewById(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv).performClick();
            PopupWindow raised = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Two plus taps raise the count from one to three packs.
            raised.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoJiaHaoImageView).performClick();
            raised.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoJiaHaoImageView).performClick();
            // Dismissed without confirming, as a touch outside would.
            raised.dismiss();
            Screens.rearmClicks();
            ways.getChildAt(2).findViewById(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv).performClick();
            PopupWindow reopened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Confirms on the reopened popup without touching the count.
            reopened.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoTv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The latest popup is now the pay popup, not the pack popup.
            PopupWindow single = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // 9.90 shows the count fell back to one pack; the three packs chosen before would have
            // shown 3 × 9.90 = 29.70.
            assertEquals("9.90", ((TextView) single.getContentView().findViewById(AppResources.Id.apsmPayPopupWindowPriceTv)).getText().toString());
            // Closed without paying, so this block records no purchase.
            single.getContentView().findViewById(AppResources.Id.apsmPayPopupWindowCloseRl).performClick();
            Screens.rearmClicks();
        }

        {
            ways.getChildAt(2).findViewById(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv).performClick();
            PopupWindow packs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // One plus tap gives two packs.
            packs.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoJiaHaoImageView).performClick();
            // Two packs: 2 × 9.90 = 19.80 for 2 × 50 = 100 quota.
            assertEquals("￥19.80（100额度）",
                    ((TextView) packs.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoPriceTv)).getText().toString());
            packs.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayTwoTv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The pay popup repeats the amount without the currency sign.
            assertEquals("19.80", ((TextView) pay.getContentView().findViewById(AppResources.Id.apsmPayPopupWindowPriceTv)).getText().toString());
            UserScreens.tap(pay.getContentView().findViewById(AppResources.Id.apsmPopupWindowPayMoneyTv));
            Intent request = Screens.toWeChat(tabs);
            assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").startsWith("prepay-"));
            // Exactly one purchase, so the popup closed in the first block sent nothing.
            assertEquals(1, me.list("quota_purchases").size());
            JsonObject purchase = me.list("quota_purchases").get(0);
            assertEquals(2, purchase.get("num").getAsInt());
            // The server stores the amount as 19.8, without the trailing zero shown on screen.
            assertEquals("19.8", purchase.get("money").getAsString());
        }

        // Row 0's button is the share way.
        Intent invite = Entries.tap(tabs, ways.getChildAt(0).findViewById(AppResources.Id.apsmNotSufficientFundsTopThreeBtnTv));
        assertEquals(SmInviteFansActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(page.isFinishing());
        // No further activity is queued after the invite intent.
        assertNull(Entries.started(tabs));
    }
}
