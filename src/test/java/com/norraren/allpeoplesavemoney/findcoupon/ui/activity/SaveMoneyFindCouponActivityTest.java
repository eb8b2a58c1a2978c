package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivityTest;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM3: from a platform mall's search the user looks for a word; the result page lists that platform's goods
 * whose name holds the word, under the platform's tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyFindCouponActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void searchListsThePlatformsGoodsHoldingTheWord() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000066");
        SaveMoneyFindCouponActivity find = Robolectric.buildActivity(SaveMoneyFindCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveMoneyFindCouponActivity.class).putExtra("workType", "1")).setup().get();
        ((EditText) find.findViewById(R.id.fragment_apsm_find_coupon_editText)).setText("运动");
        find.findViewById(R.id.fragment_apsm_find_coupon_search).performClick();
        Intent result = shadowOf(find).getNextStartedActivity();
        assertEquals(SaveMoneySearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("运动", result.getStringExtra("content"));

        SaveMoneySearchResultActivity page = Robolectric.buildActivity(SaveMoneySearchResultActivity.class, result).setup().get();
        RecyclerView list = page.findViewById(R.id.activity_apsm_searchresult_search_list);
        UserScreens.waitUntil(() -> !SaveMoneyOperationActivityTest.names(list).isEmpty());
        assertEquals(Collections.singletonList("男士运动鞋"), SaveMoneyOperationActivityTest.names(list));
        RecyclerView tabs = page.findViewById(R.id.activity_apsm_searchresult_search_headerlist);
        assertEquals(2, tabs.getAdapter().getItemCount());
    }
}
