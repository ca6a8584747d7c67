package com.lorvodex.smarttracking.core

import apm.proto.AndroidMatrixHomefeedMainTime
import apm.proto.AndroidMatrixHomefeedMainTimeBuilder
import apm.proto.AndroidMatrixPagePerformance
import apm.proto.AndroidMatrixPagePerformanceBuilder
import apm.proto.AndroidMatrixViewCache
import apm.proto.AndroidMatrixViewCacheBuilder
import apm.proto.AndroidMatrixViewCacheV2
import apm.proto.AndroidMatrixViewCacheV2Builder
import apm.proto.AndroidMemThreadInfoDuringStartup
import apm.proto.AndroidMemThreadInfoDuringStartupBuilder
import apm.proto.AndroidMemoryPeak
import apm.proto.AndroidMemoryPeakBuilder
import apm.proto.AndroidNearbyRequest
import apm.proto.AndroidNearbyRequestBuilder
import apm.proto.AndroidOomMonitor
import apm.proto.AndroidOomMonitorBuilder
import apm.proto.AndroidSafeMode
import apm.proto.AndroidSafeModeBuilder
import apm.proto.AndroidScalpelAnalysis
import apm.proto.AndroidScalpelAnalysisBuilder
import apm.proto.AndroidSentryBeforeSendThrowable
import apm.proto.AndroidSentryBeforeSendThrowableBuilder
import apm.proto.AndroidShieldMetric
import apm.proto.AndroidShieldMetricBuilder
import apm.proto.AndroidTbsInitTime
import apm.proto.AndroidTbsInitTimeBuilder
import apm.proto.AndroidTinySign
import apm.proto.AndroidTinySignBuilder
import apm.proto.AndroidVideoFeedDanmakuDropFpsApm
import apm.proto.AndroidVideoFeedDanmakuDropFpsApmBuilder
import apm.proto.AndroidVideoFeedDanmakuSkipFpsApm
import apm.proto.AndroidVideoFeedDanmakuSkipFpsApmBuilder
import apm.proto.AndroidVideoFeedPageTimeCost
import apm.proto.AndroidVideoFeedPageTimeCostBuilder
import apm.proto.AndroidVideoFeedProtocolApm
import apm.proto.AndroidVideoFeedProtocolApmBuilder
import apm.proto.AndroidVideoFeedRelatedProtocolApm
import apm.proto.AndroidVideoFeedRelatedProtocolApmBuilder
import apm.proto.AndroidVideoFeedThumbnailLoadApm
import apm.proto.AndroidVideoFeedThumbnailLoadApmBuilder
import apm.proto.AndroidWebviewInitTime
import apm.proto.AndroidWebviewInitTimeBuilder
import apm.proto.AndroidXydownloadApm
import apm.proto.AndroidXydownloadApmBuilder
import apm.proto.AndroidXykoom
import apm.proto.AndroidXykoomBuilder
import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.ApmClientTrackerSuccessMonitor
import apm.proto.ApmClientTrackerSuccessMonitorBuilder
import apm.proto.ApmNoteDetailImageLoadTime
import apm.proto.ApmNoteDetailImageLoadTimeBuilder
import xytrack.com.google.protobuf.a_2

// Holds lazily created builders for Android and APM metric messages; each is passed to a
// block, built, checked for initialization and stored into the shared client builder.
class ApmBuilder {
    /**
     * Each metric builder stays null until its with-method first runs, then is kept for the life
     * of this instance. Later calls edit the same builder, so fields set earlier carry over.
     */
    private var androidMatrixHomefeedMainTimeBuilder: AndroidMatrixHomefeedMainTimeBuilder? = null
    private var androidMatrixPagePerformanceBuilder: AndroidMatrixPagePerformanceBuilder? = null
    private var androidMatrixViewCacheBuilder: AndroidMatrixViewCacheBuilder? = null
    private var androidMatrixViewCacheV2Builder: AndroidMatrixViewCacheV2Builder? = null
    private var androidMemThreadInfoDuringStartupBuilder: AndroidMemThreadInfoDuringStartupBuilder? = null
    private var androidMemoryPeakBuilder: AndroidMemoryPeakBuilder? = null
    private var androidNearbyRequestBuilder: AndroidNearbyRequestBuilder? = null
    private var androidOomMonitorBuilder: AndroidOomMonitorBuilder? = null
    private var androidSafeModeBuilder: AndroidSafeModeBuilder? = null
    private var androidScalpelAnalysisBuilder: AndroidScalpelAnalysisBuilder? = null
    private var androidSentryBeforeSendThrowableBuilder: AndroidSentryBeforeSendThrowableBuilder? = null
    private var androidShieldMetricBuilder: AndroidShieldMetricBuilder? = null
    private var androidTbsInitTimeBuilder: AndroidTbsInitTimeBuilder? = null
    private var androidTinySignBuilder: AndroidTinySignBuilder? = null
    private var androidVideoFeedDanmakuDropFpsApmBuilder: AndroidVideoFeedDanmakuDropFpsApmBuilder? = null
    private var androidVideoFeedDanmakuSkipFpsApmBuilder: AndroidVideoFeedDanmakuSkipFpsApmBuilder? = null
    private var androidVideoFeedPageTimeCostBuilder: AndroidVideoFeedPageTimeCostBuilder? = null
    private var androidVideoFeedProtocolApmBuilder: AndroidVideoFeedProtocolApmBuilder? = null
    private var androidVideoFeedRelatedProtocolApmBuilder: AndroidVideoFeedRelatedProtocolApmBuilder? = null
    private var androidVideoFeedThumbnailLoadApmBuilder: AndroidVideoFeedThumbnailLoadApmBuilder? = null
    private var androidWebviewInitTimeBuilder: AndroidWebviewInitTimeBuilder? = null
    private var androidXydownloadApmBuilder: AndroidXydownloadApmBuilder? = null
    private var androidXykoomBuilder: AndroidXykoomBuilder? = null
    private var apmClientTrackerSuccessMonitorBuilder: ApmClientTrackerSuccessMonitorBuilder? = null
    private var apmNoteDetailImageLoadTimeBuilder: ApmNoteDetailImageLoadTimeBuilder? = null
    /**
     * Starts from the default client message, so a metric whose with-method never runs stays at
     * its default value. Assignments below replace one field at a time.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Runs block on the kept builder and takes a snapshot of it, then stores the snapshot in the
     * client builder. Calling this again replaces the stored message with a new snapshot. For
     * example, if a first call sets one field to 5 and a second call sets only another field, the
     * second snapshot still holds the 5. Returns this instance for chaining.
     */
    fun withAndroidMatrixHomefeedMainTime(block: AndroidMatrixHomefeedMainTimeBuilder.() -> Unit): ApmBuilder = apply {
        // Reuses the kept builder rather than creating a fresh one, which is what lets values from
        // earlier calls carry over.
        androidMatrixHomefeedMainTimeBuilder = androidMatrixHomefeedMainTimeBuilder ?: AndroidMatrixHomefeedMainTime.DEFAULT_INSTANCE.toBuilder()
        // The non-null assertion holds because the previous line assigned the field. buildPartial
        // snapshots the message without checking it, so the check on the next line decides whether
        // to keep it.
        androidMatrixHomefeedMainTimeBuilder!!.apply(block).buildPartial().apply {
            // Throws before the client builder is touched, so an incomplete message never replaces
            // the stored one. The kept builder still holds whatever block set, so a later call
            // starts from those values.
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidMatrixHomefeedMainTime = this
            // Called after every store, following the protobuf builder convention of signalling
            // that a field was modified.
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as the home-feed method, storing into androidMatrixPagePerformance.
     */
    fun withAndroidMatrixPagePerformance(block: AndroidMatrixPagePerformanceBuilder.() -> Unit): ApmBuilder = apply {
        androidMatrixPagePerformanceBuilder = androidMatrixPagePerformanceBuilder ?: AndroidMatrixPagePerformance.DEFAULT_INSTANCE.toBuilder()
        androidMatrixPagePerformanceBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidMatrixPagePerformance = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidMatrixViewCache. This is separate from the V2 field, so each
     * keeps its own builder and value.
     */
    fun withAndroidMatrixViewCache(block: AndroidMatrixViewCacheBuilder.() -> Unit): ApmBuilder = apply {
        androidMatrixViewCacheBuilder = androidMatrixViewCacheBuilder ?: AndroidMatrixViewCache.DEFAULT_INSTANCE.toBuilder()
        androidMatrixViewCacheBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidMatrixViewCache = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidMatrixViewCacheV2, independent of androidMatrixViewCache.
     */
    fun withAndroidMatrixViewCacheV2(block: AndroidMatrixViewCacheV2Builder.() -> Unit): ApmBuilder = apply {
        androidMatrixViewCacheV2Builder = androidMatrixViewCacheV2Builder ?: AndroidMatrixViewCacheV2.DEFAULT_INSTANCE.toBuilder()
        androidMatrixViewCacheV2Builder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidMatrixViewCacheV2 = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidMemThreadInfoDuringStartup.
     */
    fun withAndroidMemThreadInfoDuringStartup(block: AndroidMemThreadInfoDuringStartupBuilder.() -> Unit): ApmBuilder = apply {
        androidMemThreadInfoDuringStartupBuilder = androidMemThreadInfoDuringStartupBuilder ?: AndroidMemThreadInfoDuringStartup.DEFAULT_INSTANCE.toBuilder()
        androidMemThreadInfoDuringStartupBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidMemThreadInfoDuringStartup = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidMemoryPeak. Repeat calls accumulate fields.
     */
    fun withAndroidMemoryPeak(block: AndroidMemoryPeakBuilder.() -> Unit): ApmBuilder = apply {
        androidMemoryPeakBuilder = androidMemoryPeakBuilder ?: AndroidMemoryPeak.DEFAULT_INSTANCE.toBuilder()
        androidMemoryPeakBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidMemoryPeak = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidNearbyRequest.
     */
    fun withAndroidNearbyRequest(block: AndroidNearbyRequestBuilder.() -> Unit): ApmBuilder = apply {
        androidNearbyRequestBuilder = androidNearbyRequestBuilder ?: AndroidNearbyRequest.DEFAULT_INSTANCE.toBuilder()
        androidNearbyRequestBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidNearbyRequest = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidOomMonitor.
     */
    fun withAndroidOomMonitor(block: AndroidOomMonitorBuilder.() -> Unit): ApmBuilder = apply {
        androidOomMonitorBuilder = androidOomMonitorBuilder ?: AndroidOomMonitor.DEFAULT_INSTANCE.toBuilder()
        androidOomMonitorBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidOomMonitor = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidSafeMode.
     */
    fun withAndroidSafeMode(block: AndroidSafeModeBuilder.() -> Unit): ApmBuilder = apply {
        androidSafeModeBuilder = androidSafeModeBuilder ?: AndroidSafeMode.DEFAULT_INSTANCE.toBuilder()
        androidSafeModeBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidSafeMode = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidScalpelAnalysis.
     */
    fun withAndroidScalpelAnalysis(block: AndroidScalpelAnalysisBuilder.() -> Unit): ApmBuilder = apply {
        androidScalpelAnalysisBuilder = androidScalpelAnalysisBuilder ?: AndroidScalpelAnalysis.DEFAULT_INSTANCE.toBuilder()
        androidScalpelAnalysisBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidScalpelAnalysis = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidSentryBeforeSendThrowable.
     */
    fun withAndroidSentryBeforeSendThrowable(block: AndroidSentryBeforeSendThrowableBuilder.() -> Unit): ApmBuilder = apply {
        androidSentryBeforeSendThrowableBuilder = androidSentryBeforeSendThrowableBuilder ?: AndroidSentryBeforeSendThrowable.DEFAULT_INSTANCE.toBuilder()
        androidSentryBeforeSendThrowableBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidSentryBeforeSendThrowable = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidShieldMetric.
     */
    fun withAndroidShieldMetric(block: AndroidShieldMetricBuilder.() -> Unit): ApmBuilder = apply {
        androidShieldMetricBuilder = androidShieldMetricBuilder ?: AndroidShieldMetric.DEFAULT_INSTANCE.toBuilder()
        androidShieldMetricBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidShieldMetric = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidTbsInitTime.
     */
    fun withAndroidTbsInitTime(block: AndroidTbsInitTimeBuilder.() -> Unit): ApmBuilder = apply {
        androidTbsInitTimeBuilder = androidTbsInitTimeBuilder ?: AndroidTbsInitTime.DEFAULT_INSTANCE.toBuilder()
        androidTbsInitTimeBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidTbsInitTime = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidTinySign.
     */
    fun withAndroidTinySign(block: AndroidTinySignBuilder.() -> Unit): ApmBuilder = apply {
        androidTinySignBuilder = androidTinySignBuilder ?: AndroidTinySign.DEFAULT_INSTANCE.toBuilder()
        androidTinySignBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidTinySign = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidVideoFeedDanmakuDropFpsApm. This has its own builder,
     * separate from the skip variant.
     */
    fun withAndroidVideoFeedDanmakuDropFpsApm(block: AndroidVideoFeedDanmakuDropFpsApmBuilder.() -> Unit): ApmBuilder = apply {
        androidVideoFeedDanmakuDropFpsApmBuilder = androidVideoFeedDanmakuDropFpsApmBuilder ?: AndroidVideoFeedDanmakuDropFpsApm.DEFAULT_INSTANCE.toBuilder()
        androidVideoFeedDanmakuDropFpsApmBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidVideoFeedDanmakuDropFpsApm = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidVideoFeedDanmakuSkipFpsApm, independent of the drop variant.
     */
    fun withAndroidVideoFeedDanmakuSkipFpsApm(block: AndroidVideoFeedDanmakuSkipFpsApmBuilder.() -> Unit): ApmBuilder = apply {
        androidVideoFeedDanmakuSkipFpsApmBuilder = androidVideoFeedDanmakuSkipFpsApmBuilder ?: AndroidVideoFeedDanmakuSkipFpsApm.DEFAULT_INSTANCE.toBuilder()
        androidVideoFeedDanmakuSkipFpsApmBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidVideoFeedDanmakuSkipFpsApm = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidVideoFeedPageTimeCost.
     */
    fun withAndroidVideoFeedPageTimeCost(block: AndroidVideoFeedPageTimeCostBuilder.() -> Unit): ApmBuilder = apply {
        androidVideoFeedPageTimeCostBuilder = androidVideoFeedPageTimeCostBuilder ?: AndroidVideoFeedPageTimeCost.DEFAULT_INSTANCE.toBuilder()
        androidVideoFeedPageTimeCostBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidVideoFeedPageTimeCost = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidVideoFeedProtocolApm. This is separate from the
     * related-protocol field.
     */
    fun withAndroidVideoFeedProtocolApm(block: AndroidVideoFeedProtocolApmBuilder.() -> Unit): ApmBuilder = apply {
        androidVideoFeedProtocolApmBuilder = androidVideoFeedProtocolApmBuilder ?: AndroidVideoFeedProtocolApm.DEFAULT_INSTANCE.toBuilder()
        androidVideoFeedProtocolApmBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidVideoFeedProtocolApm = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidVideoFeedRelatedProtocolApm.
     */
    fun withAndroidVideoFeedRelatedProtocolApm(block: AndroidVideoFeedRelatedProtocolApmBuilder.() -> Unit): ApmBuilder = apply {
        androidVideoFeedRelatedProtocolApmBuilder = androidVideoFeedRelatedProtocolApmBuilder ?: AndroidVideoFeedRelatedProtocolApm.DEFAULT_INSTANCE.toBuilder()
        androidVideoFeedRelatedProtocolApmBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidVideoFeedRelatedProtocolApm = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidVideoFeedThumbnailLoadApm.
     */
    fun withAndroidVideoFeedThumbnailLoadApm(block: AndroidVideoFeedThumbnailLoadApmBuilder.() -> Unit): ApmBuilder = apply {
        androidVideoFeedThumbnailLoadApmBuilder = androidVideoFeedThumbnailLoadApmBuilder ?: AndroidVideoFeedThumbnailLoadApm.DEFAULT_INSTANCE.toBuilder()
        androidVideoFeedThumbnailLoadApmBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidVideoFeedThumbnailLoadApm = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidWebviewInitTime.
     */
    fun withAndroidWebviewInitTime(block: AndroidWebviewInitTimeBuilder.() -> Unit): ApmBuilder = apply {
        androidWebviewInitTimeBuilder = androidWebviewInitTimeBuilder ?: AndroidWebviewInitTime.DEFAULT_INSTANCE.toBuilder()
        androidWebviewInitTimeBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidWebviewInitTime = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidXydownloadApm.
     */
    fun withAndroidXydownloadApm(block: AndroidXydownloadApmBuilder.() -> Unit): ApmBuilder = apply {
        androidXydownloadApmBuilder = androidXydownloadApmBuilder ?: AndroidXydownloadApm.DEFAULT_INSTANCE.toBuilder()
        androidXydownloadApmBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidXydownloadApm = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into androidXykoom.
     */
    fun withAndroidXykoom(block: AndroidXykoomBuilder.() -> Unit): ApmBuilder = apply {
        androidXykoomBuilder = androidXykoomBuilder ?: AndroidXykoom.DEFAULT_INSTANCE.toBuilder()
        androidXykoomBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.androidXykoom = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into apmClientTrackerSuccessMonitor.
     */
    fun withApmClientTrackerSuccessMonitor(block: ApmClientTrackerSuccessMonitorBuilder.() -> Unit): ApmBuilder = apply {
        apmClientTrackerSuccessMonitorBuilder = apmClientTrackerSuccessMonitorBuilder ?: ApmClientTrackerSuccessMonitor.DEFAULT_INSTANCE.toBuilder()
        apmClientTrackerSuccessMonitorBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.apmClientTrackerSuccessMonitor = this
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps, storing into apmNoteDetailImageLoadTime. A failed check here, as in every
     * method, leaves the previously stored value in place.
     */
    fun withApmNoteDetailImageLoadTime(block: ApmNoteDetailImageLoadTimeBuilder.() -> Unit): ApmBuilder = apply {
        apmNoteDetailImageLoadTimeBuilder = apmNoteDetailImageLoadTimeBuilder ?: ApmNoteDetailImageLoadTime.DEFAULT_INSTANCE.toBuilder()
        apmNoteDetailImageLoadTimeBuilder!!.apply(block).buildPartial().apply {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.apmNoteDetailImageLoadTime = this
            apmClientBuilder.onChanged()
        }
    }
}
