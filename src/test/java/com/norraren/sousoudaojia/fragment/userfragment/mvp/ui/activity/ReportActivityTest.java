/*
 * Covers the store report screen as a handbook page's bridge opens it, in both modes. The
 * re-report test stores an existing report and opens it with "edit". It cancels the category
 * picker to get a refusal, then picks another category and submits. The new-report test opens with
 * "add" and checks the missing-photo refusal. It then feeds one generated gallery JPEG into all
 * four photo slots and checks the uploads and the stored report. fromBridge is the shared way in:
 * the mine tab, the handbook page, its bridge message, then the screen built from the intent the
 * page started for a result.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.HandBookWebviewTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** U16: a store's report is opened for a re-report (from a web page's bridge); with the category picker cancelled the submit is refused; its shop category changed and submitted to the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void reReportsTheStoreUnderTheChosenCategory() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000161");
        final List<JsonObject> reports = user.list(UserRoutes.STORE_REPORTS);
        JsonObject report = new JsonObject();
        report.addProperty("store_id", "2001");
        report.addProperty("shop_type", "2");
        // Each image kind gets an id pair. i from 0 to 3 gives image ids 11, 13, 15, 17 and use
        // ids 12, 14, 16, 18, so licence (i = 3) has 17 and 18.
        for (int i = 0; i < 4; i++) {
            String image = new String[]{"business", "cashier", "doorhead", "licence"}[i];
            report.addProperty(image + "_img_id", String.valueOf(11 + 2 * i));
            report.addProperty(image + "_use_img_id", String.valueOf(12 + 2 * i));
        }
        reports.add(report);
        // Camera and storage permissions are granted before the screen opens, so any check of them
        // in the screen passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // The "edit" bridge names store 2001, the same store_id as the stored report.
        final ReportActivity screen = fromBridge("edit", "2001", user);
        final TextView category = (TextView) screen.findViewById(R.id.selectStoreClassTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return category.getText().length() > 0;
            }
        });
        // The stored shop_type 2 shows as 生鲜果蔬, and the button reads 重新报备 in edit mode.
        assertEquals("生鲜果蔬", category.getText().toString());
        assertEquals("重新报备", ((TextView) screen.findViewById(R.id.submitReportTv)).getText().toString());

        // The picker cancelled clears the category: the submit is refused with a toast.
        screen.findViewById(R.id.selectStoreClassRl).performClick();
        Screens.rearmClicks();
        // Cancel is pressed on the latest popup, the category picker just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancelBtn).performClick();
        Screens.rearmClicks();
        screen.findViewById(R.id.submitReportTv).performClick();
        // Submitting with the category cleared stops at the category check and shows this toast.
        assertEquals("请选择店铺分类", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The category picker opens on the current category; the wheel is turned to the third and confirmed.
        Screens.rearmClicks();
        screen.findViewById(R.id.selectStoreClassRl).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelViewTest wheel = (WheelViewTest) picker.getContentView().findViewById(R.id.reportPopupWindowListView);
        // The wheel starts on item 1, one below the current shop_type 2.
        assertEquals(1, wheel.getCurrentItem());
        // Item 2 is the third category. After confirm, the label reads 便利超市 and the report is
        // stored with shop_type 3: wheel item n maps to shop_type n + 1.
        wheel.setCurrentItem(2);
        Thread.sleep(900);
        picker.getContentView().findViewById(R.id.configBtn).performClick();
        assertEquals("便利超市", category.getText().toString());

        Thread.sleep(900);
        screen.findViewById(R.id.submitReportTv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // The screen hands RESULT_REPORT_DONE back to the page that started it for a result.
        assertEquals(ReportActivity.RESULT_REPORT_DONE, shadowOf(screen).getResultCode());
        // The list is read while holding its monitor, since the backend fills it as it handles the
        // submit.
        synchronized (reports) {
            // Still one report after the submit, now with shop_type 3, and the licence image id 17
            // it had before.
            assertEquals(1, reports.size());
            assertEquals("3", reports.get(0).get("shop_type").getAsString());
            assertEquals("17", reports.get(0).get("licence_img_id").getAsString());
        }
    }

    /**
     * U16, a new report: four photos picked from the gallery, each compressed (Luban) and uploaded; the submit is
     * refused while the first photo is missing, then the report is stored with the four uploads' ids.
     */
    @Test
    public void reportsANewStoreWithFourCompressedPhotos() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000162");
        final List<JsonObject> uploads = user.list(UserRoutes.REPORT_UPLOADS);
        final List<JsonObject> reports = user.list(UserRoutes.STORE_REPORTS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A gallery photo of 1600 x 1200 (well over Luban's 100 KB, its longer side over 1280).
        BufferedImage photo = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // The fixed seed makes the picked bytes the same on each run. Random pixels over all
        // 0x1000000 colours keep the JPEG from compressing small.
        Random random = new Random(4);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                photo.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(photo, "jpg", jpeg);
        // The same bytes serve all four slots.
        final byte[] picked = jpeg.toByteArray();

        // In "add" mode the button reads 提交报备, so waiting for that text waits for the screen to
        // have loaded.
        final ReportActivity screen = fromBridge("add", "2002", user);
        final TextView submit = (TextView) screen.findViewById(R.id.submitReportTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交报备".equals(submit.getText().toString());
            }
        });

        // The category chosen (the second), but no photo yet: the submit is refused.
        Screens.rearmClicks();
        screen.findViewById(R.id.selectStoreClassRl).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelViewTest) picker.getContentView().findViewById(R.id.reportPopupWindowListView)).setCurrentItem(1);
        Thread.sleep(900);
        picker.getContentView().findViewById(R.id.configBtn).performClick();
        Screens.rearmClicks();
        submit.performClick();
        // The first photo checked is the merchant group photo of the first slot.
        assertEquals("请上传商家合照", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // slots[i] is tapped and images[i] must then show; the two arrays line up by index.
        int[] slots = {R.id.reportFirstLin, R.id.reportSecondLin, R.id.reportThirdLin, R.id.reportFourLin};
        int[] images = {R.id.reportPhotoFirstImage, R.id.reportPhotoSecondImage, R.id.reportPhotoThirdImage, R.id.reportPhotoFourImage};
        for (int i = 0; i < slots.length; i++) {
            Screens.rearmClicks();
            screen.findViewById(slots[i]).performClick();
            // Camera or album: the album.
            Screens.rearmClicks();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_link_tv).performClick();
            ShadowActivity.IntentForResult pick = Entries.startedForResult(screen);
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Each slot gets its own content URI, 31 to 34.
            Uri uri = Uri.parse("content://media/external/images/media/" + (31 + i));
            // The supplier builds a fresh stream on each call, so every read of the URI starts at
            // the first byte; one shared stream would be spent after the first read.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                    new Supplier<InputStream>() {
                        @Override
                        public InputStream get() {
                            return new ByteArrayInputStream(picked);
                        }
                    });
            // The pick's result comes back as if the gallery had returned the URI as the data.
            shadowOf(screen).receiveResult(pick.intent, ReportActivity.RESULT_OK, new Intent().setData(uri));
            final View image = screen.findViewById(images[i]);
            // The next slot is tapped only once this slot's image view is visible.
            UserScreens.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return image.getVisibility() == View.VISIBLE;
                }
            });
        }
        // The server got four pictures, each scaled down to 800 x 600 and smaller than the one picked.
        synchronized (uploads) {
            // 1600 x 1200 halved on each side gives 800 x 600, keeping 4:3. The size is compared
            // with the picked JPEG's byte length.
            assertEquals(4, uploads.size());
            for (JsonObject upload : uploads) {
                assertEquals(800, upload.get("width").getAsInt());
                assertEquals(600, upload.get("height").getAsInt());
                assertTrue(upload.get("size").getAsInt() < picked.length);
            }
        }

        Screens.rearmClicks();
        submit.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        synchronized (reports) {
            assertEquals(1, reports.size());
            assertEquals("2002", reports.get(0).get("store_id").getAsString());
            // 101 and 108 are ids from this test's uploads, not the 11 to 18 of the other test, so
            // the report carries the new uploads' ids.
            assertEquals("101", reports.get(0).get("business_img_id").getAsString());
            assertEquals("108", reports.get(0).get("licence_use_img_id").getAsString());
        }
    }

    /**
     * The report as the user reaches it: the mine tab's handbook page, whose bridge (type 13) opens it for the
     * store the page names.
     */
    private static ReportActivity fromBridge(String method, String storeId, User user) throws Exception {
        // The handbook page is opened from the mine tab's user center row. Its bridge message
        // carries the method, the store id and the user's id as inv_user_id.
        HomeFastStoreActivity home = UserScreens.mineTab();
        HandBookWebview page = UserScreens.open(home, home.findViewById(R.id.appFragmentNewUserCenterRl), HandBookWebview.class);
        HandBookWebviewTest.fromPage(page, new JSONObject().put("type", "13").put("method", method).put("store_id", storeId)
                .put("inv_user_id", user.id));
        // The screen is built from the intent the page started for a result, so it gets the
        // bridge's extras and can return its result code.
        return Robolectric.buildActivity(ReportActivity.class, Entries.startedForResult(page).intent).setup().get();
    }
}
