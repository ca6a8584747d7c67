/*
 * Logs misuse of behavior-tracking builders without blocking the event. check runs two tests under
 * one lock, because both maps are unsynchronized. The first test flags a point id that is tracked
 * through more than one API type in production. The second flags a TrackMessageBuilder that is
 * passed in more than once.
 */
package com.lorvodex.smarttracking.core

import app.envelope.EventBuilder
import app.envelope.TrackMessageBuilder
import com.lorvodex.smarttracking.logging.TrackerError
import com.lorvodex.smarttracking.logging.TrackerLogger
import java.util.HashMap
import java.util.WeakHashMap

object TrackerChecker {

    // 线上用于检测手动和自动打点冲突的HashMap
    // Key 表示点位，Value 表示单次打点类型
    private val API_CHECKER_MAP: MutableMap<Int, TrackerAPIType> = HashMap()

    // 检测 TrackMessageBuilder 对象是否被复用
    private val MULTIPLEX_CHECKER_MAP: MutableMap<TrackMessageBuilder, Boolean> = WeakHashMap()

    private fun checkAPI(ubtBean: TrackBeanUbt) {
        if (ubtBean.uploadEnv != TrackerUploadEnv.PROD) {
            return
        }
        val builder = ubtBean.trackerBuilder ?: return
        // 拿到这个builder对应的点位
        val action: EventBuilder? = builder.getNestedMessageBuilder()
        // Point ids of zero or below, and builders with no nested event, are never checked.
        if (action != null && action.pointId > 0) {
            val apiType: TrackerAPIType? = API_CHECKER_MAP[action.pointId]
            if (apiType == null) {
                // 首次进入
                API_CHECKER_MAP[action.pointId] = ubtBean.apiType
            } else {
                if (ubtBean.apiType != apiType) {
                    // 说明出现了 手动和埋点单双写的问题
                    val error = TrackerError("点位 " + action.pointId + " 自动埋点单写和手动埋点不允许同时使用，同时使用会导致数据重复，请修改")
                    TrackerLogger.error("AUTO-TRACK", error)
                }
            }
        }
    }

    private fun checkMultiplex(ubtBean: TrackBeanUbt) {
        val trackerBuilder = ubtBean.trackerBuilder ?: return

        // Only the second and later checks of the same builder log. The builder stays marked, so
        // every further reuse logs again.
        if (MULTIPLEX_CHECKER_MAP.containsKey(trackerBuilder) && MULTIPLEX_CHECKER_MAP[trackerBuilder]!!) {
            val actionBuilder = trackerBuilder.getNestedMessageBuilder()
            val error = TrackerError(
                "点位" + (actionBuilder?.pointId ?: -1) + "的" + "TrackerBuilder对象不允许复用，对象复用会导致数据错误，请修改"
            )
            TrackerLogger.error("AUTO-TRACK", error)
            return
        }

        MULTIPLEX_CHECKER_MAP[trackerBuilder] = true
    }

    @Synchronized
    fun check(ubtBean: TrackBeanUbt) {
        checkAPI(ubtBean)
        checkMultiplex(ubtBean)
    }
}
