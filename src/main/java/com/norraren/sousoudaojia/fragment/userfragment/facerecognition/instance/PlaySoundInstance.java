/*
 * Singleton voice-prompt player for the liveness check. start switches sound on, and playSound
 * plays a numbered prompt through a SoundPlayer while remembering the code. The counting and
 * finish calls share one takephoto clip. A new prompt releases both players first, cutting off any
 * prompt or tick still playing. stop mutes and releases everything.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.media.MediaPlayer;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util2.SoundPlayer;

/** Voice prompts of the liveness check; silent while the sound is switched off. */
public class PlaySoundInstance {

    private static PlaySoundInstance instance;

    private final Context context;
    private boolean started = false;
    private boolean soundOn = false;
    private int lastCode = -1;
    private SoundPlayer player;
    private MediaPlayer tickPlayer;

    private PlaySoundInstance(Context context) {
        this.context = context;
    }

    public static PlaySoundInstance getInstance() {
        return instance;
    }

    public static synchronized PlaySoundInstance createInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to an activity.
            instance = new PlaySoundInstance(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void start() {
        started = true;
        soundOn = true;
    }

    public void stop() {
        soundOn = false;
        started = false;
        release();
    }

    /** Plays the prompt of the given event code (codes 0 to 5 have a prompt). */
    public void playSound(int code) {
        // Recorded even while muted, so play() can repeat it once sound is back on.
        lastCode = code;
        if (!soundOn) {
            return;
        }
        release();
        // The SoundPlayer gets the code plus one as text: code 0 plays prompt "1" and code 5 plays
        // prompt "6".
        player = new SoundPlayer(String.valueOf(code + 1), context);
        player.play();
    }

    /** Replays the last prompt. */
    public void play() {
        // -1 means no prompt has been requested yet, so there is nothing to replay.
        if (lastCode >= 0) {
            playSound(lastCode);
        }
    }

    public void playCountingSound() {
        playTick();
    }

    public void playFinishSound() {
        playTick();
    }

    private void playTick() {
        if (!soundOn) {
            return;
        }
        if (tickPlayer == null) {
            // Created lazily and kept for reuse. create returns null when the clip cannot be
            // prepared, hence the null check below.
            tickPlayer = MediaPlayer.create(context, R.raw.takephoto);
        }
        // A tick that is still playing is not restarted, so rapid calls do not stack up.
        if (tickPlayer != null && !tickPlayer.isPlaying()) {
            tickPlayer.start();
        }
    }

    /**
     * Releases both players and nulls them, so the next play builds fresh ones.
     */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
        }
    }
}
