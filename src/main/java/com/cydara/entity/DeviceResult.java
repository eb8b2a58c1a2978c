/*
 * Outcome of a device operation: the error code, error text and last-upgrade flag, each held as a
 * string with plain accessors. It does not extend HttpResult, so ResponseMapper, which is typed to
 * HttpResult, cannot be applied to it.
 */
package com.cydara.entity;

/**
 * 设备操作结果
 */
public class DeviceResult {

    private String errorCode;
    private String error;
    private String lastUpgradeFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLastUpgradeFlag() {
        return lastUpgradeFlag;
    }

    public void setLastUpgradeFlag(String lastUpgradeFlag) {
        this.lastUpgradeFlag = lastUpgradeFlag;
    }

    @Override
    public String toString() {
        // Labels itself OptionDeviceResult and prints lastUpgradeFlag without quotes, unlike the
        // other two fields.
        return "OptionDeviceResult{" +
                "error_code='" + errorCode + '\'' +
                ", error='" + error + '\'' +
                ", LastUpgradeFlag=" + lastUpgradeFlag +
                '}';
    }
}
