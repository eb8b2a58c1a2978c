package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U16: a store's report is opened for a re-report; with the category picker cancelled the submit is refused; its shop category changed and submitted to the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void reReportsTheStoreUnderTheChosenCategory() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000161");
        final List<JsonObject> reports = user.list(UserRoutes.STORE_REPORTS);
        JsonObject report = new JsonObject();
        report.addProperty("store_id", "2001");
        report.addProperty("shop_type", "2");
        for (int i = 0; i < 4; i++) {
            String image = new String[]{"business", "cashier", "doorhead", "licence"}[i];
            report.addProperty(image + "_img_id", String.valueOf(11 + 2 * i));
            report.addProperty(image + "_use_img_id", String.valueOf(12 + 2 * i));
        }
        reports.add(report);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // As the web page's bridge opens it (type 13).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("is_edit", "edit");
        intent.putExtra("store_id", "2001");
        intent.putExtra("inv_user_id", user.id);
        final ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        final TextView category = (TextView) screen.findViewById(R.id.selectStoreClassTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return category.getText().length() > 0;
            }
        });
        assertEquals("生鲜果蔬", category.getText().toString());
        assertEquals("重新报备", ((TextView) screen.findViewById(R.id.submitReportTv)).getText().toString());

        // The picker cancelled clears the category: the submit is refused with a toast.
        screen.findViewById(R.id.selectStoreClassRl).performClick();
        Screens.rearmClicks();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancelBtn).performClick();
        Screens.rearmClicks();
        screen.findViewById(R.id.submitReportTv).performClick();
        assertEquals("请选择店铺分类", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The category picker opens on the current category; the wheel is turned to the third and confirmed.
        Screens.rearmClicks();
        screen.findViewById(R.id.selectStoreClassRl).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelViewTest wheel = (WheelViewTest) picker.getContentView().findViewById(R.id.reportPopupWindowListView);
        assertEquals(1, wheel.getCurrentItem());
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
        assertEquals(ReportActivity.RESULT_REPORT_DONE, shadowOf(screen).getResultCode());
        synchronized (reports) {
            assertEquals(1, reports.size());
            assertEquals("3", reports.get(0).get("shop_type").getAsString());
            assertEquals("17", reports.get(0).get("licence_img_id").getAsString());
        }
    }
}
