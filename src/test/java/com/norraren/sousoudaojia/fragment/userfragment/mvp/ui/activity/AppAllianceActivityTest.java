/*
 * Walks the shop alliance screen end to end against a per-test fake backend. The test seeds two
 * owned shops, one paid (status "1") and one unpaid (status "0"), and two income rows, then opens
 * the screen from the mine tab's tool grid. It fills and submits the new-shop form, driving the
 * camera, album and crop intents by hand through Robolectric's recorded results. From the shop
 * list it opens the unpaid shop and revokes it, then opens the paid one. It then moves from the
 * income record to the month's statistics. The choose helper finds and taps a row in the bottom
 * sheet the screen shows, and the shop and income helpers build the backend records.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.CropActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.widget.WheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * U13: the alliance, opened from the mine tab's tools, shows the shops one may still open; a shop is applied for
 * through the form (its picture: the camera is handed a file of the app's provider, then one from the album is
 * cropped; its kind, nature and address picked) and its page opens; among the user's shops an unpaid one is revoked
 * (the list then shows it revoked) and the paid one shows when it was paid; the income record leads to a month's
 * income by shop.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAllianceActivityTest {

    /**
     * Each test gets its own backend server; the lists taken from the User below are the same
     * objects the backend serves and updates.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsQuotaShopsAndIncome() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000131");
        // The list is kept so the revoke step can later read the unpaid shop's status straight
        // from the backend's record.
        final List<JsonObject> owned = user.list(UserRoutes.ALLIANCE_SHOPS);
        owned.add(shop("1", "鲜果小铺", "1"));
        owned.add(shop("2", "便民超市", "0"));
        user.list(UserRoutes.ALLIANCE_INCOME).add(income("鲜果小铺开店奖励", "40.00"));
        user.list(UserRoutes.ALLIANCE_INCOME).add(income("便民超市开店奖励", "18.50"));
        // Both permissions are granted up front so the camera and album paths run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A mounted external storage state lets the picture paths go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The mine tab's tool grid: the alliance's tool.
        Activity home = UserScreens.mineTab();
        // Tool "9" is the alliance's entry in the mine tab's tool grid.
        final AppAllianceActivity screen = UserScreens.openTool(home, "9", AppAllianceActivity.class);
        // Five shops may be opened in all; two are.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView left = screen.findViewById(R.id.appAllianceNewCreateTopNumberTv);
                return left != null && "3".equals(left.getText().toString());
            }
        });

        // The form's loading ends once the regions have come.
        UserScreens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The application. Its picture taken (拍照): the camera is handed a file of the app's provider to write to.
        UserScreens.tap(screen.findViewById(R.id.appAllianceNewCreateHeaderLl));
        // The sheet's rows are matched by prefix in choose, so this picks the row whose text
        // starts with the camera choice.
        choose("拍照");
        // Only the captured intent is inspected; the camera result is never delivered, and the
        // picture comes from the album path instead.
        Intent camera = Entries.startedForResult(screen).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output Uri must belong to the app's file provider authority, which is what lets a
        // camera app write the file.
        assertEquals("com.norraren.sousoudaojia.provider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // Instead, from the album, cropped, uploaded.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        // A real 60×40 PNG is written to the cache directory so the cropper has an image file it
        // can decode.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        UserScreens.tap(screen.findViewById(R.id.appAllianceNewCreateHeaderLl));
        choose("相册上传");
        Intent album = Entries.startedForResult(screen).intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Delivering the album result by hand makes the screen start the crop intent, which is
        // read next.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = Entries.startedForResult(screen).intent;
        // The cropper runs as a real activity, and its result code and data are passed back to the
        // alliance screen as if it had finished.
        Activity cropper = Entries.open(CropActivity.class, crop);
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Advancing the main looper by half a second lets the delayed work after cropping, such as
        // the upload and the image update, run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final View avatar = screen.findViewById(R.id.appAllianceNewCreateHeaderImageView);
        UserScreens.waitUntil(() -> avatar.getVisibility() == View.VISIBLE);
        // Its kind (the first), nature and address (北京市 北京市 朝阳区), and what is typed.
        UserScreens.tap(screen.findViewById(R.id.appAllianceNewCreateClassLl));
        // Confirming the class popup without moving it keeps its first kind, which the detail
        // assertion below expects as the shop's category.
        UserScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.go_work_success));
        UserScreens.tap(screen.findViewById(R.id.appAllianceNewCreateNatureRl));
        choose("实体店");
        // The idle lets the nature sheet close before the address popup opens, so
        // getLatestPopupWindow below returns the address wheels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        UserScreens.tap(screen.findViewById(R.id.appAllianceNewCreateAddressLl));
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.popup_wheelview_district)).setCurrentItem(1);
        // The district wheel was moved to index 1 above; confirming writes the city and the
        // district into the two text views checked next.
        UserScreens.tap(wheels.findViewById(R.id.tv_confirm));
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.appAllianceNewCreateCityAddressTv)).getText().toString());
        assertEquals("朝阳区", ((TextView) screen.findViewById(R.id.appAllianceNewCreateAddressTv)).getText().toString());
        ((EditText) screen.findViewById(R.id.appAllianceNewCreateStoreNameEd)).setText("果蔬小站");
        ((EditText) screen.findViewById(R.id.appAllianceNewCreatDetialsAddressEd)).setText("幸福路8号");
        ((EditText) screen.findViewById(R.id.appAllianceNewCreateStorekeeperNameEd)).setText("王芳");
        ((EditText) screen.findViewById(R.id.appAllianceNewCreatePhoneNumberEd)).setText("13800000133");
        // Entries.tap returns the intent the submit started, and the detail activity is built from
        // it to show the created shop.
        final AppAllianceDetailActivity created = Entries.open(AppAllianceDetailActivity.class,
                Entries.tap(screen, screen.findViewById(R.id.appAllianceNewCreateSubmitTv)));
        final TextView createdName = created.findViewById(R.id.app_alliance_store_name);
        UserScreens.waitUntil(() -> "果蔬小站".equals(createdName.getText().toString()));
        // The three labels are joined with spaces so one assertion checks the category from the
        // first kind, the nature chosen and the typed address.
        assertEquals("店铺分类：餐饮 店铺性质：实体店 店铺地址：幸福路8号", ((TextView) created.findViewById(R.id.app_alliance_store_type)).getText()
                + " " + ((TextView) created.findViewById(R.id.app_alliance_store_nature)).getText()
                + " " + ((TextView) created.findViewById(R.id.app_alliance_store_address)).getText());

        // This tab switches the screen to the user's own shops.
        UserScreens.tap(screen.findViewById(R.id.appAllianceBottomRightLl));
        final RecyclerView shops = screen.findViewById(R.id.app_alliance_already_recyclerview);
        // Three rows: the two seeded shops plus the one just submitted.
        UserScreens.waitUntil(() -> ((BaseQuickAdapter) shops.getAdapter()).getData().size() == 3);

        // The unpaid shop (listed second) opened and revoked after the prompt.
        final AppAllianceDetailActivity detail = UserScreens.open(screen,
                Entries.laidOut(shops, 1).findViewById(R.id.item_appalliance_create_mian), AppAllianceDetailActivity.class);
        // The name is waited for because the detail is loaded from the backend after the activity
        // opens.
        final TextView name = detail.findViewById(R.id.app_alliance_store_name);
        UserScreens.waitUntil(() -> "便民超市".equals(name.getText().toString()));
        assertEquals("店铺分类：零售", ((TextView) detail.findViewById(R.id.app_alliance_store_type)).getText().toString());
        assertEquals("店铺性质：实体店", ((TextView) detail.findViewById(R.id.app_alliance_store_nature)).getText().toString());
        // The money shown comes from the backend; it is not a field set by shop() in this test.
        assertEquals("开店金额：398.00", ((TextView) detail.findViewById(R.id.app_alliance_store_money)).getText().toString());
        UserScreens.tap(detail.findViewById(R.id.app_alliance_cancel_ll));
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the prompt sends the revoke, whose effect is checked on the backend record
        // and on the page.
        UserScreens.tap(prompt.getContentView().findViewById(R.id.dialog_app_alliance_ok));
        // owned.get(1) is the seeded unpaid shop, whose check_status the backend sets to "2" on
        // revoke; the page then shows a revoke-time label.
        UserScreens.waitUntil(() -> "2".equals(owned.get(1).get("check_status").getAsString())
                && ((TextView) detail.findViewById(R.id.app_alliance_store_revoke_time)).getText().toString().startsWith("撤销时间："));
        // The list behind shows it revoked (no share); the paid shop shows when it was paid, and open.
        UserScreens.waitUntil(() -> Entries.laidOut(shops, 1).findViewById(R.id.item_appalliance_create_share).getVisibility() == View.GONE);
        // Row 2 of the three is the paid shop, the only one shop() gave a pay_time.
        final AppAllianceDetailActivity paid = UserScreens.open(screen,
                Entries.laidOut(shops, 2).findViewById(R.id.item_appalliance_create_mian), AppAllianceDetailActivity.class);
        final TextView paidTime = paid.findViewById(R.id.app_alliance_store_revoke_time);
        // The expected text is the label followed by the pay_time that shop() built for id "1".
        UserScreens.waitUntil(() -> "支付时间：2026-12-01 10:30".equals(paidTime.getText().toString()));
        assertEquals("正常营业中", ((TextView) paid.findViewById(R.id.app_alliance_store_gone_tv)).getText().toString());

        // The income record, and from its month (统计 of the page's month header, not the header rows' in the list) the statistics of the month.
        final AppAllianceAllRecordActivity record = UserScreens.open(screen, screen.findViewById(R.id.apsRightTitleTv),
                AppAllianceAllRecordActivity.class);
        final TextView month = record.findViewById(R.id.item_app_alliance_title_time);
        // The month header's text is the month value that income() gives every row.
        UserScreens.waitUntil(() -> "2026年12月".equals(month.getText().toString()));
        // Three entries in the record list come from the two seeded income rows.
        assertEquals(3, ((BaseQuickAdapter) ((RecyclerView) record.findViewById(R.id.app_alliance_record_list)).getAdapter()).getData().size());
        // The statistics are opened from the page's month header action, the field on the record
        // activity, not from a header row inside the list.
        final AppAllianceStatisticsActivity statistics = UserScreens.open(record,
                record.itemAppAllianceTitleRight, AppAllianceStatisticsActivity.class);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 58.50 is the sum of the two seeded incomes, 40.00 plus 18.50.
                return "58.50".equals(((TextView) statistics.findViewById(R.id.appAllianceStatisticsTotalTv)).getText().toString());
            }
        });
        // Two items, one for each shop's income in the month.
        assertEquals(2, ((RecyclerView) statistics.findViewById(R.id.appAllianceStatisticsRecyclerView)).getAdapter().getItemCount());
    }

    /** Taps the choice of the sheet the screen shows (scrolled to, as the sheet shows its first row only). */
    private static void choose(final String choice) throws Exception {
        // A one-element array lets the lambda hand the found row out, since it cannot assign a
        // local variable.
        final View[] row = new View[1];
        UserScreens.waitUntil(() -> {
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // With no sheet showing, rows is null, the loop does not run, and the wait tries again
            // on its next poll.
            RecyclerView rows = sheet == null || !sheet.isShowing() ? null : sheet.getContentView().findViewById(R.id.appPopupWindowRecyclerView);
            for (int i = 0; rows != null && rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                // Each row is laid out by index because the sheet shows only its first row, so
                // later rows would otherwise have no view.
                View laidOut = Entries.laidOut(rows, i);
                // Matching is by prefix, and the loop does not stop, so if several rows match, the
                // last one is tapped.
                if (laidOut != null && Screens.text(laidOut).startsWith(choice)) {
                    row[0] = laidOut;
                }
            }
            return row[0] != null;
        });
        UserScreens.tap(row[0]);
    }

    /**
     * Builds an owned-shop record in the backend's field names; add_time and pay_time append the
     * id as a single digit, so ids here are one character.
     */
    private static JsonObject shop(String id, String name, String status) {
        JsonObject shop = new JsonObject();
        shop.addProperty("id", id);
        shop.addProperty("check_status", status);
        shop.addProperty("store_name", name);
        shop.addProperty("name", "李梅");
        shop.addProperty("mobile", "13800000132");
        shop.addProperty("address", "朝阳区幸福路" + id + "号");
        shop.addProperty("shop_type", "1");
        shop.addProperty("type_id", "12");
        shop.addProperty("add_time", "2026-12-0" + id);
        shop.addProperty("is_display", "1");
        // Only a paid shop, status "1", gets a pay_time, which the paid detail page shows and the
        // unpaid one lacks.
        if ("1".equals(status)) {
            shop.addProperty("pay_time", "2026-12-0" + id + " 10:30");
        }
        return shop;
    }

    /**
     * Every income row gets the same month_id and month, so the record page groups them under one
     * month.
     */
    private static JsonObject income(String desc, String money) {
        JsonObject row = new JsonObject();
        row.addProperty("month_id", "202612");
        row.addProperty("month", "2026年12月");
        row.addProperty("income_desc", desc);
        row.addProperty("income_money", money);
        row.addProperty("logo_img", "");
        return row;
    }
}
