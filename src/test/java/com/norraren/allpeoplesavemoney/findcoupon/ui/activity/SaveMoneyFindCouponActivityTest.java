package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.findcoupon.db.SearchHistoryDao;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivityTest;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.VideoHotGoodActivi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.x;
import org.robolectric.annotation.Config;

/**
 * SM3: from the home tab's coupon icon the user looks for a word; an empty search is kept out of the history,
 * two words searched are listed there newest first; the result page lists the goods whose name holds the
 * word, under the platforms' tabs, a goods' row within the screen; the sorts reorder them by sales and by price both ways;
 * a video goods there (type 12) is opened by the main screen on the goods videos,
 * which start at its video.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyFindCouponActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(qualifiers = "w720dp-h1280dp") // a 720 x 1280 px screen
    public void searchListsThePlatformsGoodsHoldingTheWord() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000066");
        // the sign-in keeps the token for the save-money screens too (LoginActivity)
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setFansToken(me.token());
        JsonObject seed = backend.server().seed();
        seed.getAsJsonObject("savemoney_works").add("12", seed.getAsJsonObject("savemoney_works").get("1").deepCopy());
        JsonObject video = seed.getAsJsonArray("savemoney_goods").get(2).getAsJsonObject().deepCopy();
        video.addProperty("goods_id", "1005");
        video.addProperty("goods_type", "12");
        video.addProperty("goods_name", "运动相机");
        video.addProperty("video_url", "https://api.savemoney.example/static/video-1005.mp4");
        seed.getAsJsonArray("savemoney_goods").add(video);
        HomeFastStoreActivity main = Entries.home();
        Intent icon = Entries.icon(main, "找券");
        assertEquals(SaveMoneyFindCouponActivity.class.getName(), icon.getComponent().getClassName());
        ActivityController<SaveMoneyFindCouponActivity> search = Robolectric.buildActivity(SaveMoneyFindCouponActivity.class, icon).setup();
        SaveMoneyFindCouponActivity find = search.get();
        View history = find.findViewById(R.id.fragment_apsm_find_coupon_historical);
        View words = find.findViewById(R.id.fragment_faststore_rightdoods_flowlayout);

        // The mistake: searching with nothing typed. The result page opens, but no empty word is kept.
        find.findViewById(R.id.fragment_apsm_find_coupon_search).performClick();
        assertEquals("", shadowOf(find).getNextStartedActivity().getStringExtra("content"));
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("", Screens.text(words));

        ((EditText) find.findViewById(R.id.fragment_apsm_find_coupon_editText)).setText("纯棉");
        find.findViewById(R.id.fragment_apsm_find_coupon_search).performClick();
        assertEquals("纯棉", shadowOf(find).getNextStartedActivity().getStringExtra("content"));
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) find.findViewById(R.id.fragment_apsm_find_coupon_editText)).setText("运动");
        find.findViewById(R.id.fragment_apsm_find_coupon_search).performClick();
        Intent result = shadowOf(find).getNextStartedActivity();
        assertEquals(SaveMoneySearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("运动", result.getStringExtra("content"));
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("运动\n纯棉\n", Screens.text(words));
        // A word held in one searched before is a new word: it is listed too.
        ((EditText) find.findViewById(R.id.fragment_apsm_find_coupon_editText)).setText("棉");
        find.findViewById(R.id.fragment_apsm_find_coupon_search).performClick();
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("棉\n运动\n纯棉\n", Screens.text(words));

        SaveMoneySearchResultActivity page = Entries.open(SaveMoneySearchResultActivity.class, result);
        RecyclerView list = page.findViewById(R.id.activity_apsm_searchresult_search_list);
        UserScreens.waitUntil(() -> !SaveMoneyOperationActivityTest.names(list).isEmpty());
        assertEquals(Collections.singletonList("男士运动鞋"), SaveMoneyOperationActivityTest.names(list));
        // The goods' row, its picture come, fits the screen.
        int first = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        UserScreens.waitUntil(() -> ((ImageView) Entries.laidOut(list, first).findViewById(R.id.item_home_goods_list_header_iv)).getDrawable() != null);
        View shoes = Entries.laidOut(list, first);
        assertTrue(shoes.getHeight() + " px", shoes.getHeight() <= page.getWindow().getDecorView().getHeight());
        // The word cleared, the platform's goods; the sorts reorder them (the first tap on each rises): sales, then
        // price both ways. The word typed again for the tabs.
        UserScreens.tap(page.findViewById(R.id.activity_apsm_searchresult_topclose));
        EditText word = page.findViewById(R.id.activity_apsm_searchresult_topeditText);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> sheetsFirst = Arrays.asList("纯棉四件套", "男士运动鞋");
        List<String> shoesFirst = Arrays.asList("男士运动鞋", "纯棉四件套");
        UserScreens.waitUntil(() -> SaveMoneyOperationActivityTest.names(list).equals(sheetsFirst));
        UserScreens.tap(page.findViewById(R.id.include_headersetting_salesvolume_rl)); // 860 sold, then 3200
        UserScreens.waitUntil(() -> SaveMoneyOperationActivityTest.names(list).equals(shoesFirst));
        UserScreens.tap(page.findViewById(R.id.include_headersetting_price_rl)); // 159.00 after the coupon, then 299.00
        UserScreens.waitUntil(() -> SaveMoneyOperationActivityTest.names(list).equals(sheetsFirst));
        UserScreens.tap(page.findViewById(R.id.include_headersetting_price_rl));
        UserScreens.waitUntil(() -> SaveMoneyOperationActivityTest.names(list).equals(shoesFirst));
        word.setText("运动");
        RecyclerView tabs = page.findViewById(R.id.activity_apsm_searchresult_search_headerlist);
        assertEquals(3, tabs.getAdapter().getItemCount());
        // The second platform's tab searches there: it has no such goods, the page says so over the list.
        // each tab reads its platform's name under the platform's icon
        assertEquals("唯品会\n京东\n唯品会\n", Screens.text(tabs));
        for (int i = 0; i < 3; i++) {
            ImageView logo = tabs.getChildAt(i).findViewById(R.id.adapter_apsm_cooperation_image);
            UserScreens.waitUntil(() -> logo.getDrawable() != null);
        }
        UserScreens.tap(tabs.getChildAt(1).findViewById(R.id.adapter_apsm_cooperation_cl));
        UserScreens.waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() == 1);
        assertEquals("没有找到相关商品\n", Screens.text(Entries.laidOut(list, 0)));
        assertEquals(Collections.emptyList(), SaveMoneyOperationActivityTest.names(list));

        // The video platform's tab lists the video goods; tapped, it goes to the main screen, which plays it.
        UserScreens.tap(tabs.getChildAt(2).findViewById(R.id.adapter_apsm_cooperation_cl));
        UserScreens.waitUntil(() -> SaveMoneyOperationActivityTest.names(list).contains("运动相机"));
        int row = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        Intent played = Entries.tap(main, Entries.laidOut(list, row).findViewById(R.id.apsm_home_goods_list_select_main_click));
        assertEquals(VideoHotGoodActivi.class.getName(), played.getComponent().getClassName());
        assertEquals("1005", played.getStringExtra("goodId"));
        // The goods videos start at the tapped goods, with its video.
        VideoHotGoodActivi videos = Entries.open(VideoHotGoodActivi.class, played);
        final RecyclerView reel = videos.findViewById(com.norraren.sousoudaojia.R.id.mRecyclerView);
        UserScreens.waitUntil(() -> reel.getChildCount() > 0);
        assertEquals("运动相机", ((TextView) reel.getChildAt(0).findViewById(com.norraren.sousoudaojia.R.id.goodNameTv)).getText().toString());
        assertEquals("https://api.savemoney.example/static/video-1005.mp4",
                shadowOf((VideoView) reel.getChildAt(0).findViewById(com.norraren.sousoudaojia.R.id.videoView)).getVideoPath());
    }

    @Test
    public void aSearchedWordIsKeptInTheAppsOwnFolder() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000067");
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setFansToken(me.token());
        // a fresh start of the app: no history config kept from an earlier test (and its folder)
        Field config = SearchHistoryDao.class.getDeclaredField("daoConfig");
        config.setAccessible(true);
        config.set(null, null);
        SaveMoneyFindCouponActivity find = Robolectric.buildActivity(SaveMoneyFindCouponActivity.class,
                Entries.icon(Entries.home(), "找券")).setup().get();
        ((EditText) find.findViewById(R.id.fragment_apsm_find_coupon_editText)).setText("纯棉");
        find.findViewById(R.id.fragment_apsm_find_coupon_search).performClick();
        // the word is kept in the app's own database folder, not in the shared storage
        assertEquals(find.getDatabasePath("apsm_search_history.db").getPath(),
                x.getDb(SearchHistoryDao.getDaoConfig()).getDatabase().getPath());
    }
}
