/*
 * Drives the main tab screen under Robolectric against the BackendRule server. One test opens the
 * membership screen from its home icon and pays twice through that screen's pay popup: first by
 * WeChat, then by Alipay with PayTask set to report success. It checks that each payment is handed
 * on once. The other test taps all seventeen home icons in adapter order and checks which screen
 * each one starts. Both read started intents from the Robolectric shadow of the launching
 * activity, and drain or clear that queue between checks.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.LifePayCostHomeActivity;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmPaySuccessActivity;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyCtripActivity;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.souapsmfragment.SaveMoneyDiDiActivity;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.gasstation.ui.activity.GasStationHomeActivity;
import com.norraren.sousoudaojia.fragment.prepaidrefill.activity.PrepaiDrefillHomeActivity;
import com.norraren.sousoudaojia.fragment.commission.ui.activity.QuavaNorCommissionHomeActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome.NewApsmElemeHomeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.quavanor.bcmallchannel.HostActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main tab screen: each icon of its home tab opens its job's screen. SM0: a save-money screen opened from an
 * icon posts its pay requests, and the main screen under it hands each on once: a WeChat payment reaches WeChat
 * with the order's prepay id, an Alipay payment (paid here) opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFastStoreActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * PayTask's paid flag is static, so it is turned off after every test, failed ones included,
     * before it can reach another test.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void savingsPayRequestsReachWeChatAndAlipayOnce() throws Exception {
        User me = OrderScreens.signedIn(backend.server(), "13800000020");
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(me.id);
        Screens.installWeChat();
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().visible().get();
        RecyclerView icons = home.findViewById(R.id.newhomepage_fast_rv);
        // Icons come from the backend, so the test waits for the membership label before searching
        // rows by name.
        waitUntil(() -> text(icons).contains("会员特权"));
        OrderScreens.couponPopup(home);
        // rearmClicks runs before every click in this file, so each tap starts from the same
        // Screens state.
        Screens.rearmClicks();
        row(icons, "会员特权").findViewById(R.id.item_home_grid_click_bg_ll).performClick();
        // getNextStartedActivity removes the intent from the queue, so the drain loop below sees
        // only later starts.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SmForMembershipPrivilegesActivity.class.getName(), opened.getComponent().getClassName());
        SmForMembershipPrivilegesActivity page = Robolectric.buildActivity(SmForMembershipPrivilegesActivity.class, opened).setup().get();
        TextView pay = page.findViewById(R.id.apsmOpenPlatinumMemberEquityPayPriceTv);
        waitUntil(() -> pay.getText().length() > 0);

        payWith(pay, R.id.apsmPayPopupWindowWeChatRl);
        // The hand-off is looked for on the home, because per the class comment the main screen
        // under the page makes it.
        Intent weChat = Screens.toWeChat(home);
        // The expected prepay id is "prepay-" plus the order id of the user's first member
        // purchase; for example, order 42 gives prepay-42.
        assertEquals("prepay-" + me.list("member_purchases").get(0).get("order_id").getAsString(),
                weChat.getStringExtra("_wxapi_payreq_prepayid"));
        // No second hand-off to WeChat (the home's own coupon popup may open meanwhile, when its coupons come).
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            // Other starts, such as the coupon popup, may remain, but none may go to the WeChat
            // package.
            assertNotEquals("com.tencent.mm", next.getComponent().getPackageName());
        }

        PayTask.setPaidForTest(true);
        payWith(pay, R.id.apsmPayPopupWindowALiPayRl);
        // peek leaves the success page's intent queued on the page, so the next line can take it
        // and check it.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(SmPaySuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(300); // a second hand-off would pay again and open a second page
        // Running the main looper after real time has passed puts any delayed duplicate start in
        // the queue before the queue is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void eachHomeIconOpensItsScreen() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000021");
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().visible().get();
        RecyclerView icons = home.findViewById(R.id.newhomepage_fast_rv);
        // Waits for exactly 17 items, one for each entry of opens.
        waitUntil(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 17);
        OrderScreens.couponPopup(home);
        Class<?>[] opens = {WebviewPublic.class, SaveMoneyGoodsDetails.class, SaveMoneyFindCouponActivity.class,
                ApsmProfitDetailActivity.class, SmForMembershipPrivilegesActivity.class, ContactTheInstructorActivity.class,
                NewApsmElemeHomeActivity.class, GasStationHomeActivity.class, PrepaiDrefillHomeActivity.class,
                LifePayCostHomeActivity.class, HostActivity.class, SaveMoneySelectedActivity.class,
                ApsmAmoyShopSelectionActivity.class, SmSpellItSnappedUpActivity.class, QuavaNorCommissionHomeActivity.class,
                SaveMoneyCtripActivity.class, SaveMoneyDiDiActivity.class};
        for (int i = 0; i < opens.length; i++) {
            shadowOf(home).clearNextStartedActivities();
            Screens.rearmClicks();
            // laidOut gives the view at adapter position i; row could not, because it scans only
            // attached children.
            View icon = Entries.laidOut(icons, i);
            icon.findViewById(R.id.item_home_grid_click_bg_ll).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            // The icon's text is the failure message, so a failure names the icon that opened the
            // wrong screen.
            assertEquals(text(icon), opens[i].getName(), opened.getComponent().getClassName());
        }
    }

    /**
     * Clicks the price to open the pay popup, then picks the method and presses pay inside the
     * newest popup window. A second call therefore works on the popup its own click opened.
     */
    private static void payWith(TextView pay, int method) {
        Screens.rearmClicks();
        pay.performClick();
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserScreens.tap(choices.findViewById(method));
        UserScreens.tap(choices.findViewById(R.id.apsmPopupWindowPayMoneyTv));
    }

    /** The row of the list showing the name. */
    private static View row(RecyclerView list, String name) {
        // Returns the first attached row whose text contains the name; rows that are not laid out
        // are never seen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the whole list's text, showing what was on screen instead.
        throw new AssertionError(name + " not shown: " + text(list));
    }
}
