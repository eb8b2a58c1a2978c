/*
 * Robolectric tests of the store-category screen reached from the home title menu. start() opens
 * the menu's popup, scrolls its entry list to a row and lays it out at a fixed size. It then
 * clicks the entry whose text contains the name and builds the activity from the intent the home
 * started. One test waits for both stores of a category and checks their order, then taps a store
 * not yet open and an open one. The other checks that a category without stores shows its empty
 * layout.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ST4: the stores of a store category (from the home title menu's entries), nearest first, one not yet open refused, another opened; a category without stores says so. */
@RunWith(RobolectricTestRunner.class)
public class FastStoreIndustryClassifyActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCategorysStoresNearestFirst() throws Exception {
        // Row 0 of the popup's entries holds the 生鲜果蔬 entry.
        final FastStoreIndustryClassifyActivity screen = start(0, "生鲜果蔬");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = Screens.text(screen.getWindow().getDecorView());
                return shown.contains("邻里生鲜店") && shown.contains("西郊农场直供");
            }
        });
        String shown = Screens.text(screen.getWindow().getDecorView());
        // The category name is on screen, and a store from another category is not listed.
        assertTrue(shown, shown.contains("生鲜果蔬") && !shown.contains("便民超市"));
        // Comparing text positions checks that the nearer store is shown first.
        assertTrue(shown, shown.indexOf("邻里生鲜店") < shown.indexOf("西郊农场直供"));

        // PullLoadMoreRecyclerView wraps the RecyclerView whose rows are tapped.
        RecyclerView list = ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView)
                screen.findViewById(R.id.fastStoreIndustryClassifyRecyclerView)).getRecyclerView();
        // Rows follow the order checked above, so child 1 is the second store.
        OrderScreens.tap(list.getChildAt(1).findViewById(R.id.click_view_near_store)); // still preparing to open
        assertEquals("店铺正在筹备开业，敬请期待", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the queue, so null means the refused tap
        // started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Screens.rearmClicks() runs before each further tap, here and in start().
        Screens.rearmClicks();
        OrderScreens.tap(list.getChildAt(0).findViewById(R.id.click_view_near_store));
        // This tap is expected to start the store's details with its id.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FastStoreHomeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("store_id"));
    }

    @Test
    public void saysSoWhenTheCategoryHasNoStores() throws Exception {
        // Row 2 holds the 宠物用品 entry, a category seeded without stores.
        final FastStoreIndustryClassifyActivity screen = start(2, "宠物用品");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.nearbyNoStoreLl).getVisibility() == View.VISIBLE;
            }
        });
        // The store list's layout stays hidden while the empty message shows.
        assertEquals(View.GONE, screen.findViewById(R.id.nearbyHaveStoreLl).getVisibility());
    }

    /** Opens the home title menu's store category of that name in the row (as its recommended entries list them). */
    private static FastStoreIndustryClassifyActivity start(int row, String name) throws Exception {
        HomeFastStoreActivity home = OrderScreens.home();
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_store_title_more_rl).performClick();
        // The entries sit in the popup the application showed last.
        RecyclerView entries = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.new_home_top_recom_lv);
        // A RecyclerView has no child views until it is measured and laid out, so scrolling first
        // brings the wanted row among the children laid out at 1080 by 1920.
        entries.scrollToPosition(row);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 1920);
        Screens.rearmClicks();
        // Every child whose text contains the name is clicked, so the name must match only one
        // entry.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (Screens.text(entries.getChildAt(i)).contains(name)) {
                entries.getChildAt(i).findViewById(R.id.home_app_list_click_ll).performClick();
            }
        }
        // The category screen is built from the intent the entry click started on the home.
        return Robolectric.buildActivity(FastStoreIndustryClassifyActivity.class,
                OrderScreens.started(home, "FastStoreIndustryClassifyActivity")).setup().get();
    }
}
