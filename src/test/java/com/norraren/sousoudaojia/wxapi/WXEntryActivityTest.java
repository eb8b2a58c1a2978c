package com.norraren.sousoudaojia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S4: WeChat's sign-in and share results reach the app (the pay result: src/test/java WXPayEntryActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aSignInResultKeepsTheAuthCode() {
        // The user backs out of WeChat first: the cancel is shown and no code kept.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXEntryActivity.authCode = null;
        SendAuth.Resp back = new SendAuth.Resp();
        back.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(back);
        assertEquals(cancelled.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(WXEntryActivity.authCode);
        assertTrue(cancelled.isFinishing());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-1";

        entry.onResp(resp);

        assertEquals("auth-code-1", WXEntryActivity.authCode);
        assertTrue(entry.isFinishing());
    }

    /** A share WeChat reports done earns the signed-in user the share points, each time. */
    @Test
    public void aShareResultEarnsThePoints() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000041");
        for (int share = 1; share <= 2; share++) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = "webpage" + share;
            entry.onResp(resp);
            assertEquals(entry.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            final int points = share * 10;
            Screens.waitUntil(() -> user.profile().has("integral") && user.profile().get("integral").getAsInt() == points);
        }
    }
}
