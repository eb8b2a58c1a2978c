package com.baidu.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu Speech SDK's recognition service (not served): no speech is recognised. When the
 * system property standin.speech.result is set, listening answers that text as what was said; otherwise it
 * answers ERROR_NO_MATCH.
 */
public class VoiceRecognitionService extends RecognitionService {
    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
        try {
            listener.readyForSpeech(new Bundle());
            String said = System.getProperty("standin.speech.result");
            if (said == null) {
                listener.error(SpeechRecognizer.ERROR_NO_MATCH);
                return;
            }
            listener.beginningOfSpeech();
            listener.endOfSpeech();
            Bundle results = new Bundle();
            ArrayList<String> texts = new ArrayList<String>();
            texts.add(said);
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
            listener.results(results);
        } catch (RemoteException e) {
            // the caller has gone; nothing to answer
        }
    }

    @Override
    protected void onCancel(Callback listener) {
    }

    @Override
    protected void onStopListening(Callback listener) {
    }
}
