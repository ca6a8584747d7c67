package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.SnsImDbRemoveAllMessageAnalysis
import apm.proto.SnsImDbRemoveAllMessageAnalysisBuilder
import apm.proto.SnsImDbRunTime
import apm.proto.SnsImDbRunTimeBuilder
import apm.proto.SnsImDbTaskError
import apm.proto.SnsImDbTaskErrorBuilder
import apm.proto.SnsImDbTaskExcuteInfo
import apm.proto.SnsImDbTaskExcuteInfoBuilder
import apm.proto.SnsImGroupRevokeAll
import apm.proto.SnsImGroupRevokeAllBuilder
import apm.proto.SnsImGroupSquareAbnormal
import apm.proto.SnsImGroupSquareAbnormalBuilder
import apm.proto.SnsImMessageHistoryDbSyncTime
import apm.proto.SnsImMessageHistoryDbSyncTimeBuilder
import apm.proto.SnsImMessageHistorySearchAnalysis
import apm.proto.SnsImMessageHistorySearchAnalysisBuilder
import apm.proto.SnsImMsgCacheHitRate
import apm.proto.SnsImMsgCacheHitRateBuilder
import apm.proto.SnsImMsgEmojiLoad
import apm.proto.SnsImMsgEmojiLoadBuilder
import apm.proto.SnsImTricklecSubscriptionError
import apm.proto.SnsImTricklecSubscriptionErrorBuilder
import apm.proto.SnsImageCommentConsume
import apm.proto.SnsImageCommentConsumeBuilder
import apm.proto.SnsImageTemplateApply
import apm.proto.SnsImageTemplateApplyBuilder
import apm.proto.SnsImageTemplateDownloadAndApply
import apm.proto.SnsImageTemplateDownloadAndApplyBuilder
import apm.proto.SnsImageTemplateSourceDownload
import apm.proto.SnsImageTemplateSourceDownloadBuilder
import apm.proto.SnsInfraConfigCoverage
import apm.proto.SnsInfraConfigCoverageBuilder
import apm.proto.SnsInfraExpCoverage
import apm.proto.SnsInfraExpCoverageBuilder
import apm.proto.SnsIosBglaunchReport
import apm.proto.SnsIosBglaunchReportBuilder
import apm.proto.SnsIosBgrefreshReport
import apm.proto.SnsIosBgrefreshReportBuilder
import apm.proto.SnsIosCapaDraftBaseInfoLoadOptimization
import apm.proto.SnsIosCapaDraftBaseInfoLoadOptimizationBuilder
import apm.proto.SnsIosFetchHistoryMessagesRecordCount
import apm.proto.SnsIosFetchHistoryMessagesRecordCountBuilder
import apm.proto.SnsIosFollowfeedError
import apm.proto.SnsIosFollowfeedErrorBuilder
import apm.proto.SnsIosFollowfeedSectiontype
import apm.proto.SnsIosFollowfeedSectiontypeBuilder
import apm.proto.SnsIosHomeFeedFirstLoadTime
import apm.proto.SnsIosHomeFeedFirstLoadTimeBuilder
import apm.proto.SnsIosHomeNaviLayout
import apm.proto.SnsIosHomeNaviLayoutBuilder

/**
 * Collects APM sub-messages into one ApmClientBuilder. Each with* method keeps its own
 * sub-builder, so calls for the same field accumulate into that builder rather than starting over.
 * Calls for different fields are independent and can come in any order.
 */
class ApmBuilder {
    
    /**
     * Every sub-builder field stays null until the first call of its with* method. After that the
     * field is never reset, so its contents persist for the lifetime of this ApmBuilder.
     */
    private var snsImDbRemoveAllMessageAnalysisBuilder: SnsImDbRemoveAllMessageAnalysisBuilder? = null
    private var snsImDbRunTimeBuilder: SnsImDbRunTimeBuilder? = null
    private var snsImDbTaskErrorBuilder: SnsImDbTaskErrorBuilder? = null
    private var snsImDbTaskExcuteInfoBuilder: SnsImDbTaskExcuteInfoBuilder? = null
    private var snsImGroupRevokeAllBuilder: SnsImGroupRevokeAllBuilder? = null
    private var snsImGroupSquareAbnormalBuilder: SnsImGroupSquareAbnormalBuilder? = null
    private var snsImMessageHistoryDbSyncTimeBuilder: SnsImMessageHistoryDbSyncTimeBuilder? = null
    private var snsImMessageHistorySearchAnalysisBuilder: SnsImMessageHistorySearchAnalysisBuilder? = null
    private var snsImMsgCacheHitRateBuilder: SnsImMsgCacheHitRateBuilder? = null
    private var snsImMsgEmojiLoadBuilder: SnsImMsgEmojiLoadBuilder? = null
    private var snsImTricklecSubscriptionErrorBuilder: SnsImTricklecSubscriptionErrorBuilder? = null
    private var snsImageCommentConsumeBuilder: SnsImageCommentConsumeBuilder? = null
    private var snsImageTemplateApplyBuilder: SnsImageTemplateApplyBuilder? = null
    private var snsImageTemplateDownloadAndApplyBuilder: SnsImageTemplateDownloadAndApplyBuilder? = null
    private var snsImageTemplateSourceDownloadBuilder: SnsImageTemplateSourceDownloadBuilder? = null
    private var snsInfraConfigCoverageBuilder: SnsInfraConfigCoverageBuilder? = null
    private var snsInfraExpCoverageBuilder: SnsInfraExpCoverageBuilder? = null
    private var snsIosBglaunchReportBuilder: SnsIosBglaunchReportBuilder? = null
    private var snsIosBgrefreshReportBuilder: SnsIosBgrefreshReportBuilder? = null
    private var snsIosCapaDraftBaseInfoLoadOptimizationBuilder: SnsIosCapaDraftBaseInfoLoadOptimizationBuilder? = null
    private var snsIosFetchHistoryMessagesRecordCountBuilder: SnsIosFetchHistoryMessagesRecordCountBuilder? = null
    private var snsIosFollowfeedErrorBuilder: SnsIosFollowfeedErrorBuilder? = null
    private var snsIosFollowfeedSectiontypeBuilder: SnsIosFollowfeedSectiontypeBuilder? = null
    private var snsIosHomeFeedFirstLoadTimeBuilder: SnsIosHomeFeedFirstLoadTimeBuilder? = null
    private var snsIosHomeNaviLayoutBuilder: SnsIosHomeNaviLayoutBuilder? = null
    /**
     * Starts from the default ApmClient and receives each sub-message as soon as its with* call
     * finishes, so it always reflects the latest completed call for every field.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Runs block on the retained sub-builder, then copies the result into the client builder and
     * returns this for chaining. A second call sees what the first set. For example, if the first
     * block sets field A and the second sets field B, the stored message carries both A and B.
     */
    fun withSnsImDbRemoveAllMessageAnalysis(block: (SnsImDbRemoveAllMessageAnalysisBuilder) -> Unit): ApmBuilder {
        // Created from the default instance only once. Later calls reuse it, which is what makes
        // repeated calls cumulative.
        if (this.snsImDbRemoveAllMessageAnalysisBuilder == null) {
            this.snsImDbRemoveAllMessageAnalysisBuilder = SnsImDbRemoveAllMessageAnalysis.DEFAULT_INSTANCE.toBuilder()
        }
        // The property is a mutable var, so Kotlin cannot smart-cast it to non-null after the
        // check above; the safe call is needed for that. Right after the assignment, the null
        // branch is never taken.
        this.snsImDbRemoveAllMessageAnalysisBuilder?.let { builder ->
            block(builder)
            // buildPartial does not enforce required fields, so the explicit isInitialized check
            // below is what rejects incomplete messages.
            val message = builder.buildPartial()
            // On this throw the client builder keeps its previous value for this field. The
            // sub-builder still keeps whatever block changed, and the next call builds on top of
            // it. The same holds if block itself throws.
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            // Overwrites the whole sub-message on every call, never merging it. Earlier values
            // survive only because the sub-builder was reused.
            this.apmClientBuilder.snsImDbRemoveAllMessageAnalysis_ = message
            // Must follow the assignment so the change is reported after the new value is in
            // place.
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern as the first with* method, for the SnsImDbRunTime field.
     */
    fun withSnsImDbRunTime(block: (SnsImDbRunTimeBuilder) -> Unit): ApmBuilder {
        if (this.snsImDbRunTimeBuilder == null) {
            this.snsImDbRunTimeBuilder = SnsImDbRunTime.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImDbRunTimeBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImDbRunTime_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImDbTaskError field.
     */
    fun withSnsImDbTaskError(block: (SnsImDbTaskErrorBuilder) -> Unit): ApmBuilder {
        if (this.snsImDbTaskErrorBuilder == null) {
            this.snsImDbTaskErrorBuilder = SnsImDbTaskError.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImDbTaskErrorBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImDbTaskError_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImDbTaskExcuteInfo field.
     */
    fun withSnsImDbTaskExcuteInfo(block: (SnsImDbTaskExcuteInfoBuilder) -> Unit): ApmBuilder {
        if (this.snsImDbTaskExcuteInfoBuilder == null) {
            this.snsImDbTaskExcuteInfoBuilder = SnsImDbTaskExcuteInfo.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImDbTaskExcuteInfoBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImDbTaskExcuteInfo_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImGroupRevokeAll field.
     */
    fun withSnsImGroupRevokeAll(block: (SnsImGroupRevokeAllBuilder) -> Unit): ApmBuilder {
        if (this.snsImGroupRevokeAllBuilder == null) {
            this.snsImGroupRevokeAllBuilder = SnsImGroupRevokeAll.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImGroupRevokeAllBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImGroupRevokeAll_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImGroupSquareAbnormal field.
     */
    fun withSnsImGroupSquareAbnormal(block: (SnsImGroupSquareAbnormalBuilder) -> Unit): ApmBuilder {
        if (this.snsImGroupSquareAbnormalBuilder == null) {
            this.snsImGroupSquareAbnormalBuilder = SnsImGroupSquareAbnormal.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImGroupSquareAbnormalBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImGroupSquareAbnormal_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImMessageHistoryDbSyncTime field.
     */
    fun withSnsImMessageHistoryDbSyncTime(block: (SnsImMessageHistoryDbSyncTimeBuilder) -> Unit): ApmBuilder {
        if (this.snsImMessageHistoryDbSyncTimeBuilder == null) {
            this.snsImMessageHistoryDbSyncTimeBuilder = SnsImMessageHistoryDbSyncTime.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImMessageHistoryDbSyncTimeBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImMessageHistoryDbSyncTime_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImMessageHistorySearchAnalysis field.
     */
    fun withSnsImMessageHistorySearchAnalysis(block: (SnsImMessageHistorySearchAnalysisBuilder) -> Unit): ApmBuilder {
        if (this.snsImMessageHistorySearchAnalysisBuilder == null) {
            this.snsImMessageHistorySearchAnalysisBuilder = SnsImMessageHistorySearchAnalysis.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImMessageHistorySearchAnalysisBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImMessageHistorySearchAnalysis_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImMsgCacheHitRate field.
     */
    fun withSnsImMsgCacheHitRate(block: (SnsImMsgCacheHitRateBuilder) -> Unit): ApmBuilder {
        if (this.snsImMsgCacheHitRateBuilder == null) {
            this.snsImMsgCacheHitRateBuilder = SnsImMsgCacheHitRate.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImMsgCacheHitRateBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImMsgCacheHitRate_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImMsgEmojiLoad field.
     */
    fun withSnsImMsgEmojiLoad(block: (SnsImMsgEmojiLoadBuilder) -> Unit): ApmBuilder {
        if (this.snsImMsgEmojiLoadBuilder == null) {
            this.snsImMsgEmojiLoadBuilder = SnsImMsgEmojiLoad.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImMsgEmojiLoadBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImMsgEmojiLoad_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImTricklecSubscriptionError field.
     */
    fun withSnsImTricklecSubscriptionError(block: (SnsImTricklecSubscriptionErrorBuilder) -> Unit): ApmBuilder {
        if (this.snsImTricklecSubscriptionErrorBuilder == null) {
            this.snsImTricklecSubscriptionErrorBuilder = SnsImTricklecSubscriptionError.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImTricklecSubscriptionErrorBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImTricklecSubscriptionError_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImageCommentConsume field.
     */
    fun withSnsImageCommentConsume(block: (SnsImageCommentConsumeBuilder) -> Unit): ApmBuilder {
        if (this.snsImageCommentConsumeBuilder == null) {
            this.snsImageCommentConsumeBuilder = SnsImageCommentConsume.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImageCommentConsumeBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImageCommentConsume_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImageTemplateApply field.
     */
    fun withSnsImageTemplateApply(block: (SnsImageTemplateApplyBuilder) -> Unit): ApmBuilder {
        if (this.snsImageTemplateApplyBuilder == null) {
            this.snsImageTemplateApplyBuilder = SnsImageTemplateApply.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImageTemplateApplyBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImageTemplateApply_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImageTemplateDownloadAndApply field.
     */
    fun withSnsImageTemplateDownloadAndApply(block: (SnsImageTemplateDownloadAndApplyBuilder) -> Unit): ApmBuilder {
        if (this.snsImageTemplateDownloadAndApplyBuilder == null) {
            this.snsImageTemplateDownloadAndApplyBuilder = SnsImageTemplateDownloadAndApply.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImageTemplateDownloadAndApplyBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImageTemplateDownloadAndApply_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsImageTemplateSourceDownload field.
     */
    fun withSnsImageTemplateSourceDownload(block: (SnsImageTemplateSourceDownloadBuilder) -> Unit): ApmBuilder {
        if (this.snsImageTemplateSourceDownloadBuilder == null) {
            this.snsImageTemplateSourceDownloadBuilder = SnsImageTemplateSourceDownload.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsImageTemplateSourceDownloadBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsImageTemplateSourceDownload_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsInfraConfigCoverage field.
     */
    fun withSnsInfraConfigCoverage(block: (SnsInfraConfigCoverageBuilder) -> Unit): ApmBuilder {
        if (this.snsInfraConfigCoverageBuilder == null) {
            this.snsInfraConfigCoverageBuilder = SnsInfraConfigCoverage.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsInfraConfigCoverageBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsInfraConfigCoverage_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsInfraExpCoverage field.
     */
    fun withSnsInfraExpCoverage(block: (SnsInfraExpCoverageBuilder) -> Unit): ApmBuilder {
        if (this.snsInfraExpCoverageBuilder == null) {
            this.snsInfraExpCoverageBuilder = SnsInfraExpCoverage.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsInfraExpCoverageBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsInfraExpCoverage_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosBglaunchReport field.
     */
    fun withSnsIosBglaunchReport(block: (SnsIosBglaunchReportBuilder) -> Unit): ApmBuilder {
        if (this.snsIosBglaunchReportBuilder == null) {
            this.snsIosBglaunchReportBuilder = SnsIosBglaunchReport.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosBglaunchReportBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosBglaunchReport_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosBgrefreshReport field.
     */
    fun withSnsIosBgrefreshReport(block: (SnsIosBgrefreshReportBuilder) -> Unit): ApmBuilder {
        if (this.snsIosBgrefreshReportBuilder == null) {
            this.snsIosBgrefreshReportBuilder = SnsIosBgrefreshReport.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosBgrefreshReportBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosBgrefreshReport_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosCapaDraftBaseInfoLoadOptimization field.
     */
    fun withSnsIosCapaDraftBaseInfoLoadOptimization(block: (SnsIosCapaDraftBaseInfoLoadOptimizationBuilder) -> Unit): ApmBuilder {
        if (this.snsIosCapaDraftBaseInfoLoadOptimizationBuilder == null) {
            this.snsIosCapaDraftBaseInfoLoadOptimizationBuilder = SnsIosCapaDraftBaseInfoLoadOptimization.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosCapaDraftBaseInfoLoadOptimizationBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosCapaDraftBaseInfoLoadOptimization_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosFetchHistoryMessagesRecordCount field.
     */
    fun withSnsIosFetchHistoryMessagesRecordCount(block: (SnsIosFetchHistoryMessagesRecordCountBuilder) -> Unit): ApmBuilder {
        if (this.snsIosFetchHistoryMessagesRecordCountBuilder == null) {
            this.snsIosFetchHistoryMessagesRecordCountBuilder = SnsIosFetchHistoryMessagesRecordCount.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosFetchHistoryMessagesRecordCountBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosFetchHistoryMessagesRecordCount_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosFollowfeedError field.
     */
    fun withSnsIosFollowfeedError(block: (SnsIosFollowfeedErrorBuilder) -> Unit): ApmBuilder {
        if (this.snsIosFollowfeedErrorBuilder == null) {
            this.snsIosFollowfeedErrorBuilder = SnsIosFollowfeedError.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosFollowfeedErrorBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosFollowfeedError_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosFollowfeedSectiontype field.
     */
    fun withSnsIosFollowfeedSectiontype(block: (SnsIosFollowfeedSectiontypeBuilder) -> Unit): ApmBuilder {
        if (this.snsIosFollowfeedSectiontypeBuilder == null) {
            this.snsIosFollowfeedSectiontypeBuilder = SnsIosFollowfeedSectiontype.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosFollowfeedSectiontypeBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosFollowfeedSectiontype_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosHomeFeedFirstLoadTime field.
     */
    fun withSnsIosHomeFeedFirstLoadTime(block: (SnsIosHomeFeedFirstLoadTimeBuilder) -> Unit): ApmBuilder {
        if (this.snsIosHomeFeedFirstLoadTimeBuilder == null) {
            this.snsIosHomeFeedFirstLoadTimeBuilder = SnsIosHomeFeedFirstLoadTime.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosHomeFeedFirstLoadTimeBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosHomeFeedFirstLoadTime_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

    /**
     * Same pattern, for the SnsIosHomeNaviLayout field.
     */
    fun withSnsIosHomeNaviLayout(block: (SnsIosHomeNaviLayoutBuilder) -> Unit): ApmBuilder {
        if (this.snsIosHomeNaviLayoutBuilder == null) {
            this.snsIosHomeNaviLayoutBuilder = SnsIosHomeNaviLayout.DEFAULT_INSTANCE.toBuilder()
        }
        this.snsIosHomeNaviLayoutBuilder?.let { builder ->
            block(builder)
            val message = builder.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            this.apmClientBuilder.snsIosHomeNaviLayout_ = message
            this.apmClientBuilder.onChanged()
        }
        return this
    }

}
