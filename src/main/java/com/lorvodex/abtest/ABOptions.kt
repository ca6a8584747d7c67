/*
 * Carries the settings that AB.initialize reads and passes to each experiment store.
 */
package com.lorvodex.abtest

class ABOptions
@JvmOverloads
constructor(val isXhsKVInited: Boolean = false) {
    var useMMKV: Boolean = false
    var safeModeDeleteLocalKey: List<String>? = null
    var onLogReportListener: (() -> Unit)? = null

}
