package com.norraren.sousoudaojia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S4: a WeChat sign-in result reaches the app (the pay result: src/test/java WXPayEntryActivityTest). */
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
}
