/*
 * Breaks ties of a wrapped comparator by segmentIndex, which only AiReply items carry.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.chat.model.MessageItem
import app.push.ArrayUtils

internal class OrderThenRankComparator(
    private val comparator: Comparator<MessageItem>
) : Comparator<MessageItem> {
    override fun compare(a: MessageItem, b: MessageItem): Int {
        val compareKey = comparator.compare(a, b)
        // Any item that is not an AiReply compares as segment 0.
        return if (compareKey == 0) ArrayUtils.compareValues((a as? MessageItem.AiReply)?.segmentIndex ?: 0, (b as? MessageItem.AiReply)?.segmentIndex ?: 0) else compareKey
    }
}
