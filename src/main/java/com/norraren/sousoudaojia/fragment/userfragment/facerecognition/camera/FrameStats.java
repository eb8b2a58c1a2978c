/*
 * Keeps process-wide static counters of frames, bursts and drops, along with the time since the
 * last reset and the time spent paused. markPause opens a pause and the next countFrame closes it,
 * adding its length to pausedMillis. reset zeroes the counters and restarts the clock.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

public class FrameStats {
    private static int frameCount = 0;
    private static int burstCount = 0;
    private static long startTime = System.currentTimeMillis();
    private static long pauseStart;
    private static long pausedMillis;
    private static int dropCount = 0;

    public static int getFrameCount() {
        return frameCount;
    }

    public static void countFrame() {
        // A pause marked before any frame was counted stays open because frameCount is still 0.
        // With frames already counted, marking at 1000 ms and counting a frame at 1300 ms adds
        // 300.
        if (frameCount > 0 && pauseStart > 0) {
            pausedMillis += System.currentTimeMillis() - pauseStart;
            pauseStart = 0;
        }
        frameCount++;
    }

    public static Integer getBurstCount() {
        return burstCount;
    }

    // All counters start over once more than 500 bursts were counted.
    public static void countBurst() {
        // The check comes before the increment, so the call that finds 501 resets everything and
        // then leaves burstCount at 1.
        if (burstCount > 500) {
            reset();
        }
        burstCount++;
    }

    public static void countDrop() {
        dropCount++;
    }

    public static void reset() {
        frameCount = 0;
        burstCount = 0;
        pausedMillis = 0;
        dropCount = 0;
        startTime = System.currentTimeMillis();
        System.gc();
    }

    public static long getElapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    public static void markPause() {
        pauseStart = System.currentTimeMillis();
    }

    public static long getPausedMillis() {
        return pausedMillis;
    }

    public static int getDropCount() {
        return dropCount;
    }
}
