package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM15: the gas-station page lists discounted stations, filters them by oil grade and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class GasStationHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsFiltersAndOpensAStation() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000915");
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        final GasStationHomeActivity screen = Robolectric.buildActivity(GasStationHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GasStationHomeActivity.class)).setup().get();
        final View list = screen.findViewById(R.id.apsm_gasation_home_recyclerview);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = Screens.text(list);
                return text.contains("城东加油站") && text.contains("南环路加油站");
            }
        });

        // the oil grade picked: only the stations selling 95 stay
        screen.findViewById(R.id.apsm_gasation_home_oiltype_click).performClick();
        ViewGroup grades = (ViewGroup) screen.findViewById(R.id.apsm_gasation_home_oiltype_flowlayout);
        grades.getChildAt(1).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.text(list).contains("城东加油站");
            }
        });
        assertEquals("95号", Screens.text(screen.findViewById(R.id.apsm_gasation_home_oiltype_text)).trim());

        ((ViewGroup) list).getChildAt(0).findViewById(R.id.adapter_apsm_gasstation_homeindex_main).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GasStationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8102", next.getStringExtra("gas_id"));
        assertFalse(Screens.text(list).contains("城东加油站"));
    }
}
