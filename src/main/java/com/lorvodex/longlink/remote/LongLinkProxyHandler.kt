/*
 * Routes Handler messages to LongLinkProxy by msg.what. Code 0 starts the service, 1 hands over
 * the binder, 2 processes pending tasks, 3 reports a start timeout and 4 handles a disconnect. Any
 * other code does nothing. Each call is wrapped so that any Throwable is logged at INFO level and
 * does not reach the Handler's looper.
 */
package com.lorvodex.longlink.remote

import android.os.Handler
import android.os.IBinder
import android.os.Message
import logging.LogCategory
import logging.LogLevel
import logging.Logger2

class LongLinkProxyHandler : Handler.Callback {
  override fun handleMessage(msg: Message): Boolean {
    when (msg.what) {
      // start service
      0 -> {
        try {
          LongLinkProxy.startService()
        } catch (e: Throwable) {
          Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkProxy", "startService", e, LogLevel.INFO)
        }
      }

      // process pending tasks
      2 -> {
        try {
          LongLinkProxy.processTasks()
        } catch (e: Throwable) {
          Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkProxy", "starProcessTask", e, LogLevel.INFO)
        }
      }

      // service ready, msg.obj holds the binder
      1 -> {
        try {
          // If msg.obj is not an IBinder, the cast throws and the catch below logs the error.
          LongLinkProxy.onServiceReady(msg.obj as IBinder)
        } catch (e: Throwable) {
          Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkProxy", "serviceReady", e, LogLevel.INFO)
        }
      }

      // service disconnected
      4 -> {
        try {
          LongLinkProxy.handleDisconnect()
        } catch (e: Throwable) {
          Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkProxy", "serviceDisconnected", e, LogLevel.INFO)
        }
      }

      // service start timed out
      3 -> {
        try {
          LongLinkProxy.onStartServiceTimeout()
        } catch (e: Throwable) {
          Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkProxy", "startServiceTimeout", e, LogLevel.INFO)
        }
      }
    }
    // Returns true for every message, even unknown codes, so the Handler never falls through to
    // its own handleMessage.
    return true
  }
}
