/*
 * Exercises the banner-editing screen from picking pictures to saving. A temporary picture file is
 * set as the path that a test content provider, registered under the MediaStore authority, returns
 * for any query, so the screen's gallery lookup finds it. pick() taps a slot, chooses the album in
 * the popup and returns a content URI as the result; the screen then uploads the picture and shows
 * it. After the link is typed and save is tapped, the test waits for the success popup, checks the
 * user's stored store_advert and confirms that the popup's button finishes the screen. It then
 * builds the screen again and checks that the saved values come back.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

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
 * PM9, the other banner screen (nothing in the app starts it; started as Android would): the entry banner and the
 * background picked from the gallery are uploaded and shown, the banner's link typed, all saved; the screen opened
 * again shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAdActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Gives each run a fresh folder, removed afterwards, to hold the picked picture.
     */
    @Rule
    public final TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void theBannerAndBackgroundArePickedUploadedAndSaved() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000551");
        File picture = gallery.newFile("banner.png");
        // Writes four bytes so the file exists and is not empty when the screen reads it for
        // upload.
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        // Gallery.path is static, so it must be set before the screen queries the provider.
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent declared = new Intent(RuntimeEnvironment.getApplication(), RunAdActivity.class);
        final RunAdActivity screen = Robolectric.buildActivity(RunAdActivity.class, declared).setup().get();
        // Before any picture is picked the banner's bottom row is hidden; this wait also lets the
        // screen's first load finish.
        Screens.waitUntil(() -> screen.findViewById(R.id.runAdBannerBottomLl).getVisibility() == View.GONE);

        pick(screen, R.id.runAdBannerLl);
        Screens.waitUntil(() -> screen.findViewById(R.id.runAdBannerBottomLl).getVisibility() == View.VISIBLE);
        // Once a banner is picked, its empty slot turns invisible and keeps its space, while the
        // bottom row shows the picture.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.runAdBannerLl).getVisibility());
        pick(screen, R.id.runAdBannerBgLl);
        Screens.waitUntil(() -> screen.findViewById(R.id.runAdBannerBgBottomLl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.runAdBannerBgCloseImageView).getVisibility());

        ((EditText) screen.findViewById(R.id.runAdBannerLinkEd)).setText("https://shop.example/spring");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.runAdBannerLinkCloseImageView).getVisibility());
        Screens.rearmClicks();
        screen.findViewById(R.id.runAdBannerSaveTv).performClick();
        // While the latest popup is still the album menu, text() gives no match, so the wait keeps
        // polling until the result popup replaces it.
        Screens.waitUntil(() -> popup() != null && "保存成功".equals(text(popup(), R.id.runCenterPopupWindowTv)));
        JsonObject saved = user.profile().getAsJsonObject("store_advert");
        assertEquals("https://shop.example/spring", saved.get("banner_url").getAsString());
        // Different image ids show that the two uploads were saved separately rather than one
        // picture being stored in both slots.
        assertTrue(!saved.get("banner_img_id").getAsString().equals(saved.get("bg_img_id").getAsString()));
        popup().getContentView().findViewById(R.id.runCenterPopupWindowBtnTv).performClick();
        assertTrue(screen.isFinishing());

        // Reusing the same intent builds a new activity instance, which has to load the saved
        // values from the backend.
        final RunAdActivity again = Robolectric.buildActivity(RunAdActivity.class, declared).setup().get();
        // the picture rows show from the start: wait for the saved link the answer fills in
        Screens.waitUntil(() -> ((EditText) again.findViewById(R.id.runAdBannerLinkEd)).getText().length() > 0);
        assertEquals("https://shop.example/spring", ((EditText) again.findViewById(R.id.runAdBannerLinkEd)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.runAdBannerBottomLl).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.runAdBannerBgBottomLl).getVisibility());
    }

    /** Taps a picture's slot, chooses the album in the menu and picks the gallery's picture. */
    private static void pick(RunAdActivity screen, int slot) {
        Screens.rearmClicks();
        screen.findViewById(slot).performClick();
        popup().getContentView().findViewById(R.id.runAlbumRl).performClick();
        // Choosing the album must start a pick for a result; the shadow records this instead of
        // launching anything.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Returns RESULT_OK with a media URI, which the screen resolves through Gallery to the
        // file path.
        shadowOf(screen).receiveResult(album.intent, RunAdActivity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    private static PopupWindow popup() {
        // Robolectric hands back only the most recently shown popup of the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the popup's view, "" when the popup has no such view (the album menu is still the latest). */
    private static String text(PopupWindow popup, int id) {
        View view = popup.getContentView().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The phone's gallery as the screen reads it: where on the phone the picked picture is kept. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every Gallery instance that Robolectric creates, and set by the test before
         * the provider is queried.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers every query, whatever its URI or projection, with one row that holds the
            // file path in the DATA column.
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            rows.addRow(new Object[] {path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only serves reads: getType, insert, delete and update change nothing
            // and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
