/*
 * Null-safe emptiness check: a null list and a list of size zero both count as empty.
 */
package com.lorvodex.utils.core

import androidx.annotation.Keep

@Keep
object ListUtil {
    fun <T> isEmpty(sourceList: List<T>?): Boolean {
        return sourceList == null || sourceList.size == 0
    }
}
