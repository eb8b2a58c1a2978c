package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * L3: from the profile tab of the video-chat home a host edits their job (a leading space typed is dropped)
 * and their price (我的身价); the server keeps them, the page shows them.
 */
@RunWith(RobolectricTestRunner.class)
// Drawn as a device does: the saved poster is a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSouLiveSetInfoActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void editsJobFromProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final User user = UserScreens.signedIn(backend.server(), "13800000306");
        synchronized (user.profile()) {
            user.profile().addProperty("is_open_souchat", "1");
            user.profile().addProperty("nickname", "小雨");
            user.profile().addProperty("home", "杭州");
            user.profile().addProperty("share_style", "2");
            user.profile().addProperty("single_start_time", "9:00");
            user.profile().addProperty("single_end_time", "18:00");
        }
        final ActivityController<NewSouLiveHomeActivity> controller = Robolectric.buildActivity(NewSouLiveHomeActivity.class,
                new Intent(app, NewSouLiveHomeActivity.class).putExtra("is_open", "1").putExtra("is_home", "yes"))
                .setup();
        final NewSouLiveHomeActivity home = controller.get();
        home.findViewById(R.id.tablebar_mine_rl).performClick();
        // The profile's detail rows stop at its emptied colour literals (Color.parseColor("")), so what the
        // tab loaded is seen in what its edit row hands on.
        final Intent[] opened = new Intent[1];
        UserScreens.waitUntil(() -> {
            home.findViewById(R.id.user_info_edit_info).performClick();
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0] != null && "杭州".equals(opened[0].getStringExtra("home"));
        });
        // Likewise its name (new_sl_name_tv is past those rows): the avatar's 修改昵称 opens filled with it.
        UserScreens.tap(home.findViewById(R.id.new_sl_header_iv));
        UserScreens.tap(home.findViewById(R.id.update_name));
        assertEquals("小雨", shadowOf(home).getNextStartedActivity().getStringExtra("content"));

        // 分享 draws the profile's poster (share style 2) and offers it in the share sheet.
        Screens.installWeChat();
        UserScreens.tap(home.findViewById(R.id.soulive_mine_share));
        NewSouLiveHomeActivityTest.posterShared();

        final NewSouLiveSetInfoActivity info =
                Robolectric.buildActivity(NewSouLiveSetInfoActivity.class, opened[0]).setup().get();
        assertEquals("杭州", ((TextView) info.findViewById(R.id.click_edit_home_tv)).getText().toString());

        info.findViewById(R.id.click_edit_job_rl).performClick();
        ShadowActivity shadow = shadowOf(info);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        final NewSouLiveWriteActivity write = Robolectric.buildActivity(NewSouLiveWriteActivity.class, asked).setup().get();
        // A leading space is refused: the field drops it as it is typed.
        ((EditText) write.findViewById(R.id.soulive_write_et)).setText(" 教师");
        assertEquals("教师", ((EditText) write.findViewById(R.id.soulive_write_et)).getText().toString());
        write.findViewById(R.id.tv_right).performClick();
        UserScreens.waitUntil(() -> write.isFinishing());
        shadow.receiveResult(asked, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

        assertEquals("教师", ((TextView) info.findViewById(R.id.click_edit_job_tv)).getText().toString());
        synchronized (user.profile()) {
            assertEquals("教师", user.profile().get("industry_name").getAsString());
            assertEquals("杭州", user.profile().get("home").getAsString());
        }

        // 我的身价 set to 8 (完成); back on the tab, which loads again (the job just edited shows the new answer), it opens with 8.
        final IWorthActivity worth = UserScreens.open(home, home.findViewById(R.id.user_info_edit_price), IWorthActivity.class);
        ((EditText) worth.findViewById(R.id.iworth_ed)).setText("8");
        // Its free time's start wheel turned, then 取消: the time shown, 9:00-18:00, is the one kept.
        UserScreens.tap(worth.findViewById(R.id.iworth_time_rv));
        View wheels = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelViewTest) wheels.findViewById(R.id.work_time_start)).setCurrentItem(20);
        UserScreens.tap(wheels.findViewById(R.id.work_time_cancle));
        UserScreens.tap(worth.findViewById(R.id.tv_right));
        UserScreens.waitUntil(() -> worth.isFinishing());
        synchronized (user.profile()) {
            assertEquals("9:00-18:00", user.profile().get("single_start_time").getAsString() + "-" + user.profile().get("single_end_time").getAsString());
        }
        controller.pause().resume();
        UserScreens.waitUntil(() -> {
            home.findViewById(R.id.user_info_edit_info).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && "教师".equals(next.getStringExtra("job"));
        });
        IWorthActivity again = UserScreens.open(home, home.findViewById(R.id.user_info_edit_price), IWorthActivity.class);
        assertEquals("8", ((EditText) again.findViewById(R.id.iworth_ed)).getText().toString());
    }
}
