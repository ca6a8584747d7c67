package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import proto.InfraAppThreadPoolApmInfo
import proto.InfraAppThreadPoolApmInfoBuilder
import proto.InfraAppletPreloadWebviewInvalid
import proto.InfraAppletPreloadWebviewInvalidBuilder
import proto.ApplicationOnCreateIntent
import proto.ApplicationOnCreateIntentBuilder
import proto.BundlePreloadStatistics
import proto.BundlePreloadStatisticsBuilder
import proto.CptsFpsSample
import proto.CptsFpsSampleBuilder
import proto.CptsLagMonitor
import proto.CptsLagMonitorBuilder
import proto.DataPlatformTest2
import proto.DataPlatformTest2Builder
import proto.DataPlatformTest3
import proto.DataPlatformTest3Builder
import proto.DexOatResult
import proto.DexOatResultBuilder
import proto.DiskCacheApmInfo
import proto.DiskCacheApmInfoBuilder
import proto.DiskSpaceStat
import proto.DiskSpaceStatBuilder
import proto.H5ErrorDevTrack
import proto.H5ErrorDevTrackBuilder
import proto.H5HotUpdateTiming
import proto.H5HotUpdateTimingBuilder
import proto.InfraApplicationOnCreate
import proto.InfraApplicationOnCreateBuilder
import proto.InfraIosInfraSamplerateTest
import proto.InfraIosInfraSamplerateTestBuilder
import proto.InfraIosLaunchCpuRate
import proto.InfraIosLaunchCpuRateBuilder
import proto.InfraIosRouter
import proto.InfraIosRouterBuilder
import proto.InfraLogDirInfo
import proto.InfraLogDirInfoBuilder
import proto.InfraMpOpenLink
import proto.InfraMpOpenLinkBuilder
import proto.InfraPreLoadExploreFeed
import proto.InfraPreLoadExploreFeedBuilder
import proto.InfraStorageAutoClear
import proto.InfraStorageAutoClearBuilder
import proto.InfraStorageAutoClearDetail
import proto.InfraStorageAutoClearDetailBuilder
import proto.IosBlockSample
import proto.IosBlockSampleBuilder
import proto.IosHeartbeatWrongStep
import proto.IosHeartbeatWrongStepBuilder
import proto.IosInfraDiskTotalSizeReport
import proto.IosInfraDiskTotalSizeReportBuilder
import proto.IosInfraSamplerateBase
import proto.IosInfraSamplerateBaseBuilder

/**
 * Collects APM sub-messages into one ApmClient builder. Each withX method fills one client field,
 * and the calls can be chained in any order.
 */
class ApmBuilder {

    /**
     * These sub-builders are created on first use and kept for the life of this ApmBuilder. They
     * are only ever assigned non-null values and are never cleared, so each one accumulates every
     * change made to it through its withX method.
     */
    private var infraAppThreadPoolApmInfoBuilder: InfraAppThreadPoolApmInfoBuilder? = null
    private var infraAppletPreloadWebviewInvalidBuilder: InfraAppletPreloadWebviewInvalidBuilder? = null
    private var infraApplicationOnCreateIntentBuilder: ApplicationOnCreateIntentBuilder? = null
    private var infraBundlePreloadStatisticsBuilder: BundlePreloadStatisticsBuilder? = null
    private var infraCptsFpsSampleBuilder: CptsFpsSampleBuilder? = null
    private var infraCptsLagMonitorBuilder: CptsLagMonitorBuilder? = null
    private var infraDataPlatformTest2Builder: DataPlatformTest2Builder? = null
    private var infraDataPlatformTest3Builder: DataPlatformTest3Builder? = null
    private var infraDexOatResultBuilder: DexOatResultBuilder? = null
    private var infraDiskCacheApmInfoBuilder: DiskCacheApmInfoBuilder? = null
    private var infraDiskSpaceStatBuilder: DiskSpaceStatBuilder? = null
    private var infraH5ErrorDevTrackBuilder: H5ErrorDevTrackBuilder? = null
    private var infraH5HotUpdateTimingBuilder: H5HotUpdateTimingBuilder? = null
    private var infraInfraApplicationOnCreateBuilder: InfraApplicationOnCreateBuilder? = null
    private var infraInfraIosInfraSamplerateTestBuilder: InfraIosInfraSamplerateTestBuilder? = null
    private var infraInfraIosLaunchCpuRateBuilder: InfraIosLaunchCpuRateBuilder? = null
    private var infraInfraIosRouterBuilder: InfraIosRouterBuilder? = null
    private var infraInfraLogDirInfoBuilder: InfraLogDirInfoBuilder? = null
    private var infraInfraMpOpenLinkBuilder: InfraMpOpenLinkBuilder? = null
    private var infraInfraPreLoadExploreFeedBuilder: InfraPreLoadExploreFeedBuilder? = null
    private var infraInfraStorageAutoClearBuilder: InfraStorageAutoClearBuilder? = null
    private var infraInfraStorageAutoClearDetailBuilder: InfraStorageAutoClearDetailBuilder? = null
    private var infraIosBlockSampleBuilder: IosBlockSampleBuilder? = null
    private var infraIosHeartbeatWrongStepBuilder: IosHeartbeatWrongStepBuilder? = null
    private var infraIosInfraDiskTotalSizeReportBuilder: IosInfraDiskTotalSizeReportBuilder? = null
    private var infraIosInfraSamplerateBaseBuilder: IosInfraSamplerateBaseBuilder? = null

    /**
     * Starts from the default ApmClient, so a field that no withX call touches keeps its default
     * value.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Runs block on the kept sub-builder, then copies a snapshot of it into the matching client
     * field. Calling this twice means the second block sees the values set by the first, and the
     * client field holds the combined result. For example, if the first call sets one field and
     * the second sets another, the client ends up with both set. Every other withX method follows
     * these same steps for its own message type and client field.
     */
    fun withInfraAppThreadPoolApmInfo(
        block: (InfraAppThreadPoolApmInfoBuilder) -> Unit
    ): ApmBuilder {
        // The sub-builder is created lazily, so a message type that is never requested costs
        // nothing. Once created, it is reused instead of being rebuilt on each call.
        if (infraAppThreadPoolApmInfoBuilder == null) {
            infraAppThreadPoolApmInfoBuilder = InfraAppThreadPoolApmInfo.DEFAULT_INSTANCE.toBuilder()
        }
        // The block may change any field of the kept builder. Those changes stay in the builder
        // even if the check below fails, so a later call starts from them.
        block(infraAppThreadPoolApmInfoBuilder!!)
        // buildPartial skips the required-field check that build would do, so that check is made
        // explicitly on the next line.
        val message = infraAppThreadPoolApmInfoBuilder!!.buildPartial()
        // If a required field is still unset, an exception is thrown before the client builder is
        // touched. In that case the client keeps the message from the last successful call, or the
        // default if there was none.
        if (!message.isInitialized) {
            // What is thrown is the value that a_2.o produces for the incomplete message. Callers
            // see this exception instead of a partly filled client field.
            throw a_2.o(message)
        }
        // This replaces the field outright rather than merging into it. That is correct here
        // because message is already built from the whole accumulated sub-builder state.
        apmClientBuilder.infraAppThreadPoolApmInfo = message
        // The change is reported after the field is assigned, so anything watching this builder
        // sees the new value, not the old one.
        apmClientBuilder.onChanged()
        // Returning this allows the withX calls to be chained on one ApmBuilder.
        return this
    }

    fun withInfraAppletPreloadWebviewInvalid(
        block: (InfraAppletPreloadWebviewInvalidBuilder) -> Unit
    ): ApmBuilder {
        if (infraAppletPreloadWebviewInvalidBuilder == null) {
            infraAppletPreloadWebviewInvalidBuilder = InfraAppletPreloadWebviewInvalid.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraAppletPreloadWebviewInvalidBuilder!!)
        val message = infraAppletPreloadWebviewInvalidBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAppletPreloadWebviewInvalid = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The message type here is ApplicationOnCreateIntent, but the client field it fills is
     * infraApplicationOnCreateIntent. Both the field name and the kept-builder name differ from
     * the type name.
     */
    fun withInfraApplicationOnCreateIntent(
        block: (ApplicationOnCreateIntentBuilder) -> Unit
    ): ApmBuilder {
        if (infraApplicationOnCreateIntentBuilder == null) {
            infraApplicationOnCreateIntentBuilder = ApplicationOnCreateIntent.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraApplicationOnCreateIntentBuilder!!)
        val message = infraApplicationOnCreateIntentBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraApplicationOnCreateIntent = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraBundlePreloadStatistics(
        block: (BundlePreloadStatisticsBuilder) -> Unit
    ): ApmBuilder {
        if (infraBundlePreloadStatisticsBuilder == null) {
            infraBundlePreloadStatisticsBuilder = BundlePreloadStatistics.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraBundlePreloadStatisticsBuilder!!)
        val message = infraBundlePreloadStatisticsBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraBundlePreloadStatistics = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraCptsFpsSample(
        block: (CptsFpsSampleBuilder) -> Unit
    ): ApmBuilder {
        if (infraCptsFpsSampleBuilder == null) {
            infraCptsFpsSampleBuilder = CptsFpsSample.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraCptsFpsSampleBuilder!!)
        val message = infraCptsFpsSampleBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraCptsFpsSample = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraCptsLagMonitor(
        block: (CptsLagMonitorBuilder) -> Unit
    ): ApmBuilder {
        if (infraCptsLagMonitorBuilder == null) {
            infraCptsLagMonitorBuilder = CptsLagMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraCptsLagMonitorBuilder!!)
        val message = infraCptsLagMonitorBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraCptsLagMonitor = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Test2 and Test3 each keep a separate sub-builder and fill separate client fields, so setting
     * one never changes the other.
     */
    fun withInfraDataPlatformTest2(
        block: (DataPlatformTest2Builder) -> Unit
    ): ApmBuilder {
        if (infraDataPlatformTest2Builder == null) {
            infraDataPlatformTest2Builder = DataPlatformTest2.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraDataPlatformTest2Builder!!)
        val message = infraDataPlatformTest2Builder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraDataPlatformTest2 = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraDataPlatformTest3(
        block: (DataPlatformTest3Builder) -> Unit
    ): ApmBuilder {
        if (infraDataPlatformTest3Builder == null) {
            infraDataPlatformTest3Builder = DataPlatformTest3.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraDataPlatformTest3Builder!!)
        val message = infraDataPlatformTest3Builder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraDataPlatformTest3 = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraDexOatResult(
        block: (DexOatResultBuilder) -> Unit
    ): ApmBuilder {
        if (infraDexOatResultBuilder == null) {
            infraDexOatResultBuilder = DexOatResult.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraDexOatResultBuilder!!)
        val message = infraDexOatResultBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraDexOatResult = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraDiskCacheApmInfo(
        block: (DiskCacheApmInfoBuilder) -> Unit
    ): ApmBuilder {
        if (infraDiskCacheApmInfoBuilder == null) {
            infraDiskCacheApmInfoBuilder = DiskCacheApmInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraDiskCacheApmInfoBuilder!!)
        val message = infraDiskCacheApmInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraDiskCacheApmInfo = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraDiskSpaceStat(
        block: (DiskSpaceStatBuilder) -> Unit
    ): ApmBuilder {
        if (infraDiskSpaceStatBuilder == null) {
            infraDiskSpaceStatBuilder = DiskSpaceStat.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraDiskSpaceStatBuilder!!)
        val message = infraDiskSpaceStatBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraDiskSpaceStat = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraH5ErrorDevTrack(
        block: (H5ErrorDevTrackBuilder) -> Unit
    ): ApmBuilder {
        if (infraH5ErrorDevTrackBuilder == null) {
            infraH5ErrorDevTrackBuilder = H5ErrorDevTrack.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraH5ErrorDevTrackBuilder!!)
        val message = infraH5ErrorDevTrackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraH5ErrorDevTrack = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraH5HotUpdateTiming(
        block: (H5HotUpdateTimingBuilder) -> Unit
    ): ApmBuilder {
        if (infraH5HotUpdateTimingBuilder == null) {
            infraH5HotUpdateTimingBuilder = H5HotUpdateTiming.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraH5HotUpdateTimingBuilder!!)
        val message = infraH5HotUpdateTimingBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraH5HotUpdateTiming = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * This fills infraInfraApplicationOnCreate, which is a different client field from
     * infraApplicationOnCreateIntent, and it uses its own kept builder.
     */
    fun withInfraInfraApplicationOnCreate(
        block: (InfraApplicationOnCreateBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraApplicationOnCreateBuilder == null) {
            infraInfraApplicationOnCreateBuilder = InfraApplicationOnCreate.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraApplicationOnCreateBuilder!!)
        val message = infraInfraApplicationOnCreateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraApplicationOnCreate = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraInfraIosInfraSamplerateTest(
        block: (InfraIosInfraSamplerateTestBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraIosInfraSamplerateTestBuilder == null) {
            infraInfraIosInfraSamplerateTestBuilder = InfraIosInfraSamplerateTest.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraIosInfraSamplerateTestBuilder!!)
        val message = infraInfraIosInfraSamplerateTestBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraIosInfraSamplerateTest = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraInfraIosLaunchCpuRate(
        block: (InfraIosLaunchCpuRateBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraIosLaunchCpuRateBuilder == null) {
            infraInfraIosLaunchCpuRateBuilder = InfraIosLaunchCpuRate.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraIosLaunchCpuRateBuilder!!)
        val message = infraInfraIosLaunchCpuRateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraIosLaunchCpuRate = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraInfraIosRouter(
        block: (InfraIosRouterBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraIosRouterBuilder == null) {
            infraInfraIosRouterBuilder = InfraIosRouter.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraIosRouterBuilder!!)
        val message = infraInfraIosRouterBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraIosRouter = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraInfraLogDirInfo(
        block: (InfraLogDirInfoBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraLogDirInfoBuilder == null) {
            infraInfraLogDirInfoBuilder = InfraLogDirInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraLogDirInfoBuilder!!)
        val message = infraInfraLogDirInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraLogDirInfo = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraInfraMpOpenLink(
        block: (InfraMpOpenLinkBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraMpOpenLinkBuilder == null) {
            infraInfraMpOpenLinkBuilder = InfraMpOpenLink.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraMpOpenLinkBuilder!!)
        val message = infraInfraMpOpenLinkBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraMpOpenLink = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraInfraPreLoadExploreFeed(
        block: (InfraPreLoadExploreFeedBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraPreLoadExploreFeedBuilder == null) {
            infraInfraPreLoadExploreFeedBuilder = InfraPreLoadExploreFeed.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraPreLoadExploreFeedBuilder!!)
        val message = infraInfraPreLoadExploreFeedBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraPreLoadExploreFeed = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * This kept builder is separate from the one used for StorageAutoClearDetail. Values set here
     * do not appear in the detail message, and values set there do not appear here.
     */
    fun withInfraInfraStorageAutoClear(
        block: (InfraStorageAutoClearBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraStorageAutoClearBuilder == null) {
            infraInfraStorageAutoClearBuilder = InfraStorageAutoClear.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraStorageAutoClearBuilder!!)
        val message = infraInfraStorageAutoClearBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraStorageAutoClear = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The detail message accumulates on its own and replaces only
     * infraInfraStorageAutoClearDetail. The infraInfraStorageAutoClear field is left unchanged.
     */
    fun withInfraInfraStorageAutoClearDetail(
        block: (InfraStorageAutoClearDetailBuilder) -> Unit
    ): ApmBuilder {
        if (infraInfraStorageAutoClearDetailBuilder == null) {
            infraInfraStorageAutoClearDetailBuilder = InfraStorageAutoClearDetail.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraInfraStorageAutoClearDetailBuilder!!)
        val message = infraInfraStorageAutoClearDetailBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraInfraStorageAutoClearDetail = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraIosBlockSample(
        block: (IosBlockSampleBuilder) -> Unit
    ): ApmBuilder {
        if (infraIosBlockSampleBuilder == null) {
            infraIosBlockSampleBuilder = IosBlockSample.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraIosBlockSampleBuilder!!)
        val message = infraIosBlockSampleBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraIosBlockSample = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withInfraIosHeartbeatWrongStep(
        block: (IosHeartbeatWrongStepBuilder) -> Unit
    ): ApmBuilder {
        if (infraIosHeartbeatWrongStepBuilder == null) {
            infraIosHeartbeatWrongStepBuilder = IosHeartbeatWrongStep.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraIosHeartbeatWrongStepBuilder!!)
        val message = infraIosHeartbeatWrongStepBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraIosHeartbeatWrongStep = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * As with every method here, a failed required-field check leaves the earlier client value in
     * place while keeping the block's changes in this kept builder.
     */
    fun withInfraIosInfraDiskTotalSizeReport(
        block: (IosInfraDiskTotalSizeReportBuilder) -> Unit
    ): ApmBuilder {
        if (infraIosInfraDiskTotalSizeReportBuilder == null) {
            infraIosInfraDiskTotalSizeReportBuilder = IosInfraDiskTotalSizeReport.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraIosInfraDiskTotalSizeReportBuilder!!)
        val message = infraIosInfraDiskTotalSizeReportBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraIosInfraDiskTotalSizeReport = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * This is the last per-type method. No client field depends on another, so the order in which
     * these methods are called does not change the resulting client contents.
     */
    fun withInfraIosInfraSamplerateBase(
        block: (IosInfraSamplerateBaseBuilder) -> Unit
    ): ApmBuilder {
        if (infraIosInfraSamplerateBaseBuilder == null) {
            infraIosInfraSamplerateBaseBuilder = IosInfraSamplerateBase.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraIosInfraSamplerateBaseBuilder!!)
        val message = infraIosInfraSamplerateBaseBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraIosInfraSamplerateBase = message
        apmClientBuilder.onChanged()
        return this
    }

}
