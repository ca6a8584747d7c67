/*
 * Keeps an append-only list of history items whose current index always moves to the newest entry
 * on add, and is -1 when empty.
 */
package com.lorvodex.xywebview.entities

/**
 * WebBackForwardList的Kotlin风格封装
 */
class XYWebBackForwardList {
    // 存储历史记录项
    private val historyItems = ArrayList<WebHistoryItem>()
    var currentIndex = -1 // 当前浏览记录所在的索引

    // 添加一个历史项
    fun addHistoryItem(item: WebHistoryItem) {
        historyItems.add(item)
        currentIndex = historyItems.size - 1 // 更新当前索引
    }

    // 清空历史记录
    fun clear() {
        historyItems.clear()
        currentIndex = -1 // 重置当前索引
    }

    // 获取当前历史项
    fun getCurrentItem(): WebHistoryItem? {
        // Assumes currentIndex is -1 or a valid index; any other value throws.
        return if (currentIndex != -1) historyItems[currentIndex] else null
    }

    // 获取指定索引的历史项
    fun getItemAtIndex(index: Int): WebHistoryItem? {
        // Returns null for any out-of-range index, including negative ones.
        return if (index in historyItems.indices) historyItems[index] else null
    }

    // 获取历史记录的大小
    fun getSize(): Int {
        return historyItems.size
    }
}
