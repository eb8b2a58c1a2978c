/*
 * Carries the fields of a WeChat Pay order, each as a string set by the poster and read back
 * unchanged: app id, partner id, prepay id, nonce, timestamp, package value and sign. Nothing is
 * parsed, checked or defaulted here.
 */
package com.norraren.allpeoplesavemoney.bean;

/**
 * The WeChat Pay order a purchase screen posts (EventMessage type 2) for the host to pay.
 */
public class WeChatPayDataBean {
    private String appId;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Named packageValue because package is a Java keyword and cannot be a field name.
     */
    private String packageValue;
    /**
     * The sign is stored as given; the bean neither computes nor verifies it.
     */
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
