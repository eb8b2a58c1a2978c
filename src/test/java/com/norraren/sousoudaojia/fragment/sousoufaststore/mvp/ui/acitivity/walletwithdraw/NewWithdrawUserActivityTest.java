/*
 * Covers the commission withdrawal flow on a member account against the backend rule's server.
 * Each test seeds the commission, the real-name status and the member rank, then walks from the
 * mine page through the wallet screens. The first test enters an Alipay account and an amount,
 * checks the over-limit guard, and confirms with the SMS code the server recorded. It then follows
 * the result into the record and commission screens. The other two tests replace a server route
 * with a wrapper that logs one request parameter and then delegates to the route it replaced. One
 * compares the amounts of the code requests; the other fails the second page of commission orders
 * once and checks the retry.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PM2: from the mine page's wallet and its savings wallet's amounts, withdraw part of the commission to an Alipay account with the code sent by SMS; the record lists it. */
@RunWith(RobolectricTestRunner.class)
public class NewWithdrawUserActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void withdrawsWithTheSmsCodeAndListsTheRecord() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000902");
        // Commission 50 is the limit the amount is checked against: 80 goes over it, and 20 fits,
        // leaving 30.
        PromoterRoutes.setCommission(user, "50");
        // Status "2" lets the withdraw screen go on instead of asking for verification.
        PromoterRoutes.setAuthStatus(user, "2");
        user.profile().addProperty("member_rank", "2"); // a member: the wallet shows the commission

        // The mine page's wallet: its amounts, then the savings wallet.
        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        final MyNewWalletActivity purse = Entries.open(MyNewWalletActivity.class,
                Entries.tap(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl)));
        final TextView commissionShown = (TextView) purse.findViewById(R.id.appFansMoneyTv);
        UserScreens.waitUntil(() -> "50.00".equals(commissionShown.getText().toString()));
        final SmWithdrawDepositActivity wallet = Entries.open(SmWithdrawDepositActivity.class,
                Entries.tap(purse, purse.findViewById(R.id.appBuyRedBagRl)));
        final TextView can = (TextView) wallet.findViewById(R.id.apsmCanWithdrawTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "50.00".equals(can.getText().toString());
            }
        });
        final NewWithdrawUserActivity screen = Entries.open(NewWithdrawUserActivity.class,
                Entries.tap(wallet, wallet.findViewById(R.id.apsmMyRedBagWithDrawDepositTv)));
        // The main layout turns visible once the screen's data is in, so the header is read only
        // after that.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.new_withdrew_user_main).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("可提现金额\uffe550.00，", ((TextView) screen.findViewById(R.id.apsm_myconmmission_allmoney_text)).getText().toString());

        ((EditText) screen.findViewById(R.id.apsm_myconmmission_zhifubao_editetext)).setText("payee@example.com");
        EditText amount = (EditText) screen.findViewById(R.id.apsm_myconmmission_money_editetext);
        View submit = screen.findViewById(R.id.apsm_myconmmission_money_button);
        // 80 exceeds the 50.00 available, so submit is disabled and the exceed hint shows; typing
        // 20 enables submit again.
        amount.setText("80");
        assertFalse(submit.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apsm_myconmmission_allmoney_exceedhint).getVisibility());
        amount.setText("20");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // phoneCode is non-null once the server has issued a code for this mobile; the check for
        // the amount view tells the code dialog apart from the loading dialog.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the loading dialog shows until the code's answer is in; then the code dialog
                return backend.server().phoneCode(user.mobile) != null && ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_newwithdraw_money) != null;
            }
        });
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // The dialog repeats the amount with two decimals: 20 becomes ¥ 20.00.
        assertEquals("¥ 20.00", ((TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_money)).getText().toString());

        EditText code = (EditText) codeDialog.findViewById(R.id.dialog_newwithdraw_editext);
        Screens.reachable(code);
        // Entering the server's code alone submits the withdrawal; nothing is tapped, and the wait
        // ends when the success dialog replaces the code dialog.
        code.setText(backend.server().phoneCode(user.mobile));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest.isShowing() && latest.findViewById(R.id.dialog_newwithdraw_success_message) != null;
            }
        });
        assertEquals("提现申请已提交", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_newwithdraw_success_message)).getText().toString());
        // The server's withdrawable amount of type "1" drops from 50 to 50 - 20 = 30.00.
        assertEquals("30.00", PromoterRoutes.withdrawable(user, "1").toPlainString());
        // 返回 closes the page; the record, from the page opened again
        UserScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_newwithdraw_success_back));
        assertTrue(screen.isFinishing());
        final NewWithdrawUserActivity again = Entries.open(NewWithdrawUserActivity.class,
                Entries.tap(wallet, wallet.findViewById(R.id.apsmMyRedBagWithDrawDepositTv)));
        UserScreens.waitUntil(() -> again.findViewById(R.id.new_withdrew_user_main).getVisibility() == View.VISIBLE);
        final SmKitingRecordActivity recordScreen = Entries.open(SmKitingRecordActivity.class,
                Entries.tap(again, again.findViewById(R.id.apsm_myconmmission_looklist)));
        // The record screen shows the 20.00 just withdrawn as its total.
        final TextView total = (TextView) recordScreen.findViewById(R.id.apsmKitingRecordHaveRecordPriceTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "20.00".equals(total.getText().toString());
            }
        });

        // my commission now shows what is left and what was withdrawn
        final SmMyCommissionActivity commission = Entries.open(SmMyCommissionActivity.class,
                Entries.tap(purse, purse.findViewById(R.id.appFansRl)));
        final TextView left = (TextView) commission.findViewById(R.id.apsm_myconmmission_money);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "30.00".equals(left.getText().toString());
            }
        });
        // The paid-out view shows the 20.00 withdrawn, beside the 30.00 left.
        assertEquals("20.00", ((TextView) commission.findViewById(R.id.apsm_myconmmission_payed_tv)).getText().toString());
    }

    /** The code dialog's resend, once its minute is up, asks for the code with the amount the first request sent. */
    @Test
    public void resendingTheCodeSendsTheSameAmount() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000905");
        PromoterRoutes.setCommission(user, "50");
        PromoterRoutes.setAuthStatus(user, "2");
        user.profile().addProperty("member_rank", "2");
        // A synchronized list, since both the route handler and the test's polling touch it.
        final List<String> amounts = Collections.synchronizedList(new ArrayList<String>());
        // The original route is taken before it is replaced, so the wrapper can log the amount and
        // still answer the app through it.
        final BackendServer.Route sendCode = backend.server().routeFor("/Sougroup/UserWithdrawal/send_code");
        backend.server().route("/Sougroup/UserWithdrawal/send_code", call -> {
            // A request without an amount parameter is logged as an empty string.
            amounts.add(call.text("amount", ""));
            sendCode.answer(call);
        });

        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        final MyNewWalletActivity purse = Entries.open(MyNewWalletActivity.class,
                Entries.tap(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl)));
        final TextView commissionShown = (TextView) purse.findViewById(R.id.appFansMoneyTv);
        UserScreens.waitUntil(() -> "50.00".equals(commissionShown.getText().toString()));
        final SmWithdrawDepositActivity wallet = Entries.open(SmWithdrawDepositActivity.class,
                Entries.tap(purse, purse.findViewById(R.id.appBuyRedBagRl)));
        final TextView can = (TextView) wallet.findViewById(R.id.apsmCanWithdrawTv);
        UserScreens.waitUntil(() -> "50.00".equals(can.getText().toString()));
        final NewWithdrawUserActivity screen = Entries.open(NewWithdrawUserActivity.class,
                Entries.tap(wallet, wallet.findViewById(R.id.apsmMyRedBagWithDrawDepositTv)));
        UserScreens.waitUntil(() -> screen.findViewById(R.id.new_withdrew_user_main).getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.apsm_myconmmission_zhifubao_editetext)).setText("payee@example.com");
        ((EditText) screen.findViewById(R.id.apsm_myconmmission_money_editetext)).setText("20");
        screen.findViewById(R.id.apsm_myconmmission_money_button).performClick();
        // Waits for the first request and for the dialog that holds the countdown view, which is
        // also the resend button.
        UserScreens.waitUntil(() -> amounts.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_newwithdraw_time) != null);
        TextView resend = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_newwithdraw_time);
        // 61 seconds on the main looper goes a second past the minute, after which the resend view
        // must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown runs out
        assertTrue(resend.isEnabled());
        UserScreens.tap(resend);
        UserScreens.waitUntil(() -> amounts.size() == 2);
        // Both requests carry 2000 for the ¥20 entered, that is 20 x 100, so the resend repeats
        // the first request's value.
        assertEquals(Arrays.asList("2000", "2000"), amounts);
    }

    /** My commission's order list, whose next page did not come, asks for that page again when its last row is tapped. */
    @Test
    public void aFailedPageOfCommissionOrdersIsAskedAgain() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000906");
        PromoterRoutes.setCommission(user, "50");
        user.profile().addProperty("member_rank", "2");
        // i runs from 10 to 24, giving fifteen orders: a first page of ten and a second page of
        // five.
        for (int i = 10; i < 25; i++) {
            user.list("savemoney_orders").add(commissionOrder("纯棉四件套" + i));
        }
        final List<String> pages = Collections.synchronizedList(new ArrayList<String>());
        final BackendServer.Route orders = backend.server().routeFor("/Sougroup/Order/get_order_List");
        // Each requested page is logged in order; only the second call, the first try at page 2,
        // is answered with a 502.
        backend.server().route("/Sougroup/Order/get_order_List", call -> {
            pages.add(call.text("page", ""));
            if (pages.size() == 2) {
                call.send(502, "text/plain", "Bad Gateway".getBytes("UTF-8")); // the second page does not come the first time
                return;
            }
            orders.answer(call);
        });

        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        final MyNewWalletActivity purse = Entries.open(MyNewWalletActivity.class,
                Entries.tap(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl)));
        final SmMyCommissionActivity commission = Entries.open(SmMyCommissionActivity.class,
                Entries.tap(purse, purse.findViewById(R.id.appFansRl)));
        final RecyclerView list = (RecyclerView) commission.findViewById(R.id.apsm_myconmmission_recyclerview);
        final BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page fills ten rows.
        UserScreens.waitUntil(() -> rows.getData().size() == 10);
        // scrolled to its end, the list asks for the next page, which fails
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.scrollToPosition(rows.getItemCount() - 1);
            return pages.size() == 2 && "网速太慢，请求不到哦~".equals(ShadowToast.getTextOfLatestToast());
        });
        // One more 100 ms lets the failed footer bind before its view holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The last adapter position is the adapter's load-more footer, not an order row, and it
        // now shows the retry prompt.
        View last = list.findViewHolderForAdapterPosition(rows.getItemCount() - 1).itemView;
        assertEquals("Load failed, tap to retry\n", Screens.text(last));

        // Tapping the footer asks for page 2 again; this time the wrapper delegates to the
        // original route, and the five remaining rows arrive.
        UserScreens.tap(last);
        UserScreens.waitUntil(() -> rows.getData().size() == 15);
        // The log shows page 1, the failed page 2, and its retry.
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }

    /** Today's commission order of the goods, as the order rows read it. */
    private static JsonObject commissionOrder(String name) {
        // Every order gets the same period, prices, shop and times; only the remark, which carries
        // the goods name, differs from row to row.
        JsonObject order = new JsonObject();
        order.addProperty("period", "1");
        order.addProperty("price", "159.00");
        order.addProperty("commission", "6.40");
        order.addProperty("remark", name);
        order.addProperty("shopName", "家纺旗舰店");
        order.addProperty("orderTime", "2026-12-14 10:00");
        order.addProperty("buyerName", "159.00");
        order.addProperty("payTime", "6.40");
        order.addProperty("payType", "1");
        order.add("detail", new JsonObject());
        return order;
    }
}
