/*
 * Keeps the ordered views of one containerPage and sets each incoming PvBean's spvType. A new
 * entry gets DEFAULT, a repeat of the last view gets FOREGROUND, and a return to an earlier one
 * gets BACK. Trimming views also removes their ids from the shared pvIndexMap. getJsonObjPair
 * feeds the newest view and its click into the rp path. Equality of this data class compares only
 * containerPage.
 */
package com.lorvodex.smarttracking.ubt

import org.json.JSONObject

/**
 * @description: 用于RP字段的计算
 */
data class PageBean(val containerPage: String) {
    val pvList = mutableListOf<PvBean>()
    var rp = ""
        get() = field

    fun addClickBean(clickBean: ClickBean) {
        if (pvList.isNotEmpty()) {
            pvList[pvList.size - 1].clickBean = clickBean
        }
    }

    /**
     * Is -1 for an empty list; callers store this value as the element index.
     */
    val lastElementIndex
        get() = pvList.size - 1

    fun addPvDefault(pvBean: PvBean) {
        pvBean.spvType = PvType.DEFAULT
        pvList.add(pvBean)
    }

    fun addPvWithPageForeground(pvBean: PvBean, elementIndex: Int) {
        val lastIndex = pvList.size - 1
        // -1 means no element position was recorded, so the view is appended as new.
        if (elementIndex == -1) { //queue中无此元素
            pvBean.spvType = PvType.DEFAULT
            pvList.add(pvBean)
            return
        }
        if (elementIndex == lastIndex) { //与上次pv Id 相同
            pvBean.spvType = PvType.FOREGROUND
            return
        }
        // Removes views from the end down to elementIndex+1, so the revisited entry becomes last.
        // With size 5 and elementIndex 2, indices 4 and 3 go. The incoming pvBean is not added;
        // the stored entry stays.
        for (i in lastIndex downTo elementIndex + 1) {
            pvList.removeAt(i).let {
                pvIndexMap.remove(it.id)
            }
        }
        pvBean.spvType = PvType.BACK
    }

    fun addPvWithPageBack(pvBean: PvBean, elementIndex: Int) {
        val lastIndex = pvList.size - 1
        if (elementIndex == -1) { //queue中无此元素
            pvBean.spvType = PvType.DEFAULT
            pvList.add(pvBean)
            return
        }
        // Even an unchanged top view counts as BACK here, because a page above it was popped.
        if (elementIndex == lastIndex) {
            pvBean.spvType = PvType.BACK
            return
        }
        for (i in lastIndex downTo elementIndex + 1) {
            pvList.removeAt(i).let {
                pvIndexMap.remove(it.id)
            }
        }
        pvBean.spvType = PvType.BACK
    }

    fun getJsonObjPair(): Pair<JSONObject, JSONObject?>? {
        // A null result makes toJSON skip this page.
        if (pvList.isEmpty()) return null
        val pageBean = pvList[pvList.size - 1]
        val click = pageBean.clickBean
        return Pair(pageBean.getJsonObj(), click?.jsonObj)
    }
}
