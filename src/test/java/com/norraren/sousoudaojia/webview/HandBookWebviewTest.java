package com.norraren.sousoudaojia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

/**
 * SV17: a web page opens in the app, and its JS bridge message "order this service" opens the order sheet; a
 * service that needs a verified name asks an unverified user to verify first.
 */
@RunWith(RobolectricTestRunner.class)
public class HandBookWebviewTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void loadsThePageAndFollowsItsBridgeMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app); // as the splash does
        String url = "https://www.app-service.example/static/guide.html";
        final HandBookWebview page = Robolectric.buildActivity(HandBookWebview.class,
                new Intent(app, HandBookWebview.class).putExtra("url", url).putExtra("title", "服务指南")).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview_service);
        android.webkit.WebView system = (android.webkit.WebView) webView.getView();
        assertEquals(url, shadowOf(system).getLastLoadedUrl());

        // The page queues a message for the app and signals it; the app fetches the queue.
        JSONObject verified = new JSONObject().put("type", "3").put("skip_type", "2").put("is_realname", "1")
                .put("realname_status", "0").put("third_service", "12").put("third_item", "家电维修");
        JSONArray first = new JSONArray().put(new JSONObject().put("handlerName", "APP_Receive").put("data", verified.toString()));
        HandBookWebview.jsBridge.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        shadowOf(system).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(first.toString()));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("您还没有实名认证，请您先实名认证！", ((TextView) ask.findViewById(R.id.tvDialogContent)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        ask.findViewById(R.id.btnDialogCancel).performClick();

        JSONObject order = new JSONObject().put("type", "3").put("skip_type", "2").put("is_realname", "0")
                .put("third_service", "12").put("third_item", "家电维修").put("active_img", "").put("tag_url", "");
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "APP_Receive").put("data", order.toString()));
        HandBookWebview.jsBridge.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        shadowOf(system).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(queue.toString()));

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOrderSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("家电维修", next.getStringExtra("item"));
        assertEquals("12", next.getStringExtra("type"));
    }
}
