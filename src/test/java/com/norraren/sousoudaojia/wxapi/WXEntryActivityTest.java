/*
 * Feeds WeChat responses straight into WXEntryActivity.onResp and checks what the app keeps and
 * shows. The sign-in test covers two cases: a cancel leaves the static authCode null, and a
 * success stores the returned code. The share test goes through a store page's share sheet to the
 * intent handed to WeChat, then reports two completed shares and waits for the backend user's
 * integral to reach 10 and then 20. Each response gets a fresh activity, because every handled
 * response finishes its activity.
 */
package com.norraren.sousoudaojia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** S4: WeChat's sign-in and share results reach the app (the pay result: src/test/java WXPayEntryActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aSignInResultKeepsTheAuthCode() {
        // The user backs out of WeChat first: the cancel is shown and no code kept.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // authCode is static and outlives any one activity, so a value left over from an earlier
        // test would make the null check below pass or fail for the wrong reason.
        WXEntryActivity.authCode = null;
        SendAuth.Resp back = new SendAuth.Resp();
        back.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(back);
        assertEquals(cancelled.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(WXEntryActivity.authCode);
        assertTrue(cancelled.isFinishing());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is WeChat's success code, the same value as ERR_OK, so the code in this response is
        // expected to be kept.
        resp.errCode = 0;
        resp.code = "auth-code-1";

        entry.onResp(resp);

        assertEquals("auth-code-1", WXEntryActivity.authCode);
        assertTrue(entry.isFinishing());
    }

    /**
     * A store page shared to a WeChat friend goes to WeChat as the store in the stores' mini program, with the
     * store's own page; a share WeChat reports done earns the signed-in user the share points, each time.
     */
    @Test
    public void aShareResultEarnsThePoints() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000041");
        Screens.installWeChat();
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        View button = store.findViewById(R.id.faststore_homedetails_share_hide);
        // The share button is usable only once the store page has loaded. Each poll advances the
        // main looper by 500 ms so that posted UI work runs before the button is checked again.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return button.isShown() && button.isEnabled();
        });
        button.performClick();
        // The share sheet is a popup window, so it is polled for the same way rather than looked
        // up among the activity's views.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ViewGroup sheet = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("微信好友", Screens.text(sheet.getChildAt(0)).trim());
        sheet.getChildAt(0).performClick();
        // toWeChat returns the intent sent to WeChat. Its extras name the mini program, its path
        // with store_id 2001, and the web page used as a fallback.
        Intent sent = Screens.toWeChat(store);
        assertEquals("gh_soustore", sent.getStringExtra("_wxminiprogram_username"));
        assertEquals("pages/store/index?store_id=2001", sent.getStringExtra("_wxminiprogram_path"));
        assertTrue(sent.getStringExtra("_wxminiprogram_webpageurl").endsWith("/share/store/2001"));
        // The first reply carries the transaction id the share request sent; the second carries
        // the made-up "webpage2". Points are therefore expected whatever the transaction id is.
        for (int share = 1; share <= 2; share++) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = share == 1 ? sent.getStringExtra("_wxapi_basereq_transaction") : "webpage" + share;
            entry.onResp(resp);
            assertEquals(entry.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            // The lambda needs a final copy of the running total: round 1 expects 10 and round 2
            // expects 20, so each completed share adds 10 points.
            final int points = share * 10;
            Screens.waitUntil(() -> user.profile().has("integral") && user.profile().get("integral").getAsInt() == points);
        }
    }
}
