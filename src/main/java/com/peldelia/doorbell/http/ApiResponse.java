/*
 * Holds a server reply as a text message, a status string and a raw OkHttp body. Nothing is set at
 * construction, so each getter returns null until its setter runs, or until Gson fills the
 * matching field when ApiSender's Retrofit parses a reply.
 */
package com.peldelia.doorbell.http;

import okhttp3.ResponseBody;

public class ApiResponse {

    private String message;
    private String status;
    private ResponseBody body;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResponseBody getBody() {
        return body;
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }
}
