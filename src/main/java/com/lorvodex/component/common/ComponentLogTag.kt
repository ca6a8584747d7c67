package com.lorvodex.component.common

/**
 * Tag and levels of the component log.
 */
object ComponentLogTag {
    const val MAIN_TAG = "Component"

    enum class LogLevel {
        DEBUG, INFO, WARN, ERROR
    }
}

/**
 * Sees every component log line before it reaches logcat.
 */
interface LogProxy {
    fun onLogTriggered(log: ComponentLog.Log)
}

/**
 * Receives key events of the components for reporting.
 */
interface ComponentKeyReport {
    fun report(key: String, params: Map<String, Any?>)
}
