/*
 * Writes log lines to Android's Log under one fixed tag, using a single LogRecord owned by a
 * lazily created LogHub. report() locks that shared record and sets its level, the fixed "SPI"
 * prefix, the message and the throwable. It then calls flush(), which builds the text and picks
 * the Log method by level. Every caller writes into the same record, so the lock keeps one
 * caller's fields from mixing with another's before they are printed.
 */
package app.logging

import android.os.Handler
import android.os.Looper
import android.util.Log
import logging.LogLevel

class LogHub {

    val logRecord = LogRecord()

    object InstanceHolder {
        // Creates the LogHub on the first call; later calls return the same instance.
        fun get() = LogHub.instance.value
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    open inner class BaseLogRecord {

    }

    inner class LogRecord : BaseLogRecord() {

        var level = LogLevel.DEBUG

        var prefix: String? = null

        val tag = "XCOMPONENT"

        var message: String? = null

        var throwable: Throwable? = null

        fun flush() {
            // The prefix is applied to the printed message only
            var prefixed = message
            if (prefix != null) {
                prefixed = "[${prefix}] : $message"
            }
            val stackStr = if (throwable != null) "\n[THROWABLE_MSG] : ${throwable?.message}" else ""

            val level = this.level
            val messageForPrint = "$stackStr$prefixed"
            val throwable = this.throwable
            val tag = this.tag
            when (level) {
                LogLevel.DEBUG -> {
                    Log.d(tag, messageForPrint)
                }
                LogLevel.INFO -> {
                    Log.i(tag, messageForPrint)
                }
                LogLevel.WARN -> {
                    Log.w(tag, messageForPrint)
                }
                LogLevel.ERROR -> {
                    // Only ERROR passes the throwable itself to Log; the other levels print only
                    // its message text.
                    Log.e(tag, messageForPrint, throwable)
                }
            }
        }
    }

    companion object {
        val instance = lazy { LogHub() }

        fun report(logLevel: LogLevel, message: String?, throwable: ReflectiveOperationException?) {
            with(InstanceHolder.get().logRecord) {
                synchronized(this) {
                    level = logLevel
                    prefix = "SPI"
                    // A null message keeps whatever message the shared record already holds.
                    message?.let { this.message = it }
                    this.throwable = throwable
                    flush()
                }
            }
        }
    }
}
