/*
 * Routes the Tencent Cloud SDK's log calls into XHSLog under CAPA_LOG with tags prefixed
 * "robuster"; the level is ignored, and only non-empty tags shorter than 23 characters pass
 * isLoggable.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import com.tencent.qcloud.core.logger.LogAdapter;
import com.lorvodex.xhs.log.BusinessType;
import com.lorvodex.xhs.log.XHSLog;

/**
 * 腾讯云上传log透出
 *
 */
public final class QCloudLogcatAdapter  implements LogAdapter {
  @Override
  public boolean isLoggable(int level, String tag) {
    if (TextUtils.isEmpty(tag)) return false;
    return tag.length() < 23; //android logcat
  }

  @Override
  public void log(int level, String tag, String message, Throwable thr) {
    XHSLog.i(BusinessType.CAPA_LOG, "robuster" + tag, message);
  }
}
