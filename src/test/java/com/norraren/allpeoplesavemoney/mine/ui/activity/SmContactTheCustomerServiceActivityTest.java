package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.sousoudaojia.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM32: the Mine tab's customer-service line opens this screen with the service number; tapping the
 * number opens the dialer with it filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmContactTheCustomerServiceActivityTest {

    @Test
    public void tappingTheServiceNumberOpensTheDialerWithIt() {
        Screens.rearmClicks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmContactTheCustomerServiceActivity.class)
                .putExtra("service_wechat", "4001234567");
        SmContactTheCustomerServiceActivity page = Robolectric.buildActivity(SmContactTheCustomerServiceActivity.class, intent).setup().get();

        TextView number = page.findViewById(AppResources.Id.apsmContactTheCustomerServiceTv);
        assertEquals("4001234567", number.getText().toString());
        assertEquals("联系客服", ((TextView) page.findViewById(AppResources.Id.apsTitleTv)).getText().toString());
        number.performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        page.findViewById(AppResources.Id.apsTitleBackLl).performClick();
        assertTrue(page.isFinishing());
    }
}
