/*
 * Keeps two registries under the object's lock. A weak-keyed map holds per-view, per-ActionType
 * DataProvider bindings, and a map keyed by PointIdInfo holds data-provider lambdas. The
 * bindActionPointId overloads fill the first map. bindActionDataProvider fills the second and
 * records each key under its Activity, so removeBindDataProvider can drop them together.
 * getActionDataProvider joins the two maps at read time, so the two kinds of bind can happen in
 * either order before a read.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.app.Activity
import android.view.View
import java.util.EnumMap
import java.util.WeakHashMap
import com.lorvodex.utils.annotation.ExperimentKeep

/**
 * 功能描述:
 * 通过[bindActionPointId]方法绑定pointId和提供要上报的数据的方法[splitDataProvider],由[ATAutoTracker]通用埋点
 * 或自动埋点SDK统一上报数据[SplitDataProvider]
 */
@ExperimentKeep
object SplitAutoTracker {

    /**
     * 功能描述: 管理View以及跟它绑定的点击和曝光事件[DataProvider]
     */
    private val VIEW_POINT_ID_MAP = WeakHashMap<View, MutableMap<ActionType, DataProvider>>()

    /**
     * 功能描述: 给当前页面指定id绑定数据提供的方法[trackerDataProvider]
     */
    private val POINT_ID_PROVIDER_MAP = HashMap<PointIdInfo?, ((data: Any?) -> Any?)>()

    /**
     * 功能描述: 方便页面销毁之后移除掉[POINT_ID_PROVIDER_MAP]中绑定的数据提供的方法[trackerDataProvider]
     */
    private val ACTIVE_POINT_ID_MAP = HashMap<Activity, MutableList<PointIdInfo>>()

    @Synchronized
    internal fun autoClear() {
        // WeakHashMap.size() purges entries whose View has been garbage collected, so reading it
        // is enough to clear stale bindings.
        VIEW_POINT_ID_MAP.size
    }

    @Synchronized
    fun bindActionDataProvider(activity: Activity, pointId: Int, pageId: String? = null, provider: ((data: Any?) -> Any?)) {
        val pointIdInfo = PointIdInfo(pointId, pageId)
        // A second bind with the same pointId and pageId replaces the earlier provider.
        POINT_ID_PROVIDER_MAP[pointIdInfo] = provider

        var list = ACTIVE_POINT_ID_MAP[activity]
        if (list == null) {
            list = ArrayList()
            ACTIVE_POINT_ID_MAP[activity] = list
        }
        // The key is appended even if it is already listed, so the list can hold duplicates;
        // removal tolerates this.
        list.add(pointIdInfo)
    }

    @Synchronized
    fun bindActionPointId(view: View, actionType: ActionType, pointId: Int, block: (() -> Any?)? = null) {
        // Passes pageId as "" rather than null. PointIdInfo treats both the same.
        bindActionPointId(view, actionType, pointId, "", 0L, block)
    }

    @Synchronized
    fun bindActionPointId(view: View, actionType: ActionType, pointId: Int, pageId: String?, block: (() -> Any?)? = null) {
        bindActionPointId(view, actionType, pointId, pageId, 0L, block)
    }

    /**
     * 功能描述: 当前页面的id绑定view和事件类型
     */
    @Synchronized
    fun bindActionPointId(view: View, actionType: ActionType, pointId: Int, pageId: String?, durationMs: Long, block: (() -> Any?)? = null) {
        // The View is held weakly, so its bindings vanish once the view is collected.
        var pointIdMap = VIEW_POINT_ID_MAP[view]
        if (pointIdMap == null) {
            pointIdMap = EnumMap(ActionType::class.java)
            VIEW_POINT_ID_MAP[view] = pointIdMap
        }
        val dataProvider = DataProvider()
        // Binding the same actionType again on a view replaces the previous DataProvider.
        pointIdMap[actionType] = dataProvider

        dataProvider.pointId = pointId
        // This key must match the PointIdInfo given to bindActionDataProvider for the data
        // provider to be found at read time.
        dataProvider.pointIdInfo = PointIdInfo(pointId, pageId)
        dataProvider.durationMs = durationMs
        dataProvider.splitDataProvider = block
    }

    /**
     * 功能描述: 根据指定的view和事件类型[actionType]获取对应的数据集合[DataProvider]
     */
    @Synchronized
    internal fun getActionDataProvider(view: View, actionType: ActionType): DataProvider? {
        // Returns a copy with the provider looked up now. A provider bound after the view binding
        // is picked up, and one removed with its Activity comes back null.
        return VIEW_POINT_ID_MAP[view]?.get(actionType)?.copy()?.also {
            it.trackerDataProvider = POINT_ID_PROVIDER_MAP[it.pointIdInfo]
        }
    }

    @Synchronized
    internal fun removeBindDataProvider(activity: Activity) {
        // Removes the Activity's list and each key it recorded, so that page's providers are no
        // longer found.
        ACTIVE_POINT_ID_MAP.remove(activity)?.apply {
            forEach {
                POINT_ID_PROVIDER_MAP.remove(it)
            }
        }
    }
}
