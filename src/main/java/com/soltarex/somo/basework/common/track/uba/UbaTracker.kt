/*
 * Sends user-behaviour tracking events (page view, page end, click, impression) through
 * TrackerBiz, and drops them while the ready flag is false. Each public entry point forwards to
 * track with a fixed TrackLite action. track builds a TrackerEventDetail.Builder from the point id
 * and action, adds non-blank page and module names, and turns each non-null param into a typed
 * data field. It then passes the builder to TrackerBiz inside runCatching. The only shared state
 * is the ready flag, set through markReady, so markReady(true) must come before any event is
 * recorded.
 */
package com.soltarex.somo.basework.common.track.uba

import com.lorvodex.android.tracker_core.TrackerBiz
import com.lorvodex.android.apm_core.TrackerEventDetail
import red.data.platform.tracker_lite.TrackLite

object UbaTracker {
    /**
     * Volatile so that a markReady call on one thread is seen by tracking calls made on other
     * threads.
     */
    @Volatile
    private var ready: Boolean = false

    val isReady: Boolean
        get() = ready

    internal fun markReady(value: Boolean) {
        ready = value
    }

    private fun withPageInfo(
        builder: TrackerEventDetail.Builder,
        pageName: String?,
        moduleName: String?
    ): TrackerEventDetail.Builder {
        if (pageName != null) {
            // Whitespace-only names are skipped, so the builder's page name is left unset instead
            // of being set to blanks.
            val safe = pageName.takeUnless { it.isBlank() }
            if (safe != null) builder.withBizPageName(safe)
        }
        if (moduleName != null) {
            val safe = moduleName.takeUnless { it.isBlank() }
            if (safe != null) builder.withBizModule(safe)
        }
        return builder
    }

    private fun withParams(
        builder: TrackerEventDetail.Builder,
        params: Map<String, Any?>
    ): TrackerEventDetail.Builder {
        params.forEach { (k, v) ->
            when (v) {
                // Null values are left out of the event entirely. The Kotlin types listed map to
                // their matching typed setters. Any other object is sent as its toString().
                null -> Unit
                is String -> builder.withDataString(k, v)
                is Boolean -> builder.withDataBoolean(k, v)
                is Int -> builder.withDataInt(k, v)
                is Long -> builder.withDataLong(k, v)
                is Double -> builder.withDataDouble(k, v)
                is Float -> builder.withDataFloat(k, v)
                is Number -> {
                    // Int, Long, Double and Float are matched above, so only other Number types
                    // reach this branch. Short and Byte are widened to Int, and the rest (for
                    // example BigDecimal) are sent as text.
                    when (v) {
                        is Short, is Byte -> builder.withDataInt(k, v.toInt())
                        else -> builder.withDataString(k, v.toString())
                    }
                }
                else -> builder.withDataString(k, v.toString())
            }
        }
        return builder
    }

    private fun track(
        pointId: Int,
        pageName: String?,
        moduleName: String?,
        action: TrackLite.Action,
        params: Map<String, Any?>
    ) {
        // Checked before any builder work, so events sent before markReady(true) are discarded,
        // not queued.
        if (!ready) return

        val builder = TrackerEventDetail.Builder.newBuilder()
            .withPointId(pointId)
            .withBizAction(action)

        withPageInfo(builder, pageName, moduleName)

        withParams(builder, params)

        // Any exception thrown by the TrackerBiz call is caught and its result discarded, so a
        // failure there does not reach the caller. The builder steps above run outside this guard.
        runCatching {
            TrackerBiz.getInstance().track(builder)
        }
    }

    fun trackPageView(
        pointId: Int,
        pageName: String? = null,
        moduleName: String? = null,
        params: Map<String, Any?> = emptyMap()
    ) = track(pointId, pageName, moduleName, TrackLite.Action.PAGE_VIEW, params)

    fun trackPageEnd(
        pointId: Int,
        pageName: String? = null,
        moduleName: String? = null,
        duration: Long? = null,
        params: Map<String, Any?> = emptyMap()
    ) = track(
        pointId,
        pageName,
        moduleName,
        TrackLite.Action.PAGE_END,
        if (duration != null) params + ("duration" to duration) else params
    )

    fun trackClick(
        pointId: Int,
        pageName: String? = null,
        moduleName: String? = null,
        params: Map<String, Any?> = emptyMap()
    ) = track(pointId, pageName, moduleName, TrackLite.Action.CLICK, params)

    fun trackImpression(
        pointId: Int,
        pageName: String? = null,
        moduleName: String? = null,
        params: Map<String, Any?> = emptyMap()
    ) = track(pointId, pageName, moduleName, TrackLite.Action.IMPRESSION, params)
}
