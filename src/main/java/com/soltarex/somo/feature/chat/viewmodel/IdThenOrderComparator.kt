/*
 * Breaks ties of a wrapped MessageItem comparator by stableId: the inner result stands unless it
 * is zero, when stableId decides.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.chat.model.MessageItem
import app.push.ArrayUtils

internal class IdThenOrderComparator(
    private val comparator: Comparator<MessageItem>
) : Comparator<MessageItem> {
    override fun compare(a: MessageItem, b: MessageItem): Int {
        val compareKey = comparator.compare(a, b)
        return if (compareKey == 0) ArrayUtils.compareValues(a.stableId, b.stableId) else compareKey
    }
}
