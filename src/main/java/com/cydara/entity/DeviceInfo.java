/*
 * Mutable bean that describes one synced device: its ID, version, group, permission, secret key,
 * modification time, display name and drop flag. UpgradeInfo.getDeviceList builds a list of these
 * from its raw device string through OptionParams.decode. The fields start at fixed string values,
 * so an instance made with the no-arg constructor has every field non-null except deviceID.
 */
package com.cydara.entity;

/**
 * 云同步设备信息
 */
public class DeviceInfo {

    /**
     * Version, group and permission all start as "0", and neither constructor changes them.
     */
    private String deviceInfoVersion = "0";
    private String deviceID;
    /**
     * 组别
     */
    private String groupID = "0";
    /**
     * 权限
     */
    private String permission = "0";
    private String secretKey = "";
    private String modifyTime = "";
    /**
     * 设备备注名或设备名称
     */
    private String remarkName = "";

    /**
     * dropFlag starts as "1"; no constructor sets it, so only setDropFlag changes it.
     */
    private String dropFlag = "1";

    public DeviceInfo() {

    }

    /**
     * Sets only the four given fields, so version, group, permission and dropFlag keep their
     * initial values. Any argument passed as null is stored as null.
     */
    public DeviceInfo(String deviceID, String secretKey, String modifyTime, String remarkName) {
        this.deviceID = deviceID;
        this.secretKey = secretKey;
        this.modifyTime = modifyTime;
        this.remarkName = remarkName;
    }

    public String getDropFlag() {
        return dropFlag;
    }

    public void setDropFlag(String dropFlag) {
        this.dropFlag = dropFlag;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceInfoVersion() {
        return deviceInfoVersion;
    }

    public void setDeviceInfoVersion(String deviceInfoVersion) {
        this.deviceInfoVersion = deviceInfoVersion;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public String toString() {
        // The label printed is SyncDeviceManger, not the class name, and all eight fields appear
        // in the output.
        return "SyncDeviceManger{" +
                "deviceID='" + deviceID + '\'' +
                ", deviceInfoVersion='" + deviceInfoVersion + '\'' +
                ", groupID='" + groupID + '\'' +
                ", permission='" + permission + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", dropFlag='" + dropFlag + '\'' +
                '}';
    }

}
