/*
 * Records microphone audio to an AAC, MPEG-4 temp file between startRecording and stopRecording,
 * then exposes the file path and the length in whole seconds. A failed start leaves recorder null,
 * which stopRecording reads as a zero-length take.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 聊天录音：按住开始，松开结束，时长按秒计
 */
public class VoiceRecorder {

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        if (file == null) {
            return;
        }
        // Set before the recorder starts, so it still names the temp file after a failed start.
        filePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder requires this order, source, format, encoder, output file, all before
            // prepare.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            timeInterval = 0;
            return;
        }
        // Whole seconds, truncated: a 2,900 ms press gives 2, and anything under a second gives 0.
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
            timeInterval = 0;
        }
        recorder.release();
        recorder = null;
    }

    /**
     * 上次录音的时长（秒）
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
