/*
 * Supplies a fixed user-agent string, XHS_PREFIX joined to an Android SDK label.
 */
package com.lorvodex.robuster.common;

public class VersionInfo {

  public static String getUserAgent() {
    return platform;
  }

  public static final String XHS_PREFIX = "xhs-";
  public static final String platform = XHS_PREFIX + "android-sdk-1.0";
}
