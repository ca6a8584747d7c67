/*
 * Sends log messages to Android logcat through one shared Log object and an optional proxy. init
 * stores its arguments in the companion, but they are read only when the instance is first built,
 * so init must run before the first log call. The block form of log runs later on the main thread;
 * the four-argument form runs at once on the caller's thread.
 */
package com.lorvodex.component.common

import android.os.Handler
import android.os.Looper
import com.lorvodex.component.common.ComponentLogTag.LogLevel
import com.lorvodex.component.common.ComponentLogTag.LogLevel.DEBUG
import com.lorvodex.component.common.ComponentLogTag.LogLevel.ERROR
import com.lorvodex.component.common.ComponentLogTag.LogLevel.INFO
import com.lorvodex.component.common.ComponentLogTag.LogLevel.WARN
import com.lorvodex.component.common.ComponentLogTag.MAIN_TAG

class ComponentLog private constructor(
    debugMode: Boolean,
    proxy: LogProxy?,
    keyReport: ComponentKeyReport?
) {

  companion object {
    private var debugMode: Boolean = false
    private var proxy: LogProxy? = null
    private var keyReport: ComponentKeyReport? = null
    /**
     * Built on first access from the companion fields as they are at that moment; later init calls
     * do not change it.
     */
    private val INSTANCE by lazy { ComponentLog(debugMode, proxy, keyReport) }

    @JvmStatic
    fun init(isDebugMode: Boolean, proxy: LogProxy?) = init(isDebugMode, proxy, null)

    @JvmStatic
    fun init(isDebugMode: Boolean, proxy: LogProxy?, keyReport: ComponentKeyReport?) {
      this.debugMode = isDebugMode
      this.proxy = proxy
      this.keyReport = keyReport
    }

    /** 过程打印 */
    @JvmStatic
    fun log(logOnce: Log.() -> Unit) {
      INSTANCE.handler.post {
        // Holding the lock across the block and the emit stops another thread from changing the
        // level or message in between.
        synchronized(INSTANCE.logInstance) {
          INSTANCE.logInstance.logOnce()
          INSTANCE.logInstance.log()
        }
      }
    }

    /** 带有异常的快速打印 */
    @JvmStatic
    fun log(
        level: LogLevel,
        customTag: String?,
        msg: String?,
        throwable: Throwable?
    ) {
      // A null tag or message skips its setter, so the shared Log keeps the value it already
      // holds.
      synchronized(INSTANCE.logInstance) {
        INSTANCE.logInstance.apply {
          level(level)
          customTag?.let { customTag(it) }
          msg?.let { msg(it) }
          throwable(throwable)
          log()
        }
      }
    }
  }

  val logInstance: Log = Log(debugMode, proxy)
  private val handler: Handler = Handler(Looper.getMainLooper())

  open inner class SubLog(private val debugMode: Boolean, val proxy: LogProxy?) {
    fun <LOG_LEVEL : LogLevel> logcatByLevel(
        level: LOG_LEVEL,
        mainTag: String,
        msg: String,
        throwable: Throwable?
    ) {
      // DEBUG, INFO and WARN pass only the message; only ERROR passes the throwable to logcat.
      when (level) {
        DEBUG -> android.util.Log.d(mainTag, msg)
        INFO -> android.util.Log.i(mainTag, msg)
        WARN -> android.util.Log.w(mainTag, msg)
        ERROR -> android.util.Log.e(mainTag, msg, throwable)
        else -> {}
      }
    }

    open fun log() {}
  }

  inner class Log(debugMode: Boolean, proxy: LogProxy?) : SubLog(debugMode, proxy) {

    private var msg: String? = null
    private var throwable: Throwable? = null

    var logLevel: LogLevel = DEBUG
      private set
    private var mainTag = MAIN_TAG
    private var customTag: String? = null

    fun level(level: LogLevel) {
      logLevel = level
    }

    fun customTag(tag: String) {
      customTag = tag
    }

    fun msg(msg: String) {
      this.msg = msg
    }

    fun throwable(t: Throwable?) {
      throwable = t
    }

    override fun log() {
      super.log()
      proxy?.onLogTriggered(this)

      // For example, tag "net" and message "ok" give "[net] : ok".
      customTag?.apply { msg = "[$customTag] : $msg" }

      // When a throwable is present, its message goes before the main text, separated by a
      // newline.
      var throwableMsg = if (throwable != null) "\n[THROWABLE_MSG] : ${throwable?.message}" else ""

      val configLevel = logLevel

      logcatByLevel(
        configLevel,
        mainTag,
        throwableMsg + msg,
        throwable
      )
    }

  }
}
