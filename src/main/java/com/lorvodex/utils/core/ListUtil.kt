package com.lorvodex.utils.core

import wg.a_2

@a_2
object ListUtil {
    /**
     * Null and zero-size lists both count as empty.
     */
    fun <T> isEmpty(sourceList: List<T>?): Boolean {
        return sourceList == null || sourceList.size == 0
    }
}
