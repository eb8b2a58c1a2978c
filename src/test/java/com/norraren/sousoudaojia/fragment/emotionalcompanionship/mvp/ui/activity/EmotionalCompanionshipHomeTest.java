package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * L9: the companionship home (started by Android: nothing in the code opens it) shows its card carousel, and
 * its user-centre button opens the companion profile the profile page always asks for (seed live_companions),
 * shown as followed by a viewer who follows that companion.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionalCompanionshipHomeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsCardsAndOpensCompanionProfile() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        // The viewer follows the companion the profile shows.
        JsonObject follow = new JsonObject();
        follow.addProperty("fans_id", "20501");
        UserScreens.signedIn(backend.server(), "13800000312").list(LiveRoutes.FOLLOWS).add(follow);
        Screens.rearmClicks();
        final EmotionalCompanionshipHome home = Robolectric.buildActivity(EmotionalCompanionshipHome.class,
                new Intent(RuntimeEnvironment.getApplication(), EmotionalCompanionshipHome.class)).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.emotionalconmpanionship_viewpager);
        // The home fills its ten cards from no data: each card carries the same text.
        assertEquals(10, pager.getAdapter().getCount());
        Screens.waitUntil(() -> pager.getChildCount() > 1);
        String cards = Screens.text(pager);
        assertTrue(cards, cards.contains("352525"));

        home.findViewById(R.id.emotionalconmpanionship_usercenter).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(EmotionUserCenterActivity.class.getName(), open.getComponent().getClassName());
        final EmotionUserCenterActivity profile = Robolectric.buildActivity(EmotionUserCenterActivity.class, open)
                .setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.emotion_user_name_tv);
        final TextView city = (TextView) profile.findViewById(R.id.emotion_user_address_tv);
        final TextView price = (TextView) profile.findViewById(R.id.emotion_user_price_tv);
        final GridView videos = (GridView) profile.findViewById(R.id.emotion_user_video_list_gv);
        Screens.waitUntil(() -> videos.getAdapter() != null && "林夏".equals(name.getText().toString()));
        assertEquals("杭州", city.getText().toString());
        assertEquals("2嗖钻/分钟", price.getText().toString());
        // The one seeded video is shown once.
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals(R.drawable.emotion_user_center_follow_on, shadowOf(
                profile.findViewById(R.id.emotion_user_center_follow_iv).getBackground()).getCreatedFromResId());
        Screens.rearmClicks();
    }
}
