/*
 * Drives the profile editor against a backend seeded per test: a signed-in user's profile and
 * picture list are filled, the editor loads them, and the sub-screens it starts are built by hand
 * from the intents it records. Results only reach the editor when the test passes them back
 * through the shadow, so each edit is saved, awaited on the backend, and then returned. The
 * picture grid is reached through its adapter, whose slot list stays a fixed size while slots are
 * emptied or filled. The three tests cover saving the nickname and price and deleting a picture,
 * cutting a long nickname, and uploading a photo.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter.PictureAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VideoRecordActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L9: a companion edits their profile (started by Android: nothing in the code opens it): it loads, an emptied
 * nickname can't be saved, a new one is saved from the edit screen, one of two pictures is deleted, and a photo
 * is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSouTalkActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void editsNicknameAndDeletesPicture() throws Exception {
        final User user = UserScreens.signedIn(backend.server(), "13800000311");
        // The profile is written under its own lock, the same lock later reads take, because the
        // backend serving the editor's requests reads and updates this object while the test runs.
        synchronized (user.profile()) {
            // The editor always asks for this companion profile.
            user.profile().addProperty("live_id", "594051");
            user.profile().addProperty("nickname", "晚风");
            user.profile().addProperty("price", "5");
            user.profile().addProperty("sex", "2");
        }
        // Two pictures are seeded, with ids 41 and 42; deleting the second later must leave only
        // 41 on the backend.
        for (String id : new String[] {"41", "42"}) {
            JsonObject picture = new JsonObject();
            picture.addProperty("file_id", id);
            picture.addProperty("file_url", "https://www.shop-service.example/static/companion-" + id + ".png");
            user.list(LiveRoutes.PICTURES).add(picture);
        }
        // The editor gets a plain intent with no extras, so everything it shows has to come from
        // its own requests to the backend.
        final EditSouTalkActivity editor = Robolectric.buildActivity(EditSouTalkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditSouTalkActivity.class)).setup().get();
        final TextView nickname = (TextView) editor.findViewById(R.id.nickNameTv);
        final TextView price = (TextView) editor.findViewById(R.id.priceTv);
        final TextView sex = (TextView) editor.findViewById(R.id.sexTv);
        // The stored values are not shown as they are: price "5" gets the per-minute unit
        // appended, and sex "2" is shown as the label checked here.
        UserScreens.waitUntil(() -> "晚风".equals(nickname.getText().toString())
                && "5嗖钻/分钟".equals(price.getText().toString()) && "女生".equals(sex.getText().toString()));

        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent and builds the content editor from it.
        editor.findViewById(R.id.nickNameRel).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditContentActivity.class.getName(), edit.getComponent().getClassName());
        final EditContentActivity content = Robolectric.buildActivity(EditContentActivity.class, edit).setup().get();
        // An emptied nickname cannot be saved: the button turns off.
        ((EditText) content.findViewById(R.id.inputContent)).setText("");
        assertFalse(content.findViewById(R.id.saveBtn).isEnabled());
        ((EditText) content.findViewById(R.id.inputContent)).setText("夜航");
        // Saving writes to the backend and finishes the screen; waiting for finishing ensures the
        // write has landed before the profile is read.
        content.findViewById(R.id.saveBtn).performClick();
        UserScreens.waitUntil(content::isFinishing);
        synchronized (user.profile()) {
            assertEquals("夜航", user.profile().get("nickname").getAsString());
        }
        // The editor only sees the new nickname through its activity result, so the content
        // screen's result intent is handed back by hand.
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, shadowOf(content).getResultIntent());
        assertEquals("夜航", nickname.getText().toString());
        // A new price is saved the same way; the price editor then opens on it.
        shadowOf(getMainLooper()).idle();
        editor.findViewById(R.id.priceRel).performClick();
        Intent priceEdit = shadowOf(editor).getNextStartedActivity();
        final EditContentActivity priceContent = Robolectric.buildActivity(EditContentActivity.class, priceEdit).setup().get();
        ((EditText) priceContent.findViewById(R.id.inputContent)).setText("8");
        priceContent.findViewById(R.id.saveBtn).performClick();
        UserScreens.waitUntil(priceContent::isFinishing);
        shadowOf(editor).receiveResult(priceEdit, Activity.RESULT_OK, shadowOf(priceContent).getResultIntent());
        // The returned price "8" is shown with the same unit suffix as the loaded "5".
        assertEquals("8嗖钻/分钟", price.getText().toString());
        shadowOf(getMainLooper()).idle();
        editor.findViewById(R.id.priceRel).performClick();
        // Reopening the price editor passes the saved "8", not the loaded "5", as the intentValue
        // extra, so the editor keeps the new price for its next edit.
        assertEquals("8", shadowOf(editor).getNextStartedActivity().getStringExtra("intentValue"));

        // The second picture's delete button.
        RecyclerView grid = (RecyclerView) editor.findViewById(R.id.photoRecyclerView);
        // The holder is created and bound by hand rather than taken from the laid-out grid;
        // binding position 1 gives the row of the second seeded picture, id 42.
        final PictureAdapter pictures = (PictureAdapter) grid.getAdapter();
        PictureAdapter.PictureViewHodler row = pictures.createViewHolder(grid, 0);
        pictures.bindViewHolder(row, 1);
        row.delImg.performClick();
        // Deletion finishes only when both the backend list has dropped to one entry and adapter
        // slot 1 has become an empty map.
        UserScreens.waitUntil(() -> user.list(LiveRoutes.PICTURES).size() == 1
                && pictures.getPictures().get(1).isEmpty());
        assertEquals("41", user.list(LiveRoutes.PICTURES).get(0).get("file_id").getAsString());
        // The adapter keeps eight slots; a delete empties a slot instead of shrinking the list.
        assertEquals(8, pictures.getPictures().size());
    }

    /** A nickname longer than the editor's eight characters opens cut to eight, the cursor at its end. */
    @Test
    public void opensLongNicknameCutToEight() throws Exception {
        final User user = UserScreens.signedIn(backend.server(), "13800000313");
        synchronized (user.profile()) {
            user.profile().addProperty("live_id", "594051");
            // This nickname has ten characters, two more than the editor allows.
            user.profile().addProperty("nickname", "晚风吹过山岗的小路上");
            user.profile().addProperty("price", "5");
            user.profile().addProperty("sex", "2");
        }
        final EditSouTalkActivity editor = Robolectric.buildActivity(EditSouTalkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditSouTalkActivity.class)).setup().get();
        final TextView nickname = (TextView) editor.findViewById(R.id.nickNameTv);
        // The profile screen itself shows all ten characters; only the content editor cuts them.
        UserScreens.waitUntil(() -> "晚风吹过山岗的小路上".equals(nickname.getText().toString()));

        editor.findViewById(R.id.nickNameRel).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        EditContentActivity content = Robolectric.buildActivity(EditContentActivity.class, edit).setup().get();
        EditText input = (EditText) content.findViewById(R.id.inputContent);
        assertEquals("晚风吹过山岗的小", input.getText().toString());
        // The text keeps its first eight characters and the cursor is placed after the eighth, so
        // the selection end is 8.
        assertEquals(8, input.getSelectionEnd());
    }

    /** The camera opens the recorder; a photo picked from the album is uploaded with the server's credentials and fills the first empty slot. */
    @Test
    public void uploadsPickedPhoto() throws Exception {
        final User user = UserScreens.signedIn(backend.server(), "13800000312");
        synchronized (user.profile()) {
            user.profile().addProperty("live_id", "594051");
            user.profile().addProperty("nickname", "晚风");
            user.profile().addProperty("price", "5");
            // No pictures are seeded here, so every grid slot starts empty and slot 0 is the first
            // free one.
            user.profile().addProperty("sex", "1");
        }
        final EditSouTalkActivity editor = Robolectric.buildActivity(EditSouTalkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditSouTalkActivity.class)).setup().get();
        final TextView nickname = (TextView) editor.findViewById(R.id.nickNameTv);
        UserScreens.waitUntil(() -> "晚风".equals(nickname.getText().toString()));

        RecyclerView grid = (RecyclerView) editor.findViewById(R.id.photoRecyclerView);
        final PictureAdapter pictures = (PictureAdapter) grid.getAdapter();
        PictureAdapter.PictureViewHodler row = pictures.createViewHolder(grid, 0);
        // Clicking a bound empty slot opens the chooser popup instead of acting on a picture.
        pictures.bindViewHolder(row, 0);
        // The camera opens the recorder, its photo panel a third of the screen wide.
        row.itemView.performClick();
        // The popup is found through the application's shadow, which tracks the latest popup
        // window shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cameraTv).performClick();
        Intent record = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, record).setup().get();
        // The recorder's photo panel width is the screen width divided by 3 with integer division,
        // so a 1080-pixel-wide screen gives 360.
        assertEquals(ScreenUtil.getScreenWidth(recorder) / 3, recorder.findViewById(R.id.photoLinear).getLayoutParams().width);

        // The chooser is opened again, so the latest popup is a fresh one and the album option is
        // taken from it.
        row.itemView.performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.photoAlbumTv).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo is a four-byte temporary file with a .jpg suffix, removed when the JVM
        // exits.
        File photo = File.createTempFile("companion", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The album result carries the file's Uri as its data, the same shape a picked image
        // returns.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload finishes only once the backend holds one picture and slot 0 of the adapter is
        // no longer empty.
        UserScreens.waitUntil(() -> user.list(LiveRoutes.PICTURES).size() == 1
                && !pictures.getPictures().get(0).isEmpty());
        String url = user.list(LiveRoutes.PICTURES).get(0).get("file_url").getAsString();
        // The stored address must match the upload's storage pattern, with two numeric path
        // segments and a .jpg name; the message shows the actual address if it fails.
        assertTrue(url, url.matches("http://companion-files\\.oss-cn-beijing\\.aliyuncs\\.com/live/\\d+/\\d+\\.jpg"));
        // The adapter's slot must hold the same address the backend stored, not a local file path.
        assertEquals(url, pictures.getPictures().get(0).get("file_url"));
    }
}
