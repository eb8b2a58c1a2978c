/*
 * Sends form-encoded POST requests and reads the reply as text, keeping a session cookie in a
 * static field shared by all instances. setUrl must come first, since it creates the HttpPost that
 * encodeParams, fetchText and abort all use. fetchText falls back to the long-timeout client when
 * none was given, stores the name=value part of set-cookie headers on success, and later setUrl
 * calls send that cookie back.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class TextHttpRequest {
    HttpClient client;
    /**
     * Static, so the last cookie stored by any instance goes out on every request built after it;
     * when a reply has several set-cookie headers only the last is kept.
     */
    private static String cookie = null;
    private List<NameValuePair> params = new ArrayList<>();
    private HttpPost request = null;

    public TextHttpRequest(HttpClient client) {
        this.client = client;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public void setUrl(String url) {
        // Each call replaces the request, so a form encoded earlier is lost and encodeParams has
        // to run again.
        this.request = new HttpPost(url);

        if (cookie != null) {
            this.request.addHeader("Cookie", cookie);
        }
    }

    public boolean encodeParams() {
        // A null or empty list leaves the request without a body and returns false.
        if (params != null && params.size() > 0) {
            try {
                UrlEncodedFormEntity params_entity = new UrlEncodedFormEntity(params, "UTF-8");
                this.request.setEntity(params_entity);
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    public void abort() {
        // Called from another thread, this breaks off a running fetchText, which then goes through
        // its catch and returns null.
        try {
            if (this.request != null) {
                this.request.abort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the body for status 200, an empty string for other statuses and null on failure.
    public String fetchText() {
        String data = "";
        InputStream inputStream = null;

        try {
            if (client == null) {
                // The replacement is kept in the field, so later fetches reuse that client.
                client = LongTimeoutHttpClient.newClient();
            }

            HttpResponse response = client.execute(this.request);

            // Any other status consumes the body so the connection can go back to the pool, and
            // the empty string is returned.
            if (response.getStatusLine().getStatusCode() == 200) {
                Header[] headers = response.getHeaders("set-cookie");

                for (int i = 0; i < headers.length; i++) {
                    String v = headers[i].getValue();

                    // Keep only the name=value part of the cookie
                    int end = v.indexOf(";");
                    // A header such as "sid=abc; Path=/" becomes "sid=abc", and one without a
                    // semicolon is kept whole.
                    cookie = end >= 0 ? v.substring(0, end) : v;
                }

                inputStream = response.getEntity().getContent();

                // The reader decodes with the platform default charset, not with the UTF-8 set on
                // the clients.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Line breaks are dropped, so lines "a" and "b" come back as "ab".
                    data = data + line;
                }
            } else if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("eeeeeeeeeeeeee--------------------------" + e.toString());
            if (e instanceof HttpHostConnectException) {
                System.out.println("HttpHostConnectException-----------------------------");
            } else if (e instanceof ConnectTimeoutException) {
                System.out.println("ConnectTimeoutException-----------------------------");
            } else if (e instanceof SocketTimeoutException) {
                System.out.println("SocketTimeoutException-----------------------------");
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after the catch, for any exception including timeouts and an abort.
        return null;
    }
}
