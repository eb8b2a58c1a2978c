package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * SM6: sharing from the goods detail opens the share choices with the goods' share title; 微信小程序 hands WeChat the
 * goods in its mini program with the goods' picture as its cover (SM0: through the main tab screen), 微信好友 its page
 * with its prices; the poster choice opens the poster page for that goods with a page for each of its three poster
 * pictures, where a second save of the poster is refused, 保存图片 saves the poster, the goods' picture, name, price and
 * QR code within it (and within the pager's page), on its light background; swiped to the second and third page and
 * back, each page shows them whole, no other page drawn over them; 全部保存 then saves the two pages left. On a
 * 720 x 1280 phone at its usual density (xhdpi).
 */
@RunWith(RobolectricTestRunner.class)
// Drawn as a device does: a saved poster is a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApsmShareGoodsImageActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720 x 1280 px phone at its usual density
    public void shareFromTheDetailOpensThePosterOfTheGoods() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000067");
        // The goods has three poster pictures.
        com.google.gson.JsonArray pictures = new com.google.gson.JsonArray();
        for (String name : new String[] {"a", "b", "c"}) {
            pictures.add("https://api.savemoney.example/static/goods-1001-" + name + ".png");
        }
        backend.server().seed().getAsJsonArray("savemoney_goods").get(0).getAsJsonObject().add("head_img_list", pictures);
        Screens.installWeChat();
        HomeFastStoreActivity home = Entries.home();
        SaveMoneyGoodsDetails page = Entries.open(SaveMoneyGoodsDetails.class, Entries.icon(home, "领券"));
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("纯棉四件套"));

        UserScreens.tap(page.findViewById(R.id.activity_apsm_goodsdetails_share_rl));
        UserScreens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choices.isShowing());
        assertEquals("纯棉四件套", ((TextView) choices.getContentView().findViewById(R.id.popup_apsm_share_titleshareprice)).getText().toString());

        // 微信小程序 (the sheet stays open): WeChat gets the goods' page in the save-money mini program, once the
        // goods' picture has come for its cover.
        UserScreens.tap(choices.getContentView().findViewById(R.id.popup_apsm_share_weichat_program_ll));
        Intent weChat = Screens.toWeChat(home);
        com.google.gson.JsonObject lite = backend.server().seed().getAsJsonObject("savemoney_lite");
        assertEquals(lite.get("program_id").getAsString(), weChat.getStringExtra("_wxminiprogram_username"));
        assertEquals(lite.get("path").getAsString() + "?goods_id=1001", weChat.getStringExtra("_wxminiprogram_path"));
        assertEquals("纯棉四件套", weChat.getStringExtra("_wxobject_title"));
        assertNotNull(weChat.getByteArrayExtra("_wxobject_thumbdata"));
        // 微信好友: the goods' page, its prices the description.
        UserScreens.tap(choices.getContentView().findViewById(R.id.popup_apsm_share_weichat_ll));
        assertEquals("券后¥159.00 原价¥199.00", Screens.toWeChat(home).getStringExtra("_wxobject_description"));

        Intent poster = Entries.tap(page, choices.getContentView().findViewById(R.id.popup_apsm_share_image_ll));
        assertEquals("1001", ((ApsmGoodsDetailsMobel.DataBean) poster.getSerializableExtra("mShareImageData")).getGoods_id());

        // The poster page has a page for each picture; a second tap on save while the first is saving is refused.
        ApsmShareGoodsImageActivity posterPage = Entries.open(ApsmShareGoodsImageActivity.class, poster);
        ViewPager pager = posterPage.findViewById(R.id.apsm_sharegoods_image_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        posterPage.findViewById(R.id.apsm_sharegoods_image_saveimage).performClick();
        Screens.rearmClicks();
        posterPage.findViewById(R.id.apsm_sharegoods_image_saveimage).performClick();
        assertEquals("已经保存过了～", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "PicStore/compress/");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.list().length);
        // The saved JPEG has the poster's light background (a corner beside its views).
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved.listFiles()[0].getPath());
        int corner = picture.getPixel(picture.getWidth() - 1, picture.getHeight() - 1);
        assertTrue(Integer.toHexString(corner), android.graphics.Color.luminance(corner) > 0.9f);
        holdsTheGoods(posterPage, picture);
        // Swiped to the second and third page and back to the second, each shows its poster.
        for (int to : new int[] {1, 2, 1}) {
            swipe(pager, to);
            showsTheGoods(pager);
        }
        // 全部保存 saves the two pages not saved yet.
        UserScreens.tap(posterPage.findViewById(R.id.apsm_sharegoods_image_saveimageall));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(3, saved.list().length);
        Screens.rearmClicks();
    }

    /** The goods' picture, name, price and QR code lie within the saved picture, and whole on the pager's first page. */
    private static void holdsTheGoods(ApsmShareGoodsImageActivity posterPage, android.graphics.Bitmap picture) throws Exception {
        android.view.View copy = ((android.view.ViewGroup) posterPage.findViewById(R.id.activity_apsm_goodsdetails_imagell)).getChildAt(0);
        for (int id : new int[] {R.id.viewpager_apsm_allsharegoodsimage_goodsimg, R.id.viewpager_apsm_allsharegoodsimage_goodsname, R.id.viewpager_apsm_allsharegoodsimage_quanhoujia, R.id.viewpager_apsm_allsharegoodsimage_codeimage}) {
            android.view.View shown = copy.findViewById(id);
            assertTrue(shown.getResources().getResourceEntryName(id) + " at " + shown.getTop() + "-" + shown.getBottom() + " px in a picture " + picture.getHeight() + " px high",
                    shown.getHeight() > 0 && shown.getBottom() <= picture.getHeight());
        }
        showsTheGoods(posterPage.findViewById(R.id.apsm_sharegoods_image_viewpager));
    }

    /** A finger drags the pager half its width towards the page wanted and lets go; the pager settles there. */
    private static void swipe(ViewPager pager, int page) {
        int from = pager.getWidth() / 2 + (page > pager.getCurrentItem() ? 1 : -1) * pager.getWidth() / 4;
        int to = pager.getWidth() - from, y = pager.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int x = from; x != to; x += Integer.signum(to - from) * 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, to, y, 0));
        // a second of a device's frames, each moving the pager on (computeScroll, which Robolectric's frames don't draw)
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(page, pager.getCurrentItem());
    }

    /**
     * The goods' picture, name, price and QR code of the page in view show whole and as the page draws them: the
     * screen's pixels there are the page's own, so no other page is drawn over them.
     */
    private static void showsTheGoods(ViewPager pager) throws Exception {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
        }
        ImageView goods = page.findViewById(R.id.viewpager_apsm_sharegoodsimage_goodsimg);
        ImageView code = page.findViewById(R.id.viewpager_apsm_sharegoodsimage_codeimage);
        UserScreens.waitUntil(() -> goods.getDrawable() != null && code.getDrawable() != null);
        View screen = pager.getRootView();
        Bitmap seen = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(seen));
        Bitmap own = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(own));
        int[] pageAt = new int[2];
        page.getLocationInWindow(pageAt);
        for (int id : new int[] {R.id.viewpager_apsm_sharegoodsimage_goodsimg, R.id.viewpager_apsm_sharegoodsimage_goodsname, R.id.viewpager_apsm_sharegoodsimage_quanhoujia, R.id.viewpager_apsm_sharegoodsimage_codeimage}) {
            View shown = page.findViewById(id);
            String name = shown.getResources().getResourceEntryName(id) + " of page " + (pager.getCurrentItem() + 1);
            Rect visible = new Rect();
            boolean whole = shown.getGlobalVisibleRect(visible) && visible.height() == shown.getHeight() && visible.width() == shown.getWidth();
            assertTrue(name + " at " + shown.getTop() + "-" + shown.getBottom() + " px shows " + visible + " in a pager " + pager.getHeight() + " px high",
                    shown.getHeight() > 0 && whole);
            int covered = 0;
            for (int y = visible.top; y < visible.bottom; y++) {
                for (int x = visible.left; x < visible.right; x++) {
                    covered += seen.getPixel(x, y) == own.getPixel(x - pageAt[0], y - pageAt[1]) ? 0 : 1;
                }
            }
            assertEquals(name + " at " + visible + ": pixels drawn over", 0, covered);
        }
    }
}
