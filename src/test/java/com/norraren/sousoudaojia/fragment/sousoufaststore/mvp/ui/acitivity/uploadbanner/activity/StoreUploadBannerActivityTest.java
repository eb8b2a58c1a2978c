/*
 * Drives the store owner's banner editor end to end against the backend rule's server. An advert
 * is seeded on the owner's profile, and the screen is opened from the home's tool entry; the test
 * waits until the screen shows the seeded link. The picture path then runs album pick, crop and
 * upload through Robolectric's shadows, and the test feeds each started activity's result back to
 * the screen by hand. The save path then writes a new link and checks what the server stored. The
 * order matters: the upload must finish, shown by the cropped file no longer existing, before the
 * link is changed and saved.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.kevin.crop.UCrop;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.CropActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM9: the mine page's operating-advert tool: the banner's picture menu asks the album for a picture; the store owner changes the link of the store's operating banner and saves it. */
@RunWith(RobolectricTestRunner.class)
public class StoreUploadBannerActivityTest {

    /**
     * The backend whose server the owner signs in on, and whose stored advert is read back at the
     * end.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void savesTheBannersLink() throws Exception {
        final User owner = OrderScreens.signedIn(backend.server(), "13800000909");
        // Seeds the advert the screen loads first. Only the link is checked on load, and bg_img_id
        // 62 is checked after the save to show it was kept.
        JsonObject saved = new JsonObject();
        saved.addProperty("banner_img_id", "");
        saved.addProperty("bg_img_id", "62");
        saved.addProperty("banner_url", "https://www.shop-service.example/static/old.html");
        // Adds the seeded advert while holding the profile's lock, so code that synchronizes on
        // the same profile does not see it half-made.
        synchronized (owner.profile()) {
            owner.profile().add("store_advert", saved);
        }

        // The mine page's tool.
        final StoreUploadBannerActivity screen = Entries.open(StoreUploadBannerActivity.class, Entries.tool(Entries.home(), "运营广告"));
        // The screen fills the link field from the server after opening, so the test polls until
        // the field ends with the seeded page's name instead of reading it at once.
        final EditText link = (EditText) screen.findViewById(R.id.upload_banner_input_link_ev);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return link.getText().toString().endsWith("old.html");
            }
        });

        // The banner's picture: the menu offers the album, which is asked for a picture.
        screen.findViewById(R.id.upload_banner_image_btn).performClick();
        // The picture button shows a popup menu; the application's latest popup is the one it just
        // opened, and its first option leads to the album.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.popup_select_photo_tv_one).performClick();
        // The album is started for a result, so the test takes its intent from the shadow and
        // answers it later with receiveResult.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        // Choosing an option also dismisses the menu.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // A 64 x 32 picture picked there: cropped to the banner's 3:1 into the file the screen named, then uploaded.
        Uri picked = Uri.parse("content://media/external/images/media/909");
        // A real PNG is registered under the picked content URI, so the screen's read through the
        // content resolver gets bytes that decode.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // The screen answers the album's result by starting the crop for a result, with the picked
        // picture and an output file in the intent.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity cropper = Entries.open(CropActivity.class, crop);
        // UCrop.getOutput reads the output URI from the crop intent; that file is the one the
        // screen named and later lets go.
        final File cropped = new File(UCrop.getOutput(crop).getPath());
        BufferedImage banner = ImageIO.read(cropped);
        // A 3:1 crop of the 64 x 32 picture keeps the full width of 64 and takes 64 / 3 = 21.33 as
        // its height, kept as 21 rows.
        assertEquals(64, banner.getWidth());
        assertEquals(21, banner.getHeight());
        // Hands the cropper's own result code and intent back to the screen, which goes on to
        // upload the cropped file.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // uploaded, the screen lets the cropped file go
        UserScreens.waitUntil(() -> !cropped.exists());
        Screens.rearmClicks();

        // The new link is typed only after the upload, so the save carries the uploaded picture's
        // id together with the new link.
        link.setText("https://www.shop-service.example/static/new.html");
        screen.findViewById(R.id.upload_banner_save_data_tv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The save confirmation is a popup, so the latest popup's text is searched for the
                // success message; the popup can be null until one has been shown.
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && Screens.text(popup.getContentView()).contains("保存成功");
            }
        });
        // Reads back the stored advert: the new link, the untouched background id, and a banner
        // picture URL that carries the id the upload assigned.
        JsonObject now = PromoterRoutes.storeAdvert(owner);
        assertEquals("https://www.shop-service.example/static/new.html", now.get("banner_url").getAsString());
        assertEquals("62", now.get("bg_img_id").getAsString());
        assertTrue(now.get("banner_img_url").getAsString().contains("/static/advert-" + now.get("banner_img_id").getAsString()));
    }
}
