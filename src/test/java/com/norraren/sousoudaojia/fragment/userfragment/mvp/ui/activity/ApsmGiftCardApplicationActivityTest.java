package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * U15: a card application (the mine page's tool), chosen and typed in, reaches the server and shows in the submitted list, whose row opens its
 * details. Approved, it is found by the buyer's name (the tab bar hides while the results show, and shows again when 取消 or Back leaves the
 * search) and shared: the share sheet's code hands the record's buy code on, from the list and from its details' 购卡.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmGiftCardApplicationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void submitsAnApplication() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000151");
        final List<JsonObject> applications = user.list(UserRoutes.CARD_APPLICATIONS);
        // The mine tab's tool grid.
        android.app.Activity home = UserScreens.mineTab();
        final ApsmGiftCardApplicationActivity screen = UserScreens.openTool(home, "7", ApsmGiftCardApplicationActivity.class);

        // The card types come from the server; the second one is chosen from the sheet.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                screen.findViewById(R.id.apsmBuyCardTypeLl).performClick();
                PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return sheet != null && sheet.isShowing();
            }
        });
        final RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.appPopupWindowRecyclerView);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return choices.getChildCount() == 2;
            }
        });
        choices.getChildAt(1).performClick();
        assertEquals("加油卡", ((TextView) screen.findViewById(R.id.apsmBuyCardTypeTv)).getText().toString());
        // The card kind from the page's own sheet: an electronic card.
        screen.findViewById(R.id.apsmBuyCardSortingTypeLinearLayout).performClick();
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(kinds.isShowing());
        kinds.getContentView().findViewById(R.id.appElectronicCardRl).performClick();
        assertFalse(kinds.isShowing());
        assertEquals("电子卡", ((TextView) screen.findViewById(R.id.apsmBuyCardSortingTypeTextView)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.apsmBuyCardPriceEditText)).setText("100");
        ((EditText) screen.findViewById(R.id.apsmBuyCardNumberEditText)).setText("3");
        ((EditText) screen.findViewById(R.id.apsmBuyCardPersonEditText)).setText("王芳");
        // A mobile number one digit short is refused before anything is sent.
        ((EditText) screen.findViewById(R.id.apsmBuyCardPhoneNumberEditText)).setText("1390000015");
        screen.findViewById(R.id.apsmBuyCardSubmitTv).performClick();
        assertEquals("请输入购卡人和11位手机号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, applications.size());

        ((EditText) screen.findViewById(R.id.apsmBuyCardPhoneNumberEditText)).setText("13900000152");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.apsmBuyCardSubmitTv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("提交成功");
            }
        });
        assertEquals(1, applications.size());
        assertEquals("2", applications.get(0).get("card_type").getAsString());
        assertEquals("300.00", applications.get(0).get("total_amount").getAsString());
        assertEquals("1", applications.get(0).get("is_electron_card").getAsString());

        // The submitted tab lists it (its records counted in the adapter's data: the row, with its share picture, is taller than the test
        // window's list shows whole, so the adapter adds its load-more row below it).
        screen.findViewById(R.id.apsmSubmittedLl).performClick();
        final RecyclerView records = screen.findViewById(R.id.apsmRecordRecyclerView);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getAdapter() != null && ((BaseQuickAdapter) records.getAdapter()).getData().size() == 1;
            }
        });

        // Its row opens the application's details: in review, it may only be revoked.
        records.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        records.layout(0, 0, 1080, records.getMeasuredHeight());
        ApplicationDetailsActivity details = Entries.open(ApplicationDetailsActivity.class,
                Entries.tap(screen, records.getChildAt(0).findViewById(R.id.newSubmittedItemConstraintLayout)));
        final TextView name = details.findViewById(R.id.apsmApplicationDetailsNameTv);
        UserScreens.waitUntil(() -> "王芳的购卡申请".contentEquals(name.getText()));
        assertEquals("审核中", ((TextView) details.findViewById(R.id.apsmApplicationDetailsStatusTv)).getText().toString());
        assertEquals("卡类型：电子卡", ((TextView) details.findViewById(R.id.apsmApplicationDetailsCardTypeTv)).getText().toString());
        assertEquals("推荐人类型：无推荐人", ((TextView) details.findViewById(R.id.apsmApplicationDetailsReferrerTypeTv)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.apsmApplicationDetailsBuyCardLl).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.apsmApplicationDetailsRepealLl).getVisibility());

        // The card office approves it: to buy.
        JsonObject approved = applications.get(0);
        approved.addProperty("status", "3");
        approved.addProperty("adopt_time", String.valueOf(System.currentTimeMillis() / 1000));
        String buyCode = "https://www.shop.example/static/buycard-" + user.id + "-1-qrcode.png";

        // Searched by the buyer's name, the results take the list's place and the tab bar hides; 取消 brings both back.
        final EditText search = screen.findViewById(R.id.apsmSearchEditText);
        final RecyclerView found = screen.findViewById(R.id.apsmSearchRecyclerView);
        View bar = screen.findViewById(R.id.apsmGiftCardApplicationBottomLl);
        searchFor(search, "王芳");
        UserScreens.waitUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(View.GONE, bar.getVisibility());
        UserScreens.tap(screen.findViewById(R.id.apsmSearchCancelTv));
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Searched again, the record is shared: its share sheet's code hands the buy code to the code page.
        searchFor(search, "王芳");
        UserScreens.waitUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.getVisibility());
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        found.layout(0, 0, 1080, found.getMeasuredHeight());
        View share = found.getChildAt(0).findViewById(R.id.newSubmittedItemShareImageView);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        Intent code = Entries.tap(screen, sheet.getContentView().findViewById(R.id.apsmShareCodeLl));
        assertEquals(ShareQrCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(buyCode, code.getStringExtra("url"));

        // Back leaves the search, not the screen: the list and the tab bar show again.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(screen.isFinishing());

        // Its details, to buy now, share the same code from 购卡's sheet.
        details = Entries.open(ApplicationDetailsActivity.class,
                Entries.tap(screen, records.getChildAt(0).findViewById(R.id.newSubmittedItemConstraintLayout)));
        final TextView state = details.findViewById(R.id.apsmApplicationDetailsStatusTv);
        UserScreens.waitUntil(() -> "待购买".contentEquals(state.getText()));
        UserScreens.tap(details.findViewById(R.id.apsmApplicationDetailsBuyCardLl));
        sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        code = Entries.tap(details, sheet.getContentView().findViewById(R.id.apsmShareCodeLl));
        assertEquals(ShareQrCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(buyCode, code.getStringExtra("url"));
    }

    /** Taps the search box and searches the word from the keyboard. */
    private static void searchFor(EditText box, String word) {
        assertTrue(box.requestFocus());
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
