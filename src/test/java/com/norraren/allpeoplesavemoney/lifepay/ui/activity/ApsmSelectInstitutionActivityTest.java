/*
 * Drives the utility-bill institution chooser through Robolectric against a fake server that
 * BackendRule gives each test. Each test signs a user in and reaches its page the way a user
 * would, by tapping a bill type on the utility-bill home through LifePayCostHomeActivityTest's
 * helpers. It then checks the Intents that pages start instead of following them. One test takes
 * the water bill to the institution list, its search and the hand-over to the account form; the
 * other takes the gas bill to the form that offers the city's other bill types.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM17: choosing the institution of a bill type on the utility-bill home lists the city's institutions, narrows
 * them by a search word and hands the chosen one to the account form. The form goes no further: it colours its
 * title with Color.parseColor("") (an emptied literal, which stays) and so throws as it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmSelectInstitutionActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own BackendRule
     * and its own server.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void institutionsAreListedSearchedAndOneIsChosen() throws Exception {
        // Each test uses a different number, so the signed-in users stay apart; the returned user
        // is not kept because this test reads only pages and Intents, not the server's lists.
        OrderScreens.signedIn(backend.server(), "13800000171");
        ApsmSelectInstitutionActivity page = Entries.open(ApsmSelectInstitutionActivity.class,
                LifePayCostHomeActivityTest.billType(LifePayCostHomeActivityTest.billHome(), "水费"));
        final ListView list = page.findViewById(R.id.ApsmSelectInstitutionListView);
        // The institutions arrive asynchronously, so the test polls until the adapter holds both
        // of the city's water institutions before it reads the list; the city's electricity
        // company must not be among them.
        UserScreens.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("北京市", ((TextView) page.findViewById(R.id.apsRightTitleTv)).getText().toString());
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("北京市自来水集团") && shown.contains("北京市城市排水集团"));
        assertFalse(shown, shown.contains("国网北京市电力公司"));

        EditText search = page.findViewById(R.id.ApsmSelectInstitutionEd);
        // The search runs from the keyboard's search action, which onEditorAction fires directly
        // after the text is set.
        search.setText("排水");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filtered result also arrives asynchronously: the count falls from 2 to 1, and the
        // one row left must be the drainage company.
        UserScreens.waitUntil(() -> list.getAdapter().getCount() == 1);
        UserScreens.waitUntil(() -> Screens.text(list).contains("北京市城市排水集团"));

        // Row 0 is the only institution left; the view, position and id arguments are what a real
        // tap passes to the list's item listener.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // getNextStartedActivity gives the Intent the page started without launching it, so its
        // extras can be checked and the form opened by hand below.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("9102", next.getStringExtra("service_id"));
        assertEquals("1", next.getStringExtra("service_type"));
        // The served model also travels as a Serializable extra, and after the search its first
        // service is the chosen institution.
        ApsmSelectInstitutionModel handed = (ApsmSelectInstitutionModel) next.getSerializableExtra("model");
        assertEquals("北京市城市排水集团", handed.getData().getService_list().get(0).getService_name());
        assertTrue(page.isFinishing());
        // Opening the form must throw StringIndexOutOfBoundsException; reaching fail() means the
        // form opened, and any other exception escapes the catch and fails the test too.
        try {
            Entries.open(ApsmPaymentAccountActivity.class, next);
            fail("the account form opened");
        } catch (StringIndexOutOfBoundsException emptiedColour) {
            // The stack-trace check ties the throw to Color.parseColor, so an index error from
            // anywhere else in the form would not pass.
            assertTrue(java.util.Arrays.toString(emptiedColour.getStackTrace()).contains("Color.parseColor"));
        }
    }

    /**
     * A bill type the home opens by the new-account page (gas): the city has no such service, and the page offers
     * the city's other bill types; choosing one opens their institutions.
     */
    @Test
    public void aCityWithoutInstitutionsGoesToTheForm() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000172");
        Intent next = LifePayCostHomeActivityTest.billType(LifePayCostHomeActivityTest.billHome(), "燃气费");
        // formType 0 and the located city's region id show that the home sent the gas bill
        // straight to the new-account form, not to the institution chooser.
        assertEquals(0, next.getIntExtra("formType", -1));
        assertEquals("110100", next.getStringExtra("region_id"));

        ApsmPaymentAccountTowActivity form = Entries.open(ApsmPaymentAccountTowActivity.class, next);
        final RecyclerView others = form.findViewById(R.id.apsmTwoPaymentAccountRecyclerView);
        // The other bill types load asynchronously; the test waits for both rows, and separately
        // for the city title.
        UserScreens.waitUntil(() -> others.getChildCount() == 2);
        UserScreens.waitUntil(() -> "北京市".equals(((TextView) form.findViewById(R.id.apsRightTitleTv)).getText().toString()));
        assertEquals("新增缴费账户", ((TextView) form.findViewById(R.id.apsTitleTv)).getText().toString());
        assertEquals("当前城市暂未开通该缴费服务", ((TextView) form.findViewById(R.id.apsmTwoInformHintTv)).getText().toString());
        // The exact text fixes both the two offered types and their order, water before
        // electricity.
        assertEquals("水费\n电费\n", Screens.text(others));

        // Row 1 is electricity: tapping it starts the institution chooser with service_type 2 for
        // the same region, and the form finishes.
        others.getChildAt(1).findViewById(R.id.apsmTwoFirstBottomBtnLl).performClick();
        Intent electricity = shadowOf(form).getNextStartedActivity();
        assertEquals(ApsmSelectInstitutionActivity.class.getName(), electricity.getComponent().getClassName());
        assertEquals("2", electricity.getStringExtra("service_type"));
        assertEquals("110100", electricity.getStringExtra("region_id"));
        assertTrue(form.isFinishing());
    }
}
