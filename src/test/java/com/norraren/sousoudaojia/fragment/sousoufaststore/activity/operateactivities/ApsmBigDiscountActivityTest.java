package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PM12: the big-discount page (opened from the savings mall) lists its offers; tapping one shows its link to copy. */
@RunWith(RobolectricTestRunner.class)
public class ApsmBigDiscountActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsOffersAndShowsTheLinkOfOne() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000912");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApsmBigDiscountActivity.class);
        intent.putExtra("title", "大额抵扣");
        final ApsmBigDiscountActivity screen = Robolectric.buildActivity(ApsmBigDiscountActivity.class, intent).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(screen.getWindow().getDecorView()).contains("家电大额券");
            }
        });
        assertTrue(Screens.text(screen.getWindow().getDecorView()).contains("大额抵扣"));

        screen.findViewById(R.id.apsm_big_discount_list).findViewById(R.id.item_apsm_big_discount_click).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.dialog_apsm_big_discount_link) != null;
            }
        });
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apsm_big_discount_link);
        assertEquals("https://www.shop-service.example/static/coupon-801.html", link.getText().toString());
    }
}
