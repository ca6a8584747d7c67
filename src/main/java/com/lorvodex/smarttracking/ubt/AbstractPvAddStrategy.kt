/*
 * Keeps a navigation history in the shared pageList and pvIndexMap. Page views are grouped into
 * PageBean entries by containerPage, and pvIndexMap stores each pv id's (page index, element
 * index). That lets a repeated id be read as a return to an earlier view. addPvBean appends unseen
 * ids and sets the page's rp from getTwoSteps. For a known id it trims the later pages or views
 * and lets PageBean mark the view FOREGROUND or BACK. Clicks attach to the last view, except
 * white-listed ones, which become a new PvBean.
 */
package com.lorvodex.smarttracking.ubt

abstract class AbstractPvAddStrategy {

    /**
     *    更新点击行为
     */
    open fun addClickBean(clickBean: ClickBean) {
        if (UbtConfig.inBlackList(clickBean.pointId, clickBean.pointKey)) {
            return
        }
        if (UbtConfig.inPushClickWhiteList(clickBean.pointId, clickBean.pointKey)) {
            // Falls back to 0 when MAP_ILLEGAL_PV_ID has no entry for this pageInstance.
            var lastPvId = UbtConfig.MAP_ILLEGAL_PV_ID[clickBean.pageInstance] ?: 0
            addPvBean(
                PvBean(
                    pointId = lastPvId,
                    containerHash = clickBean.containerHash,
                    containerPage = clickBean.pageId,
                    clickBean = clickBean
                )
            )
            return
        }
        // With no page the click is dropped; otherwise it overwrites the click held by the newest
        // view.
        if (pageList.isEmpty()) return
        pageList[pageList.size - 1].addClickBean(clickBean)
    }

    /**
     *    更新界面核心逻辑
     */
    open fun addPvBean(curPv: PvBean) {
        if (UbtConfig.inBlackList(curPv.pointId, curPv.pointKey)) {
            return
        }
        // A non-null value means this pv id is still live somewhere in pageList.
        val oldIndex = pvIndexMap[curPv.id]
        val curPagePosition = pageList.size - 1
        if (oldIndex == null) {
            val index = getSameContainerPageIndex(curPv.containerPage)
            // The page is reused only when the nearest matching containerPage is the top page.
            // With pages A,B, a new pv for A opens a third page, giving A,B,A.
            if (index != -1 && index == curPagePosition) {
                pageList[curPagePosition].apply {
                    addPvDefault(curPv)
                    pvIndexMap[curPv.id] = Pair(index, lastElementIndex)
                    // rp is computed after the view is added, so the path search finds this page
                    // and takes up to two pages before it.
                    rp = getTwoSteps(pageList, curPv.containerPage)
                }
            } else {//新增PageBean
                PageBean(curPv.containerPage).apply {
                    pageList.add(this)
                    addPvDefault(curPv)
                    pvIndexMap[curPv.id] = Pair(pageList.size - 1, lastElementIndex)
                    rp = getTwoSteps(pageList, curPv.containerPage)
                }
            }
        } else {
            val pageIndex = oldIndex.first
            val elementIndex = oldIndex.second
            if (pageIndex == curPagePosition) { //pvId 未发生变化
                val page = pageList[pageIndex]
                page.addPvWithPageForeground(curPv, elementIndex)
                pvIndexMap[curPv.id] = Pair(pageIndex, page.lastElementIndex)

            } else { // 从上一个界面返回而来，pvId 已经发生变化
                // Pops pages from the end down to pageIndex+1 and drops their ids from pvIndexMap.
                // Otherwise stale indices would point past the list. With size 4 and pageIndex 1,
                // indices 3 then 2 are removed.
                for (i in pageList.size - 1 downTo pageIndex + 1) {
                    removePageElements(pageList.removeAt(i))
                }
                pageList[pageIndex].apply {
                    addPvWithPageBack(curPv, elementIndex)
                    pvIndexMap[curPv.id] = Pair(pageIndex, lastElementIndex)
                }
            }
        }

    }


    /**
     * Searches from the newest page, so the latest matching page wins; returns -1 when none
     * matches.
     */
    private fun getSameContainerPageIndex(containerPage: String): Int {
        for (index in pageList.size - 1 downTo 0) {
            if (containerPage == pageList[index].containerPage) {
                return index
            }
        }
        return -1
    }

    private fun removePageElements(page: PageBean?) {
        page?.let {
            for (pv in it.pvList) {
                pvIndexMap.remove(pv.id)
            }
        }
    }
}
