/*
 * Drives the utility-bill home through Robolectric against a fake server for each test, and gives
 * the other utility-bill tests helpers that reach the home and tap its bill types. The test puts
 * two saved accounts on the signed-in user and opens the home from the home tab. It changes the
 * city by passing the city picker's result back into the home, then deletes an account through the
 * confirmation dialog and checks both the page and the server's list. billHome has to run before
 * billType, since billType only searches rows the home has already shown.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * SM16: the home tab's bill icon opens the utility-bill home: the located city, the user's saved bill accounts
 * and the bill types; another city is chosen from the server's cities; deleting an account after confirming
 * takes it off the server and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LifePayCostHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void accountsAndBillTypesAreShownAndAnAccountIsDeleted() throws Exception {
        // The accounts go onto the user's server-side list before the home opens, so the home's
        // first load returns them.
        User me = OrderScreens.signedIn(backend.server(), "13800000161");
        me.list("life_accounts").add(account("71", "水费", "户号 0101****2233"));
        me.list("life_accounts").add(account("72", "电费", "户号 8800****1020"));

        LifePayCostHomeActivity page = billHome();
        final RecyclerView list = page.findViewById(R.id.apsm_lifepaycosthome_recyclerview);
        // Rows arrive asynchronously; the test waits for the second account's number before it
        // reads the list.
        UserScreens.waitUntil(() -> Screens.text(list).contains("户号 8800****1020"));
        TextView title = page.findViewById(R.id.save_money_title_txt);
        // The title puts the fixed label in front of whatever city AppPreferences holds, so the
        // expected value is read from the same preferences rather than written out.
        assertEquals("生活缴费·" + AppPreferences.getInstance(page).getCity(), title.getText().toString());
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("户号 0101****2233") && shown.contains("电费"));
        assertTrue(shown, shown.contains("本月缴费用户平均省下全省的3%"));

        // The title picks the city among the server's.
        title.performClick();
        // The title starts the city picker for a result; the recorded IntentForResult keeps the
        // Intent so the result can be sent back to the home below.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // Robolectric records started activities without launching them, so the picker is opened
        // by hand from the recorded Intent.
        ApsmSelectCityActivty cities = Entries.open(ApsmSelectCityActivty.class, pick.intent);
        RecyclerView cityList = cities.findViewById(R.id.recyclerView);
        UserScreens.waitUntil(() -> Screens.text(cityList).contains("杭州市"));
        assertEquals("北京市", ((TextView) cities.findViewById(R.id.apsmTheCurrentLocationCityTv)).getText().toString());
        // Row 1 of the served cities is Hangzhou; clicking it sets the picker's result and
        // finishes it.
        cityList.getChildAt(1).performClick();
        assertTrue(cities.isFinishing());
        // receiveResult hands the picker's result code and Intent to the home's result handler,
        // matched by the original Intent, and that is what turns the title to Hangzhou.
        shadowOf(page).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("生活缴费·杭州市", title.getText().toString());
        // After the city changes, the test waits for the accounts to be listed again before it
        // touches them.
        UserScreens.waitUntil(() -> Screens.text(list).contains("户号 8800****1020"));

        // The saved accounts have their own RecyclerView nested in the home's list; child 0 is the
        // first seeded account, account 71.
        RecyclerView accounts = list.findViewById(R.id.activity_apsm_lifepaycosthome_account);
        accounts.getChildAt(0).findViewById(R.id.item_apsm_lifepaycosthome_account_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete goes through the dialog's OK button; once the server answers, the first
        // account's number leaves the list.
        confirm.findViewById(R.id.dialog_lifepaycosthome_delete_account_ok).performClick();
        UserScreens.waitUntil(() -> !Screens.text(list).contains("户号 0101****2233"));

        // The server keeps one account, the second. The dialog has closed and the background view
        // is hidden again.
        assertEquals(1, me.list("life_accounts").size());
        assertTrue(Screens.text(list).contains("户号 8800****1020"));
        assertFalse(confirm.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.apsm_lifepaycosthome_bgview).getVisibility());
    }

    /** The utility-bill home, from the home tab's icon, once its bill types have come. */
    static LifePayCostHomeActivity billHome() throws Exception {
        // Opens the home from the home tab's bill icon, then waits until the gas type is shown,
        // which the helper takes as the sign that the bill types have loaded.
        LifePayCostHomeActivity page = Entries.open(LifePayCostHomeActivity.class, Entries.icon(Entries.home(), "生活缴费"));
        RecyclerView list = page.findViewById(R.id.apsm_lifepaycosthome_recyclerview);
        UserScreens.waitUntil(() -> Screens.text(list).contains("燃气费"));
        return page;
    }

    /** Taps the bill type of that name on the home and gives the Intent it started. */
    static Intent billType(LifePayCostHomeActivity page, String name) throws Exception {
        // Only the current child views are searched, so a bill type outside the laid-out rows is
        // not found.
        RecyclerView types = page.findViewById(R.id.activity_apsm_lifepaycosthome_foot_recycler);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (Screens.text(types.getChildAt(i)).contains(name)) {
                // Entries.tap clicks the type's main view and returns the Intent the home started;
                // no page is launched.
                return Entries.tap(page, types.getChildAt(i).findViewById(R.id.item_apsm_lifepaycosthome_paymenttype_main));
            }
        }
        // Failing here names the missing type, rather than leaving a null Intent to fail later.
        throw new AssertionError("no bill type " + name);
    }

    /** A saved bill account as the server keeps it, in the fields the home's rows read. */
    private static JsonObject account(String id, String type, String number) {
        JsonObject account = new JsonObject();
        account.addProperty("account_id", id);
        account.addProperty("account", number);
        // service_id is "9" followed by the account id, so account 71 gets 971; every field, flags
        // and counts included, is stored as a string.
        account.addProperty("service_id", "9" + id);
        account.addProperty("service_type", "1");
        account.addProperty("account_type_name", type);
        account.addProperty("account_msg", number);
        account.addProperty("income_msg", "");
        account.addProperty("show_elastic_frame", "0");
        account.addProperty("request_times", "1");
        account.addProperty("account_type_icon", "");
        return account;
    }
}
