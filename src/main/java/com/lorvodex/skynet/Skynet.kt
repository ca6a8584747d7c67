/*
 * Holds process-wide networking state: a registry of XYRetrofit clients keyed by string, one
 * shared Cronet engine, its config, and optional speed-racing and prediction-stats dependencies.
 * Clients are added with putXYRetrofit and looked up by getService or getXYRetrofit, which throw
 * when a key is missing, so registration must come before lookup. initCronetConfig should run
 * before launchCronet, which reads skynetConfig to decide whether to build the engine and which
 * pre-connections to open. Listeners added before a successful launch are told when the engine is
 * ready; ones added afterwards are not called.
 */
package com.lorvodex.skynet

import com.lorvodex.skynet.client.XYRetrofit
import com.lorvodex.skynet.dependency.IPSpeedRacing
import com.lorvodex.skynet.dependency.IPredictionStats
import com.lorvodex.skynet.entities.SkynetConfig
import com.lorvodex.skynet.factory.CronetEngineFactory
import com.lorvodex.skynet.utils.CronetEngineName
import com.lorvodex.skynet.utils.SkynetHelper
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import org.chromium.net.CronetEngine
import org.chromium.net.impl.CronetUrlRequestContext
import androidx.annotation.Keep
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class Skynet {
    companion object {

        const val TAG = "Skynet"

        @Keep
        const val RETROFIT_FOR_MAIN_SERVER = "main"

        @Keep
        const val RETROFIT_FOR_EXPERIMENT = "abtest_skynet"

        @Keep
        const val RETROFIT_FOR_MAIN_EDITH = "edith"
        @Keep
        const val RETROFIT_FOR_WEBVIEW_SEND = "retrofit_for_webview_send"
        @Keep
        const val RETROFIT_FOR_THIRD_PART = "retrofit_for_third_part"
        @Keep
        const val RETROFIT_FOR_OTHER_DOMAIN = "retrofit_for_other_domain"

        @Keep
        const val OKHTTP_FOR_RN = "okhttp_for_rn"

        var debugable = false

        @Volatile
        var engine: CronetEngine? = null

        private val retrofitMap = HashMap<String, XYRetrofit>()

        /**
         * Makes launchCronet build the default engine at most once, even with concurrent callers.
         * Once set, it stays true, so a failed creation is not retried.
         */
        private val initDefaultCronetEngine = AtomicBoolean(false)

        /**
         * Default used until initCronetConfig replaces it.
         */
        var skynetConfig = SkynetConfig(false, false, true, true)

        /**
         * Only read by launchCronet, which notifies each listener once after the engine is
         * registered.
         */
        private val listenerSet: MutableSet<CronetInitListener> = mutableSetOf()

        internal var speedTester: IPSpeedRacing? = null
        internal var predictStatsReporter: IPredictionStats? = null

        /**
         * Api creator (with default baseUrl)
         */
        @Keep
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun <T> getService(service: Class<T>): T {
            // Same as getService("main", service).
            return getService(RETROFIT_FOR_MAIN_SERVER, service)
        }

        /**
         * Api creator (with target baseUrl)
         */
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun <T> getService(retrofitClientKey: String, service: Class<T>): T = getXYRetrofit(retrofitClientKey).create(service)

        /**
         * Api creator (with the edith baseUrl)
         */
        @Keep
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun <T> getServiceV2(service: Class<T>): T {
            return getXYRetrofit(RETROFIT_FOR_MAIN_EDITH).create(service)
        }

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun getXYRetrofit(retrofitClientKey: String): XYRetrofit {
            // Throws IllegalStateException rather than returning null when no client was
            // registered under this key.
            return retrofitMap[retrofitClientKey]
                ?: throw IllegalStateException("$retrofitClientKey retrofitClient is absent.")
        }

        fun addCronetInitListener(listener: CronetInitListener) {
            listenerSet.add(listener)
        }

        /**
         * Swaps the whole config object. It only affects launchCronet if called before the engine
         * is built.
         */
        @Synchronized
        fun initCronetConfig(
            skynetConfig: SkynetConfig
        ) {
            this.skynetConfig = skynetConfig
        }

        @Synchronized
        fun initOthers(
            speedTester: IPSpeedRacing? = null,
            predictStatsReporter: IPredictionStats? = null
        ) {
            this.speedTester = speedTester
            this.predictStatsReporter = predictStatsReporter
        }

        @Keep
        fun isRetrofitClientV2Inited() : Boolean = retrofitMap[RETROFIT_FOR_MAIN_EDITH] != null

        fun isXYRetrofitClientSet(retrofitClientKey: String): Boolean = retrofitMap[retrofitClientKey] != null

        @Keep
        fun isXYRetrofitClientSet(): Boolean = retrofitMap[RETROFIT_FOR_MAIN_SERVER] != null

        @TryCatchReviewed
        fun launchCronet() {
            // compareAndSet lets only the first caller in. Because the flag is set before the null
            // check, a later call does nothing even if engine is still null.
            if (skynetConfig.enableCronet && initDefaultCronetEngine.compareAndSet(false, true) && engine == null) {
                // A failure is logged and leaves engine null; nothing is rethrown.
                engine = try {
                    CronetEngineFactory.createCronetEngine(skynetConfig)
                } catch (e: Throwable) {
                    XHSLog.e(TAG, "InitCronet ", e)
                    null
                }
                engine?.let {
                    // Only a CronetUrlRequestContext is registered and announced. Any other engine
                    // type stays in engine, but with no pre-connections and no listener callbacks.
                    if (it is CronetUrlRequestContext) {
                        SkynetHelper.registerEngine(CronetEngineName.DEFAULT_ENGINE, it)

                        // Each map entry pairs a URL with a stream count, e.g. one URL mapped to 2
                        // asks for two pre-opened streams to it.
                        for ((cronetPreConnUrl, numStreams) in skynetConfig.cronetPreConnMap) {
                            SkynetHelper.startPreConnection(numStream = numStreams, url = cronetPreConnUrl)
                        }
                        // 通知cronet引擎初始化成功，对外提供Cronet引擎实例。
                        listenerSet.forEach {
                            it.onInitSuccess()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun putXYRetrofit(retrofitClientKey: String, retrofit: XYRetrofit) {
            // Replaces any client already stored under the same key.
            retrofitMap[retrofitClientKey] = retrofit
        }
    }
}
