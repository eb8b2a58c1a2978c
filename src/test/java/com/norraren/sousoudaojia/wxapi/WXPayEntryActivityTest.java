/*
 * Checks one cancelled WeChat pay result (-2) end to end. The result is stored in AppPrefs, posted
 * exactly once on the default EventBus, and the activity finishes.
 */
package com.norraren.sousoudaojia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S4: a WeChat pay result comes back to the app: stored, posted to the waiting screens, screen closed. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Holds every EventMessage delivered to this test object while it is registered.
     */
    private final List<EventMessage> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        posted.add(message);
    }

    @Test
    public void aCancelledPayIsStoredAndPostedToTheScreens() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Registering only after setup means only events posted by onResp are counted. The finally
        // block unregisters even if onResp throws, so the test never stays on the shared default
        // bus.
        EventBus.getDefault().register(this);
        PayResp resp = new PayResp();
        resp.errCode = -2;
        try {
            entry.onResp(resp);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals("-2", AppPrefs.getInstance(entry).getPayResult());
        assertEquals(1, posted.size());
        assertEquals(5, posted.get(0).getType());
        assertEquals("-2", posted.get(0).getResult());
        assertTrue(entry.isFinishing());
    }
}
