/*
 * Checks the link assistant tool against a per-test fake backend. It opens the tool from the mine
 * tab, then submits a text with no goods link and expects the server's hint in a popup and an
 * empty goods list. It then submits a text with two links and expects both rewritten to carry the
 * user's id, with the goods found. After conversion, the same button copies the rewritten text to
 * the clipboard.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U14: in the link assistant (a tool of the mine tab), pasted goods links become the user's own links, with the goods found; a text without one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkAssistantActivityTest {

    /**
     * Each test gets its own backend server, which answers the conversion request.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void convertsTheLinksInAPastedText() throws Exception {
        // The signed-in user's id appears in every converted link checked below.
        User user = com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens.signedIn(backend.server(), "13800000141");
        // The mine tab's tool grid.
        android.app.Activity home = UserScreens.mineTab();
        // Tool "11" is the link assistant's entry in the mine tab's tool grid.
        final AppLinkAssistantActivity screen = UserScreens.openTool(home, "11", AppLinkAssistantActivity.class);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The content field is waited for before it is looked up and used below.
                return screen.findViewById(R.id.AppLinkAssistantContentTv) != null;
            }
        });
        EditText content = screen.findViewById(R.id.AppLinkAssistantContentTv);
        final TextView action = screen.findViewById(R.id.AppLinkAssistantBtnTv);

        // A text without a goods link: the server says what to paste.
        content.setText("看看这个杯子");
        // The refusal comes from the server, so the popup is polled for rather than checked right
        // after the click.
        action.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        TextView hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.apsm_resume_link_tv);
        assertTrue(hint.getText().toString().contains("请粘贴完整的商品链接"));
        // A refused text adds no goods to the adapter.
        assertEquals(0, screen.adapter.getData().size());

        // Two links on different hosts check that each link in one text is found and converted.
        content.setText("杯子 https://item.mall-one.example/g/7101 鼠标 https://item.mall-two.example/g/7102");
        action.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two goods in the adapter means both links were resolved.
                return screen.adapter.getData().size() == 2;
            }
        });
        // After a conversion the button's label changes, and its next click copies instead of
        // converting.
        assertEquals("转换完成，点击复制", action.getText().toString());
        String converted = content.getText().toString();
        // Each link is rewritten to a short form keeping its goods number and adding the user's id
        // as the u parameter.
        assertTrue(converted, converted.contains("/s/7101?u=" + user.id) && converted.contains("/s/7102?u=" + user.id));
        // Index 1 is the goods found for the second link, in the order the links appear in the
        // text.
        assertEquals("无线鼠标", screen.adapter.getData().get(1).getGoods_name());

        // Once converted, the button copies the text.
        action.performClick();
        // The clip's first item must be exactly the converted text read from the field.
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(converted, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
