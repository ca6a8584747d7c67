/*
 * Picks, on each checkPageViews call, the bound page root view the user currently sees and fires
 * exposure events when that pick changes. Bound root views of the active activity and of its top
 * attached dialog are filtered by isViewActive. Several activity views are ranked by their index
 * paths via compareIndexInfo, and a dialog view overrides the result. lastActivePageView and
 * lastContentId hold the previous pick between calls; they give isViewActive a fast path and
 * decide when to fire hide and show.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

/**
 * 用于检测 Pageview 的显示和隐藏
 */
@SuppressLint("StaticFieldLeak")
internal object ATPageActiveChecker {

    /**
     * Compares two index paths element by element and returns the first nonzero difference; if one
     * is a prefix of the other, the longer one is greater. Example: [0,2] vs [0,1,5] gives 1, and
     * [0,1] vs [0,1,0] gives -1.
     */
    private fun compareIndexInfo(source: List<Int>, target: List<Int>): Int {
        val minSize =
                if (source.size <= target.size) source.size else target.size
        var temp: Int
        for (i in 0 until minSize) {
            temp = source[i] - target[i]
            if (temp != 0) {
                return temp
            }
        }
        return source.size - target.size
    }

    /**
     * Returns null when the page has no bound root views, otherwise the subset that passes
     * isViewActive, which may be empty; each bound entry must be non-null.
     */
    private fun getActivePageViews(page: Any): List<View>? {
        val bindPageRootViews = AutoTracker.getBindPageRootViews(page)
        if (isPrintLog()) {
            ATConfig.log("bindPageRootViews:$bindPageRootViews")
        }
        if (bindPageRootViews != null && bindPageRootViews.isNotEmpty()) {
            val activePageViews = mutableListOf<View>()

            for (pageRootView in bindPageRootViews) {
                if (isViewActive(pageRootView!!)) {
                    activePageViews.add(pageRootView)
                }
            }
            return activePageViews
        }
        return null
    }

    /**
     * A view at index 2 in a parent that sits at index 1 of the root collects [2, 1], then appends
     * 0 and reverses to [0, 1, 2]. The walk ends at the first parent that is not a ViewGroup.
     */
    private fun getPageRootViewIndexInfo(pageRootView: View): List<Int> {
        val indexInfo = mutableListOf<Int>()
        var tempView = pageRootView
        var tempParent = getViewParent(pageRootView)
        while (tempParent != null) {
            indexInfo.add(tempParent.indexOfChild(tempView))
            tempView = tempParent
            tempParent = getViewParent(tempView)
        }
        indexInfo.add(0)

        indexInfo.reverse()

        return indexInfo
    }

    private fun getViewParent(view: View): ViewGroup? {
        return view.parent as? ViewGroup
    }

    private fun isPrintLog(): Boolean {
        return ATConfig.isDebug && ATConfig.isLogDetail
    }

    /**
     * 判断 view 是否处于显示状态
     *
     */
    private fun isViewActive(pageRootView: View): Boolean {
        if (!pageRootView.isShown) {
            return false
        }

        val rect = Rect()
        if (!pageRootView.getLocalVisibleRect(rect)) {
            return false
        }

        // 当前认为 Top 最大可见的活跃的 Page View 跟上一次是一样的, 则通过可见性判断来快速直接返回
        if (pageRootView == lastActivePageView) {
            // The view picked last time stays active as long as any part of it is visible, even
            // when partly clipped.
            return rect.width() * rect.height() > 0
        }

        if (ATCoordinatorLayoutAdapter.isActive(pageRootView, rect)) {
            return true
        }

        val context: Resources? = pageRootView.resources
        if (context != null) {
            val displayMetrics: DisplayMetrics? = context.displayMetrics
            if (displayMetrics != null) {
                // Otherwise the view must be fully visible, meaning its visible area is at least
                // width times height, and it must cover at least 5% of the screen. On a 1080x1920
                // screen that is 103680 pixels, so a fully visible 300x300 view (90000) fails.
                return (rect.width() * rect.height()) >= (pageRootView.width * pageRootView.height * 1.0) && (rect.width() * rect.height()) >= (displayMetrics.widthPixels * displayMetrics.heightPixels * 0.05)
            }
        }

        return (rect.width() * rect.height()) >= (pageRootView.width * pageRootView.height * 1.0)
    }

    private fun onPageViewHide(pageView: View) {
        ATInject.trackForPE(pageView)
    }

    private fun onPageViewShow(pageView: View) {
        ATInject.trackForPV(pageView)
    }

    /**
     * 记录上一次最大可见的活跃 PageView
     * 用于在下一次 Frame 的时候快速直接返回PageView 状态检测的结果
     */
    private var lastActivePageView: View? = null

    /**
     * 记录上一次最大可见的活跃 PageView 的 Content Id
     */
    private var lastContentId: String? = null

    /**
     * 检测 page view 的显示和隐藏
     *
     */
    fun checkPageViews() {
        val activeActivity = ATActivityLifecycle.activeActivity
        val activeDialog = if (activeActivity != null) ATDialogLifecycle.getAttachedTopDialog(activeActivity) else null

        val activityViews = if (activeActivity != null) getActivePageViews(activeActivity) else null
        val dialogView = if (activeDialog != null) getActivePageViews(activeDialog) else null

        if (isPrintLog()) {
            ATConfig.log("getActivePageViews activity:$activityViews")
            ATConfig.log("getActivePageViews dialog:$dialogView")
        }


        // 检测当前多个全屏页是否同时处于活跃(显示)状态, 若存在多个则打印日志
        if (activityViews != null && activityViews.size > 1 && isPrintLog()) {
            ATConfig.log("checkPageViews 多个全屏Page处于显示状态:$activityViews")
        }

        // 检测当前最大可见的活跃的 Page View
        // 优先级: 所在 Window Tree 里最底部的处于活跃状态(显示并且有效可视)的 View;
        //        若有多个活跃 View 处于所在 Window Tree 里同一层级, 则选取最顶部的一个
        var activePageView: View? = null
        // Keeps the view with the greatest index path, so a deeper view beats the branch above it
        // and, at the first differing level, the higher child index wins; on equal paths the first
        // view found stays.
        if (activityViews != null) {
            if (activityViews.size == 1) {
                activePageView = activityViews[0]
            } else if (activityViews.size > 1) {
                var targetIndexInfo: List<Int>? = null
                for (pageRootView in activityViews) {
                    val indexInfo = getPageRootViewIndexInfo(pageRootView)
                    if (targetIndexInfo == null || compareIndexInfo(
                            indexInfo,
                            targetIndexInfo
                        ) > 0
                    ) {
                        activePageView = pageRootView
                        targetIndexInfo = indexInfo
                    }
                }
            }
        }

        // Takes the last active view bound to the dialog; an empty list gives null and leaves the
        // activity pick in place.
        val dialogPageView = if (dialogView != null && !dialogView.isNullOrEmpty()) {
            dialogView.asReversed().firstOrNull()
        } else null

        // dialog触发的pv更新优先级最高
        if (dialogPageView != null) {
            activePageView = dialogPageView
        }

        if (isPrintLog()) {
            ATConfig.log("checkPageViews result:$activePageView")
        }


        val activePageContentId =
                if (activePageView != null) ATUtils.getPageContentId(activePageView) else null

        // 检测最大可见的活跃的 Page View 是否相对于上一次发生了改变
        // 通过对比自上次 Check 以来 Page View 及其里面内容的变化来做出回调响应: 触发前一个隐藏的 Page View 以及
        // 后一个显示出来的 Page View 的曝光 PE & PV 事件
        if (activePageView != lastActivePageView || activePageContentId != lastContentId) {
            if (lastActivePageView != null) {
                onPageViewHide(lastActivePageView!!)
            }
            if (activePageView != null) {
                onPageViewShow(activePageView)
            }
            lastActivePageView = activePageView
            lastContentId = activePageContentId
        }
    }

}
