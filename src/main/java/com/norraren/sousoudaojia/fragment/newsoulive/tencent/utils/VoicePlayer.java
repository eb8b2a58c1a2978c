/*
 * Holds one MediaPlayer for the whole process, so starting a clip replaces the previous one. play
 * resets, loads and prepares synchronously, then starts; an unreadable file just leaves the player
 * reset.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 聊天语音播放，全局一个
 */
public class VoicePlayer {

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private final MediaPlayer player = new MediaPlayer();

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * 播放一个语音文件，正在放的先停掉
     */
    public void play(String path) {
        try {
            // reset puts the player back in the idle state from any state, and setDataSource is
            // only accepted in that state.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.reset();
        }
    }

    public void stop() {
        if (player.isPlaying()) {
            player.stop();
        }
    }
}
