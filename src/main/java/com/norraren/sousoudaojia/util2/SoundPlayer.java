/*
 * Plays one of six bundled raw sounds chosen by the keys "1" to "6". Any other key, including
 * null, leaves the player null, and then `play` and `release` do nothing. The sound is chosen once
 * in the constructor. After `release` the instance can no longer play, so a new `SoundPlayer` is
 * needed.
 */
package com.norraren.sousoudaojia.util2;

import android.content.Context;
import android.media.MediaPlayer;

import com.norraren.sousoudaojia.R;

/**
 * 系统提示铃声：1，2，3，4，5，6 ,六种声音
 * 
 * 
 */
public class SoundPlayer {

	/** 播放器Media. */
	private MediaPlayer player;

	/** 得到关键key. */
	private String soundKey = "";

	private Context context;

	public SoundPlayer(String soundKey, Context context) {
		this.soundKey = soundKey;
		this.context = context;
		if (player == null) {
			if ("1".equals(soundKey)) {
				// `MediaPlayer.create` returns null when creation fails, which the null checks in
				// `play` and `release` allow for.
				player = MediaPlayer.create(this.context, R.raw.first);
			} else if ("2".equals(soundKey)) {
				player = MediaPlayer.create(this.context, R.raw.two);
			} else if ("3".equals(soundKey)) {
				player = MediaPlayer.create(this.context, R.raw.third);
			} else if ("4".equals(soundKey)) {
				player = MediaPlayer.create(this.context, R.raw.four);
			} else if ("5".equals(soundKey)) {
				player = MediaPlayer.create(this.context, R.raw.five);
			} else if ("6".equals(soundKey)) {
				player = MediaPlayer.create(this.context, R.raw.six);
			}
		}
	}

	/**
	 * 播放
	 */
	public void play() {
		// A call made while the sound is still playing is ignored rather than restarting it.
		if (player != null && !player.isPlaying()) {
			player.start();

		}
	}

	/**
	 * 释放.
	 */
	public void release() {
		if (player != null) {
			player.release();

			// Clearing the reference makes any later `play` or `release` call a no-op instead of
			// touching a released player.
			player = null;
		}

	}

}
