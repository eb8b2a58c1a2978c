package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmKitingRecordActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SM28: the save-money Mine tab's red-bag withdrawal (signed in with WeChat) opens the withdrawal; the user sees what can be withdrawn, enters
 * an amount (one above it is wiped and the button stays off) and an Alipay account, confirms with the code sent to the phone, and the server pays it out;
 * the tab's withdrawal records (SM19, opened by the main screen) list it above an earlier one, both on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SmKitingActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(qualifiers = "w720dp-h1280dp") // a 720 x 1280 px screen
    public void withdrawalWithThePhoneCodeIsPaidOut() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000031");
        final User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-31");
        me.profile().addProperty("commission_balance", "120.50");
        HomeFastStoreActivity main = Entries.home();
        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(main, "wx-code-31");
        SmKitingActivity page = Entries.open(SmKitingActivity.class, Entries.tap(host, host.findViewById(R.id.apsmMineRedBagKitingTv)));
        final TextView canWithdraw = page.findViewById(R.id.apsmCanKitingMoneyTv);
        UserScreens.waitUntil(() -> canWithdraw.getText().length() > 0);
        assertEquals("可提现金额￥120.50", canWithdraw.getText().toString());

        ((EditText) page.findViewById(R.id.apsmKitingZfbEd)).setText("pay@mail.example");
        ((EditText) page.findViewById(R.id.apsmKitingZfbNameEd)).setText("周明");
        ((EditText) page.findViewById(R.id.apsmKitingMoneyEd)).setText("200");
        assertEquals("", ((EditText) page.findViewById(R.id.apsmKitingMoneyEd)).getText().toString());
        assertTrue(!page.findViewById(R.id.apsmKitingApplyForKitingTv).isEnabled());
        ((EditText) page.findViewById(R.id.apsmKitingMoneyEd)).setText("100");
        page.findViewById(R.id.apsmKitingApplyForKitingTv).performClick();
        UserScreens.waitUntil(() -> backend.server().phoneCode(me.mobile) != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.apsmKitingCodeEd)).setText(backend.server().phoneCode(me.mobile));
        popup.findViewById(R.id.apsmKitingCodeNextTv).performClick();

        UserScreens.waitUntil(() -> !me.list("withdrawals").isEmpty());
        assertEquals("100.00", me.list("withdrawals").get(0).get("amount").getAsString());
        assertEquals("pay@mail.example", me.list("withdrawals").get(0).get("account").getAsString());
        assertEquals("20.50", me.profile().get("commission_balance").getAsString());

        // The mine tab's 提现记录 (asked of the main screen) lists the withdrawal, then an earlier one paid out.
        JsonObject earlier = me.list("withdrawals").get(0).deepCopy();
        earlier.addProperty("id", "100001");
        earlier.addProperty("amount", "50.00");
        earlier.addProperty("status", "已到账");
        me.list("withdrawals").add(0, earlier);
        final SmKitingRecordActivity records = Entries.open(SmKitingRecordActivity.class,
                Entries.tap(main, host.findViewById(R.id.apsmMineRedBagKitingRecordTv)));
        UserScreens.waitUntil(() -> !records.loadingDialog.isShowing());
        assertEquals("150.00", ((TextView) records.findViewById(R.id.apsmKitingRecordHaveRecordPriceTv)).getText().toString());
        final ViewGroup list = records.findViewById(R.id.apsmKitingRecordRecyclerView);
        UserScreens.waitUntil(() -> Screens.text(list).contains("审核中"));
        assertEquals(2, list.getChildCount());
        assertTrue(Screens.text(list.getChildAt(1)).contains("已到账"));
        int[] at = new int[2];
        list.getChildAt(1).getLocationInWindow(at);
        assertTrue("second record at " + at[1], at[1] + list.getChildAt(1).getHeight() <= records.getWindow().getDecorView().getHeight());
    }
}
