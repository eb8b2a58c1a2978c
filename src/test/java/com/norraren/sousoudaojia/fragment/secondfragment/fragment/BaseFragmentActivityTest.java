package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.arrivehome.activity.NewRecycleHomeActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.beauty.PlayListAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * SV13: the video-chat hub opens on the camera page and shows the unread talk messages on its tab bar. The
 * profile tab, while the user's video chat is not opened, shows the not-opened notice and the hub stays on the
 * camera page. SV14: the tap still
 * loads the user's chat profile into its page, whose verification row opens the verification again, and whose
 * avatar menu renames the user (an empty name refused first) (a profile with
 * tags can't show: its tag colours are emptied literals, Color.parseColor("")). On the camera, the
 * beauty panel sets smoothing and whitening each to its own level, the filters show, and the play panel pages
 * its sticker tabs; a tap on the picture closes each panel; a place picked on the city screen shows in its title. (The effects reach only the GL renderer, which
 * draws no frame under Robolectric; the screen checks no input.)
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void signOutOfChat() {
        com.tencent.TIMManager.getInstance().setLoginUser(null);
    }

    @Test
    public void opensOnTheCameraWithTheUnreadCount() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        User user = OrderScreens.signedIn(backend.server(), "13800000213");
        // Three messages in the user's inbox not read yet.
        for (String content : new String[] {"你好", "在吗", "晚上有空吗"}) {
            JsonObject message = new JsonObject();
            message.addProperty("fans_id", "20501");
            message.addProperty("content", content);
            message.addProperty("chat_time", "1765670000");
            user.list(com.norraren.backend.LiveRoutes.INBOX).add(message);
        }
        // SV14: the chat profile: two pictures, no tags yet, a job verification the review refused.
        synchronized (user.profile()) {
            user.profile().addProperty("nickname", "小周");
        }
        for (String id : new String[] {"61", "62"}) {
            JsonObject picture = new JsonObject();
            picture.addProperty("file_id", id);
            picture.addProperty("file_type", "0");
            picture.addProperty("file_url", "https://www.app.example/static/chat-" + id + ".jpg");
            picture.addProperty("big_img_url", "https://www.app.example/static/chat-" + id + ".jpg");
            picture.addProperty("file_image", "");
            picture.addProperty("ctime", "2026-12-13 10:00");
            user.list("chat_files").add(picture);
        }
        JsonObject refused = new JsonObject();
        refused.addProperty("iden_id", "88");
        refused.addProperty("company_name", "星河科技");
        refused.addProperty("position", "设计师");
        refused.addProperty("status", "2");
        user.list("job_verifications").add(refused);
        // Where the app located the user before.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSetLatitude("39.915119");
        prefs.setSetLongitude("116.403963");
        prefs.setSethUserAddress("东城区王府井大街");
        prefs.setCity(com.baidu.location.StandInPosition.city());
        final BaseFragmentActivity screen = fromGridHome();
        final TextView badge = screen.findViewById(R.id.show_number_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString());
            }
        });
        assertEquals(1, ((com.norraren.sousoudaojia.view.CustomViewPager) screen.findViewById(R.id.base_fragment_framelayout)).getCurrentItem());

        screen.findViewById(R.id.personmessage_btn_rl).performClick();
        android.widget.PopupWindow notOpened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notOpened.isShowing());
        notOpened.getContentView().findViewById(R.id.cancle_btn).performClick();
        assertFalse(notOpened.isShowing());
        assertEquals(1, ((com.norraren.sousoudaojia.view.CustomViewPager) screen.findViewById(R.id.base_fragment_framelayout)).getCurrentItem());

        // The tap loaded the profile into its page (kept beside the camera page): name, the verification the
        // review refused (its row opens the verification again with what was sent), the two pictures.
        final TextView name = screen.findViewById(R.id.new_souchat_user_fragment_name_tv);
        UserScreens.waitUntil(() -> "小周".equals(name.getText().toString()));
        assertEquals("星河科技", ((TextView) screen.findViewById(R.id.team_name)).getText().toString());
        assertEquals("设计师", ((TextView) screen.findViewById(R.id.position_name)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.user_pic_num)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_null_tag).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.more_image).getVisibility());
        com.norraren.sousoudaojia.Screens.rearmClicks();
        screen.findViewById(R.id.view_renzheng).performClick();
        Intent again = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatApproveActivity.class.getName(),
                again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("type"));
        assertEquals("星河科技", again.getStringExtra("company"));
        assertEquals("88", again.getStringExtra("iden_id"));

        // A picture opens the viewer on it; its delete asks first and, cancelled, keeps it.
        android.widget.GridView pictures = screen.findViewById(R.id.souchat_user_grid);
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult viewing = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        com.norraren.sousoudaojia.fragment.soulive.activity.SLBigImageActivity viewer = Robolectric.buildActivity(
                com.norraren.sousoudaojia.fragment.soulive.activity.SLBigImageActivity.class, viewing.intent).setup().get();
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.look_title)).getText().toString());
        viewer.findViewById(R.id.file_delete_text).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.delete_dialog).getVisibility());
        assertEquals("要删除这张照片吗？", ((TextView) viewer.findViewById(R.id.delete_text)).getText().toString());
        viewer.findViewById(R.id.delete_cancle).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_dialog).getVisibility());
        viewer.findViewById(R.id.look_back).performClick();
        assertTrue(viewer.isFinishing());
        org.robolectric.Shadows.shadowOf(screen).receiveResult(viewing.intent, 3, org.robolectric.Shadows.shadowOf(viewer).getResultIntent());
        assertEquals("2", ((TextView) screen.findViewById(R.id.user_pic_num)).getText().toString());

        // The avatar's menu renames the user (here and in the chat service, which the app signed in to at its
        // start): an empty name is refused, then the new one is saved and shown.
        com.tencent.ilivesdk.core.ILiveLoginManager.getInstance().iLiveLogin("im13800000213", "signature", null);
        UserScreens.waitUntil(() -> com.tencent.TIMManager.getInstance().getLoginUser().length() > 0);
        screen.findViewById(R.id.iv_zoom).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.update_view).getVisibility());
        screen.findViewById(R.id.update_name).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.update_view).getVisibility());
        org.robolectric.shadows.ShadowActivity.IntentForResult naming = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        final com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatEditTextActivity edit = Robolectric.buildActivity(
                com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatEditTextActivity.class, naming.intent).setup().get();
        android.widget.EditText nameField = edit.findViewById(R.id.et_text);
        assertEquals("小周", nameField.getText().toString());
        nameField.setText("  ");
        com.norraren.sousoudaojia.Screens.rearmClicks();
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        nameField.setText("周小舟");
        com.norraren.sousoudaojia.Screens.rearmClicks();
        edit.findViewById(R.id.tv_right).performClick();
        UserScreens.waitUntil(edit::isFinishing);
        assertEquals("周小舟", user.profile().get("name").getAsString());
        org.robolectric.Shadows.shadowOf(screen).receiveResult(naming.intent, android.app.Activity.RESULT_CANCELED, null);
        UserScreens.waitUntil(() -> "周小舟".equals(name.getText().toString()));

        // The beauty panel: each effect keeps its own level (smoothing starts at 3, whitening at 1).
        com.norraren.sousoudaojia.Screens.rearmClicks();
        screen.findViewById(R.id.souchat_record_play).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_beauty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.souchat_record_beauty).getVisibility());
        screen.findViewById(R.id.buffing_view).performClick();
        TextView effect = screen.findViewById(R.id.beauty_text);
        assertEquals("磨皮", effect.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.level_ll).getVisibility());
        assertEquals(Color.BLACK, level(screen, R.id.level_three_text));
        screen.findViewById(R.id.level_five_circle).performClick();
        assertEquals(Color.BLACK, level(screen, R.id.level_five_text));
        assertEquals(Color.WHITE, level(screen, R.id.level_three_text));
        screen.findViewById(R.id.white_view).performClick();
        assertEquals("美白", effect.getText().toString());
        assertEquals(Color.BLACK, level(screen, R.id.level_one_text));
        assertEquals(Color.WHITE, level(screen, R.id.level_five_text));
        screen.findViewById(R.id.level_two_circle).performClick();
        assertEquals(Color.BLACK, level(screen, R.id.level_two_text));
        screen.findViewById(R.id.buffing_view).performClick();
        assertEquals(Color.BLACK, level(screen, R.id.level_five_text));
        assertEquals(Color.WHITE, level(screen, R.id.level_two_text));
        screen.findViewById(R.id.filter_view).performClick();
        assertEquals("滤镜", effect.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_listview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.level_ll).getVisibility());
        // A tap on the camera picture closes the panel.
        screen.findViewById(R.id.glsv).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_beauty).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.souchat_record_beauty).getVisibility());

        // The play panel's tabs page its sticker pages.
        screen.findViewById(R.id.souchat_record_beauty).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_play).getVisibility());
        android.support.v4.view.ViewPager stickers = screen.findViewById(R.id.souchat_play_viewpager);
        assertEquals(5, stickers.getAdapter().getCount());
        screen.findViewById(R.id.play_new_view).performClick();
        assertEquals(2, stickers.getCurrentItem());
        screen.findViewById(R.id.play_hot_view).performClick();
        assertEquals(1, stickers.getCurrentItem());
        screen.findViewById(R.id.glsv).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_play).getVisibility());

        // The title's place: searched and picked on the city screen, then shown on the camera page.
        screen.findViewById(R.id.camera_chat_title_choose_city_title_choose_city).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult place = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("address", place.intent.getStringExtra("type_status"));
        final com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity search = Robolectric.buildActivity(
                com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity.class, place.intent).setup().get();
        final android.widget.ListView places = search.findViewById(R.id.lv_poi_address);
        ((android.widget.EditText) search.findViewById(R.id.et_choose_address_for_order)).setText("景山前街4号");
        UserScreens.waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0
                && com.norraren.sousoudaojia.Screens.text(places).contains("景山前街4号"));
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        places.performItemClick(places.getChildAt(0), 0, places.getItemIdAtPosition(0));
        assertTrue(search.isFinishing());
        org.robolectric.Shadows.shadowOf(screen).receiveResult(place.intent, org.robolectric.Shadows.shadowOf(search).getResultCode(),
                org.robolectric.Shadows.shadowOf(search).getResultIntent());
        assertEquals("景山前街4号", ((TextView) screen.findViewById(R.id.video_chat_city_name)).getText().toString());
    }

    /** SV13: on the play panel, a sticker the first tap downloaded is chosen by the second tap, not downloaded again. */
    @Test
    public void secondTapChoosesADownloadedSticker() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        OrderScreens.signedIn(backend.server(), "13800000214");
        BaseFragmentActivity screen = fromGridHome();
        screen.findViewById(R.id.souchat_record_beauty).performClick();
        screen.findViewById(R.id.play_new_view).performClick();
        VIdeoCameraFragment camera = null;
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            camera = page instanceof VIdeoCameraFragment ? (VIdeoCameraFragment) page : camera;
        }
        final android.support.v4.app.Fragment page = camera.newFragment;
        UserScreens.waitUntil(() -> page.getView() != null
                && ((android.widget.GridView) page.getView().findViewById(R.id.play_gridview)).getAdapter() != null);
        final android.widget.GridView grid = page.getView().findViewById(R.id.play_gridview);
        final PlayListAdapter stickers = (PlayListAdapter) grid.getAdapter();
        final java.nio.file.Path root = new java.io.File(com.norraren.sousoudaojia.util.RandomUtil.getRootPath(screen)).toPath();
        stickers.getView(1, null, grid).findViewById(R.id.item_layout).performClick();
        UserScreens.waitUntil(() -> {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                return stickers.playList.get(1).downloading == 0 && files.anyMatch(file -> file.endsWith("清新.mp3"));
            } catch (java.io.UncheckedIOException renamedWhileWalked) {
                return false;
            }
        });
        stickers.getView(1, null, grid).findViewById(R.id.item_layout).performClick();
        assertEquals(1, stickers.playList.get(1).selected);
    }

    /** SV14: a video picked for the profile, one no thumbnail can be made of (none can here), is uploaded as the video, its cover empty. */
    @Test
    public void aPickedVideoIsUploaded() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        User user = OrderScreens.signedIn(backend.server(), "13800000215");
        BaseFragmentActivity screen = fromGridHome();
        screen.findViewById(R.id.personmessage_btn_rl).performClick(); // loads the profile page
        final android.widget.GridView pictures = screen.findViewById(R.id.souchat_user_grid);
        UserScreens.waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0); // the add tile
        screen.findViewById(R.id.select_picture_pop).performClick();
        java.io.File video = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        org.robolectric.Shadows.shadowOf(screen).receiveResult(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().putExtra("tag", "video").putExtra("url", video.getPath()));
        UserScreens.waitUntil(() -> user.list(com.norraren.backend.LiveRoutes.CHAT_FILES).size() == 1);
        assertEquals("2", user.list(com.norraren.backend.LiveRoutes.CHAT_FILES).get(0).get("file_type").getAsString());
    }

    private static int level(BaseFragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    /** The hub as the user reaches it: the grid home's video-chat tile opens it once the server says whether the user's chat is open. */
    public static BaseFragmentActivity fromGridHome() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        NewRecycleHomeActivity home = Robolectric.buildActivity(NewRecycleHomeActivity.class).setup().get();
        final android.widget.GridView tiles = home.findViewById(R.id.home_gridview);
        UserScreens.waitUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() == 4);
        OrderScreens.started(home, "CentercOfActionActivty"); // opened by itself once a day, when its version answer comes
        org.robolectric.Shadows.shadowOf(home).clearNextStartedActivities();
        tiles.performItemClick(tiles.getChildAt(3), 3, tiles.getItemIdAtPosition(3)); // 视频聊天
        return UserScreens.next(home, BaseFragmentActivity.class);
    }
}
