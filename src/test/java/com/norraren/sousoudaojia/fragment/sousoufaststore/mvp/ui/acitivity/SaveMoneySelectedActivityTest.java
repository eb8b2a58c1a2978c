package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmBigDiscountActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM11: the savings mall home shows the shopping credit and the first section's goods; its entries open the activities. */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneySelectedActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsGoodsAndOpensAnEntry() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000911");
        final SaveMoneySelectedActivity mall = Robolectric.buildActivity(SaveMoneySelectedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveMoneySelectedActivity.class)).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(mall.getWindow().getDecorView()).contains("保温杯 500ml");
            }
        });
        String shown = Screens.text(mall.getWindow().getDecorView());
        assertTrue(shown.contains("200.00"));

        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) mall.findViewById(com.norraren.sousoudaojia.R.id.apsm_newHome_type_page_vp);
        GridView entries = (GridView) pages.getChildAt(0);
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(ApsmBigDiscountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("大额抵扣", next.getStringExtra("title"));
    }
}
