/*
 * Carries the account, OS version and device info that PingTask reads straight from the public
 * fields to build loginLogUrl; the class has setters only.
 */
package com.zenrito.pegadlrecruit.entity;

public class UrlParams {
    public String account;
    public String osVersion;
    public String deviceInfo;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
