/*
 * Steers Cronet requests for configured hosts toward failover connections by adding headers,
 * driven by per-host state beans. setFailoverCronetConfig installs the config once and creates the
 * beans. notifyFailoverResult counts failover successes from finished traces until a threshold
 * switches a host on and stamps its start time. intercept adds isolation headers while that start
 * lies within validDurationMs, and otherwise periodically adds a probe header.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.cronet_transport_for_okhttp.CronetCallFactory
import com.lorvodex.skynet.client.XYOkHttpInterceptor
import com.lorvodex.skynet.entities.FailoverCronetConfig
import com.lorvodex.skynet.metrics.SkynetXYHttpTrace
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.log.XHSLog
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * cronet容灾 拦截器
 */
class FailoverCronetInterceptor : XYOkHttpInterceptor {
    companion object {
        /**
         * Set once by setFailoverCronetConfig; while null, intercept passes every request through
         * and resetFailoverStatus does nothing.
         */
        private var failoverConfig: FailoverCronetConfig? = null
        private const val TAG = "FailoverCronetInterceptor"

        /**
         * Keyed by host and filled only from config.failoverOption, so intercept finds a bean for
         * every host it acts on.
         */
        private val failoverMap = ConcurrentHashMap<String, FailoverCronetInternalBean>()

        /**
         * 容灾策略对应定制isolationTag
         */
        private fun convertOptionToCustomTag(option: String): String {
            // Maps a strategy value to the tag sent as X-XHS-Ext-CustomIsolationTag; "624" and
            // "121" are the two tags addSpecialTag expands into an extra header, and anything else
            // gives "0".
            return when (option) {
                "16" -> {
                    "624"
                }
                "128" -> {
                    "121"
                }
                else -> {
                    "0"
                }
            }
        }

        private fun resetBean(bean: FailoverCronetInternalBean) {
            bean.run {
                // 重置状态
                remoteip = ""
                // Long.MIN_VALUE keeps failoverStarTime + validDurationMs far below any current
                // time, so intercept treats the host as outside its failover window.
                failoverStarTime = Long.MIN_VALUE
                lastDetectTime = 0
                dnsIsolateTag = 0
                attemptSuccessTimes = 0
                timeToUseFailoverConnection = false
            }
        }

        /**
         * 若单个域名需要重置容灾策略状态 调用此方法
         */
        fun resetSpecifiedDomainStatus(domain: String, drainType: Int, dnsIsolateTag: Int = 0, iplist: List<String>) {
            val bean = failoverMap[domain]

            // A bean is reset only when the caller's dnsIsolateTag matches the one stored at
            // switch-over. drainType 0 resets when the stored remoteip is in iplist, 1 resets when
            // it is absent, and any other value does nothing.
            if (bean != null && dnsIsolateTag == bean.dnsIsolateTag) {
                when (drainType) {
                    0 -> {
                        // 域名对应的remoteip在IP列表中 才被认为需要清除容灾状态
                        if (iplist.contains(bean.remoteip)) {
                            XHSLog.w(TAG,"重置当前域名的容灾状态: $bean")
                            resetBean(bean)
                        }
                    }
                    1 -> {
                        // 仅仅域名IP从IP列表中消失了 才被认为需要清除容灾状态
                        if (!iplist.contains(bean.remoteip)) {
                            XHSLog.w(TAG,"重置当前域名的容灾状态: $bean")
                            resetBean(bean)
                        }
                    }
                }
            }
        }

        /**
         * 当前域名状态
         * @see SkynetXYHttpTrace 上次的trace
         */
        fun notifyFailoverResult(trace: SkynetXYHttpTrace, domain: String) {
            val bean = failoverMap[domain] ?: return

            if (trace.failoverTypeUsed > 0) {
                // use 上次请求使用了兜底链接
                LightExecutor.executeSerial("failover_success") {
                    if (!bean.timeToUseFailoverConnection) {
                        bean.attemptSuccessTimes++
                        if (bean.attemptSuccessTimes >= (failoverConfig?.timeToUseStrategyConnection ?: 1)) {
                            // Example: with timeToUseStrategyConnection 3 (1 when there is no
                            // config), the third failover-using trace switches the host on. It
                            // records requestEnd as both start and detect time and saves the
                            // remote IP and isolate tag that resetSpecifiedDomainStatus later
                            // matches. Traces arriving after the switch only log.
                            bean.timeToUseFailoverConnection = true
                            bean.failoverStarTime = trace.requestEnd
                            bean.lastDetectTime = trace.requestEnd
                            bean.remoteip = trace.remoteIp
                            bean.dnsIsolateTag = trace.dnsIsoLateTag

                            XHSLog.w(TAG,"容灾策略: 后续请求使用备用连接: $bean")
                            trace.timeToUseFailoverConnection = true
                            return@executeSerial
                        }
                    }
                    XHSLog.w(
                        TAG, "容灾策略成功一次: host: ${trace.host}, path:${trace.path}, remoteip:${trace.remoteIp}, " +
                                "failoverStarTime:${trace.requestEnd}, remoteip:${trace.remoteIp}, attemptSuccessTimes:${bean.attemptSuccessTimes}, " +
                                "dnsIsolateTag:${trace.dnsIsoLateTag}")
                }
            } else if (trace.failoverTypeTryed > 0 || bean.attemptSuccessTimes > 0 && bean.attemptSuccessTimes < (failoverConfig?.timeToUseStrategyConnection ?: 1)) {
                // 两种情况 ①使用了主链接 但是尝试了备用连接 ②备用连接成功次数未达到阈值时 本次未使用备用连接 这两种情况都认为容灾失败
                LightExecutor.executeSerial("failover_failed") {
                    // Reached when the primary connection was used but failover was also tried, or
                    // when some successes were counted below the threshold and this request
                    // skipped failover. Because && binds tighter than ||, 1 of 3 successes
                    // followed by a plain request resets the count to zero.
                    bean.lastDetectTime = trace.requestEnd
                    bean.failoverStarTime = Long.MIN_VALUE
                    bean.attemptSuccessTimes = 0
                    bean.timeToUseFailoverConnection = false
                    bean.remoteip = ""
                    bean.dnsIsolateTag = 0

                    XHSLog.w(TAG, "容灾策略失败(path:${trace.path}): $bean")
                }
            }
        }

        //重置容灾相关 标记位。
        fun resetFailoverStatus() {
            if (failoverConfig == null || failoverConfig?.enable == false) {
                return
            }

            XHSLog.w(TAG, "重置所有域名的容灾策略状态")
            for ((key, bean) in failoverMap) {
                resetBean(bean)
            }
        }

        /**
         * 注入容灾配置 只需要执行一次
         */
        fun setFailoverCronetConfig(config: FailoverCronetConfig) {
            // Later calls are ignored, so the first config and its host list stay in effect;
            // nothing shown replaces them.
            if (failoverConfig != null) {
                return
            }
            // 注入容灾配置的同时、更新一份容灾链接到内存
            failoverConfig = config
            for ((host, strategy) in config.failoverOption) {
                failoverMap[host] = FailoverCronetInternalBean(host, "", 0,0, strategy,
                    customIsolationTag = convertOptionToCustomTag(strategy))
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val config = failoverConfig
        if (config == null) {
            return chain.proceed(req)
        }

        if (!config.enable) {
            return chain.proceed(req)
        }

        if (chain.call() !is CronetCallFactory.CronetCall) {
            return chain.proceed(req)
        }
        // Hosts without a strategy in failoverOption pass through unchanged.
        val host = req.url.host
        // 要使用容灾链接 修改requestTagCustomDnsQueryType
        val failoverStrategy = config.failoverOption[host] ?: return chain.proceed(req)
        val newReqBuilder = req.newBuilder()
        val nowTimeMs = System.currentTimeMillis()
        val failoverBean = failoverMap[host]
        var lastDetectTime = Long.MAX_VALUE
        var useCustomDnsQueryType = false
        // Example: failoverStarTime 1,000,000, validDurationMs 300,000 and now 1,200,000 give
        // 1,300,000 >= now. The request then gets the isolation tag plus any extra header from
        // addSpecialTag, and the tracker's last trace is marked as using the strategy.
        if (failoverBean != null) {
            //check whether should use back up ip
            if (failoverBean.failoverStarTime + config.validDurationMs >= nowTimeMs) {
                // 使用容灾
                newReqBuilder.addHeader("X-XHS-Ext-CustomIsolationTag", failoverBean.customIsolationTag)
                addSpecialTag(newReqBuilder, failoverBean.customIsolationTag)
                val tracker = req.tag(SkynetXhsNetOkhttpTracker::class.java)
                if (tracker != null) {
                    tracker.lastHttpTrace?.useFailoverStrategy = true
                }
                useCustomDnsQueryType = true
            } else {
                lastDetectTime = failoverBean.lastDetectTime
                // An expired window is cleared in a queued task that re-checks the time, because
                // the bean may have been renewed before the task runs.
                if (failoverBean.failoverStarTime > 0) {
                    LightExecutor.executeSerial("failover_expired") {
                        if (failoverBean.failoverStarTime > 0 &&
                            failoverBean.failoverStarTime + config.validDurationMs < System.currentTimeMillis()) {
                            resetBean(failoverBean)
                        }
                    }
                }
            }

        }

        // 增加容灾域名清洗的Tag
        if (!useCustomDnsQueryType && lastDetectTime + config.backupTaskIntervals < nowTimeMs) {
            // Example: lastDetectTime 10,000, backupTaskIntervals 60,000 and now 80,000 give
            // 70,000 < 80,000, so the strategy is sent. Until notifyFailoverResult records a newer
            // lastDetectTime, each later request outside the window carries it too.
            newReqBuilder.addHeader("X-XHS-Ext-Failover", failoverStrategy)
        }

        return chain.proceed(newReqBuilder.build())
    }

    private fun addSpecialTag(builder: Request.Builder, customTag: String) {
        when (customTag) {
            // 624 自定义DNS查询类型
            "624" -> {
                builder.addHeader("X-XHS-Ext-CustomDnsQueryType", "1")
            }
            // 121 关闭AltSvc
            "121" -> {
                builder.addHeader("X-XHS-Ext-DisableAltSvc", "1")
            }
        }
    }
}
