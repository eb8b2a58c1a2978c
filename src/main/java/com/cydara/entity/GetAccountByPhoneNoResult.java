/*
 * Account lookup result keyed by phone number, adding ID, VKey, phone number and country code
 * strings to the shared HttpResult fields. All four are private and start null; they are filled
 * through the setters and read back through the getters. toString quotes each value and prints an
 * unset one as 'null'.
 */
package com.cydara.entity;

/**
 * 根据手机号码获取账户信息-返回结果
 *
 */
public class GetAccountByPhoneNoResult extends HttpResult {

    private String ID;
    private String VKey;
    private String PhoneNo;
    private String CountryCode;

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

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
    }

    @Override
    public String toString() {
        return "GetAccountByPhoneNoResult{" +
                "ID='" + ID + '\'' +
                ", VKey='" + VKey + '\'' +
                ", PhoneNo='" + PhoneNo + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                '}';
    }
}
