/*
 * Holds the account email, country code and phone number returned by the server on top of the
 * shared HttpResult fields. It offers bean accessors and a toString for logging.
 */
package com.cydara.entity;

/**
 * 账户详细信息返回结果
 *
 */

public class AccountInfoResult extends HttpResult {

    public String Email;
    public String CountryCode;
    public String PhoneNO;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    /**
     * The phone accessors read and write the PhoneNO field, so through these methods the property
     * is named phone, not PhoneNO.
     */
    public String getPhone() {
        return PhoneNO;
    }

    public void setPhone(String phone) {
        PhoneNO = phone;
    }

    @Override
    public String toString() {
        return "AccountInfoResult{" +
                "Email='" + Email + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                ", PhoneNO='" + PhoneNO + '\'' +
                '}';
    }
}
