/*
 * Holds one visible adapter position and its priority, which getVisibleItemsInfo fills with the
 * visible percent; equality and hash use only index, so items at the same position compare equal
 * whatever their priority or column.
 */
package com.lorvodex.redplayer.videocache

class RvVisibleItemInfo(
    val index: Int,
    /**
     * 优先级
     */
    val priority: Int,

    /**
     * 列
     */
    val column: Int = -1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other?.javaClass != RvVisibleItemInfo::class.java) {
            return false
        }

        val compareItem = other as RvVisibleItemInfo

        return index == compareItem.index
    }

    override fun hashCode(): Int {
        return index
    }

    override fun toString(): String {
        return "RvVisibleItemInfo(index=$index, priority=$priority, column=$column)"
    }


}
