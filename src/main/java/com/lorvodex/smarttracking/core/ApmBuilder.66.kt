package com.lorvodex.smarttracking.core

import apm.proto.ApmClient
import apm.proto.SnsMpBridgeMonitor
import apm.proto.SnsMpBridgeMonitorBuilder
import apm.proto.SnsMpConfigSwitchMonitor
import apm.proto.SnsMpConfigSwitchMonitorBuilder
import apm.proto.SnsMpContainerLaunchSpend
import apm.proto.SnsMpContainerLaunchSpendBuilder
import apm.proto.SnsMpFrameworkRequest
import apm.proto.SnsMpFrameworkRequestBuilder
import apm.proto.SnsMpJsCommunicationInfoStringSize
import apm.proto.SnsMpJsCommunicationInfoStringSizeBuilder
import apm.proto.SnsMpLaunchTimeMonitor
import apm.proto.SnsMpLaunchTimeMonitorBuilder
import apm.proto.SnsMpPageCountMonitor
import apm.proto.SnsMpPageCountMonitorBuilder
import apm.proto.SnsMpPageLifeCycleStatus
import apm.proto.SnsMpPageLifeCycleStatusBuilder
import apm.proto.SnsMpPerformance
import apm.proto.SnsMpPerformanceBuilder
import apm.proto.SnsMpPreloadHitRate
import apm.proto.SnsMpPreloadHitRateBuilder
import apm.proto.SnsMpProcessHitRate
import apm.proto.SnsMpProcessHitRateBuilder
import apm.proto.SnsMpRequestBridge
import apm.proto.SnsMpRequestBridgeBuilder
import apm.proto.SnsMpResourcePrepareSpend
import apm.proto.SnsMpResourcePrepareSpendBuilder
import apm.proto.SnsMpRuntimeLoadSpend
import apm.proto.SnsMpRuntimeLoadSpendBuilder
import apm.proto.SnsMpServiceResourceDownload
import apm.proto.SnsMpServiceResourceDownloadBuilder
import apm.proto.SnsMpUserLeave
import apm.proto.SnsMpUserLeaveBuilder
import apm.proto.SnsMpWhiteScreen
import apm.proto.SnsMpWhiteScreenBuilder
import apm.proto.SnsMpWhiteScreenRecheck
import apm.proto.SnsMpWhiteScreenRecheckBuilder
import apm.proto.SnsNotePostTaskCancel
import apm.proto.SnsNotePostTaskCancelBuilder
import apm.proto.SnsNotePostTimeOutCount
import apm.proto.SnsNotePostTimeOutCountBuilder
import apm.proto.SnsOnboardingApiAction
import apm.proto.SnsOnboardingApiActionBuilder
import apm.proto.SnsPadScanLoginApm
import apm.proto.SnsPadScanLoginApmBuilder
import apm.proto.SnsPadScanLoginRequestApm
import apm.proto.SnsPadScanLoginRequestApmBuilder
import apm.proto.SnsPlayerFailInfo
import apm.proto.SnsPlayerFailInfoBuilder
import apm.proto.SnsPlayerPreloadExecute
import apm.proto.SnsPlayerPreloadExecuteBuilder
import apm.proto.SnsPostNotesProgressAction
import apm.proto.SnsPostNotesProgressActionBuilder
import xytrack.com.google.protobuf.a_2

// Each setter creates its message builder on first use, applies the block, builds the message,
// checks that it is initialized and stores it on the shared ApmClientBuilder.
class ApmBuilder {

    /**
     * Every with* method writes into this one client builder, so each call fills only its own
     * field and leaves fields set by other calls in place.
     */
    private var apmClientBuilder = ApmClient.defaultInstance.toBuilder()

    /**
     * Null until the first withSnsMpBridgeMonitor call. After that the same builder is reused for
     * the life of this ApmBuilder and is never reset.
     */
    private var snsMpBridgeMonitorBuilder: SnsMpBridgeMonitorBuilder? = null

    /**
     * A second call applies its block on top of the state left by the first. If the first block
     * sets one field and the second sets another, the stored message carries both. Returns this so
     * calls can be chained.
     */
    fun withSnsMpBridgeMonitor(block: SnsMpBridgeMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsMpBridgeMonitorBuilder == null) {
            snsMpBridgeMonitorBuilder = SnsMpBridgeMonitor.defaultInstance.toBuilder()
        }
        // The block runs before any check, so its changes stay in the builder even if the check
        // below throws.
        block.invoke(snsMpBridgeMonitorBuilder!!)
        // buildPartial does not reject missing required fields. The isInitialized check below is
        // what enforces them.
        val snsMpBridgeMonitor = snsMpBridgeMonitorBuilder!!.buildPartial()
        // On failure the exception propagates and apmClientBuilder keeps its earlier value for
        // this field. The builder still holds the block's changes, so the next call starts from
        // them.
        if (!snsMpBridgeMonitor.isInitialized()) {
            throw a_2.o(snsMpBridgeMonitor)
        }
        apmClientBuilder.snsMpBridgeMonitor = snsMpBridgeMonitor
        // Keep onChanged paired with the assignment when adding a setter, so the client builder is
        // marked as modified.
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpConfigSwitchMonitorBuilder: SnsMpConfigSwitchMonitorBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpConfigSwitchMonitorBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpConfigSwitchMonitor(block: SnsMpConfigSwitchMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsMpConfigSwitchMonitorBuilder == null) {
            snsMpConfigSwitchMonitorBuilder = SnsMpConfigSwitchMonitor.defaultInstance.toBuilder()
        }
        block.invoke(snsMpConfigSwitchMonitorBuilder!!)
        val snsMpConfigSwitchMonitor = snsMpConfigSwitchMonitorBuilder!!.buildPartial()
        if (!snsMpConfigSwitchMonitor.isInitialized()) {
            throw a_2.o(snsMpConfigSwitchMonitor)
        }
        apmClientBuilder.snsMpConfigSwitchMonitor = snsMpConfigSwitchMonitor
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpContainerLaunchSpendBuilder: SnsMpContainerLaunchSpendBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpContainerLaunchSpendBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpContainerLaunchSpend(block: SnsMpContainerLaunchSpendBuilder.() -> Unit): ApmBuilder {
        if (snsMpContainerLaunchSpendBuilder == null) {
            snsMpContainerLaunchSpendBuilder = SnsMpContainerLaunchSpend.defaultInstance.toBuilder()
        }
        block.invoke(snsMpContainerLaunchSpendBuilder!!)
        val snsMpContainerLaunchSpend = snsMpContainerLaunchSpendBuilder!!.buildPartial()
        if (!snsMpContainerLaunchSpend.isInitialized()) {
            throw a_2.o(snsMpContainerLaunchSpend)
        }
        apmClientBuilder.snsMpContainerLaunchSpend = snsMpContainerLaunchSpend
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpFrameworkRequestBuilder: SnsMpFrameworkRequestBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpFrameworkRequestBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpFrameworkRequest(block: SnsMpFrameworkRequestBuilder.() -> Unit): ApmBuilder {
        if (snsMpFrameworkRequestBuilder == null) {
            snsMpFrameworkRequestBuilder = SnsMpFrameworkRequest.defaultInstance.toBuilder()
        }
        block.invoke(snsMpFrameworkRequestBuilder!!)
        val snsMpFrameworkRequest = snsMpFrameworkRequestBuilder!!.buildPartial()
        if (!snsMpFrameworkRequest.isInitialized()) {
            throw a_2.o(snsMpFrameworkRequest)
        }
        apmClientBuilder.snsMpFrameworkRequest = snsMpFrameworkRequest
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpJsCommunicationInfoStringSizeBuilder: SnsMpJsCommunicationInfoStringSizeBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in
     * snsMpJsCommunicationInfoStringSizeBuilder, and repeated calls build on earlier ones.
     */
    fun withSnsMpJsCommunicationInfoStringSize(block: SnsMpJsCommunicationInfoStringSizeBuilder.() -> Unit): ApmBuilder {
        if (snsMpJsCommunicationInfoStringSizeBuilder == null) {
            snsMpJsCommunicationInfoStringSizeBuilder = SnsMpJsCommunicationInfoStringSize.defaultInstance.toBuilder()
        }
        block.invoke(snsMpJsCommunicationInfoStringSizeBuilder!!)
        val snsMpJsCommunicationInfoStringSize = snsMpJsCommunicationInfoStringSizeBuilder!!.buildPartial()
        if (!snsMpJsCommunicationInfoStringSize.isInitialized()) {
            throw a_2.o(snsMpJsCommunicationInfoStringSize)
        }
        apmClientBuilder.snsMpJsCommunicationInfoStringSize = snsMpJsCommunicationInfoStringSize
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpLaunchTimeMonitorBuilder: SnsMpLaunchTimeMonitorBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpLaunchTimeMonitorBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpLaunchTimeMonitor(block: SnsMpLaunchTimeMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsMpLaunchTimeMonitorBuilder == null) {
            snsMpLaunchTimeMonitorBuilder = SnsMpLaunchTimeMonitor.defaultInstance.toBuilder()
        }
        block.invoke(snsMpLaunchTimeMonitorBuilder!!)
        val snsMpLaunchTimeMonitor = snsMpLaunchTimeMonitorBuilder!!.buildPartial()
        if (!snsMpLaunchTimeMonitor.isInitialized()) {
            throw a_2.o(snsMpLaunchTimeMonitor)
        }
        apmClientBuilder.snsMpLaunchTimeMonitor = snsMpLaunchTimeMonitor
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpPageCountMonitorBuilder: SnsMpPageCountMonitorBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpPageCountMonitorBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpPageCountMonitor(block: SnsMpPageCountMonitorBuilder.() -> Unit): ApmBuilder {
        if (snsMpPageCountMonitorBuilder == null) {
            snsMpPageCountMonitorBuilder = SnsMpPageCountMonitor.defaultInstance.toBuilder()
        }
        block.invoke(snsMpPageCountMonitorBuilder!!)
        val snsMpPageCountMonitor = snsMpPageCountMonitorBuilder!!.buildPartial()
        if (!snsMpPageCountMonitor.isInitialized()) {
            throw a_2.o(snsMpPageCountMonitor)
        }
        apmClientBuilder.snsMpPageCountMonitor = snsMpPageCountMonitor
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpPageLifeCycleStatusBuilder: SnsMpPageLifeCycleStatusBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpPageLifeCycleStatusBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpPageLifeCycleStatus(block: SnsMpPageLifeCycleStatusBuilder.() -> Unit): ApmBuilder {
        if (snsMpPageLifeCycleStatusBuilder == null) {
            snsMpPageLifeCycleStatusBuilder = SnsMpPageLifeCycleStatus.defaultInstance.toBuilder()
        }
        block.invoke(snsMpPageLifeCycleStatusBuilder!!)
        val snsMpPageLifeCycleStatus = snsMpPageLifeCycleStatusBuilder!!.buildPartial()
        if (!snsMpPageLifeCycleStatus.isInitialized()) {
            throw a_2.o(snsMpPageLifeCycleStatus)
        }
        apmClientBuilder.snsMpPageLifeCycleStatus = snsMpPageLifeCycleStatus
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpPerformanceBuilder: SnsMpPerformanceBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpPerformanceBuilder, and repeated
     * calls build on earlier ones.
     */
    fun withSnsMpPerformance(block: SnsMpPerformanceBuilder.() -> Unit): ApmBuilder {
        if (snsMpPerformanceBuilder == null) {
            snsMpPerformanceBuilder = SnsMpPerformance.defaultInstance.toBuilder()
        }
        block.invoke(snsMpPerformanceBuilder!!)
        val snsMpPerformance = snsMpPerformanceBuilder!!.buildPartial()
        if (!snsMpPerformance.isInitialized()) {
            throw a_2.o(snsMpPerformance)
        }
        apmClientBuilder.snsMpPerformance = snsMpPerformance
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpPreloadHitRateBuilder: SnsMpPreloadHitRateBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpPreloadHitRateBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpPreloadHitRate(block: SnsMpPreloadHitRateBuilder.() -> Unit): ApmBuilder {
        if (snsMpPreloadHitRateBuilder == null) {
            snsMpPreloadHitRateBuilder = SnsMpPreloadHitRate.defaultInstance.toBuilder()
        }
        block.invoke(snsMpPreloadHitRateBuilder!!)
        val snsMpPreloadHitRate = snsMpPreloadHitRateBuilder!!.buildPartial()
        if (!snsMpPreloadHitRate.isInitialized()) {
            throw a_2.o(snsMpPreloadHitRate)
        }
        apmClientBuilder.snsMpPreloadHitRate = snsMpPreloadHitRate
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpProcessHitRateBuilder: SnsMpProcessHitRateBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpProcessHitRateBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpProcessHitRate(block: SnsMpProcessHitRateBuilder.() -> Unit): ApmBuilder {
        if (snsMpProcessHitRateBuilder == null) {
            snsMpProcessHitRateBuilder = SnsMpProcessHitRate.defaultInstance.toBuilder()
        }
        block.invoke(snsMpProcessHitRateBuilder!!)
        val snsMpProcessHitRate = snsMpProcessHitRateBuilder!!.buildPartial()
        if (!snsMpProcessHitRate.isInitialized()) {
            throw a_2.o(snsMpProcessHitRate)
        }
        apmClientBuilder.snsMpProcessHitRate = snsMpProcessHitRate
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpRequestBridgeBuilder: SnsMpRequestBridgeBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpRequestBridgeBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpRequestBridge(block: SnsMpRequestBridgeBuilder.() -> Unit): ApmBuilder {
        if (snsMpRequestBridgeBuilder == null) {
            snsMpRequestBridgeBuilder = SnsMpRequestBridge.defaultInstance.toBuilder()
        }
        block.invoke(snsMpRequestBridgeBuilder!!)
        val snsMpRequestBridge = snsMpRequestBridgeBuilder!!.buildPartial()
        if (!snsMpRequestBridge.isInitialized()) {
            throw a_2.o(snsMpRequestBridge)
        }
        apmClientBuilder.snsMpRequestBridge = snsMpRequestBridge
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpResourcePrepareSpendBuilder: SnsMpResourcePrepareSpendBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpResourcePrepareSpendBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpResourcePrepareSpend(block: SnsMpResourcePrepareSpendBuilder.() -> Unit): ApmBuilder {
        if (snsMpResourcePrepareSpendBuilder == null) {
            snsMpResourcePrepareSpendBuilder = SnsMpResourcePrepareSpend.defaultInstance.toBuilder()
        }
        block.invoke(snsMpResourcePrepareSpendBuilder!!)
        val snsMpResourcePrepareSpend = snsMpResourcePrepareSpendBuilder!!.buildPartial()
        if (!snsMpResourcePrepareSpend.isInitialized()) {
            throw a_2.o(snsMpResourcePrepareSpend)
        }
        apmClientBuilder.snsMpResourcePrepareSpend = snsMpResourcePrepareSpend
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpRuntimeLoadSpendBuilder: SnsMpRuntimeLoadSpendBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpRuntimeLoadSpendBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsMpRuntimeLoadSpend(block: SnsMpRuntimeLoadSpendBuilder.() -> Unit): ApmBuilder {
        if (snsMpRuntimeLoadSpendBuilder == null) {
            snsMpRuntimeLoadSpendBuilder = SnsMpRuntimeLoadSpend.defaultInstance.toBuilder()
        }
        block.invoke(snsMpRuntimeLoadSpendBuilder!!)
        val snsMpRuntimeLoadSpend = snsMpRuntimeLoadSpendBuilder!!.buildPartial()
        if (!snsMpRuntimeLoadSpend.isInitialized()) {
            throw a_2.o(snsMpRuntimeLoadSpend)
        }
        apmClientBuilder.snsMpRuntimeLoadSpend = snsMpRuntimeLoadSpend
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpServiceResourceDownloadBuilder: SnsMpServiceResourceDownloadBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpServiceResourceDownloadBuilder,
     * and repeated calls build on earlier ones.
     */
    fun withSnsMpServiceResourceDownload(block: SnsMpServiceResourceDownloadBuilder.() -> Unit): ApmBuilder {
        if (snsMpServiceResourceDownloadBuilder == null) {
            snsMpServiceResourceDownloadBuilder = SnsMpServiceResourceDownload.defaultInstance.toBuilder()
        }
        block.invoke(snsMpServiceResourceDownloadBuilder!!)
        val snsMpServiceResourceDownload = snsMpServiceResourceDownloadBuilder!!.buildPartial()
        if (!snsMpServiceResourceDownload.isInitialized()) {
            throw a_2.o(snsMpServiceResourceDownload)
        }
        apmClientBuilder.snsMpServiceResourceDownload = snsMpServiceResourceDownload
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpUserLeaveBuilder: SnsMpUserLeaveBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpUserLeaveBuilder, and repeated
     * calls build on earlier ones.
     */
    fun withSnsMpUserLeave(block: SnsMpUserLeaveBuilder.() -> Unit): ApmBuilder {
        if (snsMpUserLeaveBuilder == null) {
            snsMpUserLeaveBuilder = SnsMpUserLeave.defaultInstance.toBuilder()
        }
        block.invoke(snsMpUserLeaveBuilder!!)
        val snsMpUserLeave = snsMpUserLeaveBuilder!!.buildPartial()
        if (!snsMpUserLeave.isInitialized()) {
            throw a_2.o(snsMpUserLeave)
        }
        apmClientBuilder.snsMpUserLeave = snsMpUserLeave
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpWhiteScreenBuilder: SnsMpWhiteScreenBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpWhiteScreenBuilder, separate
     * from the recheck builder below.
     */
    fun withSnsMpWhiteScreen(block: SnsMpWhiteScreenBuilder.() -> Unit): ApmBuilder {
        if (snsMpWhiteScreenBuilder == null) {
            snsMpWhiteScreenBuilder = SnsMpWhiteScreen.defaultInstance.toBuilder()
        }
        block.invoke(snsMpWhiteScreenBuilder!!)
        val snsMpWhiteScreen = snsMpWhiteScreenBuilder!!.buildPartial()
        if (!snsMpWhiteScreen.isInitialized()) {
            throw a_2.o(snsMpWhiteScreen)
        }
        apmClientBuilder.snsMpWhiteScreen = snsMpWhiteScreen
        apmClientBuilder.onChanged()
        return this
    }
    private var snsMpWhiteScreenRecheckBuilder: SnsMpWhiteScreenRecheckBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsMpWhiteScreenRecheckBuilder,
     * independent of withSnsMpWhiteScreen.
     */
    fun withSnsMpWhiteScreenRecheck(block: SnsMpWhiteScreenRecheckBuilder.() -> Unit): ApmBuilder {
        if (snsMpWhiteScreenRecheckBuilder == null) {
            snsMpWhiteScreenRecheckBuilder = SnsMpWhiteScreenRecheck.defaultInstance.toBuilder()
        }
        block.invoke(snsMpWhiteScreenRecheckBuilder!!)
        val snsMpWhiteScreenRecheck = snsMpWhiteScreenRecheckBuilder!!.buildPartial()
        if (!snsMpWhiteScreenRecheck.isInitialized()) {
            throw a_2.o(snsMpWhiteScreenRecheck)
        }
        apmClientBuilder.snsMpWhiteScreenRecheck = snsMpWhiteScreenRecheck
        apmClientBuilder.onChanged()
        return this
    }
    private var snsNotePostTaskCancelBuilder: SnsNotePostTaskCancelBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsNotePostTaskCancelBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsNotePostTaskCancel(block: SnsNotePostTaskCancelBuilder.() -> Unit): ApmBuilder {
        if (snsNotePostTaskCancelBuilder == null) {
            snsNotePostTaskCancelBuilder = SnsNotePostTaskCancel.defaultInstance.toBuilder()
        }
        block.invoke(snsNotePostTaskCancelBuilder!!)
        val snsNotePostTaskCancel = snsNotePostTaskCancelBuilder!!.buildPartial()
        if (!snsNotePostTaskCancel.isInitialized()) {
            throw a_2.o(snsNotePostTaskCancel)
        }
        apmClientBuilder.snsNotePostTaskCancel = snsNotePostTaskCancel
        apmClientBuilder.onChanged()
        return this
    }
    private var snsNotePostTimeOutCountBuilder: SnsNotePostTimeOutCountBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsNotePostTimeOutCountBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsNotePostTimeOutCount(block: SnsNotePostTimeOutCountBuilder.() -> Unit): ApmBuilder {
        if (snsNotePostTimeOutCountBuilder == null) {
            snsNotePostTimeOutCountBuilder = SnsNotePostTimeOutCount.defaultInstance.toBuilder()
        }
        block.invoke(snsNotePostTimeOutCountBuilder!!)
        val snsNotePostTimeOutCount = snsNotePostTimeOutCountBuilder!!.buildPartial()
        if (!snsNotePostTimeOutCount.isInitialized()) {
            throw a_2.o(snsNotePostTimeOutCount)
        }
        apmClientBuilder.snsNotePostTimeOutCount = snsNotePostTimeOutCount
        apmClientBuilder.onChanged()
        return this
    }
    private var snsOnboardingApiActionBuilder: SnsOnboardingApiActionBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsOnboardingApiActionBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsOnboardingApiAction(block: SnsOnboardingApiActionBuilder.() -> Unit): ApmBuilder {
        if (snsOnboardingApiActionBuilder == null) {
            snsOnboardingApiActionBuilder = SnsOnboardingApiAction.defaultInstance.toBuilder()
        }
        block.invoke(snsOnboardingApiActionBuilder!!)
        val snsOnboardingApiAction = snsOnboardingApiActionBuilder!!.buildPartial()
        if (!snsOnboardingApiAction.isInitialized()) {
            throw a_2.o(snsOnboardingApiAction)
        }
        apmClientBuilder.snsOnboardingApiAction = snsOnboardingApiAction
        apmClientBuilder.onChanged()
        return this
    }
    private var snsPadScanLoginApmBuilder: SnsPadScanLoginApmBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsPadScanLoginApmBuilder, separate
     * from the request builder below.
     */
    fun withSnsPadScanLoginApm(block: SnsPadScanLoginApmBuilder.() -> Unit): ApmBuilder {
        if (snsPadScanLoginApmBuilder == null) {
            snsPadScanLoginApmBuilder = SnsPadScanLoginApm.defaultInstance.toBuilder()
        }
        block.invoke(snsPadScanLoginApmBuilder!!)
        val snsPadScanLoginApm = snsPadScanLoginApmBuilder!!.buildPartial()
        if (!snsPadScanLoginApm.isInitialized()) {
            throw a_2.o(snsPadScanLoginApm)
        }
        apmClientBuilder.snsPadScanLoginApm = snsPadScanLoginApm
        apmClientBuilder.onChanged()
        return this
    }
    private var snsPadScanLoginRequestApmBuilder: SnsPadScanLoginRequestApmBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsPadScanLoginRequestApmBuilder,
     * independent of withSnsPadScanLoginApm.
     */
    fun withSnsPadScanLoginRequestApm(block: SnsPadScanLoginRequestApmBuilder.() -> Unit): ApmBuilder {
        if (snsPadScanLoginRequestApmBuilder == null) {
            snsPadScanLoginRequestApmBuilder = SnsPadScanLoginRequestApm.defaultInstance.toBuilder()
        }
        block.invoke(snsPadScanLoginRequestApmBuilder!!)
        val snsPadScanLoginRequestApm = snsPadScanLoginRequestApmBuilder!!.buildPartial()
        if (!snsPadScanLoginRequestApm.isInitialized()) {
            throw a_2.o(snsPadScanLoginRequestApm)
        }
        apmClientBuilder.snsPadScanLoginRequestApm = snsPadScanLoginRequestApm
        apmClientBuilder.onChanged()
        return this
    }
    private var snsPlayerFailInfoBuilder: SnsPlayerFailInfoBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsPlayerFailInfoBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsPlayerFailInfo(block: SnsPlayerFailInfoBuilder.() -> Unit): ApmBuilder {
        if (snsPlayerFailInfoBuilder == null) {
            snsPlayerFailInfoBuilder = SnsPlayerFailInfo.defaultInstance.toBuilder()
        }
        block.invoke(snsPlayerFailInfoBuilder!!)
        val snsPlayerFailInfo = snsPlayerFailInfoBuilder!!.buildPartial()
        if (!snsPlayerFailInfo.isInitialized()) {
            throw a_2.o(snsPlayerFailInfo)
        }
        apmClientBuilder.snsPlayerFailInfo = snsPlayerFailInfo
        apmClientBuilder.onChanged()
        return this
    }
    private var snsPlayerPreloadExecuteBuilder: SnsPlayerPreloadExecuteBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsPlayerPreloadExecuteBuilder, and
     * repeated calls build on earlier ones.
     */
    fun withSnsPlayerPreloadExecute(block: SnsPlayerPreloadExecuteBuilder.() -> Unit): ApmBuilder {
        if (snsPlayerPreloadExecuteBuilder == null) {
            snsPlayerPreloadExecuteBuilder = SnsPlayerPreloadExecute.defaultInstance.toBuilder()
        }
        block.invoke(snsPlayerPreloadExecuteBuilder!!)
        val snsPlayerPreloadExecute = snsPlayerPreloadExecuteBuilder!!.buildPartial()
        if (!snsPlayerPreloadExecute.isInitialized()) {
            throw a_2.o(snsPlayerPreloadExecute)
        }
        apmClientBuilder.snsPlayerPreloadExecute = snsPlayerPreloadExecute
        apmClientBuilder.onChanged()
        return this
    }
    private var snsPostNotesProgressActionBuilder: SnsPostNotesProgressActionBuilder? = null

    /**
     * Same steps as withSnsMpBridgeMonitor. State is kept in snsPostNotesProgressActionBuilder,
     * and repeated calls build on earlier ones.
     */
    fun withSnsPostNotesProgressAction(block: SnsPostNotesProgressActionBuilder.() -> Unit): ApmBuilder {
        if (snsPostNotesProgressActionBuilder == null) {
            snsPostNotesProgressActionBuilder = SnsPostNotesProgressAction.defaultInstance.toBuilder()
        }
        block.invoke(snsPostNotesProgressActionBuilder!!)
        val snsPostNotesProgressAction = snsPostNotesProgressActionBuilder!!.buildPartial()
        if (!snsPostNotesProgressAction.isInitialized()) {
            throw a_2.o(snsPostNotesProgressAction)
        }
        apmClientBuilder.snsPostNotesProgressAction = snsPostNotesProgressAction
        apmClientBuilder.onChanged()
        return this
    }
}
