/*
 * Static facade that forwards configuration, network-change notices, log level, log setup and
 * download-rate updates straight to native methods, keeping no Java-side state.
 */
package com.lorvodex.redstrategycenter;

import android.util.Log;

public class RedStrategyCenter {

  // ********* config **********
  public static void setShortVideoConfig(String jsonConfig) {
    // The whole config string is logged before it is handed to native code, so the JSON shows up
    // in logcat.
    Log.i("RedStrategyCenter", "setShortVideoConfig:" + jsonConfig);
    _nativeSetShortVideoConfig(jsonConfig);
  }

  // ********* others **********

  /**
   * 通知网络类型切换
   */
  public static void notifyNetworkTypeChanged() {
    _nativeNotifyNetworkTypeChanged();
  }

  /**
   * 设置日志等级
   */
  public static void setLogLevel(int level) {
    _nativeSetLogLevel(level);
  }

  /**
   * 更新当前下载速率
   * @param task_id   下载任务id
   * @param download_size   已下载大小
   * @param current_rate    当前下载速率
   */
  public static void updateDownloadRate(long task_id, long download_size, long current_rate) {
    _nativeUpdateDownloadRate(task_id, download_size, current_rate);
  }

  public static void initLog() {
    _nativeInitLog();
  }

  /**
   * Calling any of these before the native library that implements them is loaded throws
   * UnsatisfiedLinkError.
   */
  private static native void _nativeSetShortVideoConfig(String jsonConfig);

  private static native void _nativeUpdateDownloadRate(long task_id,
      long download_size, long current_rate);

  private static native void _nativeNotifyNetworkTypeChanged();

  private static native void _nativeSetLogLevel(int level);

  private static native void _nativeInitLog();
}
