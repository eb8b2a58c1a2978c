package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** U18: the media-share library lists the user's entries; an entry's edit with its title cleared is not sent, with a new title it is; one deleted through its dialog leaves the server. */
@RunWith(RobolectricTestRunner.class)
public class MediaShareActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheLibraryAndDeletesAnEntry() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000181");
        final List<JsonObject> media = user.list(UserRoutes.MEDIA);
        media.add(entry("31", "春季保洁优惠"));
        media.add(entry("32", "家电清洗教程"));

        MediaShareActivity screen = Robolectric.buildActivity(MediaShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaShareActivity.class)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.media_share_list);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        ListAdapter adapter = list.getAdapter();
        View first = adapter.getView(0, null, list);
        assertEquals("春季保洁优惠", ((TextView) first.findViewById(R.id.media_share_item_sharetitle)).getText().toString());

        // Its edit page: with the title cleared the save sends nothing and the page stays; a new title is saved.
        first.findViewById(R.id.media_share_item_change).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMediaActivity.class.getName(), edit.getComponent().getClassName());
        final AddMediaActivity editor = Robolectric.buildActivity(AddMediaActivity.class, edit).setup().get();
        // The media type's menu offers a video or a link; cancelled, it closes.
        editor.findViewById(R.id.xuanze_type_ll).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("添加视频", ((TextView) types.getContentView().findViewById(R.id.add_video_tv)).getText().toString());
        assertEquals("添加链接", ((TextView) types.getContentView().findViewById(R.id.add_link_tv)).getText().toString());
        types.getContentView().findViewById(R.id.cancle).performClick();
        assertFalse(types.isShowing());
        EditText title = (EditText) editor.findViewById(R.id.ed_input_title);
        title.setText("");
        editor.findViewById(R.id.tv_add_media_save).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertEquals("春季保洁优惠", media.get(0).get("title").getAsString());
        title.setText("春季保洁特惠");
        editor.findViewById(R.id.tv_add_media_save).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (media) {
                    return editor.isFinishing() && "春季保洁特惠".equals(media.get(0).get("title").getAsString());
                }
            }
        });

        first.findViewById(R.id.media_share_item_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return media.size() == 1;
            }
        });
        assertEquals("32", media.get(0).get("id").getAsString());
    }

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
