package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * L4: a host's page, opened from the video-chat home's list, shows the host, refuses a call once they went offline, follows them;
 * the home's follows tab then lists her; 分享 on each host draws the host's poster.
 */
@RunWith(RobolectricTestRunner.class)
// Drawn as a device does: the saved poster is a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSouLiveOtherUserActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsHostAndFollows() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000302");
        final HomeFastStoreActivity tabs = NewSouLiveHomeActivityTest.storeHome();
        final NewSouLiveOtherUserActivity screen = open(tabs);

        // Her page opened again while her profile is on its way: the heart tapped before it comes does nothing.
        final CountDownLatch held = new CountDownLatch(1);
        final BackendServer.Route profile = backend.server().routeFor("/Souchat/ChatUser/get_user_info");
        backend.server().route("/Souchat/ChatUser/get_user_info", call -> { held.await(); profile.answer(call); });
        NewSouLiveOtherUserActivity early = Robolectric.buildActivity(NewSouLiveOtherUserActivity.class, screen.getIntent()).setup().get();
        Screens.rearmClicks();
        early.findViewById(R.id.new_soulive_heart_rl).performClick();
        held.countDown();

        // 分享 draws her poster (share style 4) and offers it in the share sheet.
        Screens.installWeChat();
        UserScreens.tap(screen.findViewById(R.id.soulive_mine_share));
        NewSouLiveHomeActivityTest.posterShared();

        // The host went offline after the page loaded: the video call is refused with the server's message.
        backend.server().seed().getAsJsonArray("live_hosts").get(0).getAsJsonObject().addProperty("user_status", "0");
        Screens.rearmClicks();
        screen.findViewById(R.id.new_soulive_video_rl).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "对方不在线".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        Screens.rearmClicks();
        screen.findViewById(R.id.new_soulive_heart_rl).performClick();
        final TextView heart = (TextView) screen.findViewById(R.id.new_soulive_heart_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关注".equals(heart.getText().toString());
            }
        });
        assertEquals(1, user.list(LiveRoutes.FOLLOWS).size());
        assertTrue(user.list(LiveRoutes.FOLLOWS).get(0).toString().contains("20501"));

        // The video-chat home, opened again from the store home: its follows tab lists her with her tag.
        final NewSouLiveHomeActivity home = NewSouLiveHomeActivityTest.open(tabs).get();
        UserScreens.tap(home.findViewById(R.id.tablebar_heart_rl));
        final View follows = home.findViewById(R.id.attentionListView);
        UserScreens.waitUntil(() -> Screens.text(follows).contains("林夏\n") && Screens.text(follows).contains("唱歌\n"));

        // 分享 on 苏晴 (the first class's) and on 周川 (the second class's) draws their poster too.
        for (String[] other : new String[][]{{"0", "苏晴"}, {"1", "周川"}}) {
            UserScreens.tap(open(tabs, Integer.parseInt(other[0]), other[1]).findViewById(R.id.soulive_mine_share));
            NewSouLiveHomeActivityTest.posterShared();
        }
    }

    /** The first host's page, as the user taps the host on the video-chat home's list, once it shows her. */
    public static NewSouLiveOtherUserActivity open() throws Exception {
        return open(NewSouLiveHomeActivityTest.storeHome());
    }

    /** The first host's page, from the video-chat home the store home given opens. */
    public static NewSouLiveOtherUserActivity open(HomeFastStoreActivity tabs) throws Exception {
        return open(tabs, 0, "林夏");
    }

    /** The host's page, as the user taps the host on the class's list (0 the first) of the video-chat home the store home given opens. */
    public static NewSouLiveOtherUserActivity open(HomeFastStoreActivity tabs, int page, String host) throws Exception {
        final NewSouLiveHomeActivity home = NewSouLiveHomeActivityTest.open(tabs).get();
        final TabLayout classes = (TabLayout) home.findViewById(R.id.souchat_home_tablelayout);
        UserScreens.waitUntil(() -> classes.getTabCount() == 2);
        UserScreens.tap(((ViewGroup) classes.getChildAt(0)).getChildAt(page));
        final View[] row = new View[1];
        UserScreens.waitUntil(() -> {
            RecyclerView hosts = ((PullLoadMoreRecyclerView) ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.newsoulive_home_viewpager))
                    .getAdapter()).getItem(page).getView().findViewById(R.id.activity_new_soulive_recommend_pull)).getRecyclerView();
            for (int i = 0; i < hosts.getChildCount(); i++) {
                row[0] = Screens.text(hosts.getChildAt(i)).contains(host) ? hosts.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        final NewSouLiveOtherUserActivity screen = UserScreens.open(home,
                row[0].findViewById(R.id.item_newsoulive_two_recommend_rl), NewSouLiveOtherUserActivity.class);
        final TextView name = (TextView) screen.findViewById(R.id.new_sl_name_tv);
        UserScreens.waitUntil(() -> host.equals(name.getText().toString()));
        return screen;
    }
}
