/*
 * Drives adding a service address end to end through Robolectric against the rule's backend. A
 * signed-in user's address list is seeded with one default entry, the list screen opens, its
 * footer starts the form, and the form's place row starts the city chooser, whose result is handed
 * back by hand. `addresses` is the list the server keeps for this user, so saving is checked by
 * reading it directly, and the list screen is then checked to reload it on resume. Each activity
 * is built from the intent its predecessor recorded, so the steps must run in this order.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.StandInPosition;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.ManageServiceAddressActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.AddressAdapter;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * SV16: the user adds a service address from the address list: the place is searched and picked on the city
 * screen; without the unit it can't be saved (a blank unit neither), with the unit it is saved and the list
 * shows it beside the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addsAnAddressFromTheList() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000116");
        // Entries added to this list are what the list screen loads, and the form's save is
        // expected to append to it, so its size shows whether anything was posted.
        final List<JsonObject> addresses = user.list(UserRoutes.ADDRESSES);
        JsonObject first = new JsonObject();
        first.addProperty("aid", "31");
        first.addProperty("city", "北京市");
        first.addProperty("address", "朝阳区建国路1号 3号楼-502室");
        first.addProperty("longitude", "116.46");
        first.addProperty("latitude", "39.92");
        // The seeded entry is already the default, which is why the new address is later expected
        // with is_default "0".
        first.addProperty("is_default", "1");
        addresses.add(first);

        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity(StandInPosition.city()); // where the app located the user
        ActivityController<ManageServiceAddressActivity> controller = Robolectric.buildActivity(
                ManageServiceAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageServiceAddressActivity.class)).setup();
        ManageServiceAddressActivity list = controller.get();
        ListView listView = (ListView) list.findViewById(R.id.address_manger_listview);
        // The ListView wraps its adapter in a HeaderViewListAdapter because it carries a footer;
        // unwrapping gives the AddressAdapter, whose count reflects the loaded rows.
        final AddressAdapter adapter = (AddressAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // Loading is asynchronous; waiting for the one seeded row makes sure the first load is
        // done before the footer is clicked.
        UserScreens.waitUntil(() -> adapter.getCount() == 1);
        list.findViewById(R.id.address_footerview_rl).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddOrEditActivity.class.getName(), addIntent.getComponent().getClassName());

        final AddOrEditActivity form = Robolectric.buildActivity(AddOrEditActivity.class, addIntent).setup().get();
        assertEquals("新建地址", ((TextView) form.findViewById(R.id.title_tv)).getText().toString());
        form.findViewById(R.id.service_address_tv_rl).performClick();
        // The chooser is started for a result, and its intent is kept so the result can later be
        // routed back with receiveResult.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), chooser.getComponent().getClassName());
        // The place search: the user types the place and picks the suggestion.
        final ChooseCityActivity search = Robolectric.buildActivity(ChooseCityActivity.class, chooser).setup().get();
        final ListView places = (ListView) search.findViewById(R.id.lv_poi_address);
        ((EditText) search.findViewById(R.id.et_choose_address_for_order)).setText("景山前街4号");
        // Suggestions arrive asynchronously; the wait needs at least one row whose text contains
        // the typed street.
        UserScreens.waitUntil(() -> places.getAdapter().getCount() > 0
                && Screens.text(places).contains("景山前街4号"));
        // Robolectric does not lay views out by itself, and without measure and layout
        // getChildAt(0) has no row view to click.
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        places.performItemClick(places.getChildAt(0), 0, places.getItemIdAtPosition(0));
        assertTrue(search.isFinishing());
        // Results do not travel between separately built activities, so the chooser's result code
        // and intent are handed to the form here.
        shadowOf(form).receiveResult(chooser, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("景山前街4号", ((TextView) form.findViewById(R.id.service_address_tv)).getText().toString());

        // No unit yet, then a blank one: the form can't be saved.
        assertFalse(form.findViewById(R.id.addoredit_confim_rl).isEnabled());
        EditText unit = (EditText) form.findViewById(R.id.unit_floor_tv);
        // A unit of only spaces counts as blank and keeps the confirm row disabled.
        unit.setText("   ");
        assertFalse(form.findViewById(R.id.addoredit_confim_rl).isEnabled());
        // Still one entry, so nothing was posted while the form could not be saved.
        assertEquals(1, addresses.size());

        unit.setText("2号楼-1101室");
        assertTrue(form.findViewById(R.id.addoredit_confim_rl).isEnabled());
        form.findViewById(R.id.addoredit_confim_rl).performClick();
        // Saving is asynchronous; both the finish and the toast must happen.
        UserScreens.waitUntil(() -> form.isFinishing() && ShadowToast.showedToast("保存成功"));
        assertEquals(2, addresses.size());
        JsonObject added = addresses.get(1);
        // The saved address joins the picked place and the unit with one space, the same shape as
        // the seeded entry.
        assertEquals("景山前街4号 2号楼-1101室", added.get("address").getAsString());
        // The city is StandInPosition's city followed directly by its district, with no separator.
        assertEquals(StandInPosition.city() + StandInPosition.district(), added.get("city").getAsString());
        assertEquals(String.valueOf(StandInPosition.latitude()), added.get("latitude").getAsString());
        assertEquals("0", added.get("is_default").getAsString());

        // Back on the list, which reloads when it shows again.
        controller.pause().resume();
        // Pausing and resuming the list makes it reload, so it should now show both rows.
        UserScreens.waitUntil(() -> adapter.getCount() == 2);
        assertEquals("景山前街4号 2号楼-1101室", adapter.getAddresses().get(1).getAddress());
    }
}
