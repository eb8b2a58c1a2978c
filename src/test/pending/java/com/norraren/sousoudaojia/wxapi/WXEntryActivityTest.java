package com.norraren.sousoudaojia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norraren.sousoudaojia.entity.AppPrefs;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S4: the results WeChat hands back to the entry activities reach the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aSignInResultKeepsTheAuthCode() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-1";

        entry.onResp(resp);

        assertEquals("auth-code-1", WXEntryActivity.authCode);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aPayResultIsStoredAndTheScreenCloses() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;

        entry.onResp(resp);

        assertEquals("-2", AppPrefs.getInstance(entry).getPayResult());
        assertTrue(entry.isFinishing());
    }
}
