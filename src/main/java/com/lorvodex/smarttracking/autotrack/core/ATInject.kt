/*
 * Builds tracking events for user actions and for page show and hide. Each event is built only
 * when ATConfig.isEnable is set and AutoTracker has a provider for the view. Each path takes a
 * TrackerBuilder from its provider or makes a new one, stamps a point id, logs in debug mode, then
 * calls ats(). trackForPV stores the view's start time and trackForPE removes it to compute how
 * long the page was shown, so PV must come first for a real duration.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.os.SystemClock
import android.view.View
import com.lorvodex.smarttracking.core.TrackerBuilder
import java.util.WeakHashMap

object ATInject {
    /**
     * Weak keys let page views that never get a PE drop out once collected.
     */
    private val PAGE_START_TIME: MutableMap<View, Long> = WeakHashMap()

    fun trackForAction(view: View, pointType: ActionType, state: Any? = null) {
        if (!ATConfig.isEnable) {
            return
        }
        val provider =
            AutoTracker.getActionDataProvider(view, pointType)
        if (provider != null) {
            // Throttle example: with durationMs 500 and lastExecuteTime 1000, a call at 1400 is
            // dropped (400 <= 500) and a call at 1600 passes and sets lastExecuteTime to 1600;
            // dropped calls do not move the window.
            if (provider.durationMs > 0) {
                val curTime = SystemClock.elapsedRealtime()
                if (curTime - provider.lastExecuteTime <= provider.durationMs) {
                    return
                }
                provider.lastExecuteTime = curTime
            }
            var data: Any? = state
            // When present, the split data provider's result replaces the passed state, such as a
            // list position, as input to the tracker providers.
            if (provider.splitDataProvider != null) {
                data = provider.splitDataProvider.invoke()
            }
            val tracker: TrackerBuilder

            // The info provider takes priority over trackerDataProvider and provider.pointId. It
            // can disable this one event, and a pointId of zero or less throws instead of being
            // sent.
            if (provider.trackerDataInfoProvider != null) {
                val info: TrackerDataInfo =
                    provider.trackerDataInfoProvider.invoke(data)
                if (!info.enable) {
                    return
                }
                if (info.pointId <= 0) {
                    throw AutoTrackerException(
                        "\n" +
                                "必须传入正确的pointId\n" +
                                "view" +
                                "        = " + view + "\n" +
                                "viewContext = " + view.context + "\n" +
                                "topActivity = " + ATActivityLifecycle.getActiveActivity() + "\n" +
                                "pointType   = " + pointType + "\n" +
                                "pointId     = " + info.pointId
                    )
                }
                tracker =
                    if (info.tracker != null) info.tracker else TrackerBuilder()
                tracker.withEvent { event -> event.setPointId(info.pointId) }
            } else {
                tracker =
                    if (provider.trackerDataProvider == null) {
                        TrackerBuilder()
                    } else {
                        provider.trackerDataProvider
                            .invoke(data)
                    }
                tracker.withEvent { event -> event.setPointId(provider.pointId) }
            }
            if (ATConfig.isDebug) {
                ATConfig.log(
                    "Action埋点\n"
                            + "ID   = " + tracker.trackBuilder.retry.profile + "\n"
                            + "Data = " + tracker.trackBuilder.build()
                )
            }
            tracker.ats()
        }
    }

    fun trackForPE(page: View) {
        if (!ATConfig.isEnable) {
            return
        }
        // Removing the entry means each PV start serves only one PE; with no stored start, or a
        // negative one, the duration comes out as about 0.
        var startTime = PAGE_START_TIME.remove(page)
        if (startTime == null || startTime < 0) {
            startTime = SystemClock.elapsedRealtime()
        }
        // For example, a PV at 10000 ms and a PE at 13500 ms give 3500, stored as an Int on the
        // page data before commit.
        val duration = SystemClock.elapsedRealtime() - startTime
        val provider =
            AutoTracker.getPEDataProvider(page)
        if (provider != null) {

            val tracker =
                if (provider.trackerDataProvider == null) {
                    TrackerBuilder()
                } else {
                    provider.trackerDataProvider.invoke(null)
                }
            tracker.withEvent { event -> event.setPointId(provider.pointId) }
            tracker.withPage { page1 ->
                page1.duration = duration.toInt()
                page1.commit()
            }
            if (ATConfig.isDebug) {
                ATConfig.log(
                    "PE埋点\n"
                            + "ID   = " + tracker.trackBuilder.retry.profile + "\n"
                            + "Data = " + tracker.trackBuilder.build()
                )
            }
            tracker.ats()
        }
    }

    fun trackForPV(page: View) {
        if (!ATConfig.isEnable) {
            return
        }
        // Stored before the provider lookup, so a later PE gets a duration even for pages without
        // a PV provider.
        PAGE_START_TIME[page] = SystemClock.elapsedRealtime()
        val provider =
            AutoTracker.getPVDataProvider(page)
        if (provider != null) {

            val trackerBuilder =
                if (provider.trackerDataProvider == null) {
                    TrackerBuilder()
                } else {
                    provider.trackerDataProvider.invoke(null)
                }
            trackerBuilder.withEvent { event ->
                event.setPointId(
                    provider.pointId
                )
            }
            if (ATConfig.isDebug) {
                ATConfig.log(
                    "PV埋点\n"
                            + "ID   = " + trackerBuilder.trackBuilder.retry.profile + "\n"
                            + "Data = " + trackerBuilder.trackBuilder.build()
                )
            }
            trackerBuilder.ats()
        }
    }
}
