/*
 * Exercises the media-share library and its AddMediaActivity editor against the signed-in user's
 * UserRoutes.MEDIA list, which the test seeds with entry() rows and then reads to see what the
 * screens sent. Rows are built from the ListView's adapter with getView, and buttons on those
 * views start the editor; the started Intent is read from the library's shadow and built into a
 * new AddMediaActivity. Each save is checked by waiting for the editor to finish and for the
 * server list to change. The add helper walks the adding flow, including the two activity results
 * for the picked and the cropped picture.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** U18: the media-share library lists the user's entries; an entry's edit with its title cleared is not sent, with a new title it is; one deleted through its dialog leaves the server; two links added after it are toasted 添加成功 and show when they were added, and the older entry's edit changes it alone; its switch turns it off. */
@RunWith(RobolectricTestRunner.class)
public class MediaShareActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheLibraryAndDeletesAnEntry() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000181");
        final List<JsonObject> media = user.list(UserRoutes.MEDIA);
        // Ids are a digit followed by the user's id; the entry at index 0 is the one edited and
        // then deleted.
        media.add(entry("1" + user.id, "春季保洁优惠"));
        media.add(entry("2" + user.id, "家电清洗教程"));

        // The controller is kept so the library can be paused and resumed later, which is what
        // brings the two new links into its list.
        ActivityController<MediaShareActivity> opened = Robolectric.buildActivity(MediaShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaShareActivity.class)).setup();
        MediaShareActivity screen = opened.get();
        final ListView list = (ListView) screen.findViewById(R.id.media_share_list);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is filled from the server's answer after setup, so the count is
                // waited for rather than read at once.
                return list.getAdapter().getCount() == 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        // A row view built fresh from the adapter; its buttons act on entry 0 even though it is
        // not one of the list's laid-out children.
        View first = adapter.getView(0, null, list);
        assertEquals("春季保洁优惠", ((TextView) first.findViewById(R.id.media_share_item_sharetitle)).getText().toString());

        // Its edit page: with the title cleared the save sends nothing and the page stays; a new title is saved.
        first.findViewById(R.id.media_share_item_change).performClick();
        // The edit button starts AddMediaActivity; the shadow hands back that Intent, and the
        // editor is built from it here.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMediaActivity.class.getName(), edit.getComponent().getClassName());
        final AddMediaActivity editor = Robolectric.buildActivity(AddMediaActivity.class, edit).setup().get();
        // The media type's menu offers a video or a link; cancelled, it closes.
        editor.findViewById(R.id.xuanze_type_ll).performClick();
        // The type menu is a PopupWindow, not a dialog, so it is read from the application
        // shadow's latest popup.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("添加视频", ((TextView) types.getContentView().findViewById(R.id.add_video_tv)).getText().toString());
        assertEquals("添加链接", ((TextView) types.getContentView().findViewById(R.id.add_link_tv)).getText().toString());
        types.getContentView().findViewById(R.id.cancle).performClick();
        assertFalse(types.isShowing());
        EditText title = (EditText) editor.findViewById(R.id.ed_input_title);
        title.setText("");
        editor.findViewById(R.id.tv_add_media_save).performClick();
        // Nothing should happen, so there is no condition to wait on: a short sleep lets any
        // request start, idle runs the main looper, and the page must still be open with the
        // server title unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertEquals("春季保洁优惠", media.get(0).get("title").getAsString());
        title.setText("春季保洁特惠");
        editor.findViewById(R.id.tv_add_media_save).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // media is read under its own lock while the backend may be writing the new title
                // into it.
                synchronized (media) {
                    return editor.isFinishing() && "春季保洁特惠".equals(media.get(0).get("title").getAsString());
                }
            }
        });

        // The same row view as before; after the edit its delete still targets entry 0.
        first.findViewById(R.id.media_share_item_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return media.size() == 1;
            }
        });
        // The one left is the "2" entry, so the delete removed entry 0.
        assertEquals("2" + user.id, media.get(0).get("id").getAsString());
        // The delete toast is waited for on its own, apart from the list change above.
        UserScreens.waitUntil(() -> ShadowToast.showedToast("删除成功"));

        // Two links added after it: back on the library each shows when it was added, and the older entry is edited
        // on its own.
        add(screen, "油烟机拆洗");
        // The main looper is run so the first add's success toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        add(screen, "空调清洗");
        // Pause then resume makes the library load again; before this it still shows the single
        // entry left after the delete.
        opened.pause().resume();
        UserScreens.waitUntil(() -> list.getAdapter().getCount() == 3);
        // Formatted in the default time zone; the new links' time text must begin with today's
        // yyyy-MM-dd, while the seeded entry keeps its fixed a_time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Rows 0 and 1 are the two new links, which the backend lists ahead of the older entry.
        for (int i = 0; i < 2; i++) {
            assertTrue(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.media_sharetime)).getText().toString().startsWith(today));
        }
        // Row 2 is the remaining seeded entry, matching media index 2 on the server.
        list.getAdapter().getView(2, null, list).findViewById(R.id.media_share_item_change).performClick();
        AddMediaActivity older = Robolectric.buildActivity(AddMediaActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) older.findViewById(R.id.ed_input_title)).setText("家电清洗全攻略");
        older.findViewById(R.id.tv_add_media_save).performClick();
        UserScreens.waitUntil(() -> older.isFinishing() && "家电清洗全攻略".equals(media.get(2).get("title").getAsString()));
        // The link at index 1 keeps its title, so the edit changed only its own entry.
        assertEquals("油烟机拆洗", media.get(1).get("title").getAsString());
        // Its switch turns it off.
        list.getAdapter().getView(2, null, list).findViewById(R.id.switch_img).performClick();
        // Seeded entries start with status "1"; one click on the switch must turn this one to "0".
        UserScreens.waitUntil(() -> "0".equals(media.get(2).get("status").getAsString()));
    }

    @Test
    public void aVideoEntryIsSavedWithANewTitleAlone() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000182");
        JsonObject video = entry("3" + user.id, "清洗演示");
        // media_type "2" together with a media_url makes this the video entry.
        video.addProperty("media_type", "2");
        video.addProperty("media_url", "https://www.homeservice.example/static/clean.mp4");
        user.list(UserRoutes.MEDIA).add(video);
        // The editor gets the entry as the "mediaEntity" extra, a MediaModel.DataBean, so the bean
        // copies the seeded video's id, type, title and URLs.
        com.norraren.sousoudaojia.model.MediaModel.DataBean held = new com.norraren.sousoudaojia.model.MediaModel.DataBean();
        held.setId("3" + user.id);
        held.setMedia_type("2");
        held.setTitle("清洗演示");
        held.setMedia_url(video.get("media_url").getAsString());
        held.setShare_image(video.get("share_image").getAsString());
        AddMediaActivity editor = Robolectric.buildActivity(AddMediaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddMediaActivity.class).putExtra("mediaEntity", held)).setup().get();
        ((EditText) editor.findViewById(R.id.ed_input_title)).setText("清洗全过程");
        editor.findViewById(R.id.tv_add_media_save).performClick();
        UserScreens.waitUntil(() -> editor.isFinishing() && "清洗全过程".equals(video.get("title").getAsString()));
        // After the save the server's url equals the bean's media_url, while only the title was
        // typed new.
        assertEquals("https://www.homeservice.example/static/clean.mp4", video.get("url").getAsString());
    }

    /** Adds a link with its title and a picked, cropped share picture from the library's 添加. */
    private static void add(MediaShareActivity screen, String title) throws Exception {
        // Taps the library's add button and opens the AddMediaActivity it starts.
        AddMediaActivity adding = Entries.open(AddMediaActivity.class, Entries.tap(screen, screen.findViewById(R.id.media_share_addessay)));
        ((EditText) adding.findViewById(R.id.ed_input_title)).setText(title);
        ((EditText) adding.findViewById(R.id.edit_shared_link)).setText("https://www.homeservice.example/share/" + title);
        // Tapping the picture starts a request for an image; the two receiveResult calls answer in
        // order, first with a picked content Uri, then with a 30 x 30 bitmap under "data".
        adding.findViewById(R.id.add_shared_img).performClick();
        shadowOf(adding).receiveResult(Entries.startedForResult(adding).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Each result is delivered to the request the screen started most recently, so this second
        // one answers the request made after the first result.
        shadowOf(adding).receiveResult(Entries.startedForResult(adding).intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        adding.findViewById(R.id.tv_add_media_save).performClick();
        // Returns only once the save has closed the page, so the next add starts after this one is
        // done.
        UserScreens.waitUntil(adding::isFinishing);
    }

    /**
     * Every entry starts switched on (status "1") as media_type "1" with a fixed a_time; media_id
     * and both URLs are built from the id.
     */
    private static JsonObject entry(String id, String title) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("media_id", "m" + id);
        entry.addProperty("status", "1");
        entry.addProperty("title", title);
        entry.addProperty("media_type", "1");
        entry.addProperty("url", "https://www.homeservice.example/share/" + id);
        entry.addProperty("a_time", "1764547200");
        entry.addProperty("share_image", "https://www.homeservice.example/media/" + id + ".jpg");
        return entry;
    }
}
