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
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** ST4: the stores of a store category, nearest first, one not yet open refused, another opened; a category without stores says so. */
@RunWith(RobolectricTestRunner.class)
public class FastStoreIndustryClassifyActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCategorysStoresNearestFirst() throws Exception {
        AppPreferences position = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        position.setLongitude("116.4030");
        position.setLatitude("39.9140");
        // As a home banner of type 9 opens it: the category's name and id.
        final FastStoreIndustryClassifyActivity screen = start("生鲜果蔬", "1");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = Screens.text(screen.getWindow().getDecorView());
                return shown.contains("邻里生鲜店") && shown.contains("西郊农场直供");
            }
        });
        String shown = Screens.text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("生鲜果蔬") && !shown.contains("便民超市"));
        assertTrue(shown, shown.indexOf("邻里生鲜店") < shown.indexOf("西郊农场直供"));

        RecyclerView list = ((com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView)
                screen.findViewById(R.id.fastStoreIndustryClassifyRecyclerView)).getRecyclerView();
        OrderScreens.tap(list.getChildAt(1).findViewById(R.id.click_view_near_store)); // still preparing to open
        assertEquals("店铺正在筹备开业，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        Screens.rearmClicks();
        OrderScreens.tap(list.getChildAt(0).findViewById(R.id.click_view_near_store));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FastStoreHomeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("store_id"));
    }

    @Test
    public void saysSoWhenTheCategoryHasNoStores() throws Exception {
        final FastStoreIndustryClassifyActivity screen = start("宠物", "99");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.nearbyNoStoreLl).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.nearbyHaveStoreLl).getVisibility());
    }

    private static FastStoreIndustryClassifyActivity start(String title, String categoryId) {
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastStoreIndustryClassifyActivity.class)
                .putExtra("title", title).putExtra("recom_id", categoryId);
        return Robolectric.buildActivity(FastStoreIndustryClassifyActivity.class, intent).setup().get();
    }
}
