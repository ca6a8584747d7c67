/*
 * Keeps optional names for ClickableSpan instances in a WeakHashMap, so the map does not keep
 * spans alive; every access locks this object because WeakHashMap is not thread-safe.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.text.style.ClickableSpan

import java.util.WeakHashMap

internal object ATRxUtils {

    private val CLICKABLE_SPAN_ID_MAP = WeakHashMap<ClickableSpan, String?>()

    @Synchronized
    fun getClickableSpanName(span: ClickableSpan): String? {
        return CLICKABLE_SPAN_ID_MAP[span]
    }

    @Synchronized
    fun setClickableSpanName(span: ClickableSpan, name: String?): ClickableSpan {
        CLICKABLE_SPAN_ID_MAP[span] = name
        return span
    }

    @Synchronized
    fun clear(){
        // 访问 size 会让 WeakHashMap 清理已被回收的条目
        CLICKABLE_SPAN_ID_MAP.size
    }
}
