package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.ConversationNotifier;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.request.AvatarUploadRequest;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * L1: the video-chat home, from the store home's chat entry, lists the hosts of the first class; a user who has not opened chat is sent to
 * registration by the online switch, and once chat is opened goes online.
 */
@RunWith(RobolectricTestRunner.class)
// Drawn as a device does: the saved poster is a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSouLiveHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsHostsAndGoesOnline() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000301");
        ActivityController<NewSouLiveHomeActivity> controller = open();
        final NewSouLiveHomeActivity screen = controller.get();
        final RecyclerView[] list = new RecyclerView[1];
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = firstList(screen.getWindow().getDecorView());
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2
                        && list[0].getChildCount() > 1
                        // whether the user opened chat comes by its own request; the online switch reads it
                        && "0".equals(screen.configSp.getIsOpenSouChat());
            }
        });
        assertTrue(texts(list[0].getChildAt(0)).contains("林夏"));
        assertTrue(texts(list[0].getChildAt(1)).contains("苏晴"));

        // Chat not opened yet: the online switch sends the user to registration.
        UserScreens.tap(screen.findViewById(R.id.new_soulive_online_iv));
        Intent next = Entries.started(screen); // past the store home's coupon popup, which may come meanwhile
        if (next.getComponent() == null) { // the home's own contacts prompt, asked once its page is made
            next = Entries.started(screen);
        }
        assertEquals(SouchatRegistActivity.class.getName(), next.getComponent().getClassName());

        // 完善资料 opens the chat as SouchatRegistActivity sends it: avatar, sex, name and class, no price.
        File avatar = folder.newFile("avatar.jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        AvatarUploadRequest opening = new AvatarUploadRequest("https://api.example/Chat/ChatUser/open_chat", screen, RequestCode.CHATUSER_OPEN_CHAT, screen);
        opening.setAvatarPath(avatar.getPath());
        opening.setSex("2");
        opening.setName("林间晚风");
        opening.setClassId("1");
        opening.execute();
        UserScreens.waitUntil(() -> {
            synchronized (user.profile()) {
                return "1".equals(user.profile().get("is_open_souchat").getAsString());
            }
        });
        // 修改昵称 as the profile tab's editor posts it (type_id 5, the name encrypted as EditUserInfoRequest2 does)
        BackendRule.post("https://www.service.example/Souchat/ChatUser/edit_user_data", "fans_token=" + user.token()
                + "&type_id=5&name=" + URLEncoder.encode(CryptoUtils2.base64Encode(CryptoUtils.encrypt("晚风弹唱")), "UTF-8"));
        controller.pause().resume();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(screen.configSp.getIsOpenSouChat());
            }
        });
        Screens.rearmClicks();
        screen.findViewById(R.id.new_soulive_online_iv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (user.profile()) {
                    return user.profile().has("is_online");
                }
            }
        });
        synchronized (user.profile()) {
            assertEquals("1", user.profile().get("is_online").getAsString());
        }

        // Online, the home offers the user's card: 去分享 draws it and offers it in the share sheet.
        Screens.installWeChat();
        UserScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The card to share, filled with the dialog: the edited name and, with no price set, the default price.
        assertEquals("晚风弹唱|0元/分钟|", texts(screen.findViewById(R.id.soulive_share_rl)));
        UserScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        posterShared();
    }

    /** Closed, the video-chat home's conversation page no longer listens for IM messages and conversation refreshes. */
    @Test
    public void aClosedHomeStopsListeningForMessages() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000302");
        HomeFastStoreActivity tabs = storeHome();
        final int before = TencentImHelper.getInstance().countObservers();
        int refreshesBefore = ConversationNotifier.getInstance().countObservers();
        ActivityController<NewSouLiveHomeActivity> controller = open(tabs);
        UserScreens.waitUntil(() -> TencentImHelper.getInstance().countObservers() > before); // its conversation page is made
        controller.pause().stop().destroy();
        assertEquals(before, TencentImHelper.getInstance().countObservers());
        assertEquals(refreshesBefore, ConversationNotifier.getInstance().countObservers());
    }

    /** The avatar's album pick whose picture has no file path crops nothing, where the picture picked before was cropped again. */
    @Test
    public void anAlbumPickWithNoPathCropsNoEarlierPicture() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000303");
        NewSouLiveHomeActivity screen = open().get();
        UserScreens.tap(screen.findViewById(R.id.tablebar_mine_rl));
        String[] picks = {android.net.Uri.fromFile(folder.newFile("first.jpg")).toString(), "content://com.android.providers.downloads.documents/document/7"};
        Intent crop = null;
        for (String picked : picks) {
            UserScreens.tap(screen.findViewById(R.id.new_sl_header_iv));
            UserScreens.tap(screen.findViewById(R.id.update_album_pic));
            Intent album = null;
            for (Intent next; (next = Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) { // past the home's own prompts
                album = Intent.ACTION_PICK.equals(next.getAction()) ? next : album;
            }
            Shadows.shadowOf(screen).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse(picked)));
            crop = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(null, crop);
    }

    /** After a tap on a share that draws a poster: 2 s on, the share sheet offers it, and the saved copy is on white. */
    static void posterShared() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        File[] saved = new File(FileUtils.getCompressDir()).listFiles((dir, name) -> name.endsWith(".jpg"));
        Arrays.sort(saved); // named by the time they were saved
        Bitmap poster = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        assertEquals(Color.WHITE, poster.getPixel(poster.getWidth() / 2, poster.getHeight() - 1)); // a transparent one saves black
    }

    /**
     * The video-chat home as the user opens it: the tab screen's home tab, tapped again, shows the store home;
     * with no store chosen yet, the chat entry over its nearby stores (or the store page's own, once the store
     * home turned to the nearest store: its second look, after the home tab's location, finds the store the first
     * kept) asks for the camera, microphone and storage, reads whether the user opened chat, signs in to the IM
     * service and starts the video-chat home.
     */
    public static ActivityController<NewSouLiveHomeActivity> open() throws Exception {
        return open(storeHome());
    }

    /** The tab screen's home tab, tapped again: the store home, with no store chosen yet. */
    public static HomeFastStoreActivity storeHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(app).setStoreId("");
        FastStoreParser.isOffline = false;
        FastStoreParser.isBusy = false;
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeFastStoreActivity tabs = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        UserScreens.tap(tabs.findViewById(R.id.arrivehome_homepager));
        return tabs;
    }

    /** The video-chat home as the chat entry of the store home given starts it. */
    public static ActivityController<NewSouLiveHomeActivity> open(HomeFastStoreActivity tabs) throws Exception {
        final RecyclerView stores = (RecyclerView) tabs.findViewById(R.id.show_nearby_store_listview);
        final View[] chat = new View[1];
        UserScreens.waitUntil(() -> (chat[0] = stores.isShown() && stores.findViewHolderForAdapterPosition(1) != null
                ? stores.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.noStoreHomePageRl)
                : tabs.findViewById(R.id.home_page_rl)).isShown());
        UserScreens.tap(chat[0]);
        final Intent[] started = new Intent[1];
        UserScreens.waitUntil(() -> {
            for (Intent next; started[0] == null && (next = Shadows.shadowOf(tabs).getNextStartedActivity()) != null; ) {
                started[0] = next.getComponent() != null // past a permission request the store home may start
                        && NewSouLiveHomeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(NewSouLiveHomeActivity.class, started[0]).setup();
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
