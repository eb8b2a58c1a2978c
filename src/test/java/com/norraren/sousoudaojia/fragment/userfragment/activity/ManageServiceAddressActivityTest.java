/*
 * Seeds two addresses in the signed-in user's UserRoutes.ADDRESSES list, reaches the list screen
 * by clicking through the mine tab and the profile page, then checks the rows, the default switch
 * and a deletion against that same list. The list object the test holds is the one the backend
 * reads and changes, so after each action the test waits on it together with the toast the screen
 * shows. The address helper gives every row the same coordinates, so only aid, city, street and
 * default flag tell them apart.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.AddressAdapter;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** U6: the service-address list, opened from the profile page of the mine tab, shows the user's addresses; a tapped row becomes the default at the server, and a double-tapped delete removes one. */
@RunWith(RobolectricTestRunner.class)
public class ManageServiceAddressActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheAddressesAndSetsTheChosenOneAsDefault() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000061");
        final List<JsonObject> addresses = user.list(UserRoutes.ADDRESSES);
        // aid 31 starts as the default ("1"), aid 32 does not ("0").
        addresses.add(address("31", "北京市", "朝阳区建国路 1 号", "1"));
        addresses.add(address("32", "上海市", "浦东新区世纪大道 2 号", "0"));

        android.app.Activity home = UserScreens.mineTab();
        PersonalCenterActivity profile = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreHeaderCircleImageView),
                PersonalCenterActivity.class);
        final ManageServiceAddressActivity screen = UserScreens.open(profile, profile.findViewById(R.id.rl_service_address),
                ManageServiceAddressActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.address_manger_listview);
        // The ListView's adapter is a HeaderViewListAdapter, so the AddressAdapter is unwrapped to
        // read the real item count.
        final AddressAdapter adapter = (AddressAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the adapter can hold two items before the ListView
                // has laid out two child views, and getChildAt(1) below needs the second one.
                return adapter.getCount() == 2 && list.getChildCount() >= 2;
            }
        });
        // Child 1 is the second seeded address, aid 32, as its city and street confirm.
        android.view.View row = list.getChildAt(1);
        assertEquals("上海市", ((TextView) row.findViewById(R.id.city_name_tv)).getText().toString());
        assertEquals("浦东新区世纪大道 2 号", ((TextView) row.findViewById(R.id.details_address_tv)).getText().toString());

        // The second row tapped: it becomes the default.
        row.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(addresses.get(1).get("is_default").getAsString())
                        && ShadowToast.showedToast("设置成功");
            }
        });
        // Making aid 32 the default also clears aid 31, so only one address holds "1".
        assertEquals("0", addresses.get(0).get("is_default").getAsString());

        // A double tap on the delete prompt's OK: the second tap is refused, one address goes.
        Screens.rearmClicks();
        list.getChildAt(0).findViewById(R.id.delete_address_rel).performClick();
        // The OK button of the confirmation dialog, the latest one opened by the delete click.
        android.view.View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_DialogOk);
        ok.performClick();
        ok.performClick();
        // The second tap is answered at once with the too-fast toast; the wait below then requires
        // that only one address went.
        assertEquals("亲，点击速度过快哦！", ShadowToast.getTextOfLatestToast());
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is read under its own lock, the same lock the check uses while the
                // backend removes the deleted row from it.
                synchronized (addresses) {
                    return addresses.size() == 1 && ShadowToast.showedToast("删除成功");
                }
            }
        });
        // Row 0 was aid 31, so aid 32 is the one left.
        assertEquals("32", addresses.get(0).get("aid").getAsString());
        assertEquals(1, adapter.getCount());
    }

    /**
     * Longitude and latitude are the same fixed strings for every address.
     */
    private static JsonObject address(String aid, String city, String address, String isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("aid", aid);
        o.addProperty("city", city);
        o.addProperty("address", address);
        o.addProperty("longitude", "116.46");
        o.addProperty("latitude", "39.92");
        o.addProperty("is_default", isDefault);
        return o;
    }
}
