/*
 * Tests the screen that shows the user's inviter and the user's own QR code, with the backend and
 * the media store replaced by local versions. The first test links the user to a mentor's profile
 * and makes one picture file the album's answer. It holds back the code lookup until the page has
 * laid out its tabs, then checks the mentor's WeChat account. Next it unlocks the user's own code,
 * picks a picture, edits the account and saves, and finally checks the saved profile. The second
 * test builds the screen directly and gives its pages a picked address that resolves to nothing,
 * which must be refused with a toast.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** PM7: my inviter (the mine page's tool, showing both codes) shows the WeChat account of the user who invited me; my own code's picture is picked from the album and uploaded, and my account changed and saved with it. */
@RunWith(RobolectricTestRunner.class)
public class ContactTheInstructorActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Rule
    public final TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void showsTheMentorsWechat() throws Exception {
        User mentor = UserRoutes.signIn(backend.server(), "13800000970");
        // Profile edits and reads hold the profile's lock, and this is the same object the backend
        // answers from.
        synchronized (mentor.profile()) {
            mentor.profile().addProperty("wx_account", "mentor-wx-970");
        }
        User user = OrderScreens.signedIn(backend.server(), "13800000907");
        synchronized (user.profile()) {
            // The user's parent_mobile is what ties them to the mentor whose account the screen
            // must show.
            user.profile().addProperty("parent_mobile", mentor.mobile);
            user.profile().addProperty("wx_account", "my-wx-907");
            user.profile().addProperty("qrcode_show_type", "3");
        }
        File picture = gallery.newFile("qr.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        RunAdActivityTest.Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(RunAdActivityTest.Gallery.class, MediaStore.AUTHORITY);

        // The mine page's tool, showing this user both codes.
        // The codes come after the page has laid out its two tabs (on the test's fast stand-in they would come
        // first, and the page binds them into tabs not yet made).
        final CountDownLatch laidOut = new CountDownLatch(1);
        final BackendServer.Route codes = backend.server().routeFor("/Group/User/get_qrcode");
        backend.server().route("/Group/User/get_qrcode", call -> {
            // The answer waits until the tabs are made; if the latch is never released it still
            // goes out after 10 seconds.
            laidOut.await(10, TimeUnit.SECONDS);
            codes.answer(call);
        });
        final ContactTheInstructorActivity screen = Entries.open(ContactTheInstructorActivity.class, Entries.tool(Entries.home(), "联系导师"));
        // Running the main looper for 100 ms lets the page build its tabs before the held-back
        // answer is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        laidOut.countDown();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tab holding this view may not exist yet, so a null view counts as not ready.
                TextView wechat = (TextView) screen.findViewById(R.id.mentor_qr_code_wechat_tv);
                return wechat != null && "mentor-wx-970".equals(wechat.getText().toString());
            }
        });

        // my own code: unlock it, an emptied account can't be saved, a new one is
        screen.findViewById(R.id.contactTheInstructorTopRightLl).performClick();
        Screens.rearmClicks();
        final TextView button = (TextView) screen.findViewById(R.id.myQrCodeFragmentBtnTv);
        assertEquals("更新二维码", button.getText().toString());
        // The same button first unlocks editing, which turns its label from 更新二维码 into 保存.
        UserScreens.tap(button);
        assertEquals("保存", button.getText().toString());
        // The code's picture: group or personal, then picked from the album and uploaded.
        UserScreens.tap(screen.findViewById(R.id.myQrCodeFragmentImageView));
        Dialog kind = ShadowDialog.getLatestDialog();
        kind.findViewById(R.id.dialog_my_qrcode_person_rl).performClick();
        kind.findViewById(R.id.dialog_person_sure_tv).performClick();
        // Choosing the personal kind and confirming opens the album for a result, which is
        // answered here with media row 9, the file set above.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        EditText account = (EditText) screen.findViewById(R.id.myQrCodeFragmentEd);
        account.setText("my-wx-new");
        // The button is only waited on here; once enabled, setting the text flips it at once.
        UserScreens.waitUntil(button::isEnabled);
        // A text made only of a space counts as empty, so saving is refused.
        account.setText(" ");
        assertFalse(button.isEnabled());
        account.setText("my-wx-new");
        assertTrue(button.isEnabled());
        UserScreens.tap(button);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("保存成功");
            }
        });
        synchronized (user.profile()) {
            assertEquals("my-wx-new", user.profile().get("wx_account").getAsString());
            // The upload is stored under a numbered name, for example .../static/qrcode-17.png.
            assertTrue(user.profile().get("qrcode_url").getAsString().matches(".*/static/qrcode-\\d+\\.png"));
            // The personal choice in the dialog is saved as qrcode_type 1.
            assertEquals("1", user.profile().get("qrcode_type").getAsString());
        }
    }

    @Test
    public void aPickWithoutAFilePathIsRefused() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000908");
        // Starting the screen directly with type 2 skips the home page, since only the pick's
        // result is under test.
        ContactTheInstructorActivity screen = Robolectric.buildActivity(ContactTheInstructorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactTheInstructorActivity.class).putExtra("type", "2")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the picked picture's source answers no row
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            page.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/images/9")));
        }
        assertTrue(ShadowToast.showedToast("请选择要上传的图片"));
    }
}
