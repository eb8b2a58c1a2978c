package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard.NewHomeOrdinaryActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SM22: on the save-money Mine tab (signed in with WeChat) the member-status line opens, for a user not yet a
 * member, the privileges on the promoter tier at its price; choosing the ordinary tier offers that one; paid
 * with WeChat, WeChat answering the payment cancelled is told in a toast and answering it paid opens the
 * success page; WeChat Pay's report of the payment makes the user a member, which the mine tab's type icon then knows. For a promoter it opens the member centre, whose promotion cards are bought with Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class SmForMembershipPrivilegesActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void eachTierIsOfferedAtItsPrice() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000081");
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-81");
        HomeFastStoreActivity home = Entries.home();
        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(home, "wx-code-81");
        // Not yet a member: the mine tab's type icon opens the ordinary user's upgrade page.
        HomeFastStoreActivity mine = UserScreens.mineTab();
        assertEquals(NewHomeOrdinaryActivity.class.getName(), Entries.tap(mine, mine.findViewById(
                com.norraren.sousoudaojia.R.id.appSaveAndStoreTypeImageView)).getComponent().getClassName());
        SmForMembershipPrivilegesActivity page = Entries.open(SmForMembershipPrivilegesActivity.class,
                Entries.tap(host, host.findViewById(R.id.apsmMineUpdateUserStatusTv)));
        final TextView pay = page.findViewById(R.id.apsmOpenPlatinumMemberEquityPayPriceTv);
        UserScreens.waitUntil(() -> pay.getText().length() > 0);
        assertEquals("￥399开通推广员", pay.getText().toString());

        Screens.rearmClicks();
        page.findViewById(R.id.apsmPlatinumMemberTv).performClick();
        UserScreens.waitUntil(() -> pay.getText().toString().contains("普通会员"));
        assertEquals("￥99开通普通会员", pay.getText().toString());

        Screens.rearmClicks();
        pay.performClick();
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserScreens.tap(choices.findViewById(R.id.apsmPayPopupWindowWeChatRl));
        UserScreens.tap(choices.findViewById(R.id.apsmPopupWindowPayMoneyTv));
        Screens.toWeChat(home);
        assertEquals("member_2", me.list("member_purchases").get(0).get("payment_key").getAsString());
        Entries.weChatPaid(-2);
        assertTrue(ShadowToast.showedToast("取消支付"));
        assertNull(Entries.started(page));
        Entries.weChatPaid(0);
        assertEquals(SmPaySuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // WeChat Pay reports the payment: the user is an ordinary member, whose type icon on the mine tab opens nothing.
        assertEquals("success", BackendRule.post("https://api.shop.example/group/User/wxpay_notify", "out_trade_no="
                + me.list("member_purchases").get(0).get("order_id").getAsString() + "&result_code=SUCCESS&total_fee=9900"));
        mine = UserScreens.mineTab();
        UserScreens.tap(mine.findViewById(com.norraren.sousoudaojia.R.id.appSaveAndStoreTypeImageView));
        assertNull(Entries.started(mine));
    }

    @Test
    public void aMemberBuysPromotionCardsInTheMemberCentre() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000082");
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-82");
        me.profile().addProperty("nickname", "小唐");
        me.profile().addProperty("member_rank", "3");
        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(Entries.home(), "wx-code-82");
        SmMemberCenterActivity centre = Entries.open(SmMemberCenterActivity.class,
                Entries.tap(host, host.findViewById(R.id.apsmMineUpdateUserStatusTv)));
        final TextView name = centre.findViewById(R.id.apsmMemberCenterNameTv);
        UserScreens.waitUntil(() -> "小唐".contentEquals(name.getText()));
        RecyclerView cards = centre.findViewById(R.id.apsmMemberCenterBuyCardRecyclerView);
        assertTrue(Screens.text(cards), Screens.text(cards).contains("10张") && Screens.text(cards).contains("原价:￥1990"));

        PayTask.setPaidForTest(true);
        Screens.rearmClicks();
        centre.findViewById(R.id.apsmMemberCenterBuyCardTv).performClick();
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup asks the 10张 card's price, not its goods id.
        assertEquals("990", ((TextView) choices.findViewById(R.id.apsmPayPopupWindowPriceTv)).getText().toString());
        UserScreens.tap(choices.findViewById(R.id.apsmPayPopupWindowALiPayRl));
        UserScreens.tap(choices.findViewById(R.id.apsmPopupWindowPayMoneyTv));
        assertEquals(SmPaySuccessActivity.class.getName(), OrderScreens.started(centre, "SmPaySuccessActivity").getComponent().getClassName());
        assertEquals("promotion_card_10", me.list("card_purchases").get(0).get("payment_key").getAsString());
        // A finger on the 50张 card's words picks that card (the box that takes the tap holds them): buying asks its price.
        View card = Entries.laidOut(cards, 1);
        int[] words = new int[2], box = new int[2];
        card.findViewById(R.id.apsmMemberCenterItemNumberTv).getLocationInWindow(words);
        card.getLocationInWindow(box);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, words[0] - box[0] + 1, words[1] - box[1] + 1, 0));
        }
        UserScreens.tap(centre.findViewById(R.id.apsmMemberCenterBuyCardTv));
        choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("4500", ((TextView) choices.findViewById(R.id.apsmPayPopupWindowPriceTv)).getText().toString());
    }
}
