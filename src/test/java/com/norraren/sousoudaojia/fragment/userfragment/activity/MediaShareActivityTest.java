package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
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

/** U18: the media-share library lists the user's entries, and one deleted through its dialog leaves the server. */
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
