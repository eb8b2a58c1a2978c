/*
 * Result of loading the device list: error code and text, counts of all devices, returned devices
 * and remaining devices, a last-upgrade flag, and the device data as one raw string. getDeviceList
 * turns that raw string into DeviceInfo beans through OptionParams.decode.
 */
package com.cydara.entity;

import java.util.List;

import com.cydara.utils.OptionParams;

public class UpgradeInfo {

    private String errorCode;
    private String AllDeviceCount;
    private String ResponeCount;
    /**
     * SurplusCount is the only count held as an int; the other two counts stay strings.
     */
    private int SurplusCount;
    /**
     * The field named DeviceInfo holds the raw string form. getDeviceInfoRaw reads it, and no
     * getter returns it under the field's own name.
     */
    private String DeviceInfo;
    private String error;
    private String lastUpgradeFlag;

    /**
     * 将 DeviceInfo 字符串解析为设备列表
     */
    public List<DeviceInfo> getDeviceList() {
        // Nothing is cached: each call decodes the current raw string again, so a later
        // setDeviceInfo shows up on the next call.
        return OptionParams.decode(getDeviceInfoRaw());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSurplusCount(int surplusCount) {
        SurplusCount = surplusCount;
    }

    public String getError() {
        return error;
    }

    public void setLastUpgradeFlag(String lastUpgradeFlag) {
        this.lastUpgradeFlag = lastUpgradeFlag;
    }

    public String getLastUpgradeFlag() {
        return lastUpgradeFlag;
    }

    public void setAllDeviceCount(String allDeviceCount) {
        AllDeviceCount = allDeviceCount;
    }

    public String getAllDeviceCount() {
        return AllDeviceCount;
    }

    public void setResponeCount(String responeCount) {
        ResponeCount = responeCount;
    }

    public String getResponeCount() {
        return ResponeCount;
    }

    public void setDeviceInfo(String deviceInfo) {
        DeviceInfo = deviceInfo;
    }

    public int getSurplusCount() {
        return SurplusCount;
    }

    public String getDeviceInfoRaw() {
        return DeviceInfo;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Labels itself LoadDeviceResult and prints the raw device string, not the decoded list.
        return "LoadDeviceResult{" +
                "error_code='" + errorCode + '\'' +
                ", error='" + error + '\'' +
                ", LastUpgradeFlag='" + lastUpgradeFlag + '\'' +
                ", AllDeviceCount='" + AllDeviceCount + '\'' +
                ", ResponeCount='" + ResponeCount + '\'' +
                ", SurplusCount=" + SurplusCount +
                ", DeviceInfo='" + DeviceInfo + '\'' +
                '}';
    }

}
