/*
 * Common request parameters: app version, OS code, app name, language, version flag and domain
 * list. The constructor takes the three values that have no fixed default. appOS, versionFlag and
 * domainList keep their initial values until a setter changes them, and every field can be
 * replaced afterwards.
 */
package com.cydara.entity;

import android.support.annotation.NonNull;

/**
 * 请求公共数据
 */
public class HttpData {
    /**
     * appOS and versionFlag start at fixed values that no constructor changes. The "zh"
     * initializer for language is always overwritten by the constructor argument.
     */
    private String appVersion,
            appOS = "3",
            appName,
            language = "zh",
            versionFlag = "1",
            domainList = "";

    public HttpData(@NonNull String app_version, @NonNull String app_name, @NonNull String language) {
        this.appVersion = app_version;
        this.appName = app_name;
        this.language = language;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppOS() {
        return appOS;
    }

    public void setAppOS(String appOS) {
        this.appOS = appOS;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersionFlag() {
        return versionFlag;
    }

    public void setVersionFlag(String versionFlag) {
        this.versionFlag = versionFlag;
    }

    public String getDomainList() {
        return domainList;
    }

    public void setDomainList(String domainList) {
        this.domainList = domainList;
    }

    @Override
    public String toString() {
        return "HttpData{" +
                ", appVersion='" + appVersion + '\'' +
                ", appOS='" + appOS + '\'' +
                ", appName='" + appName + '\'' +
                ", language='" + language + '\'' +
                ", versionFlag='" + versionFlag + '\'' +
                ", domainList='" + domainList + '}';
    }


}
