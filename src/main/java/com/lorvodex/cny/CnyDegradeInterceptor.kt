/*
 * An OkHttp interceptor that can answer a request locally with a synthetic response instead of
 * sending it. This happens only while CnyDegradeManager has a config, that config is enabled, the
 * current time is inside its window, and the host is one of its domains. Checks run in a fixed
 * order: the server-degrade record for host and path, then the per-domain discard level, then the
 * launch black list. Each kind of refusal returns its own status code. Real responses carrying
 * SERVER_DEGRADE_CODE are recorded in the manager's shared serverDegradeMap, which later requests
 * consult.
 */
package com.lorvodex.cny

import com.lorvodex.skynet.client.XYOkHttpInterceptor
import com.lorvodex.skynet.tracker.RequestParameterV2
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class CnyDegradeInterceptor : XYOkHttpInterceptor {
    companion object {
        val TAG = "CnyDegradeInterceptor"
        const val REFUSED_CODE_WHEN_SERVER_DEGRADE = 586
        const val LAUNCH_DEGRADE_CODE = 585
        const val LEVEL_DEGRADE_CODE = 587
        const val SERVER_DEGRADE_CODE = 588

        const val DISCARD_LEVEL_0 = 0
        const val DISCARD_LEVEL_1 = 1
        const val DISCARD_LEVEL_2 = 2
        const val DISCARD_LEVEL_3 = 3
    }

    /**
     * Builds an HTTP/2 response with the given code and the fixed json body, without calling the
     * network.
     */
    private fun forbiddenRequest(request: Request, code: Int): Response {
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_2)
            .code(code)
            .message("OK")
            .body(ResponseBody.create(MediaType.parse("application/json"), json))
            .build()
    }

    /**
     * This is the only place that calls chain.proceed. A SERVER_DEGRADE_CODE reply stores host,
     * path and the current time, so later requests for that path get refused.
     */
    private fun getResponseInternal(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)
        if (response.code() == SERVER_DEGRADE_CODE) {
            val host = request.url().host()
            val path = request.url().encodedPath()
            ///处理服务熔断
            val serverDegradeBeanMap = CnyDegradeManager.serverDegradeMap
            // The lock makes the check for a missing host and the insert of its new set one step,
            // so two concurrent degrade replies cannot overwrite each other's set.
            synchronized(serverDegradeBeanMap) {
                val serverDegradeBeans = serverDegradeBeanMap[host]
                if (serverDegradeBeans == null) {
                    serverDegradeBeanMap[host] = ConcurrentHashMap.newKeySet<ServerDegradeBean>().apply {
                        add(ServerDegradeBean(path, System.currentTimeMillis()))
                    }
                } else {
                    // The first start time for a path is kept, so a repeated degrade reply does
                    // not extend its refusal window.
                    if (serverDegradeBeans.none { it.path == path }) {
                        serverDegradeBeans.add(ServerDegradeBean(path, System.currentTimeMillis()))
                    }
                }
            }
        }
        return response
    }

    /**
     * Level 1 drops only black-listed paths. Level 2 lets white-listed paths through, drops
     * black-listed ones, and drops the rest at random by the Gslb ratio. Level 3 drops every path
     * that is not white-listed, and applies the Gslb ratio to white-listed ones. Any other level
     * drops nothing.
     */
    private fun needAbandonPath(config : CnyDegradeConfig, level: Int, domain : String, path : String): Boolean {
        if (level == DISCARD_LEVEL_1) {
            //丢弃黑名单路径
            return if (config.blackPathMap[domain]?.let { CnyDegradeManager.matchPath(it, path) } == true){
                true
            }else {
                false
            }
        } else if (level == DISCARD_LEVEL_2) {
            //丢弃所有 需要接口级别配置
            if (CnyDegradeManager.matchPath(config.whitePathMap[domain], path)) {
                // 在重点保护列表中，不丢弃
                return false
            }

            //接口级别
            if (CnyDegradeManager.matchPath(config.blackPathMap[domain], path)) {
                //命中接口降级策略，直接丢弃
                return true
            }

            return if (shouldAbandonByGslb(domain, path)) {
                true
            } else {
                false
            }
        } else if (level == DISCARD_LEVEL_3) {
            // 丢弃所有非重点保护
            if (CnyDegradeManager.matchPath(config.whitePathMap[domain], path)){
                // 在重点保护列表中，受接口移动级别影响
                return if (shouldAbandonByGslb(domain, path)) {
                    true
                } else {
                    false
                }
            }else{
                return true
            }
        }
        return false
    }

    /**
     * Checks every bean whose domain matches. An exact path entry beats a prefix match, and among
     * prefixes the first found in map iteration order wins.
     */
    private fun shouldAbandonByGslb(domain: String, path: String): Boolean {
        val gslbDegradeBeans = CnyDegradeManager.gslbDegradeBeanList
        for (gslbDegradeBean in gslbDegradeBeans) {
            if (gslbDegradeBean.domain == domain) {
                //达到丢弃条件的机率
                var ratio = 0
                var hit = false

                val pathFullRatio = gslbDegradeBean.discardPathMap[path]
                if (pathFullRatio != null){
                    hit = true
                    ratio = pathFullRatio
                }else{
                    for((innerPath,innerRato) in gslbDegradeBean.discardPathMap){
                        if (path.startsWith(innerPath)) {
                            hit = true
                            ratio = innerRato
                            break
                        }
                    }
                }

                if (hit) {
                    // Ratio 30 drops the request when the draw is 0 to 29, about 30% of the time.
                    // Ratio 0 never drops, and 100 or more always drops. Each matching bean makes
                    // its own draw.
                    val randomNum = Random.nextInt(100)
                    //随机数小于丢弃的机率 就说明可以丢弃，否则不能丢弃
                    if (randomNum < ratio) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The body of every locally refused response.
     */
    val json = "{\"code\": 0, \"success\": false, \"data\": {} }"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url().host()
        val path = request.url().encodedPath()
        // With no config, requests pass through, but degrade replies are still recorded.
        val cnyConfig = CnyDegradeManager.cnyDegradeConfig ?: return getResponseInternal(chain, request)
        val inBlackDomainAndPath = cnyConfig.domains.contains(host)
        if (!inBlackDomainAndPath) {
            return getResponseInternal(chain, request)
        }

        if (!CnyDegradeManager.atCnyTime()) {
            return getResponseInternal(chain, request)
        }


        //判断域名+path是否在服务熔断里面
        CnyDegradeManager.serverDegradeMap[host]?.firstOrNull { it.path == path }?.let { serverDegradeBean ->
            val now = System.currentTimeMillis()
            // Example: a record started at T with serverDegradeIntervals 60000 refuses this path
            // until T+60000. After that the record is removed and the request goes out.
            val interval = now - serverDegradeBean.degradeStartTime
            if (interval < cnyConfig.serverDegradeIntervals) {
                return forbiddenRequest(request, REFUSED_CODE_WHEN_SERVER_DEGRADE)
            } else {
                // Removing the record lets the next degrade reply start a fresh window.
                CnyDegradeManager.serverDegradeMap[host]?.remove(serverDegradeBean)
            }
        }

        ///接口级别丢弃策略开关
        if (cnyConfig.enableLevel) {
            ///自定义配置级别,数据小于0 说明没有配置
            var level =   cnyConfig.domainLevelMap[host] ?: -1
            // The server-sent level replaces the local one only when a local level of 0 or more is
            // set. Without a local entry the level stays -1 and this check is skipped.
            val gslbLevelList = CnyDegradeManager.gslbDegradeBeanList
            //取服务端下发的配置
            if (level >= 0) {
                for (bean in gslbLevelList) {
                    if (bean.domain == host) {
                        level = bean.discardLevel
                        break
                    }
                }
            }
            // A level of 0 or below never discards.
            if (DISCARD_LEVEL_0 < level && needAbandonPath(cnyConfig, level, host, path)) {
                return forbiddenRequest(request, LEVEL_DEGRADE_CODE)
            }
        }

        // 优先看自定义策略，
        val xySkynetClientParm = request.tag(RequestParameterV2::class.java)
        if (xySkynetClientParm != null) {
            // Requests tagged as user-triggered skip only the launch black list. The earlier
            // checks still apply to them.
            if (xySkynetClientParm.requireUserTrigger() == 1) {
                return getResponseInternal(chain, request)
            }
        }
        // Whether this applies depends on the cold and hot launch times stored in
        // CnyDegradeManager.
        if (CnyDegradeManager.shouldAbandonRequestInBlackList(request)) {
            return forbiddenRequest(request, LAUNCH_DEGRADE_CODE)
        }
        return getResponseInternal(chain, request)
    }
}
