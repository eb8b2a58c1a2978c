/*
 * Runs the distributor application flow from the mine page's tool. The test picks a kind in a
 * popup filled by the server, fills in the form, and attaches one picture to each of the contract
 * and payment-voucher grids through a gallery result. It submits first with a seven-digit mobile,
 * which is refused, then with a valid one. It then checks the stored application, opens its
 * details, cancels it, and finds it listed as cancelled. Each step that depends on a server answer
 * polls with UserScreens.waitUntil.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.DistributionDetailsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** PM17: from the mine page's tool, a user applies to be a distributor with a contract and a payment voucher (a short number refused), sees the application, and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class DistributionSystemActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The picture file lives in this temporary folder, which JUnit deletes after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void appliesAndCancels() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000717");
        // Camera and storage permissions are granted up front, so choosing the gallery is not held
        // back by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both grids upload this same small file.
        File photo = folder.newFile("contract.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        // The mine page's tool.
        final DistributionSystemActivity screen = Entries.open(DistributionSystemActivity.class, Entries.tool(Entries.home(), "分销商申请"));
        // The kinds come from the server; the picker lists them.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Opening the picker before the kinds arrive would show an empty list. Each poll
                // therefore opens it, checks for two kinds, and dismisses it if they are missing,
                // so only the picker that succeeded stays open for the lines below.
                screen.findViewById(R.id.new_apsm_apply_select_type_rl).performClick();
                PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                RecyclerView kinds = picker.getContentView().findViewById(R.id.popup_rv_view);
                if (kinds.getAdapter().getItemCount() == 2) {
                    return true;
                }
                picker.dismiss();
                return false;
            }
        });
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView kinds = picker.getContentView().findViewById(R.id.popup_rv_view);
        // The adapter already holds two items, but their row views exist only after the popup's
        // list lays out, so the test waits for two children.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kinds.getChildCount() == 2;
            }
        });
        // The second row, at index 1, is the store distributor kind. This choice is what makes the
        // stored type_id "2".
        kinds.getChildAt(1).findViewById(R.id.item_distribution_type_rl).performClick();
        assertEquals("门店分销商", ((TextView) screen.findViewById(R.id.new_apsm_apply_select_type_tv)).getText().toString());

        ((EditText) screen.findViewById(R.id.new_apsm_apply_group_name_ev)).setText("城南商贸");
        ((EditText) screen.findViewById(R.id.new_apsm_apply_man_name_ev)).setText("李强");
        ((EditText) screen.findViewById(R.id.new_apsm_apply_mobile_ev)).setText("1390000");
        // Each grid gets one picture. The contract grid is filled first, then the voucher grid.
        for (int grid : new int[] {R.id.new_apsm_apply_contract_gv, R.id.new_apsm_apply_pay_vou_gv}) {
            pickPicture(screen, (GridView) screen.findViewById(grid), photo);
        }
        final View submit = screen.findViewById(R.id.new_apsm_apply_submit_tv);
        // A tap before any click listener is set would do nothing, so the test waits until one is
        // attached.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.hasOnClickListeners();
            }
        });
        UserScreens.tap(submit);
        // "1390000" has only seven digits and is refused. Only the second submit stores an
        // application, which the size check of 1 below confirms.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.new_apsm_apply_mobile_ev)).setText("13900000717");
        UserScreens.tap(submit);
        final Intent[] started = new Intent[1];
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The assignment inside the condition stores the intent for use after the loop and
                // also ends the poll once it is non-null.
                return (started[0] = Entries.started(screen)) != null;
            }
        });
        List<JsonObject> applies = user.list(PromoterRoutes.DISTRIBUTION_APPLIES);
        assertEquals(1, applies.size());
        assertEquals("2", applies.get(0).get("type_id").getAsString());
        // One voucher picture was picked, so pay_img holds exactly one entry.
        assertEquals(1, applies.get(0).getAsJsonArray("pay_img").size());

        Intent details = started[0];
        assertEquals(DistributionDetailsActivity.class.getName(), details.getComponent().getClassName());
        final DistributionDetailsActivity detail = Robolectric.buildActivity(DistributionDetailsActivity.class, details).setup().get();
        final TextView status = detail.findViewById(R.id.distributionDetailsStatusTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "审核中".equals(status.getText().toString());
            }
        });
        assertTrue(Screens.text(detail.getWindow().getDecorView()).contains("城南商贸"));
        // Cancelling changes the status from "审核中" to "已撤销" and hides the cancel button, so the
        // application cannot be cancelled twice.
        detail.findViewById(R.id.distributionDetailsCancelTv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已撤销".equals(status.getText().toString());
            }
        });
        assertEquals(View.GONE, detail.findViewById(R.id.distributionDetailsCancelTv).getVisibility());

        // The applications tab lists it as cancelled.
        screen.findViewById(R.id.new_apsm_new_applyed_ll).performClick();
        // The applications tab loads its list from the server. The test waits until the cancelled
        // entry's cancel-time label is shown.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(screen.getWindow().getDecorView()).contains("撤销时间：");
            }
        });
        assertTrue(Screens.text(screen.getWindow().getDecorView()).contains("企业家姓名：李强"));
    }

    /** Taps the grid's add slot, chooses the gallery and comes back with the picture; waits for the upload. */
    private static void pickPicture(DistributionSystemActivity screen, final GridView grid, File photo) throws Exception {
        // One child means only the add slot is present, so this grid holds no picture yet.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 1;
            }
        });
        grid.getChildAt(0).findViewById(R.id.item_apply_picture_iv).performClick();
        PopupWindow source = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This popup choice is the gallery, as the ACTION_PICK check below confirms.
        source.getContentView().findViewById(R.id.popup_tv_view_one).performClick();
        Intent gallery = Entries.started(screen);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The file's Uri is returned as the result with RESULT_OK, the way a gallery would answer.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A second child appears once the uploaded picture sits beside the add slot.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
    }
}
