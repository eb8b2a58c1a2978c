/*
 * Records microphone audio to an AAC file named by its start time in a chosen directory. start
 * prepares the MediaRecorder and begins a polling loop on a Handler. Every 500 ms the loop reports
 * loudness in decibels to the callback, and it calls stop once 60 seconds have passed. stop hands
 * the file path and whole seconds to the callback when the take is longer than one second, and
 * otherwise deletes the file; cancel deletes it without reporting. The Handler belongs to the
 * thread that creates the object, so that thread needs a Looper.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 录音器
 */
public class VoiceRecorder {

    /**
     * Used both as MediaRecorder's limit and by the polling loop, which calls stop at or after
     * this many milliseconds.
     */
    public static final int MAX_DURATION = 60 * 1000; // MAX 60 seconds

    private final String logTag = "fan";
    private final Handler handler = new Handler();
    private MediaRecorder recorder;
    private String outputPath;

    /**
     * Wall-clock milliseconds at start; the same value also names the output file.
     */
    private long startTime;
    // 录音时长
    private long duration;

    /** 录音文件输出目录 */
    private String directory;

    public interface RecordCallback{

        /**
         * 录音结束，返回录音相关信息
         * @param filename 录音文件名，完整路径
         * @param time 录音时长
         */
        void onRecordFinished(String filename,String time);

        /**
         * 定时回调录音音量
         * @param amplitude 音量分贝值
         */
        void onAmplitudeChanged(double amplitude);
    }

    // 定时检查录音时长，超时结束录音，否则继续采样音量
    private Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            duration = System.currentTimeMillis() - startTime;
            if (duration >= MAX_DURATION) {
                stop();
            } else {
                sampleAmplitude();
            }
        }
    };
    private RecordCallback listener;
    private int amplitudeScale = 1;
    private int pollInterval = 500;

    /**
     * Creates the directory if needed. The path is joined directly to the file name, so it must
     * end with a separator.
     */
    public VoiceRecorder(String directory){
        File file = new File(directory);
        if (!file.exists()){
            file.mkdirs();
        }
        this.directory = directory;
    }

    /**
     * 录音存放到默认目录，如需更改请使用{@link #VoiceRecorder(String)}
     */
    public VoiceRecorder(){
        // Default output lives under external storage in QuavaNor/record/.
        this(Environment.getExternalStorageDirectory() + "/QuavaNor/record/");
    }

    /**
     * 开始录音
     */
    public void start(){
        // An existing recorder is reused. On a setup failure it is released and cleared, so the
        // next start makes a fresh one.
        if (recorder == null){
            recorder = new MediaRecorder();
        }
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            startTime = System.currentTimeMillis();
            outputPath = directory + startTime + ".mp3";
            recorder.setOutputFile(outputPath);
            recorder.setMaxDuration(MAX_DURATION);
            recorder.prepare();
            recorder.start();
            // First amplitude sample; it queues the next poll and so starts the loop.
            sampleAmplitude();
            Logger.e(logTag,"startTime"+startTime);
        }catch (IllegalStateException e) {
            Logger.i(logTag, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            Logger.i(logTag, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 结束录音
     * @return 是否成功，录音时间小于1秒返回false
     */
    public boolean stop(){
        if (recorder == null){
            return false;
        }
        duration = System.currentTimeMillis() - startTime;
        // Takes of one second or less are discarded. Example: 2500 ms passes and reports duration
        // "2"; 900 ms deletes the file and reports an empty path and "0". listener must be set
        // before stop is called.
        if (duration > 1000L){
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
                listener.onRecordFinished(outputPath,((int)(duration/1000))+"");
                outputPath = "";
            }catch (RuntimeException e){
                recorder.reset();
                recorder.release();
                recorder = null;
                File file = new File(outputPath);
                if (file.exists()){
                    file.delete();
                }
                outputPath = "";
            }
            return true;
        }else {
            recorder.reset();
            recorder.release();
            recorder = null;
            File file = new File(outputPath);
            if (file.exists()){
                file.delete();
            }
            outputPath = "";
            listener.onRecordFinished(outputPath,((int) (duration / 1000))+"");
            return false;
        }
    }

    /**
     * 取消录音
     */
    public void cancel(){
        if (recorder == null){
            return;
        }
        try {
            // Only reached while a recorder exists.
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        } catch (RuntimeException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
        outputPath = "";
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    private void sampleAmplitude() {
        if (recorder != null){
            // getMaxAmplitude gives the peak since the last call. Values of 1 or less are skipped,
            // since their log10 is zero, negative or undefined. Example: 1000 gives 20 × 3 = 60
            // dB.
            double amplitude = (double) recorder.getMaxAmplitude() / amplitudeScale;
            if (amplitude > 1){
                double db = 20 * Math.log10(amplitude);
                if (listener != null){
                    listener.onAmplitudeChanged(db);
                }
            }
            // Removing first keeps just one pending poll. Once recorder is null nothing is
            // re-posted, so the loop ends after stop or cancel.
            handler.removeCallbacks(amplitudeRunnable);
            handler.postDelayed(amplitudeRunnable, pollInterval);
        }
    }
}
