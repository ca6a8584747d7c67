package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.InfraPatchRequest
import apm.proto.InfraPatchRequestBuilder
import apm.proto.InfraPatchSt
import apm.proto.InfraPatchStBuilder
import apm.proto.InfraPluginDiff
import apm.proto.InfraPluginDiffBuilder
import apm.proto.InfraPluginDld
import apm.proto.InfraPluginDldBuilder
import apm.proto.InfraPluginInit
import apm.proto.InfraPluginInitBuilder
import apm.proto.InfraPluginInstall
import apm.proto.InfraPluginInstallBuilder
import apm.proto.InfraPointDataTooLarge
import apm.proto.InfraPointDataTooLargeBuilder
import apm.proto.InfraPredownloadResourceRollback
import apm.proto.InfraPredownloadResourceRollbackBuilder
import apm.proto.InfraPreloadResUse
import apm.proto.InfraPreloadResUseBuilder
import apm.proto.InfraReactSsrRenderTracker
import apm.proto.InfraReactSsrRenderTrackerBuilder
import apm.proto.InfraRestrictAccess
import apm.proto.InfraRestrictAccessBuilder
import apm.proto.InfraRnCrashAnalysisLog
import apm.proto.InfraRnCrashAnalysisLogBuilder
import apm.proto.InfraRnErrorReport
import apm.proto.InfraRnErrorReportBuilder
import apm.proto.InfraRnHotUpdateTiming
import apm.proto.InfraRnHotUpdateTimingBuilder
import apm.proto.InfraRnResourceStability
import apm.proto.InfraRnResourceStabilityBuilder
import apm.proto.InfraRsBoot
import apm.proto.InfraRsBootBuilder
import apm.proto.InfraRsInit
import apm.proto.InfraRsInitBuilder
import apm.proto.InfraSecWebApiLoginfo
import apm.proto.InfraSecWebApiLoginfoBuilder
import apm.proto.InfraSnsMpHolistic
import apm.proto.InfraSnsMpHolisticBuilder
import apm.proto.InfraSnsSystemBackPressedOnMainContent
import apm.proto.InfraSnsSystemBackPressedOnMainContentBuilder
import apm.proto.InfraSubProcTrackExp
import apm.proto.InfraSubProcTrackExpBuilder
import apm.proto.InfraTextureInitializeStaticNumber
import apm.proto.InfraTextureInitializeStaticNumberBuilder
import apm.proto.InfraThreadPoolLongTaskInfo
import apm.proto.InfraThreadPoolLongTaskInfoBuilder
import apm.proto.InfraTrackMonitor
import apm.proto.InfraTrackMonitorBuilder
import apm.proto.InfraTrackMonitorV2
import apm.proto.InfraTrackMonitorV2Builder
import apm.proto.InfraUbtExceptionTrack
import apm.proto.InfraUbtExceptionTrackBuilder
import apm.proto.InfraUriCount
import apm.proto.InfraUriCountBuilder
import xytrack.com.google.protobuf.a_2

// Each wrapper lazily creates its sub-builder, applies the caller's block, builds the message
// (rejecting uninitialized ones) and stores it on the shared client builder.
class ApmBuilder {
    /**
     * The single client builder that every wrapper writes into. It starts from the default
     * instance and is never replaced, so a field set by one wrapper stays set while other wrappers
     * run.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Created on the first call and then kept. Later calls to withInfraPatchRequest edit this same
     * builder, so a block sees any values an earlier block left in it.
     */
    private var infraPatchRequestBuilder: InfraPatchRequestBuilder? = null

    /**
     * Runs block on the cached builder, validates the result and stores a snapshot as the client's
     * infraPatchRequest. Returns this so calls can be chained.
     */
    fun withInfraPatchRequest(block: (InfraPatchRequestBuilder) -> Unit): ApmBuilder {
        if (infraPatchRequestBuilder == null) {
            infraPatchRequestBuilder = InfraPatchRequest.DEFAULT_INSTANCE.toBuilder()
        }
        // The block runs before any validation. If it throws, the client keeps its previous
        // infraPatchRequest, but this builder keeps whatever the block changed before throwing.
        block(infraPatchRequestBuilder!!)
        // buildPartial skips the required-field check, so the isInitialized test below makes it
        // explicitly. This also lets the thrown exception be built from the incomplete message.
        val message = infraPatchRequestBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            // Thrown before the assignment, so an uninitialized message never reaches the client.
            // Any earlier infraPatchRequest remains in place, while the sub-builder keeps the
            // block's edits.
            throw a_2.o(message)
        }
        apmClientBuilder.infraPatchRequest = message
        // The field is assigned directly rather than through a nested field builder, so the client
        // builder is told of the change here.
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPatchStBuilder: InfraPatchStBuilder? = null

    /**
     * Same cached-builder flow as withInfraPatchRequest, storing the result as infraPatchSt.
     */
    fun withInfraPatchSt(block: (InfraPatchStBuilder) -> Unit): ApmBuilder {
        if (infraPatchStBuilder == null) {
            infraPatchStBuilder = InfraPatchSt.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPatchStBuilder!!)
        val message = infraPatchStBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPatchSt = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPluginDiffBuilder: InfraPluginDiffBuilder? = null

    /**
     * Same flow, storing infraPluginDiff. Repeated calls accumulate into one builder.
     */
    fun withInfraPluginDiff(block: (InfraPluginDiffBuilder) -> Unit): ApmBuilder {
        if (infraPluginDiffBuilder == null) {
            infraPluginDiffBuilder = InfraPluginDiff.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPluginDiffBuilder!!)
        val message = infraPluginDiffBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPluginDiff = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPluginDldBuilder: InfraPluginDldBuilder? = null

    /**
     * Same flow, storing infraPluginDld.
     */
    fun withInfraPluginDld(block: (InfraPluginDldBuilder) -> Unit): ApmBuilder {
        if (infraPluginDldBuilder == null) {
            infraPluginDldBuilder = InfraPluginDld.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPluginDldBuilder!!)
        val message = infraPluginDldBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPluginDld = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPluginInitBuilder: InfraPluginInitBuilder? = null

    /**
     * Same flow, storing infraPluginInit.
     */
    fun withInfraPluginInit(block: (InfraPluginInitBuilder) -> Unit): ApmBuilder {
        if (infraPluginInitBuilder == null) {
            infraPluginInitBuilder = InfraPluginInit.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPluginInitBuilder!!)
        val message = infraPluginInitBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPluginInit = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPluginInstallBuilder: InfraPluginInstallBuilder? = null

    /**
     * Same flow, storing infraPluginInstall.
     */
    fun withInfraPluginInstall(block: (InfraPluginInstallBuilder) -> Unit): ApmBuilder {
        if (infraPluginInstallBuilder == null) {
            infraPluginInstallBuilder = InfraPluginInstall.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPluginInstallBuilder!!)
        val message = infraPluginInstallBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPluginInstall = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPointDataTooLargeBuilder: InfraPointDataTooLargeBuilder? = null

    /**
     * This wrapper differs from the rest. It calls build() with no separate isInitialized check,
     * and the route to the client depends on whether the client already holds a nested field
     * builder.
     */
    fun withInfraPointDataTooLarge(block: (InfraPointDataTooLargeBuilder) -> Unit): ApmBuilder {
        if (infraPointDataTooLargeBuilder == null) {
            infraPointDataTooLargeBuilder = InfraPointDataTooLarge.DEFAULT_INSTANCE.toBuilder()
        }
        // No message exists yet when the block runs, so a throwing block leaves the client's
        // infraPointDataTooLarge untouched.
        block(infraPointDataTooLargeBuilder!!)
        // Goes through the client's nested field builder when one exists, else sets the field directly.
        val pointDataFieldBuilder = apmClientBuilder.infraPointDataTooLargeFieldBuilder
        if (pointDataFieldBuilder == null) {
            // onChanged is called only on this branch. In the other branch the message goes to the
            // nested field builder through f instead.
            apmClientBuilder.infraPointDataTooLarge = infraPointDataTooLargeBuilder!!.build()
            apmClientBuilder.onChanged()
        } else {
            // build() is called inside each branch, so exactly one message is built per call.
            pointDataFieldBuilder.f(infraPointDataTooLargeBuilder!!.build())
        }
        return this
    }

    private var infraPredownloadResourceRollbackBuilder: InfraPredownloadResourceRollbackBuilder? =
        null

    /**
     * Same cached-builder flow as withInfraPatchRequest, storing infraPredownloadResourceRollback.
     */
    fun withInfraPredownloadResourceRollback(block: (InfraPredownloadResourceRollbackBuilder) -> Unit): ApmBuilder {
        if (infraPredownloadResourceRollbackBuilder == null) {
            infraPredownloadResourceRollbackBuilder =
                InfraPredownloadResourceRollback.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPredownloadResourceRollbackBuilder!!)
        val message = infraPredownloadResourceRollbackBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPredownloadResourceRollback = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraPreloadResUseBuilder: InfraPreloadResUseBuilder? = null

    /**
     * Same flow, storing infraPreloadResUse.
     */
    fun withInfraPreloadResUse(block: (InfraPreloadResUseBuilder) -> Unit): ApmBuilder {
        if (infraPreloadResUseBuilder == null) {
            infraPreloadResUseBuilder = InfraPreloadResUse.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraPreloadResUseBuilder!!)
        val message = infraPreloadResUseBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraPreloadResUse = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraReactSsrRenderTrackerBuilder: InfraReactSsrRenderTrackerBuilder? = null

    /**
     * Same flow, storing infraReactSsrRenderTracker.
     */
    fun withInfraReactSsrRenderTracker(block: (InfraReactSsrRenderTrackerBuilder) -> Unit): ApmBuilder {
        if (infraReactSsrRenderTrackerBuilder == null) {
            infraReactSsrRenderTrackerBuilder = InfraReactSsrRenderTracker.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraReactSsrRenderTrackerBuilder!!)
        val message = infraReactSsrRenderTrackerBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraReactSsrRenderTracker = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRestrictAccessBuilder: InfraRestrictAccessBuilder? = null

    /**
     * Same flow, storing infraRestrictAccess.
     */
    fun withInfraRestrictAccess(block: (InfraRestrictAccessBuilder) -> Unit): ApmBuilder {
        if (infraRestrictAccessBuilder == null) {
            infraRestrictAccessBuilder = InfraRestrictAccess.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRestrictAccessBuilder!!)
        val message = infraRestrictAccessBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRestrictAccess = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRnCrashAnalysisLogBuilder: InfraRnCrashAnalysisLogBuilder? = null

    /**
     * Same flow, storing infraRnCrashAnalysisLog.
     */
    fun withInfraRnCrashAnalysisLog(block: (InfraRnCrashAnalysisLogBuilder) -> Unit): ApmBuilder {
        if (infraRnCrashAnalysisLogBuilder == null) {
            infraRnCrashAnalysisLogBuilder = InfraRnCrashAnalysisLog.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRnCrashAnalysisLogBuilder!!)
        val message = infraRnCrashAnalysisLogBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRnCrashAnalysisLog = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRnErrorReportBuilder: InfraRnErrorReportBuilder? = null

    /**
     * Same flow, storing infraRnErrorReport.
     */
    fun withInfraRnErrorReport(block: (InfraRnErrorReportBuilder) -> Unit): ApmBuilder {
        if (infraRnErrorReportBuilder == null) {
            infraRnErrorReportBuilder = InfraRnErrorReport.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRnErrorReportBuilder!!)
        val message = infraRnErrorReportBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRnErrorReport = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRnHotUpdateTimingBuilder: InfraRnHotUpdateTimingBuilder? = null

    /**
     * Same flow, storing infraRnHotUpdateTiming.
     */
    fun withInfraRnHotUpdateTiming(block: (InfraRnHotUpdateTimingBuilder) -> Unit): ApmBuilder {
        if (infraRnHotUpdateTimingBuilder == null) {
            infraRnHotUpdateTimingBuilder = InfraRnHotUpdateTiming.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRnHotUpdateTimingBuilder!!)
        val message = infraRnHotUpdateTimingBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRnHotUpdateTiming = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRnResourceStabilityBuilder: InfraRnResourceStabilityBuilder? = null

    /**
     * Same flow, storing infraRnResourceStability.
     */
    fun withInfraRnResourceStability(block: (InfraRnResourceStabilityBuilder) -> Unit): ApmBuilder {
        if (infraRnResourceStabilityBuilder == null) {
            infraRnResourceStabilityBuilder = InfraRnResourceStability.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRnResourceStabilityBuilder!!)
        val message = infraRnResourceStabilityBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRnResourceStability = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRsBootBuilder: InfraRsBootBuilder? = null

    /**
     * Same flow, storing infraRsBoot.
     */
    fun withInfraRsBoot(block: (InfraRsBootBuilder) -> Unit): ApmBuilder {
        if (infraRsBootBuilder == null) {
            infraRsBootBuilder = InfraRsBoot.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRsBootBuilder!!)
        val message = infraRsBootBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRsBoot = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraRsInitBuilder: InfraRsInitBuilder? = null

    /**
     * Same flow, storing infraRsInit.
     */
    fun withInfraRsInit(block: (InfraRsInitBuilder) -> Unit): ApmBuilder {
        if (infraRsInitBuilder == null) {
            infraRsInitBuilder = InfraRsInit.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraRsInitBuilder!!)
        val message = infraRsInitBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraRsInit = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraSecWebApiLoginfoBuilder: InfraSecWebApiLoginfoBuilder? = null

    /**
     * Same flow, storing infraSecWebApiLoginfo.
     */
    fun withInfraSecWebApiLoginfo(block: (InfraSecWebApiLoginfoBuilder) -> Unit): ApmBuilder {
        if (infraSecWebApiLoginfoBuilder == null) {
            infraSecWebApiLoginfoBuilder = InfraSecWebApiLoginfo.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraSecWebApiLoginfoBuilder!!)
        val message = infraSecWebApiLoginfoBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraSecWebApiLoginfo = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraSnsMpHolisticBuilder: InfraSnsMpHolisticBuilder? = null

    /**
     * Same flow, storing infraSnsMpHolistic.
     */
    fun withInfraSnsMpHolistic(block: (InfraSnsMpHolisticBuilder) -> Unit): ApmBuilder {
        if (infraSnsMpHolisticBuilder == null) {
            infraSnsMpHolisticBuilder = InfraSnsMpHolistic.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraSnsMpHolisticBuilder!!)
        val message = infraSnsMpHolisticBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraSnsMpHolistic = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraSnsSystemBackPressedOnMainContentBuilder: InfraSnsSystemBackPressedOnMainContentBuilder? =
        null

    /**
     * Same flow, storing infraSnsSystemBackPressedOnMainContent.
     */
    fun withInfraSnsSystemBackPressedOnMainContent(block: (InfraSnsSystemBackPressedOnMainContentBuilder) -> Unit): ApmBuilder {
        if (infraSnsSystemBackPressedOnMainContentBuilder == null) {
            infraSnsSystemBackPressedOnMainContentBuilder =
                InfraSnsSystemBackPressedOnMainContent.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraSnsSystemBackPressedOnMainContentBuilder!!)
        val message = infraSnsSystemBackPressedOnMainContentBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraSnsSystemBackPressedOnMainContent = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraSubProcTrackExpBuilder: InfraSubProcTrackExpBuilder? = null

    /**
     * Same flow, storing infraSubProcTrackExp.
     */
    fun withInfraSubProcTrackExp(block: (InfraSubProcTrackExpBuilder) -> Unit): ApmBuilder {
        if (infraSubProcTrackExpBuilder == null) {
            infraSubProcTrackExpBuilder = InfraSubProcTrackExp.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraSubProcTrackExpBuilder!!)
        val message = infraSubProcTrackExpBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraSubProcTrackExp = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraTextureInitializeStaticNumberBuilder: InfraTextureInitializeStaticNumberBuilder? =
        null

    /**
     * Same flow, storing infraTextureInitializeStaticNumber.
     */
    fun withInfraTextureInitializeStaticNumber(block: (InfraTextureInitializeStaticNumberBuilder) -> Unit): ApmBuilder {
        if (infraTextureInitializeStaticNumberBuilder == null) {
            infraTextureInitializeStaticNumberBuilder =
                InfraTextureInitializeStaticNumber.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraTextureInitializeStaticNumberBuilder!!)
        val message = infraTextureInitializeStaticNumberBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraTextureInitializeStaticNumber = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraThreadPoolLongTaskInfoBuilder: InfraThreadPoolLongTaskInfoBuilder? = null

    /**
     * Same flow, storing infraThreadPoolLongTaskInfo.
     */
    fun withInfraThreadPoolLongTaskInfo(block: (InfraThreadPoolLongTaskInfoBuilder) -> Unit): ApmBuilder {
        if (infraThreadPoolLongTaskInfoBuilder == null) {
            infraThreadPoolLongTaskInfoBuilder = InfraThreadPoolLongTaskInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraThreadPoolLongTaskInfoBuilder!!)
        val message = infraThreadPoolLongTaskInfoBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraThreadPoolLongTaskInfo = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraTrackMonitorBuilder: InfraTrackMonitorBuilder? = null

    /**
     * Same flow, storing infraTrackMonitor. It has its own builder, separate from the one used by
     * withInfraTrackMonitorV2.
     */
    fun withInfraTrackMonitor(block: (InfraTrackMonitorBuilder) -> Unit): ApmBuilder {
        if (infraTrackMonitorBuilder == null) {
            infraTrackMonitorBuilder = InfraTrackMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraTrackMonitorBuilder!!)
        val message = infraTrackMonitorBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraTrackMonitor = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraTrackMonitorV2Builder: InfraTrackMonitorV2Builder? = null

    /**
     * Same flow, storing infraTrackMonitorV2. It is independent of infraTrackMonitor; setting one
     * never touches the other.
     */
    fun withInfraTrackMonitorV2(block: (InfraTrackMonitorV2Builder) -> Unit): ApmBuilder {
        if (infraTrackMonitorV2Builder == null) {
            infraTrackMonitorV2Builder = InfraTrackMonitorV2.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraTrackMonitorV2Builder!!)
        val message = infraTrackMonitorV2Builder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraTrackMonitorV2 = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraUbtExceptionTrackBuilder: InfraUbtExceptionTrackBuilder? = null

    /**
     * Same flow, storing infraUbtExceptionTrack.
     */
    fun withInfraUbtExceptionTrack(block: (InfraUbtExceptionTrackBuilder) -> Unit): ApmBuilder {
        if (infraUbtExceptionTrackBuilder == null) {
            infraUbtExceptionTrackBuilder = InfraUbtExceptionTrack.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraUbtExceptionTrackBuilder!!)
        val message = infraUbtExceptionTrackBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraUbtExceptionTrack = message
        apmClientBuilder.onChanged()
        return this
    }

    private var infraUriCountBuilder: InfraUriCountBuilder? = null

    /**
     * Same flow, storing infraUriCount.
     */
    fun withInfraUriCount(block: (InfraUriCountBuilder) -> Unit): ApmBuilder {
        if (infraUriCountBuilder == null) {
            infraUriCountBuilder = InfraUriCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(infraUriCountBuilder!!)
        val message = infraUriCountBuilder!!.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraUriCount = message
        apmClientBuilder.onChanged()
        return this
    }

}
