/*
 * Drives the host registration end to end: a signed-in user's video-chat home routes its online
 * switch to the registration screen, and the test answers each screen that registration starts,
 * then checks the profile the backend holds. The album, cropper and text editor never run. Each
 * intent the screen starts for a result is taken from the shadow in order and answered with a
 * hand-made result. The class and tag pickers do run as activities, so their lists load from the
 * backend rule and are waited for before any tap. The profile is read only after the registration
 * screen has finished.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.kevin.crop.UCrop;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.GetTypeTopicActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * L2: a user sent from the video-chat home becomes a host: avatar from the album, cropped, sex, name and
 * speciality (without it "完成" stays disabled; picked as a class and its tags), then the chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SouchatRegistActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensChatWithTheFilledProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user's server-side profile is what the final assertions read, so this handle must be
        // kept.
        final User user = UserScreens.signedIn(backend.server(), "13800000305");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The video-chat home, as the store home starts it: its online switch sends a user without chat here.
        final NewSouLiveHomeActivity home = Robolectric.buildActivity(NewSouLiveHomeActivity.class,
                new Intent(app, NewSouLiveHomeActivity.class).putExtra("is_open", "").putExtra("is_home", "yes")).setup().get();
        // The flag arrives asynchronously, so tapping the switch before it reads "0" could take
        // another route than the one to registration.
        UserScreens.waitUntil(() -> "0".equals(home.configSp.getIsOpenSouChat()));
        final SouchatRegistActivity regist = UserScreens.open(home, home.findViewById(R.id.new_soulive_online_iv),
                SouchatRegistActivity.class);
        // The shadow queues started-for-result intents, and each getNextStartedActivityForResult
        // call takes the next one, so the album, crop and edit intents must be taken in the order
        // the screen starts them.
        ShadowActivity shadow = shadowOf(regist);

        // Step one: the avatar, picked from the album and cropped.
        regist.findViewById(R.id.souchat_regist_step_info_first_tv).performClick();
        // The latest popup is the avatar source chooser opened by the click above.
        PopupWindow choose = shadowOf(app).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.rl_album9).performClick();
        // The album result must point at a real file, so one is written with a few arbitrary
        // bytes.
        File picked = folder.newFile("picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        Intent album = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop result names the output URI the screen chose, so the test writes a file there
        // itself before reporting success.
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{4, 5, 6});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        regist.findViewById(R.id.souchat_regist_next_btn_tv).performClick();

        // Step two: sex, name (from the text screen) and speciality (from the topic screen).
        regist.findViewById(R.id.souchat_regist_step_info_sex_girl_img).performClick();
        regist.findViewById(R.id.souchat_regist_info_name_rl).performClick();
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        // The edited name comes back under the "savetext" extra.
        shadow.receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("savetext", "小雨"));
        // Without a speciality the profile is incomplete: "完成" stays disabled.
        android.widget.TextView done = regist.findViewById(R.id.souchat_regist_next_btn_tv);
        assertEquals("完成", done.getText().toString());
        assertFalse(done.isEnabled());
        // The speciality: a class, then its tags (none chosen is refused).
        final SelectClassTypeActivity classes = UserScreens.open(regist,
                regist.findViewById(R.id.souchat_regist_info_speciality_rl), SelectClassTypeActivity.class);
        final RecyclerView classList = classes.findViewById(R.id.selectTypeRecyclerView);
        // Both class rows load from the backend, so the first child exists only after this wait.
        UserScreens.waitUntil(() -> classList.getChildCount() == 2);
        final GetTypeTopicActivity topics = UserScreens.open(classes, classList.getChildAt(0), GetTypeTopicActivity.class);
        final ListView tags = topics.findViewById(R.id.tag_lv);
        UserScreens.waitUntil(() -> tags.getChildCount() == 2);
        // Screens.text ends each row's text with a newline, so two tags give two lines.
        assertEquals("唱歌\n聊天\n", Screens.text(tags));
        topics.findViewById(R.id.tv_right).performClick();
        assertEquals("特长才艺不可为空", ShadowToast.getTextOfLatestToast());
        // A refused confirm leaves the topic screen open.
        assertFalse(topics.isFinishing());
        tags.getChildAt(0).performClick();
        topics.findViewById(R.id.tv_right).performClick();
        // One confirm closes the topic screen and the class screen together, handing the tag's
        // name back to registration.
        assertTrue(topics.isFinishing() && classes.isFinishing());
        assertEquals("唱歌", ((android.widget.TextView) regist.findViewById(R.id.souchat_regist_info_speciality_tv)).getText().toString());
        regist.findViewById(R.id.souchat_regist_next_btn_tv).performClick();

        // The screen finishes only after the submit's request returns, so the profile is not read
        // before then.
        UserScreens.waitUntil(() -> regist.isFinishing());
        // The monitor is held so that all six reads see one consistent state of the profile.
        synchronized (user.profile()) {
            assertEquals("1", user.profile().get("is_open_souchat").getAsString());
            assertEquals("小雨", user.profile().get("nickname").getAsString());
            // The girl icon clicked in step two is stored as "2".
            assertEquals("2", user.profile().get("sex").getAsString());
            assertEquals("1", user.profile().get("chat_class_id").getAsString());
            assertEquals("7", user.profile().get("chat_tag_id").getAsString());
            // The talk id is generated, so only its presence is checked.
            assertTrue(user.profile().get("talk_id").getAsString().length() > 0);
        }
    }
}
