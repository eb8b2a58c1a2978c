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
import android.widget.PopupWindow;

import com.kevin.crop.UCrop;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.listener.SelectedTopicHolder;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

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

/**
 * L2: a user becomes a host: avatar from the album, cropped, sex, name and speciality (without it "完成" stays
 * disabled), then the chat opens.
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
        final User user = UserScreens.signedIn(backend.server(), "13800000305");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // As the video-chat home starts it for a user who has not opened chat.
        final SouchatRegistActivity regist =
                Robolectric.buildActivity(SouchatRegistActivity.class, new Intent(app, SouchatRegistActivity.class))
                        .setup().get();
        ShadowActivity shadow = shadowOf(regist);

        // Step one: the avatar, picked from the album and cropped.
        regist.findViewById(R.id.souchat_regist_step_info_first_tv).performClick();
        PopupWindow choose = shadowOf(app).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.rl_album9).performClick();
        File picked = folder.newFile("picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        Intent album = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{4, 5, 6});
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        regist.findViewById(R.id.souchat_regist_next_btn_tv).performClick();

        // Step two: sex, name (from the text screen) and speciality (from the topic screen).
        regist.findViewById(R.id.souchat_regist_step_info_sex_girl_img).performClick();
        regist.findViewById(R.id.souchat_regist_info_name_rl).performClick();
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("savetext", "小雨"));
        // Without a speciality the profile is incomplete: "完成" stays disabled.
        android.widget.TextView done = regist.findViewById(R.id.souchat_regist_next_btn_tv);
        assertEquals("完成", done.getText().toString());
        assertFalse(done.isEnabled());
        regist.findViewById(R.id.souchat_regist_info_speciality_rl).performClick();
        SelectedTopicHolder.getInstance().onTopicsSelected("唱歌", "1", "0", "7");
        regist.findViewById(R.id.souchat_regist_next_btn_tv).performClick();

        UserScreens.waitUntil(() -> regist.isFinishing());
        synchronized (user.profile()) {
            assertEquals("1", user.profile().get("is_open_souchat").getAsString());
            assertEquals("小雨", user.profile().get("nickname").getAsString());
            assertEquals("2", user.profile().get("sex").getAsString());
            assertEquals("1", user.profile().get("chat_class_id").getAsString());
            assertTrue(user.profile().get("talk_id").getAsString().length() > 0);
        }
    }
}
