/*
 * Opens the gas-station page from the home tab's icon for a signed-in user and follows one path
 * through it, waiting on the backend at each step. The grade filter must leave only the station
 * selling 95; the navigation popup and share page are opened and closed; tapping the remaining
 * station opens its details with its id. On the details page, paying needs a gun, then a
 * confirmation dialog, and only its confirm button starts the payment web page with the station
 * and gun in the address.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PM15: the home tab's gas icon opens the gas-station page: it lists discounted stations, filters them by oil grade (the one station selling 95 left), offers the map apps to navigate, opens the share picture and the station tapped; paying there needs a gun and, away from it, a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class GasStationHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsFiltersAndOpensAStation() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000915");
        // The screen is reached through the home tab's icon labelled "加油", not built directly.
        final GasStationHomeActivity screen = Entries.open(GasStationHomeActivity.class, Entries.icon(Entries.home(), "加油"));
        final View list = screen.findViewById(R.id.apsm_gasation_home_recyclerview);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(list).contains("城东加油站");
            }
        });

        // the oil grade picked: only the stations selling 95 stay
        screen.findViewById(R.id.apsm_gasation_home_oiltype_click).performClick();
        ViewGroup grades = (ViewGroup) screen.findViewById(R.id.apsm_gasation_home_oiltype_flowlayout);
        // The grade at index 1 of the flow layout is 95, as the label checked below confirms.
        grades.getChildAt(1).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = Screens.text(list);
                // The filter is done only when the first station is gone and the 95 station is
                // shown.
                return !text.contains("城东加油站") && text.contains("南环路加油站");
            }
        });
        assertEquals("95号", Screens.text(screen.findViewById(R.id.apsm_gasation_home_oiltype_text)).trim());

        // the station's navigation: the map apps' menu over the page, closed again
        ((ViewGroup) list).getChildAt(0).findViewById(R.id.adapter_apsm_gasstation_homeindex_navigation).performClick();
        PopupWindow navigation = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(navigation.isShowing());
        navigation.getContentView().findViewById(R.id.apsm_gas_select_navi_popup_baidu).performClick();
        // The first map option, with that app absent from the test device, only shows a toast and
        // leaves the menu open.
        assertEquals("您手机中没有安装百度地图", ShadowToast.getTextOfLatestToast());
        navigation.getContentView().findViewById(R.id.apsm_gas_select_navi_popup_cancle).performClick();
        assertFalse(navigation.isShowing());

        // the share picture: its page asks for the user's own code
        final GasStationShareImageActivity share = Entries.open(GasStationShareImageActivity.class,
                Entries.tap(screen, screen.findViewById(R.id.apsRightTitleLl)));
        // The share page counts as loaded once its loading dialog has closed.
        UserScreens.waitUntil(() -> !share.loadingDialog.isShowing());
        Screens.rearmClicks();

        ((ViewGroup) list).getChildAt(0).findViewById(R.id.adapter_apsm_gasstation_homeindex_main).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GasStationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8102", next.getStringExtra("gas_id"));
        // The grade filter still holds after the details have been opened.
        assertFalse(Screens.text(list).contains("城东加油站"));

        // the station: no gun chosen, no payment; a gun of the chosen grade, then the payment page
        final GasStationDetailsActivity details = Entries.open(GasStationDetailsActivity.class, next);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "南环路加油站".equals(Screens.text(details.findViewById(R.id.actvity_apsm_gasstation_details_info_name)).trim())
                        && ((ViewGroup) details.findViewById(R.id.actvity_apsm_gasstation_details_oilrob_flowlayout)).getChildCount() > 0;
            }
        });
        View ok = details.findViewById(R.id.actvity_apsm_gasstation_details_ok);
        // The first press comes before any gun is chosen and must not start anything, as the check
        // after the dialog confirms.
        ok.performClick();
        Screens.rearmClicks();
        ViewGroup guns = (ViewGroup) details.findViewById(R.id.actvity_apsm_gasstation_details_oilrob_flowlayout);
        // The first gun offered for the chosen grade is numbered 7.
        assertEquals("7", Screens.text(guns.getChildAt(0)).trim());
        guns.getChildAt(0).findViewById(R.id.adapter_gasstation_home_typetext).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // The wait looks for a showing dialog that holds the go-to-pay button, so an
                // unrelated dialog does not end it.
                return latest != null && latest.isShowing() && latest.findViewById(R.id.dialog_apsm_gasstation_pay_hint_paygo) != null;
            }
        });
        // Nothing has been started while the confirmation is still open.
        assertNull(Entries.started(details));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_apsm_gasstation_pay_hint_paygo).performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), pay.getComponent().getClassName());
        // The payment address carries the station id 8102 and the chosen gun 7 as query
        // parameters.
        assertTrue(pay.getStringExtra("url").endsWith("/static/gas-pay.html?gas_id=8102&gunno=7"));
    }
}
