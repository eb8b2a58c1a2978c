/*
 * Carries the ID and VKey strings returned with the shared HttpResult fields for a phone check;
 * both start null until set, and toString prints them quoted.
 */
package com.cydara.entity;

/**
 * 验证手机号码返回结果
 *
 */
public class CheckPhoneVKeyResult extends HttpResult {

    private String ID;
    private String VKey;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVKey() {
        return VKey;
    }

    public void setVKey(String VKey) {
        this.VKey = VKey;
    }

    @Override
    public String toString() {
        return "CheckPhoneVKeyResult{" +
                "ID='" + ID + '\'' +
                ", VKey='" + VKey + '\'' +
                '}';
    }
}
