/*
 * Does the same job as SplitAutoTracker but keeps its maps in View tags instead of static maps.
 * Per-view ActionType bindings sit under one tag id. pointId-to-provider maps sit under another
 * tag, on an ancestor such as the page root, and are found by walking up the parent chain. A
 * binding carries either a fixed pointId or a block returning TrackerPointIdInfo.
 * getActionDataProvider invokes that block on each read to get the pointId, decide whether to
 * report, and pick up optional data.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View
import com.lorvodex.smarttracking.autotrack.R
import java.util.EnumMap

/**
 * 功能描述: 给当前view和事件类型绑定数据提供的方法block[SplitDataProvider]
 * 通过[bindActionPointId]方法绑定pointId和提供要上报的数据的方法[splitDataProvider],由[ATAutoTracker]通用埋点
 * 或自动埋点SDK统一上报数据[SplitDataProvider]
 */
internal object SplitAutoTrackerNew {

    /**
     * 功能描述: 查找对应id跟view绑定的数据提供的方法[DataProvider.trackerDataProvider]
     * @return ((data: Any?) -> Any?)
     */
    private fun findProvider(view: View, actionType: ActionType, pointId: Int): ((data: Any?) -> Any?)? {
        // 记录已访问的View，getParent出现环时抛出异常，避免死循环
        val viewSet = arrayListOf<View>(view)
        // Starts at the view itself, so a provider map on the event view wins over any ancestor's.
        var currentView = view
        while (true) {
            val provider = currentView.getTag(R.id.auto_tracker_tag_view_action_split2) as MutableMap<Int, ((data: Any?) -> Any?)>?
            if (provider != null) {
                // The nearest view carrying a map ends the search. A pointId missing there yields
                // null even if a higher ancestor has it.
                return provider[pointId]
            }
            // The chain stops when the parent is not a View, such as the window root, and then no
            // provider is found.
            if (currentView.parent is View) {
                currentView = currentView.parent as View
                if (viewSet.contains(currentView)) {
                    throw AutoTrackerException(
                        "\n" +
                                "View getParent 出现了环\n" +
                                "view        = $view\n" +
                                "viewContext = ${view.context}\n" +
                                "topActivity = ${ATActivityLifecycle.activeActivity}\n" +
                                "pointType   = $actionType\n" +
                                "pointId     = $pointId")
                } else {
                    viewSet.add(currentView)
                }
            } else {
                return null
            }
        }
    }

    /**
     * 功能描述: 给当前的页面RootView和pointId指定数据提供的方法block[SplitDataProvider],方便复用
     */
    @Synchronized
    fun bindActionDataProvider(pageRootView: View, pointId: Int, provider: ((data: Any?) -> Any?)) {
        // The map is stored in the root view's tag, so it lives as long as that view.
        var pointIdProviderMap = pageRootView.getTag(R.id.auto_tracker_tag_view_action_split2) as MutableMap<Int, ((data: Any?) -> Any?)>?
        if (pointIdProviderMap == null) {
            pointIdProviderMap = HashMap<Int, ((data: Any?) -> Any?)>()
            pageRootView.setTag(R.id.auto_tracker_tag_view_action_split2, pointIdProviderMap)
        }
        // Rebinding a pointId replaces its provider for all views under this root.
        pointIdProviderMap[pointId] = provider
    }

    /**
     * 功能描述: 给当前view和事件类型绑定数据提供的方法block[SplitDataProvider]
     */
    @Synchronized
    fun bindActionPointId(view: View, actionType: ActionType, pointId: Int, block: (() -> Any?)? = null) {
        bindActionPointId(view, actionType, pointId, 0L, block)
    }

    /**
     * 功能描述: 动态生成pointId方式
     */
    @Synchronized
    fun bindActionPointIdExt(view: View, actionType: ActionType, block: () -> Any?) {
        bindActionPointIdExt(view, actionType, 0L, block)
    }

    /**
     * 功能描述: 给当前view和事件类型绑定数据提供的方法block[SplitDataProvider]
     */
    @Synchronized
    fun bindActionPointId(view: View, actionType: ActionType, pointId: Int, durationMs: Long, block: (() -> Any?)? = null) {
        // A per-view EnumMap keyed by ActionType, kept in the split1 tag and created on first
        // bind.
        var pointIdMap = view.getTag(R.id.auto_tracker_tag_view_action_split1) as MutableMap<ActionType, DataProvider>?
        if (pointIdMap == null) {
            pointIdMap = EnumMap(ActionType::class.java)
            view.setTag(R.id.auto_tracker_tag_view_action_split1, pointIdMap)
        }

        val dataProvider = DataProvider()
        // A new DataProvider replaces any earlier binding, fixed or dynamic, for this actionType.
        pointIdMap[actionType] = dataProvider

        dataProvider.pointId = pointId
        dataProvider.durationMs = durationMs
        dataProvider.splitDataProvider = block
    }

    /**
     * 功能描述: 动态生成pointId方式
     */
    @Synchronized
    fun bindActionPointIdExt(view: View, actionType: ActionType, durationMs: Long, block: () -> Any?) {
        var pointIdMap = view.getTag(R.id.auto_tracker_tag_view_action_split1) as MutableMap<ActionType, DataProvider>?
        if (pointIdMap == null) {
            pointIdMap = EnumMap(ActionType::class.java)
            view.setTag(R.id.auto_tracker_tag_view_action_split1, pointIdMap)
        }

        // No pointId is stored here; it is resolved from the block on every getActionDataProvider
        // call.
        val dataProvider = DataProvider()
        pointIdMap[actionType] = dataProvider

        dataProvider.durationMs = durationMs
        dataProvider.trackerPointIdProvider = block
    }

    @Synchronized
    internal fun getActionDataProvider(view: View, actionType: ActionType): DataProvider? {
        // Works on a copy, so the dynamic pointId and data set below don't overwrite the stored
        // binding.
        return (view.getTag(R.id.auto_tracker_tag_view_action_split1) as MutableMap<ActionType, DataProvider>?)?.get(actionType)?.copy()?.also {
            val trackerPointIdProvider = it.trackerPointIdProvider
            if (trackerPointIdProvider != null) {
                // The block must return a TrackerPointIdInfo. Any other result makes this cast
                // throw.
                val pointIdInfo = trackerPointIdProvider.invoke() as TrackerPointIdInfo
                // This return leaves getActionDataProvider itself, because also is inline, so a
                // disabled info yields null and nothing is reported.
                if (!pointIdInfo.enable) return null
                it.pointId = pointIdInfo.pointId
                //动态生成pointId方式带入数据方法
                pointIdInfo.data?.let { data ->
                    it.splitDataProvider = {
                        data
                    }
                }
            }

            // Both bind paths leave pointId set by this point. The provider is searched from this
            // view upward.
            it.trackerDataProvider = findProvider(view, actionType, it.pointId!!)
        }
    }
}
