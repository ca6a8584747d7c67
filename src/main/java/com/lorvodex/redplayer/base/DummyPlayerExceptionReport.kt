/*
 * Singleton IPlayerExceptionReport whose reportError just logs the throwable via RedPlayerLog;
 * nothing else is overridden.
 */
package com.lorvodex.redplayer.base

import com.lorvodex.redplayer.utils.RedPlayerLog

object DummyPlayerExceptionReport : IPlayerExceptionReport {
  override fun reportError(error: Throwable) {
    RedPlayerLog.logError(error)
  }
}
