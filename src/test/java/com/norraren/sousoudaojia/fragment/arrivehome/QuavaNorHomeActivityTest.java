package com.norraren.sousoudaojia.fragment.arrivehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SV3: the door-to-door home shows the providers near the user and the trades; the map moved off any place is
 * refused, moved elsewhere it counts the providers there; a sub-category opens the order sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class QuavaNorHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsNearbyProvidersAndOrdersASubCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000003");
        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");

        final QuavaNorHomeActivity home = Robolectric.buildActivity(QuavaNorHomeActivity.class,
                new Intent(app, QuavaNorHomeActivity.class)).setup().get();
        final TextView count = (TextView) home.findViewById(R.id.arrive_hp_number_driver);
        final android.view.ViewGroup classify = (android.view.ViewGroup) home.findViewById(R.id.arrive_hp_classify_vp);
        // the count comes by the nearby providers too; the trades by the home's own answer
        Screens.waitUntil(() -> count.getText().toString().contains("附近共有2个商家") && classify.getChildCount() > 0);

        // The user drags the map: to no place at all (refused), to another city (no provider there), back home.
        BaiduMap map = ((MapView) home.findViewById(R.id.arrive_hp_mapview)).getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(0, 0)));
        assertEquals("获取位置失败", ShadowToast.getTextOfLatestToast());
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.230416, 121.473701)));
        Screens.waitUntil(() -> count.getText().toString().contains("附近共有0个商家"));
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.915119, 116.403963)));
        Screens.waitUntil(() -> count.getText().toString().contains("附近共有2个商家"));

        View page = classify.getChildAt(0);
        RecyclerView trades = (RecyclerView) page.findViewById(R.id.arrive_hp_recyclerView);
        trades.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        trades.layout(0, 0, 1080, trades.getMeasuredHeight());
        assertTrue(Screens.text(trades), Screens.text(trades).contains("家电维修"));
        trades.getChildAt(0).performClick(); // 家电维修
        // the order list's loading dialog may still show: wait for the trade's groups
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("空调维修"));

        Dialog subsets = ShadowDialog.getLatestDialog();
        GridView firstGroup = (GridView) subsets.findViewById(R.id.child_gridview);
        assertTrue(Screens.text(subsets.getWindow().getDecorView()), Screens.text(subsets.getWindow().getDecorView()).contains("空调维修"));
        firstGroup.performItemClick(firstGroup.getChildAt(0), 0, firstGroup.getItemIdAtPosition(0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewOrderSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("空调维修", next.getStringExtra("item"));
        assertEquals("1211", next.getStringExtra("type"));

        home.findViewById(R.id.arrivehome_classify).performClick(); // the categories tab: every trade's groups
        final android.widget.ExpandableListView all = (android.widget.ExpandableListView) home.findViewById(R.id.arrvie_classify_expandablelistview);
        Screens.waitUntil(() -> all.getExpandableListAdapter() != null);
        assertEquals(3, all.getExpandableListAdapter().getGroupCount());
    }
}
