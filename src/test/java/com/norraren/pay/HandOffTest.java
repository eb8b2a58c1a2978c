package com.norraren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.sousoudaojia.entity.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SM0: a pay request a screen posts reaches the payment side, and its result comes back under the
 * requesting screen's class name, as the screens' subscribers match it.
 */
@RunWith(RobolectricTestRunner.class)
public class HandOffTest {

    private static final String SCREEN = "com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity";

    private Activity activity;
    private EventMessage aliPayResult;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PayTask.setPaidForTest(false);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.getType() == 6) {
            aliPayResult = event;
        }
    }

    @Test
    public void aliPayRequestIsAnsweredUnpaidToTheScreenThatAsked() throws Exception {
        payWithAlipay();
        assertEquals(SCREEN, aliPayResult.getClassName());
        assertEquals("6001", aliPayResult.getResult());
    }

    @Test
    public void aliPayRequestPaidInTheTestIsAnsweredPaid() throws Exception {
        PayTask.setPaidForTest(true);
        payWithAlipay();
        assertEquals(SCREEN, aliPayResult.getClassName());
        assertEquals("9000", aliPayResult.getResult());
    }

    @Test
    public void weChatPayKeepsTheScreenForTheResultWeChatSendsBack() {
        EventMessage request = new EventMessage();
        request.setType(2);
        request.setClassName(SCREEN);
        WeChatPayDataBean bean = new WeChatPayDataBean();
        bean.setAppId("wx-app");
        bean.setPrepayid("prepay-1");
        request.setData(bean);
        HandOff.weChatPay(activity, request);
        assertEquals(SCREEN, AppPrefs.getInstance(activity).getPayExtra());
    }

    private void payWithAlipay() throws InterruptedException {
        EventMessage request = new EventMessage();
        request.setType(4);
        request.setClassName(SCREEN);
        AliPayDataBean bean = new AliPayDataBean();
        bean.setALiPayParmas("out_trade_no=1&total_amount=9.90");
        request.setData(bean);
        HandOff.aliPay(activity, request);
        long end = System.currentTimeMillis() + 10000;
        while (aliPayResult == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no Alipay result posted", aliPayResult);
    }
}
