/*
 * Polls the server on its own thread until the thread is stopped. Each pass builds the URL from
 * the server address held by LoginPrefs plus "/input", posts one form parameter through a
 * TextHttpRequest and reads the reply text. A failed post or an empty reply makes the loop wait
 * 1000 ms before the next try; otherwise it waits 500 ms. LoginPrefs.getInstance(Context) must
 * have run before this thread starts, because the no-argument getInstance only returns the stored
 * instance.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BaseThread;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FileUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.net.ShortTimeoutHttpClient;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.net.TextHttpRequest;

public class FaceRecognitionPollThread extends BaseThread {
    private TextHttpRequest recognizer = null;

    @Override
    public void run() {
        // The client is created on the first run and reused by every pass.
        if (recognizer == null) {
            recognizer = new TextHttpRequest(ShortTimeoutHttpClient.newClient());
        }
        while (!isStopped()) {

            if (shouldRetry()) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * True means wait longer before the next pass: the post failed, or the reply was empty as
     * judged by FileUtils.isEmpty.
     */
    private boolean shouldRetry() {
        recognizer.setUrl(LoginPrefs.getInstance().getServerAddress() + "/input");
        if (postRequest()) {
            String result = recognizer.fetchText();
            System.out.println("result=========================" + result);
            return FileUtils.isEmpty(result);
        } else {
            return true;
        }
    }

    private boolean postRequest() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(
                "a",
                URLEncoder.encode("a")));
        recognizer.setParams(params);
        return recognizer.encodeParams();
    }

}
