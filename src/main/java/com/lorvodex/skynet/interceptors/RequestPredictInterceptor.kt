/*
 * Watches OkHttp calls whose request carries an enabled RequestPredictConfig and runs timers that
 * decide, before the response completes, whether the caller should be told the request is failing
 * because of weak or no network. intercept rebuilds the request with a RequestStageEventListener
 * and a DurationFeature stored in the shared urlFeatureMap. It then arms the quick-response,
 * max-wait, probe, out-of-service, timeout-as-fail, pre-timeout and fallback timers, proceeds, and
 * publishes the response through a reference that the timer callbacks read. The static stage hooks
 * fill the same DurationFeature with timestamps as the call connects, sends and receives, and
 * onCallEnd removes it. Weak-net, good-net, probe and duration answers come from the replaceable
 * companion dependency, and thresholds come from predictConfig and the per-request config.
 */
package com.lorvodex.skynet.interceptors

import app.cronet.CronetCallFactory
import com.lorvodex.cronet_transport_for_okhttp.XHSEventStateListener
import com.lorvodex.cronet_transport_for_okhttp.tags.CronetReceivedBodyTag
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.metrics.SkynetXYHttpTrace
import com.lorvodex.skynet.predict.DurationFeature
import com.lorvodex.skynet.predict.DurationPredictType
import com.lorvodex.skynet.predict.RequestStage
import com.lorvodex.skynet.predict.RequestStageEventListener
import com.lorvodex.skynet.predict.SkynetPredictInitConfig
import com.lorvodex.skynet.predict.Utils
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 接口响应预测拦截器
 *
 * 根据请求各阶段耗时预测弱网/无网，并通过定时器在各阶段回调上层。
 */
class RequestPredictInterceptor : Interceptor {
    private fun needCollectFeatureForModel(): Boolean {
        return  predictConfig.enableCollectDurationFeature && Utils.isHit(predictConfig.sampleRateForCollectionDuration)
    }

    /**
     * 以url为key缓存请求各阶段的耗时特征，并注册阶段事件监听
     */
    private fun handleRegisterEventListener(request: Request, call: Call): Request {
        // Builds a new feature for each enabled request, holding protocol, method, engine, origin,
        // start time and size. It is keyed by the full URL so the static stage hooks, which only
        // receive the Call, can find it. Two in-flight calls to the same URL share whichever entry
        // was stored last.
        val feature = DurationFeature()
        feature.https = request.isHttps
        feature.method = request.method

        // 发起引擎
        feature.engine =  if (call is CronetCallFactory.CronetCall) 2 else 1
        val tracker = request.tag(XhsNetOkhttpTracker::class.java) as? SkynetXhsNetOkhttpTracker
        if (tracker != null) {
            feature.requestFrom = tracker.requestFrom
        }
        feature.interceptorStartTs = System.currentTimeMillis()
        // Size is the header block's text length plus the body length. OkHttp gives -1 for a body
        // of unknown length, so such a request counts one less than its headers, and a request
        // without a body counts headers only.
        feature.requestSize = request.headers.toString().length + (request.body?.contentLength() ?: 0)
        feature.curState = RequestStage.InterceptorStart
        feature.hostPath = request.url.host + request.url.encodedPath
        feature.extraTrackInfo["path"] = request.url.encodedPath
        urlFeatureMap[request.url.toString()] = feature

        // InterceptorStart is reported before the listener exists. The listener is then attached
        // under tagEventState on a rebuilt request, so callers must use the returned request; the
        // incoming one lacks the tag.
        onRequestStage(request, RequestStage.InterceptorStart, feature)
        val listener = RequestStageEventListener(feature, this, request)
        val builder = request.newBuilder()
        builder.tag(tagEventState, listener)
        return builder.build()
    }

    /**
     * 错误回调通用处理
     */
    private fun predictFail(
        tracker: PredictTracker,
        config: RequestPredictConfig,
        predictCallback: IRequestPredictCallback,
        predictRes: Int,
        predictSource: Int,
        ttfbFinished: Int,
    ) {
        // Records the result on the tracker and cancels the predict timer before notifying the
        // caller. Every caller in this class passes predictRes 2 here, while predictSuc callers
        // pass 1.
        tracker.onPredictStart(predictRes, predictSource, ttfbFinished)
        config.cancelPredictTimer()
        predictCallback.onPredictFail()
    }

    /**
     * 成功回调通用处理
     */
    private fun predictSuc(
        tracker: PredictTracker,
        config: RequestPredictConfig,
        predictRes: Int,
        predictSource: Int,
        ttfbFinished: Int,
    ) {
        // Same bookkeeping as predictFail but without a callback: a success only stops the timer
        // and lets the request finish normally.
        tracker.onPredictStart(predictRes, predictSource, ttfbFinished)
        config.cancelPredictTimer()
    }

    /**
     * 失败回调通用处理（Up）
     */
    internal fun upPredictFail(
        tracker: PredictTracker,
        config: RequestPredictConfig,
        predictCallback: IRequestPredictCallback,
        predictRes: Int,
        predictSource: Int,
        ttfbFinished: Int,
    ) {
        // Records through onUpPredictStart instead of onPredictStart. The pre-timeout timer is its
        // caller, and it reports afterwards only when tracker.makeUpPredict is set.
        tracker.onUpPredictStart(predictRes, predictSource, ttfbFinished)
        config.cancelPredictTimer()
        predictCallback.onPredictFail()
    }

    /**
     * Runs from the timeout-as-fail timer. It marks the timeout and reports tracker.clone() only
     * when some earlier path set makePredict, so requests that never reached a decision produce no
     * timeoutAsFail record.
     */
    internal fun handleTimeoutAsFail(config: RequestPredictConfig, dependency: IPredictFailDependency) {
        if (!config.tracker.makePredict) {
            return
        }
        config.tracker.onRequestTimeout()
        dependency.onTrack("timeoutAsFail", config.tracker.clone())
    }

    @TryCatchReviewed
    private fun getContentLengthFromResponseHeader(headers: Headers, defaultVal: Long) = try {
        val contentLengthStr = headers["Content-Length"]
        if (contentLengthStr == null) {
            defaultVal
        } else {
            contentLengthStr.toLong()
        }
    } catch (e: Throwable) {
        defaultVal
    }

    /**
     * Predict request onResponseHeadersEnd
     */
    private fun handleTtfbFinishedPredict(
        request: Request?,
        tracker: PredictTracker,
        config: RequestPredictConfig,
        predictFailCallback: IRequestPredictCallback,
        triggerTime: Long,
        stage: Int,  // 触发弱网检查的阶段
    ) {
        // 阶段是否QuickResponse还是MaxWait
        val stageStr = when(stage) {
            1 -> "quickResponse"
            2 -> "maxWaitResponse"
            else -> "unknown"
        }
        // 选取策略
        val rtThreshold = when(stage) {
            // Stage 1 is the quick-response timer and stage 2 the max-wait timer. Any other stage
            // gets -1, which skips the round-trip check below.
            1 -> predictConfig.quickResponseRTThreshold
            2 -> predictConfig.maxWaitRTThreshold
            else -> -1L
        }
        val from = when(stage) {
            1 -> "quickResponse"
            2 -> "maxWaitResponse"
            else -> "unknown"
        }
        // Decision order once headers have arrived. If the switch is off, the result is success.
        // Otherwise the after-ttfb weak-net model can force a fail. Next, a positive round-trip
        // threshold decides, else a positive received-bytes threshold decides. Failing both, a set
        // pre-timeout leaves the request undecided, and otherwise only stage 2 records success.
        tracker.resultFrom = stageStr
        // 未开启ttfb后弱网检查，直接判定成功
        if (!predictConfig.ttfbFinishedWeakNetCheck) {
            predictSuc(tracker, config, 1, stage, 1)
            return
        }
        // 整个body回包
        var responseBodyLength = -1L
        // Received body bytes come only from the CronetReceivedBodyTag. Without that tag the
        // length stays -1, and the received-bytes check can only fail.
        if (request != null) {
            val tag = request.tag(CronetReceivedBodyTag::class.java)
            if (tag != null) {
                responseBodyLength=tag.receivedBodyBytes
            }
        }
        // 弱网模型预测
        val isWN = dependency.isWeakNetAfterTtfb(triggerTime, tracker)
        if (isWN) {
            predictFail(tracker, config, predictFailCallback, 2, stage, 1)
            return
        }
        val receivedBytesThreshold = predictConfig.receivedBytesThreshold

        // rtThreshold检查
        if (rtThreshold > 0  ) {
            // 计算网络传输时间，确保小于阈值
            val rt = getNetTransportDuration(tracker.durationFeature)
            XHSLog.d("requestPredict", "${stageStr}RTThreshold is $rtThreshold, rt is $rt")
            // Example: ttfb 300 ms with server time 120 ms gives rt 180. With threshold 200 that
            // is success; with 150 it is a fail. An rt of -1 also fails, because the range starts
            // at 1.
            if (rt in 1..<rtThreshold) {
                predictSuc(tracker, config, 1, stage, 1)
            } else {
                predictFail(tracker, config, predictFailCallback, 2, stage, 1)
            }
            return
        } else if (receivedBytesThreshold > 0) {
            XHSLog.d("requestPredict", "${stageStr} ReceivedBytesThreshold is $receivedBytesThreshold, receivedBytes is $responseBodyLength")
            // 已收包大小达到阈值，认为正常
            if (responseBodyLength > 0 && responseBodyLength >= receivedBytesThreshold) {
                predictSuc(tracker, config, 1, stage, 1)
            } else {
                predictFail(tracker, config, predictFailCallback, 2, stage, 1)
            }
            return
        } else {
            if (config.thresholdPreTimeoutDelta > 0) {
                // 已设置预超时做总控测速，当前不处理
                XHSLog.d("requestPredict", "$from, preTimeout is set, do nothing here")
                return
            } else {
                // With no threshold set, the quick stage leaves the decision to max-wait, and the
                // max-wait stage treats an arrived response as success.
                if (stage == 1) {
                    // 在quickResponse阶段ttfb，啥也不管
                    XHSLog.d("requestPredict", "$from, ttfb finished ${stageStr}RTThreshold not set, do nothing here")
                } else {
                    predictSuc(tracker, config, 1, stage, 1)
                }
            }
        }
    }

    /**
     * Estimates the network share of time to first byte by subtracting the server processing time
     * that updateServerDuration reads from a response header.
     */
    private fun getNetTransportDuration(feature: DurationFeature?) : Long {
        if (feature == null) {
            XHSLog.d("requestPredict", "getNetTransportDuration, feature is null")
            return -1
        }
        val ttfb = feature.ttfbDuration
        val server = feature.serverDuration
        XHSLog.d("requestPredict", "getNetTransportDuration, ttfb is $ttfb, server is $server")

        // Returns -1 unless ttfb is positive and server time is non-negative and not larger than
        // ttfb. For example, ttfb 250 with server 300 gives -1.
        if (ttfb > 0 && server >= 0 && ttfb >= server) {
            return ttfb - server
        }
        return -1
    }

    /**
     * Predict request onResponseHeadersEnd without response
     */
    private fun handleTtfbUnfinishedPredict(
        tracker: PredictTracker,
        config: RequestPredictConfig,
        predictFailCallback: IRequestPredictCallback,
        triggerTime: Long,
        stage: Int,  // 触发弱网检查的阶段
    ) {
        // 弱网检查开关
        val turnOnStageOneWeakNetCheck = when(stage) {
            // Per-stage switches come from the companion flags. By default stage 1 runs the
            // weak-net check and stage 2 does not, and neither stage runs the good-net check.
            1 -> stage1WeakNetCheck
            2 -> stage2WeakNetCheck
            else -> false
        }
        // 好网检查开关
        val turnOnStageTwoGoodNetCheck = when(stage) {
            1 -> stage1GoodNetCheck
            2 -> stage2GoodNetCheck
            else -> false
        }
        // 阶段是否QuickResponse还是MaxWait
        val stageStr = when(stage) {
            1 -> "quickResponse"
            2 -> "maxWaitResponse"
            else -> "unknown"
        }

        // Decision order without a response: the weak-net or offline model can fail at once, a set
        // pre-timeout then defers, and a passing good-net check succeeds. Otherwise stage 2 fails
        // as the last chance and stage 1 only logs. With default flags, a max-wait timer that
        // fires before headers takes the else branch and fails immediately.
        if (turnOnStageOneWeakNetCheck) {
            // 弱网模型预测
            val isWeakNet = dependency.isWeakNetOrOffline(triggerTime, tracker, stage)
            if (isWeakNet) {
                predictFail(tracker, config, predictFailCallback, 2, stage, 0)
                return
            }
            if (config.thresholdPreTimeoutDelta > 0) {
                // 已设置预超时做总控测速，当前不处理
                XHSLog.d("requestPredict", "$stageStr, ttfb unfinished preTimeout is set, do nothing here")
                return
            }
            if (turnOnStageTwoGoodNetCheck) {
                val networkType = dependency.isGoodNet(triggerTime, tracker, stage)
                if (networkType) {
                    predictSuc(tracker, config, 1, stage, 0)
                    return
                }
            }
            // 触发时机是最后一个点限制
            if (stage == 2) {
                predictFail(tracker, config, predictFailCallback, 2, stage, 0)
            }  else {
                XHSLog.d("requestPredict", "$stageStr, ttfb unfinished good net check not pass, do nothing here")
            }
        }  else {
            // 未开启弱网检查，直接判定失败
            predictFail(tracker, config, predictFailCallback, 2, stage, 0)
        }
    }

    /**
     * The duration strategy needs both the global switch and the dependency's approval for this
     * host plus path. The default dependency always refuses, so intercept takes the ttfb timer
     * path until init installs another dependency.
     */
    private fun predictWithDuration(request: Request): Boolean {
        val hostPath = request.url.host + request.url.encodedPath
        return predictConfig.useDurationPredict && dependency.canUseDurationPredict(hostPath)
    }

    /**
     * Arms, at most once per config, a max-wait timer that runs the duration strategy, plus a
     * probe timer timed so the probe ends offset before max-wait. Example: max-wait 3000, probe
     * timeout 800 and offset 200 start the probe at 2000. A negative delay skips the probe.
     */
    private fun handleQuickMaxTimerWithPredictDuration(config: RequestPredictConfig, durationFeature: DurationFeature) {
        // 设置 maxWaitTimer 回调
        if (config.maxWaitTimeout == null) {
            val t = PredictFailTimeout(config.thresholdMaxWait, TimeUnit.MILLISECONDS) {
                handlePredictFailCbWithPredictDuration(
                    config,
                    durationFeature,
                    config.predictCallback
                )
            }
            t.enter()
            config.maxWaitTimeout = t
        }

        // 设置探活开始时间
        val delay = config.thresholdMaxWait - predictConfig.durationProbeTimeOut - predictConfig.durationProbeOffset
        if (delay >= 0) {
            if (config.probeTimeOut == null) {
                val t = PredictFailTimeout(delay) {
                    durationFeature.probeTimeout = predictConfig.durationProbeTimeOut
                    dependency.startProbe(predictConfig.durationProbeTimeOut, durationFeature)
                }
                t.enter()
                config.probeTimeOut = t
            }
        }

        // Records when the intervention happens and how long remains until timeout-as-fail; for
        // example, 8000 minus 3000 gives a surplusDuration of 5000.
        durationFeature.predictInterveneTime = config.thresholdMaxWait
        durationFeature.extraTrackInfo["surplusDuration"] = config.thresholdTimeoutAsFail -  config.thresholdMaxWait
    }

    private fun handlePredictFailCbWithPredictDuration(
        config: RequestPredictConfig,
        feature: DurationFeature,
        predictFailCallback: IRequestPredictCallback,
    ) {
        // 飞行模式、离线、探测异常时直接回调fail；否则按duration策略预估耗时，超出剩余时间则回调fail
        val strategyType: DurationPredictType = DurationPredictType.STRATEGY
        val tracker = config.tracker


        // When successFlag is set, the caller is told the request fails. Airplane mode, offline
        // mode and probe errors set it without an estimate. Otherwise it is set when the estimated
        // duration exceeds the time left between max-wait and timeout-as-fail.
        var successFlag = false
        var reason: String
        var estimateDuration = 0L
        if (dependency.isOnAirMode()) {
            successFlag = true
            reason = "airMode"
        } else if (dependency.isOfflineMode()) {
            successFlag = true
            reason = "offline"
        } else if (dependency.probeException()) {
            successFlag = true
            reason = "probeException"
        } else  {
            reason = strategyType.desc
            estimateDuration = dependency.getEstimateDuration(feature, strategyType)
            // Example: timeout-as-fail 8000 and max-wait 3000 leave 5000. An estimate of 6000
            // triggers onPredictFail and result 2, while 4000 records result 1 with no callback.
            if (estimateDuration > (tracker.timeoutAsFailThreshold - tracker.thresholdMaxWait)) {
                successFlag = true
            }
        }

        tracker.resultFrom = reason

        if (successFlag) {
            predictFailCallback.onPredictFail()
            tracker.onPredictStart(2,  2, -1)

        } else {
            tracker.onPredictStart(1,  2, -1)
        }

        // makePredict is set on both outcomes, which lets handleTimeoutAsFail later record a
        // timeout for this request.
        tracker.makePredict = true
        dependency.onTrack("durationStrategy", tracker.clone())
    }

    private fun handleStageOnInterceptorEnd(request: Request, response: Response) {
        // Requests without a RequestStageEventListener under this tag are skipped, so no end stage
        // is reported for them.
        val listener = request.tag(tagEventState)
        val state = listener as? RequestStageEventListener
        if (state != null) {
            state.feature.httpVersion = response.protocol.name
            state.feature.interceptorEndTs = System.currentTimeMillis()
            // 做onRequestStage回调
            onRequestStage(request, RequestStage.InterceptorEnd, state.feature)
        } else {
            return
        }
    }
    private fun handlePredictFailCbWithOOSResponse(
        config: RequestPredictConfig,
        response: Response?
    ) {
        // 包头超时未回，飞行模式或离线时主动返回给上层，告知无网
        val res = dependency.isOnAirMode() || dependency.isOfflineMode()
        // 追加debug日志，方便后期优化
        XHSLog.d("requestPredict", "handlePredictFailCbWithOOSResponse, res = $res")
        // 是否预测无网
        if (res) {
            predictFail(
                config.tracker,
                config,
                config.predictCallback,
                2,
                3,
                if (response == null) 0 else 1
            )
        }
        // 已做预测则上报
        if (config.tracker.makePredict) {
            // Reports whenever any path already set makePredict, even if this timer made no
            // decision.
            XHSLog.d("requestPredict", "handlePredictFailCbWithOOSResponse, tracker is ${config.tracker}")
            dependency.onTrack("oosTimeout", config.tracker.clone())
        }
        return
    }

    internal fun handlePatienceTimeout(config: RequestPredictConfig, dependency: IPredictFailDependency) {
        // Runs from the fallback timer and only acts when tracker.makeUpPredict is set, which the
        // pre-timeout path checks as well.
        if (!config.tracker.makeUpPredict) {
            return
        }
        config.tracker.onUserPatienceTimeout()
        dependency.onTrack("patienceTimeout", config.tracker.clone())
    }

    @TryCatchReviewed
    private fun updateServerDuration(feature: DurationFeature?, requestTime: String?) {
        if (feature == null) {
            return
        }
        if (requestTime == null) {
            return
        }
        try {
            // The header value is read as seconds with a fraction: "0.125" becomes 125 ms,
            // truncated toward zero. Text that cannot be parsed leaves serverDuration unchanged.
            val ms = requestTime.toDouble() * 1000
            feature.serverDuration = ms.toLong()
        } catch (e: Exception) {
            // 无法解析时忽略
        }
    }

    internal fun onRequestStage(
        request: Request,
        state: RequestStage,
        feature: DurationFeature
    ) {
        // Every stage report, from both instance and companion paths, goes to the current
        // dependency, so replacing it through init redirects all of them.
        dependency.onRequestStage(request, state, feature)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originRequest  = chain.request()
        val config = originRequest.tag(RequestPredictConfig::class.java)
        val bizTag = config?.bizTag ?: "null"
        // Stats are reported before the switch check, so requests with a listed biz tag are
        // counted even when prediction is globally off.
        predictStatsReport(bizTag, funEnable)
        // 开关判断，决定了走快、慢路
        if (!funEnable) {
            // Globally off: no tagging, no timers and no end-stage report.
            return chain.proceed(originRequest)
        }
        // 配置为空或未开启，走原来正常流程
        if (config == null || !config.enable) {
            val response =  chain.proceed(originRequest)
            handleStageOnInterceptorEnd(originRequest, response)
            return response
        }

        // 支持多链路的事件回调注册
        originRequest = handleRegisterEventListener(originRequest, chain.call())
        // Timer lambdas created below read this reference when they fire, so a timer that
        // fires before chain.proceed returns sees null and takes the ttfb-unfinished path, and one
        // that fires afterwards sees the response.
        val responseRef = AtomicReference<Response?>(null)


        XHSLog.i("requestPredict", "onRequestStart, request: hash:${originRequest.hashCode()} , url:hash:${originRequest.url.hashCode()}, ${originRequest.url}")
        // expFlag is the process-wide value from init, copied onto each request's tracker.
        config.tracker.expFlag = expFlag
        config.tracker.onRequestStart()

        val listener = originRequest.tag(tagEventState)
        val state = listener as? RequestStageEventListener
        if (state != null) {
            config.tracker.durationFeature = state.feature
        }
        // 命中duration预测走duration策略，否则走常规流程
        if (predictWithDuration(originRequest)) {
            if (state != null) {
                handleQuickMaxTimerWithPredictDuration(config, state.feature)
            }
        } else {
            // Each timer is created only while its config slot is null, so running intercept again
            // with the same config does not arm a second timer. A non-positive threshold disables
            // that timer.
            if (config.thresholdMaxWait > 0 && config.maxWaitTimeout == null) {
                val t = PredictFailTimeout(config.thresholdMaxWait, TimeUnit.MILLISECONDS) {
                    handlePredictFailCbWithPredictWeakNet(
                        false,
                        originRequest,
                        responseRef.get(),
                        config,
                        config.thresholdMaxWait,
                        config.predictCallback
                    )
                }
                t.enter()
                config.maxWaitTimeout = t
            }
            // The quick timer maps to stage 1 and the max-wait timer to stage 2 in
            // handlePredictFailCbWithPredictWeakNet. Both read responseRef at the moment they
            // fire.
            if (config.thresholdQuickResponse > 0 && config.quickResponseTimeout == null) {

                val t = PredictFailTimeout(config.thresholdQuickResponse, TimeUnit.MILLISECONDS) {
                    handlePredictFailCbWithPredictWeakNet(
                        true,
                        originRequest,
                        responseRef.get(),
                        config,
                        config.thresholdQuickResponse,
                        config.predictCallback
                    )
                }
                t.enter()
                config.quickResponseTimeout = t
            }

            if (predictConfig.ttfbProbeEnabled) {
                val offset = predictConfig.ttfbProbeOffset
                var time = predictConfig.ttfbProbeStartTime.toLong()
                if (time < 0 ) {
                    time = 0
                }
                // Example: quick 1500 and max-wait 3000 give a maxTime of 3000. A start of 1000
                // with offset 200 launches the probe at 1000 with timeout 1800. A negative start
                // is clamped to 0, and a non-positive remaining timeout creates no probe.
                val maxTime = maxOf(config.thresholdQuickResponse, config.thresholdMaxWait)

                if (maxTime > 0) {
                    var timeout = maxTime - time - offset
                    if (timeout < 0) {
                        timeout = 0
                    }
                    XHSLog.d("requestPredict", "probeTime=${time}, offset=${offset}, timeout=${timeout}")
                    if (timeout > 0 && config.probeTimeOut == null) {
                        val t = PredictFailTimeout(time) {
                            dependency.startProbe(timeout)
                        }
                        t.enter()
                        config.probeTimeOut = t
                    }
                }

            }
        }


        // The out-of-service, timeout-as-fail and fallback timers are armed on both the duration
        // path and the ttfb path.
        if (config.thresholdOOSResponse > 0 && config.oosResponseTimeout == null) {
            XHSLog.d("requestPredict", "oosResponseTimeout is null, create new one, threshold: ${config.thresholdOOSResponse}")
            val t = PredictFailTimeout(
                config.thresholdOOSResponse,
                TimeUnit.MILLISECONDS
            ) { handlePredictFailCbWithOOSResponse(config, responseRef.get()) }
            t.enter()
            config.oosResponseTimeout = t
        }
        if (config.thresholdTimeoutAsFail > 0 && config.timeoutAsFailTimeout == null) {
            val t: PredictFailTimeout =
                PredictFailTimeout(config.thresholdTimeoutAsFail, TimeUnit.MILLISECONDS) {
                    handleTimeoutAsFail(
                        config,
                        dependency
                    )
                }
            t.enter()
            config.timeoutAsFailTimeout = t
        }
        // 记录请求总耗时，兜底
        if (config.thresholdTimeoutFallback > 0 && config.thresholdPreTimeoutDelta > 0 && config.preTimeoutFallback == null) {
            // The pre-timeout fires delta before the fallback; for example, fallback 10000 and
            // delta 2000 fire at 8000. Both values must be positive, and it reports through the
            // up-predict path with source 4.
            val preTimeout = config.thresholdTimeoutFallback - config.thresholdPreTimeoutDelta
            val r = originRequest
            val t =
                PredictFailTimeout(preTimeout, TimeUnit.MILLISECONDS) {
                    XHSLog.i("requestPredict", "onPreTimeout, duration: $preTimeout, request: hash:${r.hashCode()} , url:hash:${r.url.hashCode()}, ${r.url}")
                    // 预超时，采用upPredict逻辑
                    upPredictFail(
                        config.tracker,
                        config,
                        config.predictCallback,
                        2,
                        4,
                        if (responseRef.get() == null) 0 else 1
                    )
                    if (config.tracker.makeUpPredict) {
                        dependency.onTrack("preTimeout", config.tracker.clone())
                    }
                }
            t.enter()
            config.preTimeoutFallback = t
        }

        if (config.thresholdTimeoutFallback > 0 && config.timeoutFallback == null) {
            val r = originRequest
            val t =
                PredictFailTimeout(config.thresholdTimeoutFallback, TimeUnit.MILLISECONDS) {
                    XHSLog.i("requestPredict", "onTimeout, timeout: ${config.thresholdTimeoutFallback}, request: hash:${r.hashCode()} , url:hash:${r.url.hashCode()}, ${r.url}")
                    // cancelAllTimer is called before any callback. onTimeout fires when
                    // timeout-as-fail is on and the tracked result is 1, or when timeout-as-fail
                    // is negative. When it is exactly 0, no callback is made.
                    config.cancelAllTimer()
                    if (config.thresholdTimeoutAsFail > 0 && config.tracker.predictResult == 1) {
                        // 因timeoutAsFail同触发时机，保持一致回调
                        config.predictCallback.onTimeout()
                    } else if(config.thresholdTimeoutAsFail < 0) {
                        // 兜底可独立控制
                        config.predictCallback.onTimeout()
                    }

                    handlePatienceTimeout(config, dependency)
                }
            t.enter()
            config.timeoutFallback = t
        }
        // If proceed throws, the exception propagates and responseRef stays null for any timer
        // that fires later.
        val response = chain.proceed(originRequest)
        responseRef.set(response)

        // Server time is parsed only after the response returns, so getNetTransportDuration uses
        // it only for timers that fire after this point.
        updateServerDuration(config.tracker.durationFeature, response.header("xhs-request-time"))



        XHSLog.i("requestPredict", "onGetResponse, request: hash:${originRequest.hashCode()} , url:hash:${originRequest.url.hashCode()}, ${originRequest.url}")

        // The end stage records protocol and end time once the response has returned, before the
        // body is read by the caller.
        handleStageOnInterceptorEnd(originRequest, response)

        return response
    }

    fun predictStatsReport(bizTag: String, success:Boolean) {
        val reporter = Skynet.predictStatsReporter
        // Reports only when a reporter exists, is enabled and lists this biz tag. The success
        // value is the global switch, not a per-request outcome.
        if (reporter != null  && reporter.enable && reporter.bizTags.contains(bizTag)) {
            XHSLog.d("requestPredict", "RequestPredictInterceptor is enable=$success, but find bizTag=$bizTag request, report to apm")
            reporter.predictStatsReport(bizTag, success)
        }
    }


    private fun handlePredictFailCbWithPredictWeakNet(
        isQuickResponse: Boolean,
        request: Request,
        response: Response? ,
        config: RequestPredictConfig,
        timeout: Long,
        predictFailCallback: IRequestPredictCallback
    ) {
        val tracker = config.tracker
        XHSLog.i("requestPredict", "handleWNTimeoutCb, isQuickResponse: :" + isQuickResponse + " , responseNull:" + (response == null) + ", url:hash:" + response?.request?.url.hashCode())


        // A null response means headers had not come back when the timer fired, which selects the
        // ttfb-unfinished rules.
        val stage = if (isQuickResponse) 1 else 2

        // 走ttfb未收到的回调
        if (response == null) {
            handleTtfbUnfinishedPredict(tracker, config, predictFailCallback, timeout, stage)
        } else {
            handleTtfbFinishedPredict(request, tracker, config, predictFailCallback, timeout, stage)
        }
        // Tracks any request with makePredict set, including one decided by an earlier timer, so a
        // request can be reported once per firing timer.
        if (tracker.makePredict) {
            dependency.onTrack("ttfbStrategy", tracker.clone())
        }

    }

    companion object {
        private var expFlag: Int = 0

        /**
         * Class key under which the RequestStageEventListener is stored and looked up on requests.
         */
        val tagEventState = XHSEventStateListener::class.java

        /**
         * Global switch read by every intercept. It stays false until an init overload sets it.
         */
        var funEnable = false

        private fun getSendDuration(trace: SkynetXYHttpTrace): Long {
            val duration = trace.requestEnd - trace.requestStart
            // Example: requestStart 100 and requestEnd 130 give 30, while equal or reversed times
            // give -1.
            return if (duration <= 0) -1 else duration
        }

        /**
         * Default dependency before init: every prediction query returns false or 0 and tracking
         * only logs. As a result, no weak-net or good-net check passes and duration prediction is
         * never chosen.
         */
        internal var dependency = object: IPredictFailDependency {
            override fun onTrack(from: String, tracker: PredictTracker) {
                XHSLog.i("requestPredict", "tracker is $tracker")
            }

            override fun onRequestStage(
                request: Request,
                state: RequestStage,
                feature: DurationFeature
            ) {
                // do nothing
            }

            override fun canUseDurationPredict(hostPath: String): Boolean {
                return false
            }

            override fun startProbe(probeTime: Long, durationFeature: DurationFeature) {
                // do nothing
            }

            override fun startProbe(probeTime: Long) {
                // do nothing
            }

            override fun getEstimateDuration(
                feature: DurationFeature,
                type: DurationPredictType
            ): Long {
                return 0
            }

            override fun isWeakNetOrOffline(
                triggerTime: Long,
                tracker: PredictTracker,
                stage: Int
            ): Boolean {
                return false
            }

            override fun isGoodNet(
                triggerTime: Long,
                tracker: PredictTracker,
                stage: Int
            ): Boolean {
                return false
            }
        }
        var predictConfig = SkynetPredictInitConfig()


        /**
         * Per-stage switches read by handleTtfbUnfinishedPredict. Only the first init overload
         * changes them.
         */
        var stage1WeakNetCheck = true
        var stage2WeakNetCheck = false
        var stage1GoodNetCheck = false
        var stage2GoodNetCheck = false

        /**
         * Shared by all interceptor instances and threads. Entries are added in
         * handleRegisterEventListener and removed in onCallEnd.
         */
        val urlFeatureMap: MutableMap<String, DurationFeature> = ConcurrentHashMap()

        // OkHttp onCallEnd回调
        /**
         * should call in onCallEnd event
         * @param call   Caller for EventListener
         */
        fun onCallEnd(call: Call) {
            // Removes the feature only when the call carries the tracker tag. It then adds
            // measured values from the last HTTP trace and reports CallEnd.
            val request = call.request()

            val tracker = request.tag(XhsNetOkhttpTracker::class.java) as? SkynetXhsNetOkhttpTracker
            if (tracker != null) {
                val feature = urlFeatureMap.remove(request.url.toString())
                if (feature != null) {
                    // 追加额外字段
                    val delta = tracker.ttfbDurationOrNull
                    feature.extraTrackInfo["serverReal"] = tracker.lastHttpTrace?.serverSideProcessDuration ?: -1
                    if (delta == null) {
                        feature.extraTrackInfo["networkTransportDuration"] = -1
                    } else {
                        // Example: ttfb 400, send 20 and server 150 give 230. A missing trace
                        // counts server time as 0.
                        val networkTransportDuration = delta  -
                                feature.sendDuration - (tracker.lastHttpTrace?.serverSideProcessDuration ?: 0)
                        feature.extraTrackInfo["networkTransportDuration"] = networkTransportDuration
                    }
                    feature.extraTrackInfo["ttfbReal"] = delta ?: -1

                    // 响应大小拷贝
                    if (call is CronetCallFactory.CronetCall) {
                        feature.responseSize = tracker.lastHttpTrace?.andrReceivedBytesTotal ?: 0
                    } else {
                        feature.responseSize =
                            (tracker.lastHttpTrace?.responseHeadersBytesReceived ?: 0) + (tracker.lastHttpTrace?.responseBodyByteReceived?: 0)
                    }
                    feature.extraTrackInfo["connectReal"] = tracker.tcpHandshakeDurationOrNull ?: -1
                    if (tracker.lastHttpTrace != null) {
                        feature.extraTrackInfo["sendReal"] = getSendDuration(tracker.lastHttpTrace!!)
                        // Time from starting to read response headers to finishing the body, taken
                        // from trace timestamps.
                        feature.extraTrackInfo["receiveReal"] = tracker.lastHttpTrace!!.andrReadResponseBodyEnd -  tracker.lastHttpTrace!!.andrReadResponseHeaderStart
                    }
                    // 上报埋点
                    dependency.onRequestStage(request, RequestStage.CallEnd, feature)
                }
            }
        }

        /**
         * 请求阶段事件回调，更新对应请求的耗时特征
         */
        fun onResponseHeadersStart(call: Call, timeStamp: Long) {
            // Each stage hook looks up the feature by full URL and returns quietly when intercept
            // registered none for it.
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.receiveHeaderStartTs = timeStamp
            feature.curState = RequestStage.ResponseHeaderStart
            dependency.onRequestStage(call.request(), RequestStage.ResponseHeaderStart, feature)
        }

        fun onResponseHeadersEnd(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.receiveHeaderEndTs = timeStamp
            feature.curState = RequestStage.ResponseHeaderEnd
            // Measured from send start to header end; for example, send at 1000 and headers ending
            // at 1300 give a ttfb of 300.
            feature.ttfbDuration = feature.receiveHeaderEndTs - feature.sendStartTs
            dependency.onRequestStage(call.request(), RequestStage.ResponseHeaderEnd, feature)
        }

        fun onResponseBodyStart(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.receiveBodyStartTs = timeStamp
            feature.curState = RequestStage.ResponseBodyStart
            dependency.onRequestStage(call.request(), RequestStage.ResponseBodyStart, feature)
        }

        fun onResponseBodyEnd(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.receiveBodyEndTs = timeStamp
            // Body receive time, from the body-start hook to this one.
            feature.receiveDuration = feature.receiveBodyEndTs - feature.receiveBodyStartTs
            feature.curState = RequestStage.ResponseBodyEnd
            val tracker = call.request().tag(XhsNetOkhttpTracker::class.java) as? SkynetXhsNetOkhttpTracker
            if (tracker != null) {
                feature.cdnName = tracker.lastHttpTrace?.cdnName ?: ""
            }
            dependency.onRequestStage(call.request(), RequestStage.ResponseBodyEnd, feature)

        }


        fun onConnectStart(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.connectStartTs = timeStamp
            feature.curState = RequestStage.ConnectStart
            // 告知进入连接阶段
            dependency.onRequestStage(call.request(), RequestStage.ConnectStart, feature)
        }

        fun onConnectEnd(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.connectEndTs = timeStamp
            // Connect time uses the timestamp saved by onConnectStart for the same URL.
            feature.connectDuration = feature.connectEndTs - feature.connectStartTs
            feature.curState = RequestStage.ConnectEnd
            dependency.onRequestStage(call.request(), RequestStage.ConnectEnd, feature)
        }

        fun onSendRequestStart(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.sendStartTs = timeStamp
            feature.curState = RequestStage.SendStart
            val tracker = call.request().tag(XhsNetOkhttpTracker::class.java) as? SkynetXhsNetOkhttpTracker
            if (tracker != null) {
                // Remote IP and connection reuse are copied from the last trace at send start.
                feature.serverIp = tracker.lastHttpTrace?.remoteIp ?: ""
                feature.connectionReuse = tracker.lastHttpTrace?.isReusedConnection ?: false
            }
            // 回调告知用户
            dependency.onRequestStage(call.request(), RequestStage.SendStart, feature)
        }

        fun onSendRequestEnd(call: Call, timeStamp: Long) {
            val feature = urlFeatureMap[call.request().url.toString()]?:return
            feature.sendEndTs = timeStamp
            // sendDuration is later subtracted in onCallEnd to derive network transport time.
            feature.sendDuration = feature.sendEndTs - feature.sendStartTs
            feature.curState = RequestStage.SendEnd
            dependency.onRequestStage(call.request(), RequestStage.SendEnd, feature)
        }

        /**
         * 支持从外部进行参数下发
         */
        fun init(
            skynetPredictConfig: SkynetPredictInitConfig,
            dependencyImp: IPredictFailDependency
        ) {
            XHSLog.i("requestPredict", "skynetPredictConfig is $skynetPredictConfig")

            // Replaces the whole config, the global switch, the stage flags, the experiment flag
            // and the dependency.
            this.predictConfig = skynetPredictConfig
            this.funEnable = skynetPredictConfig.enable
            stage1WeakNetCheck =  skynetPredictConfig.stage1WeakNetCheck
            stage1GoodNetCheck =  skynetPredictConfig.stage1GoodNetCheck
            stage2WeakNetCheck =  skynetPredictConfig.stage2WeakNetCheck
            stage2GoodNetCheck =  skynetPredictConfig.stage2GoodNetCheck

            this.expFlag = skynetPredictConfig.expFlag
            dependency = dependencyImp
        }

        fun init(enable: Boolean, timeoutAsFailThreshold: Long, expFlag: Int, dependency: IPredictFailDependency) {
            // Leaves predictConfig and the stage flags at their current values.
            this.funEnable = enable
            this.dependency = dependency
            this.expFlag = expFlag
        }
    }
}
