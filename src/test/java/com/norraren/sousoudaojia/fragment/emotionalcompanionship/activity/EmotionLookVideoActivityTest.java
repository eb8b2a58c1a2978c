/*
 * Opens the video pages twice over two backend-served videos and checks the address each page's
 * player gets. On the first opening nothing is cached, so each player gets the original address;
 * the test then waits until the cache reports local file addresses for both. After the activity is
 * destroyed and opened again, each player must get a file address whose bytes equal what the
 * backend served for that video.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.Call;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.EmotionUserCenterBean;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.view.MyVideoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 4 (L9's video pages, which Android starts with the companion's videos): each page's player gets its
 * video through the video cache (CaughtApplication.getProxy): the address itself while the video is not
 * cached, and once the cache has fetched it from the backend, the cached copy, which holds what was served.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionLookVideoActivityTest {

    /**
     * The two addresses the video list carries; the backend answers their paths with the bytes
     * built below.
     */
    private static final String FIRST = "https://www.shop-service.example/static/companion-1.mp4";
    private static final String SECOND = "https://www.shop-service.example/static/companion-2.mp4";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void playsTheVideosThroughTheCache() throws Exception {
        // Different seeds give different contents, so a player given the other video's cached copy
        // would fail the byte comparison.
        final byte[] first = video(1);
        final byte[] second = video(2);
        serve("/static/companion-1.mp4", first);
        serve("/static/companion-2.mp4", second);
        // The list is built from JSON with the same file_url and file_img keys the beans read, so
        // it has the shape the activity receives.
        ArrayList<EmotionUserCenterBean.DataBean.VideosBean> videos = new Gson().fromJson(
                "[{\"file_url\":\"" + FIRST + "\",\"file_img\":\"https://www.shop-service.example/static/companion-1.png\"},"
                        + "{\"file_url\":\"" + SECOND + "\",\"file_img\":\"https://www.shop-service.example/static/companion-2.png\"}]",
                new TypeToken<ArrayList<EmotionUserCenterBean.DataBean.VideosBean>>() {
                }.getType());

        ActivityController<EmotionLookVideoActivity> controller = open(videos);
        RecyclerView pages = (RecyclerView) controller.get().findViewById(R.id.rv_page2);
        // Nothing is cached yet on the first opening, so the player gets the address unchanged.
        assertEquals(FIRST, player(pages, 0).getCurrentUrl());
        // Swiped to the second video.
        pages.scrollToPosition(1);
        // Idling lets the scroll lay out and bind position 1, without which its holder would not
        // be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SECOND, player(pages, 1).getCurrentUrl());

        // The cache fetches both from the backend meanwhile.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when both addresses resolve to file addresses, meaning both
                // downloads have finished.
                return CaughtApplication.getProxy(RuntimeEnvironment.getApplication()).getProxyUrl(FIRST).startsWith("file:")
                        && CaughtApplication.getProxy(RuntimeEnvironment.getApplication()).getProxyUrl(SECOND).startsWith("file:");
            }
        });
        // The first activity is destroyed before the second opens, so the second opening's players
        // are new and read the cache again.
        controller.pause().stop().destroy();

        // Opened again: the players get the cached copies, with the bytes the backend served.
        controller = open(videos);
        pages = (RecyclerView) controller.get().findViewById(R.id.rv_page2);
        String cached = (String) player(pages, 0).getCurrentUrl();
        assertTrue(cached, cached.startsWith("file:"));
        // The file address is turned back into a path and its whole contents must equal the first
        // video's bytes.
        assertArrayEquals(first, Files.readAllBytes(new File(Uri.parse(cached).getPath()).toPath()));
        pages.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        cached = (String) player(pages, 1).getCurrentUrl();
        assertArrayEquals(second, Files.readAllBytes(new File(Uri.parse(cached).getPath()).toPath()));
        controller.pause().stop().destroy();
    }

    /**
     * Starts the activity with the list under the "videos" extra and idles the main looper, so the
     * first page is bound before the caller looks for its player.
     */
    private static ActivityController<EmotionLookVideoActivity> open(ArrayList<EmotionUserCenterBean.DataBean.VideosBean> videos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmotionLookVideoActivity.class);
        intent.putExtra("videos", videos);
        ActivityController<EmotionLookVideoActivity> controller = Robolectric.buildActivity(EmotionLookVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Looks up the holder for a position already laid out; callers idle before calling it so the
     * holder exists.
     */
    private static MyVideoPlayer player(RecyclerView pages, int position) {
        EmotionLookVideoActivity.VideoViewHolder holder = (EmotionLookVideoActivity.VideoViewHolder) pages.findViewHolderForAdapterPosition(position);
        return holder.videoPlayer;
    }

    /**
     * Every request to the path gets status 200, type video/mp4 and the same fixed body.
     */
    private void serve(String path, final byte[] body) {
        backend.server().route(path, new BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                call.send(200, "video/mp4", body);
            }
        });
    }

    /**
     * Builds 48 KiB, 49152 bytes, from a seeded generator, so each seed gives the same bytes on
     * every run.
     */
    private static byte[] video(int seed) {
        byte[] bytes = new byte[48 * 1024];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }
}
