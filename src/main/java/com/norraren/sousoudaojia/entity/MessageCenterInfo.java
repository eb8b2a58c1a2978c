/*
 * Holds one message-center row about an order, all as text: avatar, creation time, company, order
 * id and status, type name, price, address, remark and an extra string. Every value is set by the
 * ten-argument constructor and can be replaced through setters; no field is derived from another.
 */
package com.norraren.sousoudaojia.entity;

public class MessageCenterInfo {
    private String avatar;
    /**
     * Creation time as given by the caller; no format is checked or parsed.
     */
    private String cTime;
    private String companyName;
    private String orderId;
    private String orderStatus;
    private String typeName;
    /**
     * Kept as a string, so any arithmetic on the price requires the caller to parse it first.
     */
    private String mustPriceReal;
    private String address;
    private String remark;
    /**
     * Free-form additional text, assigned only by the constructor and setExtra.
     */
    private String extra;

    public String getAvatar() {
        return avatar;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCTime() {
        return cTime;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMustPriceReal() {
        return mustPriceReal;
    }

    public void setMustPriceReal(String mustPriceReal) {
        this.mustPriceReal = mustPriceReal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Parameters come in the same order as the fields are declared. Swapping two adjacent string
     * arguments still compiles without any warning, so callers must follow this order.
     */
    public MessageCenterInfo(String avatar, String cTime, String companyName, String orderId, String orderStatus,
                             String typeName, String mustPriceReal, String address, String remark, String extra) {
        this.avatar = avatar;
        this.cTime = cTime;
        this.companyName = companyName;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.typeName = typeName;
        this.mustPriceReal = mustPriceReal;
        this.address = address;
        this.remark = remark;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Uses snake_case labels such as company_name and c_time and leaves out the extra field,
        // so logs never show it.
        return "MessageCenterInfo{" +
                "address='" + address + '\'' +
                ", avatar='" + avatar + '\'' +
                ", company_name='" + companyName + '\'' +
                ", type_name='" + typeName + '\'' +
                ", order_status='" + orderStatus + '\'' +
                ", c_time='" + cTime + '\'' +
                ", order_id='" + orderId + '\'' +
                ", must_price_real='" + mustPriceReal + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
