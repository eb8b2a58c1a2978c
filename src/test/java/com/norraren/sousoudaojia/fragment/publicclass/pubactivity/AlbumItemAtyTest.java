package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.norraren.sousoudaojia.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Issue 4: the album's pager (the album.view/video.view replacements), on an album of two pictures and a video.
 * Android opens it on a picture that is no longer in the album: it shows the newest item instead; opened on the
 * oldest picture it shows that one, pages back, hides and shows its bars on a tap, plays the video (back stops
 * it) and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumItemAtyTest {

    @Test
    public void pagesThroughAnAlbumOfTwoPicturesAndAVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File album = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "test");
        File videos = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "test");
        assertTrue(album.mkdirs() && videos.mkdirs());
        File older = picture(album, "IMG_0001.jpg", 1000000000000L);
        File newer = picture(album, "IMG_0002.jpg", 1000000600000L);
        // The newest: a video beside its thumbnail.
        File thumbnail = picture(videos, "video_0003.jpg", 1000001200000L);
        File video = new File(videos, "video_0003.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});

        // A path of a picture not in the album: the pager starts on the first, the newest.
        AlbumItemAty screen = start(new File(album, "IMG_0009.jpg")).get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.albumviewpager);
        TextView count = (TextView) screen.findViewById(R.id.header_bar_photo_count);
        assertEquals("1/3", count.getText().toString());
        assertEquals(thumbnail.getAbsolutePath(), shown(pager).getTag());

        screen = start(older).get();
        pager = (ViewPager) screen.findViewById(R.id.albumviewpager);
        count = (TextView) screen.findViewById(R.id.header_bar_photo_count);
        assertEquals("3/3", count.getText().toString());
        assertEquals(older.getAbsolutePath(), shown(pager).getTag());

        // Paged back to the newer picture.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", count.getText().toString());
        assertEquals(newer.getAbsolutePath(), shown(pager).getTag());

        // A single tap on the picture hides the header and bottom bars; another shows them.
        tap(((ViewGroup) shown(pager)).getChildAt(0));
        assertEquals(View.GONE, screen.findViewById(R.id.album_item_header_bar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.album_item_bottom_bar).getVisibility());
        tap(((ViewGroup) shown(pager)).getChildAt(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.album_item_header_bar).getVisibility());

        // On to the video: its play button plays it over the album; back stops it and the album stays.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", count.getText().toString());
        ((ViewGroup) shown(pager)).getChildAt(1).performClick();
        View player = screen.findViewById(R.id.videoview);
        assertEquals(View.VISIBLE, player.getVisibility());
        ShadowVideoView playing = shadowOf((VideoView) ((ViewGroup) player).getChildAt(0));
        assertEquals(video.getAbsolutePath(), playing.getVideoPath());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());
        screen.onBackPressed();
        assertEquals(ShadowVideoView.STOP, playing.getCurrentVideoState());
        assertEquals(View.GONE, player.getVisibility());
        assertFalse(screen.isFinishing());

        // The video shown is deleted, with its thumbnail: the two pictures are left.
        screen.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", count.getText().toString());
        assertFalse(video.exists() || thumbnail.exists());
        assertTrue(older.exists() && newer.exists());
        assertEquals(newer.getAbsolutePath(), shown(pager).getTag());
    }

    private static ActivityController<AlbumItemAty> start(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumItemAty.class);
        intent.putExtra("path", picture.getAbsolutePath());
        return Robolectric.buildActivity(AlbumItemAty.class, intent).setup();
    }

    private static File picture(File dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        assertTrue(ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file));
        assertTrue(file.setLastModified(time));
        return file;
    }

    /** The page of the pager's current item. */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
