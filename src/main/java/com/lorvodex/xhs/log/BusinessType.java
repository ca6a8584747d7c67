package com.lorvodex.xhs.log;

/**
 * The business a log line belongs to; its name goes with the line to the log output.
 */
public enum BusinessType {
    APP_LOG("app"),
    COMMON_LOG("common"),
    CAPA_LOG("capa"),
    LOGCAT("logcat");

    public final String businessType;

    BusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessType() {
        return businessType;
    }
}
