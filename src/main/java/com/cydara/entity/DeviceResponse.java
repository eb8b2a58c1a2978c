/*
 * Minimal response bean with an int code and a message. code defaults to 0 and msg to null, and
 * toString labels itself FeedbackInfoResult.
 */
package com.cydara.entity;

public class DeviceResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "FeedbackInfoResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
