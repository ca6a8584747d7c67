/*
 * Builds the rp string. It finds the newest page with the given containerPage and takes up to two
 * pages before it. Each page's newest view and optional click are then written into a JSON array.
 * An empty page list yields EMPTY_PATH.
 */
package com.lorvodex.smarttracking.ubt

import java.util.LinkedList
import org.json.JSONArray

const val EMPTY_PATH = "[]"


private fun getLastTwoPV(
    path: List<PageBean>,
    preIndex: Int
): LinkedList<PageBean> {
    val last2PVQueue = LinkedList<PageBean>()
    // Collects at most two pages backwards from preIndex; addFirst keeps them oldest first. A
    // preIndex of -1 yields an empty queue.
    for (i in preIndex downTo 0) {
        last2PVQueue.addFirst(path[i])
        if (last2PVQueue.size >= 2) {
            break
        }
    }
    return last2PVQueue
}

private fun getLastSamePagePreIndex(
    path: List<PageBean>,
    lastContainerPage: String
): Int {
    // If no page matches, preIndex stays at the last index, so the last two pages are used. For
    // pages [A,B,C] with C, preIndex becomes 1, giving [A,B].
    var preIndex = path.size - 1
    for (index in preIndex downTo 0) {
        if (lastContainerPage == path[index].containerPage) {
            preIndex = index - 1
            break
        }
    }
    return preIndex
}

fun getTwoSteps(pList: List<PageBean>, lastContainerPage: String) = if (pList.isEmpty()) {
    EMPTY_PATH
} else {
    toJSON(getLastTwoPV(pList, getLastSamePagePreIndex(pList, lastContainerPage)))
}

private fun toJSON(pList: List<PageBean>): String {
    val arr = JSONArray()
    // Each page adds its view object and then its click object if present, so the array holds up
    // to four entries.
    for (t in pList) {
        t.getJsonObjPair()?.apply {
            var jsonObject1 = first
            var jsonObject2 = second
            arr.put(jsonObject1)
            jsonObject2?.also {
                arr.put(it)
            }
        }
    }
    return arr.toString()
}
