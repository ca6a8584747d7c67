/*
 * Holds process-wide player hooks and settings in one singleton, and keeps per-CDN-host traffic
 * statistics. Callers replace the interceptor, factory, A/B, config, toast and reporter fields
 * before use. The traffic methods act only when playerAbTest.videoTrafficCostReport() is true.
 * updateTrafficCostModel fills a map keyed by URL host, startRecordTrafficCost reports over that
 * map on a timer, and stopRecordTrafficCost ends the timer and empties the map. Every map access
 * locks on the map itself because the timer runs on an io thread.
 */
package com.lorvodex.redplayer.base

import io.reactivex.disposables.Disposable
import android.content.Context
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.redplayer.factory.AndroidMediaPlayerFactory
import com.lorvodex.redplayer.factory.IMediaPlayerFactory
import com.lorvodex.redplayer.model.PeakPreloadConfig
import com.lorvodex.redplayer.model.TrafficCostModel
import com.lorvodex.redplayer.track.IPlayerTrackUtil
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.redplayer.v2.mediaplayer.factory.RedAndroidMediaPlayerFactory
import com.lorvodex.redplayer.v2.mediaplayer.factory.RedIjkMediaPlayerFactory
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

object RenlaDexGlobalConfig {

    private const val DEFAULT_MAX_INSTANCE_COUNT = 9

    var externalCacheDir = ""
    /**
     * Caches the first non-empty directory in externalCacheDir, with a fixed fallback path when
     * the context gives none, then appends /preload. Once the cache is set, later calls ignore the
     * context. The default argument throws if RedPlayerApplication.app is null.
     */
    fun redPreloadCacheDir(app: Context = RedPlayerApplication.app!!): String {
        if (externalCacheDir.isEmpty()) {
            externalCacheDir = app.externalCacheDir?.path ?: ""
        }
        if (externalCacheDir.isEmpty()) {
            externalCacheDir = "/storage/emulated/0/Android/data/com.lorvodex.xhs/cache"
        }
        return "$externalCacheDir/preload"
    }

    var playerTrackUtil: IPlayerTrackUtil? = null

    var videoStartCallback: (videoId: String) -> Unit = {}

    var videoCoverSetterBlock: (simpleDraweeView: SimpleDraweeView, videoCoverUrl: String) -> Unit = { simpleDraweeView, videoCoverUrl ->
        run { simpleDraweeView.setImageURI(videoCoverUrl) }
    }

    var videoUrlInterceptor: VideoUrlInterceptor = DefaultUrlInterceptor()

    fun getPreloadCacheMaxSize(): Long = 20

    var maxPlayerInstanceCount = DEFAULT_MAX_INSTANCE_COUNT

    var playerAbTest: IPlayerAbTest = DummyPlayerAbTest

    var playerExceptionReporter: IPlayerExceptionReport = DummyPlayerExceptionReport

    var playerConfig: IPlayerConfig = DummyPlayerConfig

    var playerToast: IPlayerToast = DefaultPlayerToast

    var playerHttpDns: IPlayerHttpHeader = DefaultHttpHeader

    var playerFactory: IMediaPlayerFactory<*> = AndroidMediaPlayerFactory()

    /**
     * Chosen once, when the object initializes, from the playerConfig value at that moment, which
     * is the dummy default, so assigning playerConfig later does not change this factory.
     */
    var redMediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer> = if (playerConfig.excludeIjkPlayerOrNot()) RedAndroidMediaPlayerFactory() else RedIjkMediaPlayerFactory()

    /**
     * 获取峰值预加载配置
     */
    fun getPeakPreloadConfig(): PeakPreloadConfig? {
        // Loads the config on first use and then returns the cached copy, but a null result is
        // fetched again on the next call. Returns null whenever the A/B switch is off.
        return if (playerAbTest.isPeakPreload()) {
            if (cachedPeakPreloadConfig == null) {
                cachedPeakPreloadConfig = playerConfig.getPeakPreload()
            }
            cachedPeakPreloadConfig
        } else null
    }

    private var cachedPeakPreloadConfig: PeakPreloadConfig? = null

    private var cdnHostTrafficCostMap = HashMap<String, TrafficCostModel>()

    fun updateTrafficCostModel(videoUrl: String, trafficStatisticByteCount: Long = -1, preTrafficStatisticByteCount: Long = -1) {
        // Runs only when at least one count is positive, but each count is then stored if it is
        // zero or more; for example, traffic 0 with pre 500 records 0 for the URL and adds 500 to
        // preTrafficCost.
        if (playerAbTest.videoTrafficCostReport() && (trafficStatisticByteCount > 0 || preTrafficStatisticByteCount > 0)) {
            synchronized(cdnHostTrafficCostMap) {
            // URLs without a host share the empty-string key.
            var cdnHost = Uri.parse(videoUrl).host ?: ""
            if (cdnHostTrafficCostMap.get(cdnHost) == null) {
                cdnHostTrafficCostMap[cdnHost] = TrafficCostModel()
            }
            cdnHostTrafficCostMap.get(cdnHost)?.let {
                it.cdnHost = cdnHost
                if (trafficStatisticByteCount >= 0) {
                    // The per-URL value is replaced, while preTrafficCost accumulates.
                    it.videoTrafficCostMap?.put(videoUrl, trafficStatisticByteCount)
                }
                if (preTrafficStatisticByteCount >= 0) {
                    // 也统计一下预加载的数据
                    val preByteCount = it.preTrafficCost
                    it.preTrafficCost = preByteCount + preTrafficStatisticByteCount
                }
            }
            }
        }

    }

    fun removeTrafficCostData(videoUrl: String) {
        synchronized(cdnHostTrafficCostMap) {
            for (trafficCostModel in cdnHostTrafficCostMap.values) {
                trafficCostModel.removeRepeatData(videoUrl)
            }
        }
    }

    fun resetPreTrafficCostData() {
        synchronized(cdnHostTrafficCostMap) {
            for (trafficCostModel in cdnHostTrafficCostMap.values) {
                trafficCostModel.resetPreTrafficCost()
            }
        }
    }

    var timer: Disposable? = null

    fun startRecordTrafficCost() {
        if (playerAbTest.videoTrafficCostReport()) {
            val trafficCostReportInterval = playerConfig.trafficCostReportInterval()
            if (trafficCostReportInterval > 0) {
                // An initial delay of 0 fires the first report at subscribe time, then every
                // trafficCostReportInterval seconds; the disposable is kept for
                // stopRecordTrafficCost.
                timer = Observable.interval(0, trafficCostReportInterval.toLong(), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND)).subscribe {
                        synchronized(cdnHostTrafficCostMap) {
                        for (trafficCostModel in cdnHostTrafficCostMap.values) {
                            // 使用统计出来的流量费用
                            var realTrafficCost = trafficCostModel.getTrafficCostPerMin()
                            // Hosts whose per-minute cost is zero or less are skipped.
                            if (realTrafficCost > 0) {
                                playerTrackUtil?.trackVideoTrafficCostInfo(realTrafficCost, trafficCostModel.cdnHost.orEmpty())
                            }
                        }
                        }
                    }
            }
        }
    }

    fun stopRecordTrafficCost() {
        timer?.dispose()
        // Disposing first stops further reports, then all collected statistics are dropped.
        synchronized(cdnHostTrafficCostMap) { cdnHostTrafficCostMap.clear() }
    }

}
