package com.norraren.sousoudaojia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norraren.sousoudaojia.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S4: a WeChat sign-in result reaches the app after a cancelled one (the pay result: src/test/java WXPayEntryActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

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
}
