package com.norraren.allpeoplesavemoney.bean;

/**
 * The Alipay order string a purchase screen posts (EventMessage type 4) for the host to pay.
 */
public class AliPayDataBean {
    private String aLiPayParmas;

    public void setALiPayParmas(String aLiPayParmas) {
        this.aLiPayParmas = aLiPayParmas;
    }

    public String getALiPayParmas() {
        return aLiPayParmas;
    }
}
