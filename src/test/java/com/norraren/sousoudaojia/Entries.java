package com.norraren.sousoudaojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmCardDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.wxapi.WXEntryActivity;
import com.norraren.sousoudaojia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

/**
 * Where the app starts a job: the main tab screen's home icons and mine page, and the screens they lead to.
 * Each step taps what a user taps and builds the next screen from the Intent the app started.
 */
public final class Entries {

    private Entries() {
    }

    /** The main tab screen, as the splash opens it. */
    public static HomeFastStoreActivity home() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
    }

    /** Taps the home tab's icon of that title once the icons have come, and gives the Intent it started. */
    public static Intent icon(HomeFastStoreActivity home, final String title) throws Exception {
        final RecyclerView icons = (RecyclerView) home.findViewById(R.id.newhomepage_fast_rv);
        final View[] cell = new View[1];
        Screens.waitUntil(() -> (cell[0] = shown(icons, title)) != null);
        return tap(home, cell[0].findViewById(R.id.item_home_grid_click_bg_ll));
    }

    /** The icon cell showing the title, scrolled to where the list lays it out; null before the icons come. */
    private static View shown(RecyclerView icons, String title) {
        if (icons.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < icons.getAdapter().getItemCount(); i++) {
            View cell = laidOut(icons, i);
            if (cell != null && title.contentEquals(((TextView) cell.findViewById(R.id.item_home_grid_name)).getText())) {
                return cell;
            }
        }
        return null;
    }

    /** The list's row at the position, scrolled to where the list lays it out. */
    public static View laidOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Turns to the mine tab and waits for the user's page. */
    public static void mine(HomeFastStoreActivity home) throws Exception {
        home.findViewById(R.id.personal_rel).performClick();
        final TextView wallet = (TextView) home.findViewById(R.id.appSaveAndStoreMyWalletMoneyTv);
        Screens.waitUntil(() -> wallet.getText().length() > 0);
    }

    /** Taps a tool of the mine page by its title and gives the Intent it started. */
    public static Intent tool(HomeFastStoreActivity home, String title) throws Exception {
        mine(home);
        GridView tools = (GridView) home.findViewById(R.id.appSaveAndStoreBottomGridView);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            View item = tools.getAdapter().getView(i, null, tools);
            if (Screens.text(item).contains(title)) {
                drain(home);
                tapCell(tools, i);
                return started(home);
            }
        }
        throw new AssertionError("no tool " + title + " on the mine page");
    }

    /** Taps the grid's cell at the position where the grid lays it out, as a finger does (not a row made apart from it). */
    public static void tapCell(AdapterView<?> grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull("cell " + position + " is not laid out", cell);
        Screens.reachable(cell);
        grid.performItemClick(cell, position, position);
    }

    /**
     * Taps the view as a user would and gives the Intent of the screen it started (the stand-in answers first;
     * the coupon popup the home tab opens by itself when its coupons come is passed over).
     */
    public static Intent tap(Activity activity, View view) throws Exception {
        drain(activity);
        Screens.rearmClicks();
        Screens.reachable(view);
        view.performClick();
        final Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = started(activity)) != null);
        return next[0];
    }

    /** The next screen the activity started, the home tab's coupon popup passed over; null if none. */
    public static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().endsWith(".HomePagePopupWindowActivity")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The next screen the activity started for a result, the home tab's coupon popup passed over (it comes when its answer does). */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getClassName().endsWith(".HomePagePopupWindowActivity")) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    /** Forgets the screens the activity started before. */
    public static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // started before this tap
        }
    }

    /** Builds the screen the app started with the Intent, as Android would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The raise-quota guide, from the mine page's card quota and its statement. */
    public static SmIncreaseCreditLimitActivity raiseQuota(HomeFastStoreActivity home) throws Exception {
        mine(home);
        SmCardDetailActivity statement = open(SmCardDetailActivity.class, tap(home, home.findViewById(R.id.appSaveAndStoreBuyCardMoneyLl)));
        return open(SmIncreaseCreditLimitActivity.class, tap(statement, statement.findViewById(R.id.sm_card_detail_bottom_btn)));
    }

    /** The save-money home, which the raise-quota guide's 去购物 brings up. */
    public static AllPeopleSaveMoneyHomeActivity saveMoneyHome(HomeFastStoreActivity home) throws Exception {
        SmIncreaseCreditLimitActivity guide = raiseQuota(home);
        return open(AllPeopleSaveMoneyHomeActivity.class, tap(guide, guideRow(guide, R.id.apsm_increase_credit_limit_goshopping_click)));
    }

    /**
     * The guide's row button, once the server's rows have come: looked up in the list's header, as the page's
     * own layout holds a bare view of the same id too (found first while the list has not laid out its header).
     */
    public static View guideRow(SmIncreaseCreditLimitActivity guide, int id) throws Exception {
        final View list = guide.findViewById(R.id.activity_apsm_increase_credit_limit_recyclerview);
        final View[] row = new View[1];
        Screens.waitUntil(() -> (row[0] = list.findViewById(id)) != null && row[0].getTag() != null);
        return row[0];
    }

    /**
     * Signs in with WeChat from the sign-in prompt showing: the request reaches WeChat through the main tab
     * screen, and WeChat answers the app's entry with the user's code. WeChat must be on the phone
     * (Screens.installWeChat).
     */
    public static void weChatSignIn(HomeFastStoreActivity home, String code) throws Exception {
        View signIn = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_apsm_login_authorization_gologintx) != null) {
                signIn = dialog.findViewById(R.id.dialog_apsm_login_authorization_gologintx);
            }
        }
        signIn.performClick();
        Screens.toWeChat(home);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
    }

    /**
     * The save-money home turned to its Mine tab and signed in there with WeChat as the user of the code
     * (the stand-in's user "wechat:" + code), once the tab shows the user's account.
     */
    public static AllPeopleSaveMoneyHomeActivity saveMoneyMine(HomeFastStoreActivity home, String code) throws Exception {
        Screens.installWeChat();
        AllPeopleSaveMoneyHomeActivity host = saveMoneyHome(home);
        host.findViewById(R.id.apsm_mine_ll).performClick();
        Screens.rearmClicks();
        host.findViewById(R.id.apsmMineLoginBtnTv).performClick();
        weChatSignIn(home, code);
        final TextView quota = (TextView) host.findViewById(R.id.apsmMineSaveCardPriceTv);
        Screens.waitUntil(() -> quota.getText().length() > 0);
        return host;
    }

    /** WeChat answers the app's pay entry with the payment's outcome (0 paid, -2 cancelled). */
    public static void weChatPaid(int errCode) {
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(answer);
    }
}
