/*
 * Measures how much of each on-screen item's height lies inside the RecyclerView's global visible
 * rect and returns RvVisibleItemInfo with that percent as priority. Positions collect in a TreeMap
 * in ascending order, then stay in that order or are sorted by descending percent according to
 * cacheConfigStrategy.
 */
@file:JvmName("RvVisibleItemInfoKt")

package com.lorvodex.redplayer.videocache

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorvodex.redplayer.utils.RedPlayerLog
import java.util.TreeMap

fun StaggeredGridLayoutManager.getVisibleItemsInfo(rvPercentage: RecyclerView): List<RvVisibleItemInfo> {
    val rect = Rect()
    rvPercentage.getGlobalVisibleRect(rect)
    val treeMap = TreeMap<Int, RvVisibleItemInfo>()
    val firstVisibleItems = findFirstVisibleItemPositions(null)
    val lastVisibleItems = findLastVisibleItemPositions(null)
    // Spans with no visible item report NO_POSITION (-1), so they are filtered before taking the
    // minimum.
    val firstVisibleItem = firstVisibleItems.filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: -1
    val lastVisibleItem = lastVisibleItems.maxOrNull() ?: -1
    if (firstVisibleItem != -1 && lastVisibleItem != -1 && firstVisibleItem <= lastVisibleItem) {
        for (position in firstVisibleItem..lastVisibleItem) {
            // Positions without an attached view are skipped.
            val findViewByPosition = findViewByPosition(position) ?: continue
            val viewGlobalVisibleRect = Rect()
            findViewByPosition.getGlobalVisibleRect(viewGlobalVisibleRect)

            val visiblePercent = if (findViewByPosition.height == 0) {
                0
            } else {
                // Integer division. Example: recycler rect 0..1000, item height 400 visible over
                // 900..1000: (1000 - 900) * 100 / 400 = 25.
                if (viewGlobalVisibleRect.bottom >= rect.bottom) {
                    (rect.bottom - viewGlobalVisibleRect.top) * 100 / findViewByPosition.height
                } else {
                    (viewGlobalVisibleRect.bottom - rect.top) * 100 / findViewByPosition.height
                }
            }
            val visiblePercentAdjustToMax = if (visiblePercent > 100) 100 else visiblePercent

            val itemInfo = RvVisibleItemInfo(position, visiblePercentAdjustToMax)

            if (!treeMap.containsKey(position)) {
                treeMap[position] = itemInfo
            }
        }
    }

    val cacheConfigStrategy = VideoPreCacheManager.cacheConfigStrategy
    val comparator = Comparator<RvVisibleItemInfo> { o1, o2 ->
        o2.priority.compareTo(o1.priority)
    }
    //判断缓存策略
    if (cacheConfigStrategy != null) {
        RedPlayerLog.i("RenlaDex_precache", "[StaggeredGridLayoutManager]" +
                ".getVisibleItemsInfo缓存优先级:${cacheConfigStrategy.cachePriority()} ")

        // Ties keep position order because sortedWith is stable.
        return if (cacheConfigStrategy.cachePriority() == 1) {
            //按照屏幕上出现上下排序
            treeMap.values.toList()
        } else {
            //按照百分比排序
            treeMap.values.sortedWith(comparator)
        }
    }

    val sortedValue = treeMap.values
            .sortedWith(comparator)
    RedPlayerLog.d("RenlaDex_lru", "可见的item是：$sortedValue")
    return sortedValue
}
