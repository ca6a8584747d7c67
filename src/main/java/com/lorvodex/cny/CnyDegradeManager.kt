/*
 * A process-wide singleton holding the degrade config, the Gslb beans and the per-host
 * server-degrade records used by CnyDegradeInterceptor. Only the first setCnyConfig call takes
 * effect. atCnyTime requires an enabled config and the current time inside its window.
 * atCnyLiveBroadcast also requires one of the configured sub-periods. Launch black-list decisions
 * depend on the timestamps set by updateColdLaunchTime and updateHotLaunchTime.
 */
package com.lorvodex.cny

import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object CnyDegradeManager {
    @Volatile
    var cnyDegradeConfig: CnyDegradeConfig? = null
        private set

    ///接口移动的降级配置
    val gslbDegradeBeanList: CopyOnWriteArrayList<CnyGslbDegradeBean> = CopyOnWriteArrayList();

    /**
     * Maps each host to a concurrent set of degraded paths with their start times. The interceptor
     * writes to it.
     */
    val serverDegradeMap: ConcurrentHashMap<String, MutableSet<ServerDegradeBean>> = ConcurrentHashMap()

    /**
     * A value of 0 means no cold launch was recorded. In that case the black lists apply for the
     * whole window, with no launch time limit.
     */
    @Volatile
    private var coldLaunchTime: Long = 0

    @Volatile
    private var hotLaunchTime: Long = 0

    fun updateColdLaunchTime() {
        coldLaunchTime = System.currentTimeMillis()
    }

    fun updateHotLaunchTime() {
        hotLaunchTime = System.currentTimeMillis()
    }

    /**
     * If a hot launch follows the cold one, the black lists apply only until hotLaunchTime plus
     * the configured limit. For example, a hot launch at 10000 with a limit of 5000 still drops at
     * now 14000, and drops nothing at 16000. Otherwise, a cold launch stops all dropping once now
     * reaches its limit. Path checks here use exact matches, not prefixes.
     */
    private fun shouldAbandonRequestInternal(host: String, path: String, now: Long, config: CnyDegradeConfig, atCnyLiveBroadcast: Boolean): Boolean {
        // 1. 经过热启动而来的
        if (coldLaunchTime > 0 && hotLaunchTime > coldLaunchTime) {
            val interval = hotLaunchTime + config.hotLaunchTimeForRequestAbandon
            if (interval < now) {
                //热启动超过配置时长不丢弃任何请求
                return false
            } else {
                //热启动配置时长内 按黑名单丢弃
                if (atCnyLiveBroadcast) {
                    // 在三个业务时间点，在当前时间点黑名单里面
                    val blackPathList = config.blackListNowPeriod[host]
                    if (blackPathList != null && blackPathList.contains(path)) {
                        return true
                    }
                }

                val blackPathList =  config.blackListAllCnyPeriod[host]
                if (blackPathList != null && blackPathList.contains(path)) {
                    return true
                }
                return false
            }
        } else if (coldLaunchTime > 0) {
            val interval = coldLaunchTime + config.coldLaunchTimeForRequestAbandon
            if (interval <= now) {
                return false
            }
        }

        if (atCnyLiveBroadcast) {
            // 在三个业务时间点，在当前时间点黑名单里面
            val blackPathList = config.blackListNowPeriod[host]
            if (blackPathList != null && blackPathList.contains(path)) {
                return true
            }
        }

        val blackPathList =  config.blackListAllCnyPeriod[host]
        if (blackPathList != null && blackPathList.contains(path)) {
            return true
        }
        return false
    }

    /***
     * 是否是cny业务时间点
     * 在配置的时间窗口范围内才进行后续逻辑
     */
    fun atCnyLiveBroadcast(): Boolean {
        //总开关
        //时间窗口
        //业务分段
        if (!atCnyTime()) {
            return false
        }
        val now = System.currentTimeMillis()
        // Both bounds are exclusive. The config is non-null here because atCnyTime returned true
        // and the config is never reset.
        val atCnyLiveBroadcast = cnyDegradeConfig!!.cnyNowTimePeriods.any {
            (now > it.startTime && now < it.finishTime)
        }
        return atCnyLiveBroadcast
    }

    /***
     * 是否是cny时间范围
     * 只局限于cny时间内
     */
    fun atCnyTime(): Boolean {
        //总开关
        //时间窗口
        val now = System.currentTimeMillis()
        val cnyDegradeConfig = cnyDegradeConfig
        cnyDegradeConfig ?: return false
        if (!cnyDegradeConfig.enable) {
            return false
        }
        // Both window bounds are inclusive.
        if (now < cnyDegradeConfig.windowStartTime || now > cnyDegradeConfig.windowFinishTime) {
            return false
        }
        return true
    }

    /***
     * 启动时刻是否是cny业务时间
     */
    fun launchAtCnyLiveBroadcast(): Boolean {
        if (!atCnyLiveBroadcast()) {
            return false
        }

        val config = cnyDegradeConfig!!
        val now = System.currentTimeMillis()
        // Returns true while at a live-broadcast time and within the launch limit. A time exactly
        // on the limit counts as within. If no cold launch was recorded, it returns true.
        if (coldLaunchTime > 0 && hotLaunchTime > coldLaunchTime) {
            val interval = hotLaunchTime + config.hotLaunchTimeForRequestAbandon
            return interval >= now
        } else if (coldLaunchTime > 0) {
            val interval = coldLaunchTime + config.coldLaunchTimeForRequestAbandon
            if (interval < now) {
                return false
            }
        }

        return true
    }

    private val cnyTimeInited = AtomicBoolean(false)


    fun setCnyConfig(config: CnyDegradeConfig) {
        // Later configs are ignored. The first config pre-creates an empty set for each of its
        // domains.
        if (cnyTimeInited.compareAndSet(false,true)){
            cnyDegradeConfig = config
            for(host in config.domains){
                serverDegradeMap[host] = ConcurrentHashMap.newKeySet()
            }
        }
    }

    fun shouldAbandonRequestInBlackList(request: Request): Boolean {
        val host = request.url().host()
        val path = request.url().encodedPath()
        val now = System.currentTimeMillis()
        var result = false
        // Live-broadcast time implies atCnyTime, so the second branch covers the window outside
        // the sub-periods. Outside the window the result is false.
        if (atCnyLiveBroadcast()) {
            result = shouldAbandonRequestInternal(host, path, now, cnyDegradeConfig!!, true)
        } else if (atCnyTime()) {
            result = shouldAbandonRequestInternal(host, path, now, cnyDegradeConfig!!, false)
        }
        return result
    }

    /**
     * A null or empty list matches nothing. Otherwise an exact or prefix match counts: for
     * example, "/api/a" matches both "/api/a/b" and "/api/ab".
     */
    fun matchPath(pathList: List<String>?, target : String) :Boolean{
        if (pathList.isNullOrEmpty()) {
            return false
        }else{
            if (!pathList.contains(target)) {
                for (path in pathList) {
                    if (target.startsWith(path)){
                        return true
                    }
                }
                return false
            }else {
                return true
            }
        }
    }

}
