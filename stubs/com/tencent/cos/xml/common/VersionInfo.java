// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.cos.xml.common;

public final class VersionInfo {
    public static final String VERSION = "5.9.0";

    private VersionInfo() {
    }

    public static String getUserAgent() {
        return "cos-android-sdk-" + VERSION;
    }
}
