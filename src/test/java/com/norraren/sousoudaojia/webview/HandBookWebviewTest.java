package com.norraren.sousoudaojia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.TwoCodeActivity;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * SV17: the errand form's instructions open in the app's web page, whose JS bridge messages are followed: a
 * service that needs a verified name asks an unverified user to verify first; a payment the page asks for goes
 * through Alipay and the page is told it succeeded (one cancelled in WeChat, that it was cancelled); "order this
 * service" opens the order sheet; its poster share opens the share sheet; a link to the face-to-face invite
 * opens its QR page, which saves its poster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// Drawn as a device does: the QR page's poster is saved as a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandBookWebviewTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void loadsThePageAndFollowsItsBridgeMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000117");
        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");
        AppPreferences.getInstance(app).setSetLatitude("39.915119");
        AppPreferences.getInstance(app).setSetLongitude("116.403963");
        // The errand form (as the grid home's errands tile opens it) shows its instructions.
        RunSendOrder form = Robolectric.buildActivity(RunSendOrder.class, new Intent(app, RunSendOrder.class)).setup().get();
        form.findViewById(R.id.right_ll).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(HandBookWebview.class.getName(), opened.getComponent().getClassName());
        final HandBookWebview page = Robolectric.buildActivity(HandBookWebview.class, opened).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview_service);
        final android.webkit.WebView system = (android.webkit.WebView) webView.getView();
        assertEquals(AppConstants.runInstructionUrl, shadowOf(system).getLastLoadedUrl());
        HandBookWebview.jsBridge.onPageFinished(webView, AppConstants.runInstructionUrl); // the page has loaded

        JSONObject verified = new JSONObject().put("type", "3").put("skip_type", "2").put("is_realname", "1")
                .put("realname_status", "0").put("third_service", "12").put("third_item", "家电维修");
        fromPage(page, verified);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("您还没有实名认证，请您先实名认证！", ((TextView) ask.findViewById(R.id.tvDialogContent)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        ask.findViewById(R.id.btnDialogCancel).performClick();

        // The page asks for a payment by Alipay; Alipay pays it and the page hears so.
        JSONObject payment = new JSONObject().put("type", "1").put("pay_type", "2").put("pay_info", "会员月卡");
        PayTask.setPaidForTest(true);
        fromPage(page, payment);
        UserScreens.waitUntil(() -> shadowOf(system).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleMessageFromObjC")
                && shadowOf(system).getLastEvaluatedJavascript().contains("success"));
        assertEquals("会员月卡", user.list("web_payments").get(0).get("pay_info").getAsString());

        JSONObject order = new JSONObject().put("type", "3").put("skip_type", "2").put("is_realname", "0")
                .put("third_service", "12").put("third_item", "家电维修").put("active_img", "").put("tag_url", "");
        fromPage(page, order);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOrderSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("家电维修", next.getStringExtra("item"));
        assertEquals("12", next.getStringExtra("type"));

        // The page's poster share (share_type 3): its words, amount and code drawn on the poster, which goes to the
        // share sheet; the poster lies behind the page, which keeps its height.
        int height = webView.getHeight();
        fromPage(page, new JSONObject().put("type", "2").put("share_type", "3").put("share_content", "邀请你一起赚")
                .put("share_amount", "12.50").put("share_qrcode_url", "https://www.app-service.example/invite?code=" + user.id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("12.50", ((TextView) page.findViewById(R.id.shot_text_money)).getText().toString());
        assertEquals(height, webView.getHeight());
        ShadowDialog.getLatestDialog().dismiss();

        // A link of the page's to the face-to-face invite: its QR page, whose merchants' tab shows the merchants' offer.
        JSONObject invite = new JSONObject().put("type", "7").put("skip_type", "3");
        HandBookWebview.jsBridge.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        shadowOf(system).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(new JSONArray().put(
                new JSONObject().put("handlerName", "APP_Receive").put("data", invite.toString())).toString()));
        TwoCodeActivity qr = Robolectric.buildActivity(TwoCodeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView merchants = (TextView) qr.findViewById(R.id.invite_good_shangjia_tv);
        assertEquals("邀请商家", merchants.getText().toString());
        merchants.performClick();
        assertEquals("邀请成功享受此用户终身优先抢单权", ((TextView) qr.findViewById(R.id.text_view_bis)).getText().toString());
        // 保存图片 (storage allowed) draws the merchants' poster and saves it to the gallery 2 s later.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.FileFilter jpg = f -> f.getName().endsWith(".jpg");
        int before = new File(FileUtils.getCompressDir()).listFiles(jpg).length;
        UserScreens.tap(qr.findViewById(R.id.save_image_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before + 1, new File(FileUtils.getCompressDir()).listFiles(jpg).length);
        UserScreens.tap(merchants); // the tabs stay in reach
    }

    /** The page's circle link (skip_type 12), signed in with the camera allowed: the live home opens, no spinner left on the page. */
    @Test
    public void theCircleLinkOpensTheLiveHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000118");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HandBookWebview page = Robolectric.buildActivity(HandBookWebview.class, new Intent(app, HandBookWebview.class)
                .putExtra("url", AppConstants.runInstructionUrl).putExtra("title", "飞鸟快跑使用说明")).setup().get();
        HandBookWebview.jsBridge.onPageFinished((WebView) page.findViewById(R.id.webview_service), AppConstants.runInstructionUrl);
        fromPage(page, new JSONObject().put("type", "7").put("skip_type", "12").put("type_id", "3"));
        assertEquals(NewSouLiveHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A WeChat payment the page asks for, cancelled in WeChat: back on the page, the page hears it was cancelled. */
    @Test
    public void aWeChatPayCancelledIsToldToThePageAsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000119");
        Screens.installWeChat();
        ActivityController<HandBookWebview> shown = Robolectric.buildActivity(HandBookWebview.class, new Intent(app, HandBookWebview.class)
                .putExtra("url", AppConstants.runInstructionUrl).putExtra("title", "飞鸟快跑使用说明")).setup();
        WebView webView = (WebView) shown.get().findViewById(R.id.webview_service);
        HandBookWebview.jsBridge.onPageFinished(webView, AppConstants.runInstructionUrl);
        fromPage(shown.get(), new JSONObject().put("type", "1").put("pay_type", "1").put("pay_info", "会员月卡"));
        Screens.toWeChat(shown.get());
        shown.pause();
        Entries.weChatPaid(-2);
        shown.resume();
        assertTrue(shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript().contains("cancle"));
    }

    @Test
    public void opensThePagesIntentLink() {
        Application app = RuntimeEnvironment.getApplication();
        HandBookWebview page = Robolectric.buildActivity(HandBookWebview.class, new Intent(app, HandBookWebview.class)
                .putExtra("url", AppConstants.runInstructionUrl).putExtra("title", "飞鸟快跑使用说明")).setup().get();
        HandBookWebview.jsBridge.shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview_service),
                "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end");
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals("zxing://scan/", link.getDataString());
        assertEquals("com.google.zxing.client.android", link.getPackage());
    }

    /** The instructions page asks for the location: the user is asked first, and 允许 lets the page have it. */
    @Test
    public void thePageHasTheLocationOnceTheUserAllowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        HandBookWebview page = Robolectric.buildActivity(HandBookWebview.class, new Intent(app, HandBookWebview.class)
                .putExtra("url", AppConstants.runInstructionUrl).putExtra("title", "飞鸟快跑使用说明")).setup().get();
        android.webkit.WebView system = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webview_service)).getView();
        final java.util.List<Boolean> answers = new java.util.ArrayList<>();
        shadowOf(system).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.sampleapp.example",
                (origin, allow, retain) -> answers.add(allow));
        assertEquals(0, answers.size());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList(true), answers);
    }

    /** The page queues a message for the app and signals it; the app fetches the queue and follows the message. */
    public static void fromPage(HandBookWebview page, JSONObject message) throws Exception {
        WebView webView = (WebView) page.findViewById(R.id.webview_service);
        HandBookWebview.jsBridge.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                new JSONArray().put(new JSONObject().put("handlerName", "APP_Receive").put("data", message.toString())).toString()));
    }
}
