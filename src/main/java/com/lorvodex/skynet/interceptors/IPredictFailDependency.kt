package com.lorvodex.skynet.interceptors

import com.lorvodex.skynet.predict.DurationFeature
import com.lorvodex.skynet.predict.DurationPredictType
import com.lorvodex.skynet.predict.RequestStage
import okhttp3.Request

/**
 * What the prediction asks of its host (RequestPredictInterceptor.init): the network's state, the
 * duration estimate, probes, and where its tracking and stage reports go. Until a host hands one in,
 * the interceptor's own answers nothing is weak, good, offline or estimated.
 */
interface IPredictFailDependency {
    fun onTrack(from: String, tracker: PredictTracker)

    fun onRequestStage(request: Request, state: RequestStage, feature: DurationFeature)

    fun canUseDurationPredict(hostPath: String): Boolean

    fun startProbe(probeTime: Long, durationFeature: DurationFeature)

    fun startProbe(probeTime: Long)

    fun getEstimateDuration(feature: DurationFeature, type: DurationPredictType): Long

    fun isWeakNetOrOffline(triggerTime: Long, tracker: PredictTracker, stage: Int): Boolean

    fun isGoodNet(triggerTime: Long, tracker: PredictTracker, stage: Int): Boolean

    fun isWeakNetAfterTtfb(triggerTime: Long, tracker: PredictTracker): Boolean = false

    fun isOnAirMode(): Boolean = false

    fun isOfflineMode(): Boolean = false

    fun probeException(): Boolean = false
}
