/*
 * Wraps a received protocol packet and its sender's address, decoding header fields from fixed
 * byte offsets once in the constructor. parseHeader fills contactId, rflag, type and frag, and
 * reads subType only when bit 4 of rflag is set; the getters then return these cached values.
 * ipFlag is instead derived from the address each time getIpFlag runs.
 */
package com.p2p.core.util;

import android.text.TextUtils;


public class AddContact {

    private byte[] data; // 协议数据包

    private int contactId;

    private int subType;

    private int rflag;

    private int type;

    private int frag;

    private int curVersion;

    private String ipAddress;

    private int ipFlag;


    /**
     * @param data 协议数据
     * @param ipAddress 来源地址
     */
    public AddContact(byte[] data, String ipAddress) {
        this.data = data;
        parseHeader(data);
        this.ipAddress = ipAddress;
    }

    /**
     * 解析数据包头部字段
     * @param headerData
     */
    private void parseHeader(byte[] headerData) {
        // Reset first so that packets without the version bit report a subType of 0.
        subType = 0;
        contactId = DeviceUtils.bytesToInt(headerData, 16);
        rflag = DeviceUtils.bytesToInt(headerData, 12);
        type = DeviceUtils.bytesToInt(headerData, 20);
        frag = DeviceUtils.bytesToInt(headerData, 24);
        // 获取版本
        curVersion = (rflag >> 4) & 0x01;
        // curVersion is bit 4 of rflag, e.g. rflag 0x13 gives (0x13 >> 4) & 1 = 1, so subType is
        // then read from offset 80.
        if(curVersion == 1){
            subType = DeviceUtils.bytesToInt(headerData, 80);
        }
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getRflag() {
        return rflag;
    }

    public void setRflag(int rflag) {
        this.rflag = rflag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrag() {
        return frag;
    }

    public void setFrag(int frag) {
        this.frag = frag;
    }

    public int getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(int curVersion) {
        this.curVersion = curVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getIpFlag() {
        try {
            if (!TextUtils.isEmpty(ipAddress)){
                String str = ipAddress.substring(ipAddress.lastIndexOf(".") + 1, ipAddress.length());
                ipFlag = Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ipFlag;
    }

    public void setIpFlag(int ipFlag) {
        this.ipFlag = ipFlag;
    }

    @Override
    public String toString() {
        return "AddContact{" +
                "IPFlag=" + ipFlag +
                ", ipAddress='" + ipAddress + '\'' +
                ", curVersion=" + curVersion +
                ", frag=" + frag +
                ", type=" + type +
                ", rflag=" + rflag +
                ", SubType=" + subType +
                ", contatcId=" + contactId +
                '}';
    }
}
