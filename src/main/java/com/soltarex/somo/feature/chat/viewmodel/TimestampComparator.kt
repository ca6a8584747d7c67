/*
 * Orders MessageItem values by sortKey alone, a base order the tie-breaking comparators can wrap.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.chat.model.MessageItem
import app.push.ArrayUtils

internal class TimestampComparator : Comparator<MessageItem> {
    override fun compare(a: MessageItem, b: MessageItem): Int {
        return ArrayUtils.compareValues(a.sortKey, b.sortKey)
    }
}
