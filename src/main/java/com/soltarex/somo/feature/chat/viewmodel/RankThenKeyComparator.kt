/*
 * Breaks ties of a wrapped comparator by the cell type index the view model gives each item, so
 * equal-ranked items are ordered by cell type.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.chat.model.MessageItem
import app.push.ArrayUtils

internal class RankThenKeyComparator(
    private val comparator: Comparator<MessageItem>,
    private val viewModel: ConversationViewModel
) : Comparator<MessageItem> {
    override fun compare(a: MessageItem, b: MessageItem): Int {
        val compareKey = comparator.compare(a, b)
        return if (compareKey == 0) ArrayUtils.compareValues(ConversationViewModel.toCellTypeIndex(viewModel, a), ConversationViewModel.toCellTypeIndex(viewModel, b)) else compareKey
    }
}
