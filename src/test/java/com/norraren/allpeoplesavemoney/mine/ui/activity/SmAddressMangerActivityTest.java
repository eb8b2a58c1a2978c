/*
 * Tests follow the address book as reached from the card order's confirmation: the new member
 * centre's buy button opens the order, whose address row starts the book for a result. Robolectric
 * records the started intents but does not run them, so the test builds each next activity from
 * the recorded intent. It pauses the book while a form is open and resumes it afterwards so the
 * book reloads. Results go back by hand: the form's result code and extras are read from its
 * shadow, and the book's pick is fed to the order with receiveResult. Each step is checked against
 * both the screens and the addresses the fake server keeps.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.view.citywheel.WheelViewTest;
import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * SM25: the card order's confirmation (new member centre from the raise-quota guide) opens the address book; the user adds an address on the form (a save
 * with the name left empty is refused first), the book lists both addresses, the first is edited on its
 * filled-in form, and the one tapped goes back to the order, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmAddressMangerActivityTest {

    /**
     * Gives the test a fresh backend server whose address list starts with only what the test
     * seeds.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addedAddressIsListedAndGoesBackToTheOrder() throws Exception {
        // Signs in with the number the seeded address also uses, so the book's row shows the same
        // number.
        User me = OrderScreens.signedIn(backend.server(), "13800000041");
        // The helper marks each seeded address as default, so this single address is the order's
        // default.
        me.list("sm_addresses").add(address("501", "周明", "杭州市", "西湖区", "文三路 8 号"));

        // The card order's confirmation (the new member centre's 立即购买) opens the address book on its address.
        SmNewMemberCenterActivity centre = SmNewMemberCenterActivityTest.memberCentre();
        final TextView buy = centre.findViewById(R.id.apsmNewBuyMemberTv);
        // The buy button's label loads asynchronously; tapping before it has text could miss its
        // listener.
        UserScreens.waitUntil(() -> buy.getText().length() > 0);
        // The order is opened from the intent the buy tap starts, and its address text is awaited
        // because it is fetched from the server.
        SmConfirmAnOrderActivity order = Entries.open(SmConfirmAnOrderActivity.class, Entries.tap(centre, buy));
        final TextView orderAddress = order.findViewById(R.id.apsmAddressTv);
        UserScreens.waitUntil(() -> orderAddress.getText().length() > 0);
        Screens.rearmClicks();
        order.findViewById(R.id.apsmAddressAddRl).performClick();
        // The book is started for a result; the test keeps this intent both to build the book and
        // later to return its result to the order.
        ShadowActivity.IntentForResult opened = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(SmAddressMangerActivity.class.getName(), opened.intent.getComponent().getClassName());
        // setup() runs the book through create, start and resume, which starts its address fetch.
        ActivityController<SmAddressMangerActivity> book = Robolectric.buildActivity(SmAddressMangerActivity.class, opened.intent).setup();
        final SmAddressMangerActivity page = book.get();
        // The row joins city, area and street with no separator, without the province.
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("杭州市西湖区文三路 8 号"));
        // The name and phone number are separated by the run of spaces the row uses.
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("周明       13800000041"));

        // The add button opens the form in add mode; it fetches the regions its wheels offer.
        Screens.rearmClicks();
        page.findViewById(R.id.apsmAddressManger_add).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(SmCompleteAnAddressActivity.class.getName(), add.getComponent().getClassName());
        // Pausing the book mimics leaving it for the form, so resuming it later triggers the
        // book's reload.
        book.pause();
        final SmCompleteAnAddressActivity form = Robolectric.buildActivity(SmCompleteAnAddressActivity.class, add).setup().get();
        // The form fetches the regions its wheels offer behind a loading dialog; the wheels are
        // only filled once it is gone.
        UserScreens.waitUntil(() -> !form.loadingDialog.isShowing());

        // Region: second province (its first city), second area.
        form.findViewById(R.id.apsm_complet_address_area_rl).performClick();
        // The region picker is a popup window, so it is read from the application's shadow rather
        // than from the form's views.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = picker.getContentView();
        ((WheelViewTest) wheels.findViewById(R.id.address_wheel_province)).setCurrentItem(1);
        ((WheelViewTest) wheels.findViewById(R.id.address_wheel_distr)).setCurrentItem(1);
        // Confirming closes the picker and writes province, city and area, joined, into the form's
        // area text.
        wheels.findViewById(R.id.popup_city_sure_tv).performClick();
        assertFalse(picker.isShowing());
        assertEquals("江苏省南京市玄武区", Screens.text(form.findViewById(R.id.apsm_complet_address_area_tv)).trim());

        // The mistake: everything but the name. The save button takes no click.
        ((EditText) form.findViewById(R.id.apsm_complet_address_mobile)).setText("13900000042");
        ((EditText) form.findViewById(R.id.apsm_complet_address_door_num)).setText("珠江路 12 号");
        // performClick returns false here because no click listener ran, so nothing is sent and
        // the form stays open.
        assertFalse(form.findViewById(R.id.apsm_complet_address_btn).performClick());
        assertFalse(form.isFinishing());
        // The refused save must not reach the server: only the seeded address is stored.
        assertEquals(1, me.list("sm_addresses").size());

        // Named, made the default, saved: the form hands the new address back and closes.
        ((EditText) form.findViewById(R.id.apsm_complet_address_name)).setText("李娜");
        // Toggling the switch makes the new address the default, which the server then records as
        // "1".
        form.findViewById(R.id.apsm_complet_address_switch).performClick();
        // Now the save button's listener runs, so performClick returns true.
        assertTrue(form.findViewById(R.id.apsm_complet_address_btn).performClick());
        UserScreens.waitUntil(form::isFinishing);
        // The form finishes with result code 2 and hands back the new address's id and its full
        // text, province included.
        assertEquals(2, shadowOf(form).getResultCode());
        String savedId = shadowOf(form).getResultIntent().getStringExtra("address_id");
        assertEquals("江苏省南京市玄武区珠江路 12 号", shadowOf(form).getResultIntent().getStringExtra("address"));
        // The new address is appended after the seeded one, and its stored id must match the id
        // the form returned.
        JsonObject saved = me.list("sm_addresses").get(1);
        assertEquals(savedId, saved.get("address_id").getAsString());
        assertEquals("李娜", saved.get("consignee_name").getAsString());
        assertEquals("320102", saved.get("area_id").getAsString());
        assertEquals("1", saved.get("is_default").getAsString());
        // Only one address stays default: saving the new default resets the seeded one to "0".
        assertEquals("0", me.list("sm_addresses").get(0).get("is_default").getAsString());

        // Back in the book: both addresses; the new one is tapped and goes back to the order.
        book.resume();
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("南京市玄武区珠江路 12 号"));
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("杭州市西湖区文三路 8 号"));
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("李娜       13900000042"));

        // The first address edited: its form comes filled in; the street changed and saved.
        RecyclerView list = page.findViewById(R.id.apsmAddressMangerRecyclerView);
        // Row 0 is the seeded address, since the new one was appended; its change button opens the
        // form to edit it.
        list.getChildAt(0).findViewById(R.id.adapter_apsm_manger_name_change).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        // The type extra "2" opens the form in edit mode rather than add mode.
        assertEquals("2", edit.getStringExtra("type"));
        book.pause();
        final SmCompleteAnAddressActivity editing = Robolectric.buildActivity(SmCompleteAnAddressActivity.class, edit).setup().get();
        UserScreens.waitUntil(() -> !editing.loadingDialog.isShowing());
        // In edit mode the form comes filled in from the address being edited, its region
        // included.
        assertEquals("周明", ((EditText) editing.findViewById(R.id.apsm_complet_address_name)).getText().toString());
        assertEquals("浙江省杭州市西湖区", Screens.text(editing.findViewById(R.id.apsm_complet_address_area_tv)).trim());
        ((EditText) editing.findViewById(R.id.apsm_complet_address_door_num)).setText("文三路 10 号");
        assertTrue(editing.findViewById(R.id.apsm_complet_address_btn).performClick());
        UserScreens.waitUntil(editing::isFinishing);
        // The edit keeps the address's id, and the list size stays 2, so editing changes the
        // stored record instead of adding one.
        assertEquals("501", shadowOf(editing).getResultIntent().getStringExtra("address_id"));
        assertEquals(2, me.list("sm_addresses").size());
        assertEquals("文三路 10 号", me.list("sm_addresses").get(0).get("address").getAsString());
        book.resume();
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("杭州市西湖区文三路 10 号"));

        // Tapping row 1 picks the new address, and the book finishes at once instead of opening
        // the form.
        list.getChildAt(1).findViewById(R.id.adapter_apsm_manger_constraintlayout).performClick();
        assertTrue(page.isFinishing());
        // The book returns result code 1, and its address text leaves out the province, unlike the
        // form's result.
        assertEquals(1, shadowOf(page).getResultCode());
        Intent picked = shadowOf(page).getResultIntent();
        assertEquals(savedId, picked.getStringExtra("address_id"));
        assertEquals("南京市玄武区珠江路 12 号", picked.getStringExtra("address"));
        // The book's result is delivered to the order against the intent that started the book, as
        // the system would.
        shadowOf(order).receiveResult(opened.intent, shadowOf(page).getResultCode(), picked);
        // The order then shows the picked address's text as the book returned it.
        UserScreens.waitUntil(() -> "南京市玄武区珠江路 12 号".contentEquals(orderAddress.getText()));
    }

    /**
     * A stored address whose area differs from the helper's default must keep that area after an
     * edit that only changes the street.
     */
    @Test
    public void anEditedAddressKeepsItsRegion() throws Exception {
        User me = OrderScreens.signedIn(backend.server(), "13800000041");
        JsonObject home = address("502", "周明", "杭州市", "上城区", "解放路 3 号");
        // Overrides the helper's area id, so keeping "330102" after the edit shows the form saved
        // the stored region rather than a default one.
        home.addProperty("area_id", "330102");
        me.list("sm_addresses").add(home);
        SmNewMemberCenterActivity centre = SmNewMemberCenterActivityTest.memberCentre();
        final TextView buy = centre.findViewById(R.id.apsmNewBuyMemberTv);
        UserScreens.waitUntil(() -> buy.getText().length() > 0);
        SmConfirmAnOrderActivity order = Entries.open(SmConfirmAnOrderActivity.class, Entries.tap(centre, buy));
        final TextView orderAddress = order.findViewById(R.id.apsmAddressTv);
        UserScreens.waitUntil(() -> orderAddress.getText().length() > 0);
        Screens.rearmClicks();
        order.findViewById(R.id.apsmAddressAddRl).performClick();
        ActivityController<SmAddressMangerActivity> book = Robolectric.buildActivity(SmAddressMangerActivity.class,
                shadowOf(order).getNextStartedActivityForResult().intent).setup();
        final SmAddressMangerActivity page = book.get();
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("杭州市上城区解放路 3 号"));

        // Only the street changed: the address stays in its area.
        ((RecyclerView) page.findViewById(R.id.apsmAddressMangerRecyclerView)).getChildAt(0)
                .findViewById(R.id.adapter_apsm_manger_name_change).performClick();
        book.pause();
        // The edit intent is taken from the page, which started it when the row's change button
        // was clicked.
        final SmCompleteAnAddressActivity editing = Robolectric.buildActivity(SmCompleteAnAddressActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        UserScreens.waitUntil(() -> !editing.loadingDialog.isShowing());
        ((EditText) editing.findViewById(R.id.apsm_complet_address_door_num)).setText("解放路 5 号");
        assertTrue(editing.findViewById(R.id.apsm_complet_address_btn).performClick());
        UserScreens.waitUntil(editing::isFinishing);
        assertEquals("解放路 5 号", me.list("sm_addresses").get(0).get("address").getAsString());
        assertEquals("330102", me.list("sm_addresses").get(0).get("area_id").getAsString());
        // Both the area id and the area name must survive an edit that only changes the street.
        assertEquals("上城区", me.list("sm_addresses").get(0).get("area_name").getAsString());
    }

    private static JsonObject address(String id, String name, String city, String area, String street) {
        // Parsing the JSON sets is_default to "1", so every address this helper builds starts as a
        // default.
        JsonObject address = Call.parse("{\"is_default\":\"1\"}").getAsJsonObject();
        address.addProperty("address_id", id);
        address.addProperty("consignee_name", name);
        address.addProperty("consignee_mobile", "13800000041");
        // All seeded addresses share these province and city ids; only the area id and the names
        // vary per test.
        address.addProperty("province_id", "330000");
        address.addProperty("city_id", "330100");
        address.addProperty("area_id", "330106");
        address.addProperty("province_name", "浙江省");
        address.addProperty("city_name", city);
        address.addProperty("area_name", area);
        address.addProperty("address", street);
        return address;
    }
}
