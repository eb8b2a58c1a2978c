/*
 * Drives the points ledger end to end under Robolectric, with the BackendRule's server answering
 * every request. One user signs in and a second is registered to receive a gift; the test walks
 * from the mine tab through the wallet and balance screens to a recharge of 10, paid by WeChat and
 * confirmed with a posted payment notice, and finds the ledger still empty. Ten WeChat share
 * responses then raise the profile to 100 points, and 12.5 of them are given to the second user.
 * Each screen is built from the Intent the previous one started, so the steps must run in
 * navigation order.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.FastStoreCouponActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.FreeOfChargeSouDrillActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * U10: the points ledger (opened from the mine tab's points page) is empty for a new user, also after a first
 * recharge of 10, below the bonus tiers (U8); after shares' points and
 * a gift of some of them it lists them, a page of 10, newest first, each with its sign, date and time, loads the
 * rest, and says when there is no more.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheLedgerPageByPage() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000083");
        // The gift's recipient must exist at the backend before the gift is sent; its returned
        // User is not needed.
        UserRoutes.signIn(backend.server(), "13800000084");
        android.app.Activity home = UserScreens.mineTab();
        MyNewWalletActivity wallet = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl), MyNewWalletActivity.class);
        MineWalletActivity balance = UserScreens.open(wallet, wallet.findViewById(R.id.appQuavaNorWalletRl), MineWalletActivity.class);
        UserScreens.tap(balance.findViewById(R.id.rel_withdraw));
        NewBalanceRechargeActivity recharge = Entries.open(NewBalanceRechargeActivity.class,
                OrderScreens.started(balance, "NewBalanceRechargeActivity"));
        // Waits until the amount grid has its click listener before the pay button is tapped.
        UserScreens.waitUntil(() -> ((GridView) recharge.findViewById(R.id.newBalanceRechargeGridView)).getOnItemClickListener() != null);
        Screens.installWeChat();
        UserScreens.tap(recharge.findViewById(R.id.trueBalanceBtn));
        UserScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.payWxRl));
        Screens.toWeChat(recharge);
        // WeChat's total_fee is in fen, so 1000 is the recharge of 10; the notice names the trade
        // by the out_trade_no the backend recorded for that recharge.
        assertEquals("success", BackendRule.post("https://www.sousoushenbian.cn/Frontserver/Recharge/wxpay_notify", "out_trade_no="
                + user.list(UserRoutes.RECHARGES).get(0).get("out_trade_no").getAsString() + "&result_code=SUCCESS&total_fee=1000"));
        FastStoreCouponActivity points = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreAllSouDrillRl),
                FastStoreCouponActivity.class);
        final TextView none = UserScreens.open(points, points.findViewById(R.id.tv_right), BalanceActivity.class)
                .findViewById(R.id.not_message);
        UserScreens.waitUntil(() -> "暂无嗖钻明细".equals(none.getText().toString()));

        // Ten shares WeChat reports done earn 10 points each; then 12.5 of them are given to a friend.
        for (int share = 1; share <= 10; share++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            // Each share gets its own transaction name, webpage1 to webpage10, so each response is
            // handled as a separate share.
            resp.transaction = "webpage" + share;
            Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        }
        // 10 shares at 10 points each make 100; the wait is on the backend's profile because the
        // rewards are posted off the main thread.
        UserScreens.waitUntil(() -> user.profile().has(UserRoutes.INTEGRAL) && user.profile().get(UserRoutes.INTEGRAL).getAsInt() == 100);
        // A new mine tab is built so the points page reads the new total rather than the one
        // loaded before the shares.
        home = UserScreens.mineTab();
        points = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreAllSouDrillRl), FastStoreCouponActivity.class);
        final TextView count = points.findViewById(R.id.couponCountTv);
        UserScreens.waitUntil(() -> "100".equals(count.getText().toString()));
        final FreeOfChargeSouDrillActivity give = UserScreens.open(points, points.findViewById(R.id.sendSouLiveBtn),
                FreeOfChargeSouDrillActivity.class);
        ((EditText) give.findViewById(R.id.freeOfChargeSouDrillMobileEd)).setText("13800000084");
        ((EditText) give.findViewById(R.id.freeOfChargeSouDrillNumberEd)).setText("12.5");
        // The minute is taken before the tap so the gift row's time can be bounded on both sides,
        // which still holds if the minute turns during the gift.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String given = minute.format(new Date());
        Screens.rearmClicks();
        give.findViewById(R.id.freeOfChargeSouDrillConfirmTv).performClick();
        UserScreens.waitUntil(give::isFinishing);

        // The ledger is opened again after the gift so its first page is loaded with the gift in
        // it.
        final BalanceActivity screen = UserScreens.open(points, points.findViewById(R.id.tv_right), BalanceActivity.class);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // There are 11 entries, 10 shares and the gift, but a page holds 10, so the first
                // page stops at 10 rows.
                return screen.adapter.getCount() == 10;
            }
        });
        ListView list = (ListView) screen.findViewById(R.id.detail_list);
        android.view.View newest = screen.adapter.getView(0, null, list);
        assertEquals("赠送给13800000084", ((TextView) newest.findViewById(R.id.detail_tv)).getText().toString());
        // The amount carries its sign and keeps the half point, so a gift of 12.5 shows as -12.5.
        assertEquals("-12.5", ((TextView) newest.findViewById(R.id.detail_money_tv)).getText().toString());
        String time = ((TextView) newest.findViewById(R.id.detail_time_tv)).getText().toString();
        // Comparing the strings works because yyyy-MM-dd HH:mm sorts as time does.
        assertTrue(time, time.compareTo(given) >= 0 && time.compareTo(minute.format(new Date())) <= 0);
        android.view.View next = screen.adapter.getView(1, null, list);
        // The second row is the newest share, since the gift came after all ten.
        assertEquals("分享奖励", ((TextView) next.findViewById(R.id.detail_tv)).getText().toString());
        assertEquals("+10", ((TextView) next.findViewById(R.id.detail_money_tv)).getText().toString());

        // The second page holds only the eleventh entry, the oldest share, so the count goes from
        // 10 to 11.
        screen.onLoadMore();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.adapter.getCount() == 11;
            }
        });

        // Past the last page: told there is no more, the list stays as it is.
        screen.onLoadMore();
        // The page after that is empty, and the toast is the only sign of it.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已无更多数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The list stays at 11, so an empty page neither appends rows nor clears the ones shown.
        assertEquals(11, screen.adapter.getCount());
    }
}
