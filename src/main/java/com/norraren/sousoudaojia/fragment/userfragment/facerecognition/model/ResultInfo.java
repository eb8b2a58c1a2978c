/*
 * Plain holder for the fields read from an identity card, plus a result code and a message; reset
 * returns everything to the starting state, while clearFields empties only the card fields.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model;

public class ResultInfo {
    private String name;
    private String idcard;
    private String address;
    private String birthday;
    private String nation;
    private String issueAuthority;
    private String validPeriod;
    private String gender;
    /**
     * Starts at -123, and reset puts it back to -123, so a new object and a reset one read the
     * same.
     */
    private int resultCode = -123;
    /**
     * Null both at construction and after reset.
     */
    private String message;


    /**
     * 清空属性值
     */
    public void reset() {
        resultCode = -123;
        message = null;
        // reset reaches the card fields only through clearFields, so a field cleared there is
        // cleared by both methods.
        clearFields();
    }

    /**
     * Leaves resultCode and message in place, so a result can still be reported after the card
     * fields have been emptied.
     */
    public void clearFields() {
        name = null;
        idcard = null;
        address = null;
        birthday = null;
        nation = null;
        issueAuthority = null;
        validPeriod = null;
        gender = null;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
