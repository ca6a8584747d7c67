package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import proto.HybridRnInitFontState
import proto.HybridRnInitFontStateBuilder
import proto.HybridRnInstanceCache
import proto.HybridRnInstanceCacheBuilder
import proto.HybridRnInstanceCacheUsage
import proto.HybridRnInstanceCacheUsageBuilder
import proto.HybridRnLoadFontCostTime
import proto.HybridRnLoadFontCostTimeBuilder
import proto.HybridRnLoadPageCostTime
import proto.HybridRnLoadPageCostTimeBuilder
import proto.HybridRnOpenNetLink
import proto.HybridRnOpenNetLinkBuilder
import proto.HybridRnPageEvent
import proto.HybridRnPageEventBuilder
import proto.HybridRnPageFallback
import proto.HybridRnPageFallbackBuilder
import proto.HybridRnPageNotFound
import proto.HybridRnPageNotFoundBuilder
import proto.HybridRnResourceCostTime
import proto.HybridRnResourceCostTimeBuilder
import proto.HybridRnResourceErrorNative
import proto.HybridRnResourceErrorNativeBuilder
import proto.HybridRnUpdate
import proto.HybridRnUpdateBuilder
import proto.HybridSwanLaunch
import proto.HybridSwanLaunchBuilder
import proto.HybridWebviewPage
import proto.HybridWebviewPageBuilder
import proto.ImageEditInfo
import proto.ImageEditInfoBuilder
import proto.ImageEditStart
import proto.ImageEditStartBuilder
import proto.ImageLoadXErrno
import proto.ImageLoadXErrnoBuilder
import proto.InfraAndroidAbtestSdkMonitor
import proto.InfraAndroidAbtestSdkMonitorBuilder
import proto.InfraAndroidConfigSdkMonitor
import proto.InfraAndroidConfigSdkMonitorBuilder
import proto.InfraAndroidInfraStorageUsageReport
import proto.InfraAndroidInfraStorageUsageReportBuilder
import proto.InfraAndroidMpPrefetchNum
import proto.InfraAndroidMpPrefetchNumBuilder
import proto.InfraAndroidPullsdkCover
import proto.InfraAndroidPullsdkCoverBuilder
import proto.InfraAndroidPullsdkError
import proto.InfraAndroidPullsdkErrorBuilder
import proto.InfraAndroidSystemLog
import proto.InfraAndroidSystemLogBuilder
import proto.InfraAndroidTbsInit
import proto.InfraAndroidTbsInitBuilder
import proto.InfraAntiSpamCaptcha
import proto.InfraAntiSpamCaptchaBuilder
import proto.InfraAppGreyUpdateApmInfo
import proto.InfraAppGreyUpdateApmInfoBuilder
import xytrack.com.google.protobuf.a_2

/**
 * Collects sub-messages into one ApmClientBuilder. Each with* method owns one field, so calling
 * several sets several fields, and repeating a call replaces only that field.
 */
class ApmBuilder {

    /**
     * Sub-builders are made lazily, one per field, and kept for the life of this object. They are
     * never reset, so a later call to the same with* method builds on whatever earlier blocks
     * left.
     */
    private var hybridRnInitFontStateBuilder: HybridRnInitFontStateBuilder? = null
    private var hybridRnInstanceCacheBuilder: HybridRnInstanceCacheBuilder? = null
    private var hybridRnInstanceCacheUsageBuilder: HybridRnInstanceCacheUsageBuilder? = null
    private var hybridRnLoadFontCostTimeBuilder: HybridRnLoadFontCostTimeBuilder? = null
    private var hybridRnLoadPageCostTimeBuilder: HybridRnLoadPageCostTimeBuilder? = null
    private var hybridRnOpenNetLinkBuilder: HybridRnOpenNetLinkBuilder? = null
    private var hybridRnPageEventBuilder: HybridRnPageEventBuilder? = null
    private var hybridRnPageFallbackBuilder: HybridRnPageFallbackBuilder? = null
    private var hybridRnPageNotFoundBuilder: HybridRnPageNotFoundBuilder? = null
    private var hybridRnResourceCostTimeBuilder: HybridRnResourceCostTimeBuilder? = null
    private var hybridRnResourceErrorNativeBuilder: HybridRnResourceErrorNativeBuilder? = null
    private var hybridRnUpdateBuilder: HybridRnUpdateBuilder? = null
    private var hybridSwanLaunchBuilder: HybridSwanLaunchBuilder? = null
    private var hybridWebviewPageBuilder: HybridWebviewPageBuilder? = null
    private var imageEditInfoBuilder: ImageEditInfoBuilder? = null
    private var imageEditStartBuilder: ImageEditStartBuilder? = null
    private var imageLoadXErrnoBuilder: ImageLoadXErrnoBuilder? = null
    private var infraAndroidAbtestSdkMonitorBuilder: InfraAndroidAbtestSdkMonitorBuilder? = null
    private var infraAndroidConfigSdkMonitorBuilder: InfraAndroidConfigSdkMonitorBuilder? = null
    private var infraAndroidInfraStorageUsageReportBuilder: InfraAndroidInfraStorageUsageReportBuilder? = null
    private var infraAndroidMpPrefetchNumBuilder: InfraAndroidMpPrefetchNumBuilder? = null
    private var infraAndroidPullsdkCoverBuilder: InfraAndroidPullsdkCoverBuilder? = null
    private var infraAndroidPullsdkErrorBuilder: InfraAndroidPullsdkErrorBuilder? = null
    private var infraAndroidSystemLogBuilder: InfraAndroidSystemLogBuilder? = null
    private var infraAndroidTbsInitBuilder: InfraAndroidTbsInitBuilder? = null
    private var infraAntiSpamCaptchaBuilder: InfraAntiSpamCaptchaBuilder? = null
    private var infraAppGreyUpdateApmInfoBuilder: InfraAppGreyUpdateApmInfoBuilder? = null


    /**
     * Starts from the default instance, so any field no with* call has touched keeps its default
     * value.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()




    /**
     * Runs block on the kept HybridRnInitFontState builder, checks the result and stores it. For
     * example, withHybridRnInitFontState { set A } followed by withHybridRnInitFontState { set B }
     * stores one message carrying both A and B, because the second block edits the same builder.
     */
    fun withHybridRnInitFontState(block: HybridRnInitFontStateBuilder.() -> Unit): ApmBuilder {
        // Only the first call creates the builder. Checking for null instead of reassigning is
        // what carries edits over between calls.
        if (hybridRnInitFontStateBuilder == null) {
            hybridRnInitFontStateBuilder = HybridRnInitFontState.DEFAULT_INSTANCE.toBuilder()
        }
        // If block throws, the sub-builder keeps the changes it made so far, and apmClientBuilder
        // is left as it was.
        block.invoke(hybridRnInitFontStateBuilder!!)
        // buildPartial leaves the completeness check to the isInitialized test below.
        val message = hybridRnInitFontStateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            // An incomplete message is thrown before assignment, so apmClientBuilder never holds
            // it. The sub-builder still has the incomplete state, and the next call starts from
            // it.
            throw a_2.o(message)
        }
        // This writes the backing field directly and skips any setter.
        apmClientBuilder.hybridRnInitFontState_ = message
        // Follows the direct write so the builder still records that a field changed.
        apmClientBuilder.onChanged()
        // Returns this so calls can be chained.
        return this
    }

    /**
     * Same pattern for hybridRnInstanceCache_: keeps one builder, rejects an incomplete result,
     * then overwrites the field.
     */
    fun withHybridRnInstanceCache(block: HybridRnInstanceCacheBuilder.() -> Unit): ApmBuilder {
        if (hybridRnInstanceCacheBuilder == null) {
            hybridRnInstanceCacheBuilder = HybridRnInstanceCache.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnInstanceCacheBuilder!!)
        val message = hybridRnInstanceCacheBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnInstanceCache_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnInstanceCacheUsage_. Earlier edits to its builder carry into each
     * new message.
     */
    fun withHybridRnInstanceCacheUsage(block: HybridRnInstanceCacheUsageBuilder.() -> Unit): ApmBuilder {
        if (hybridRnInstanceCacheUsageBuilder == null) {
            hybridRnInstanceCacheUsageBuilder = HybridRnInstanceCacheUsage.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnInstanceCacheUsageBuilder!!)
        val message = hybridRnInstanceCacheUsageBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnInstanceCacheUsage_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnLoadFontCostTime_. A failed check leaves the stored field
     * unchanged.
     */
    fun withHybridRnLoadFontCostTime(block: HybridRnLoadFontCostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridRnLoadFontCostTimeBuilder == null) {
            hybridRnLoadFontCostTimeBuilder = HybridRnLoadFontCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnLoadFontCostTimeBuilder!!)
        val message = hybridRnLoadFontCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnLoadFontCostTime_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnLoadPageCostTime_. A repeat call overwrites the field with the
     * merged result.
     */
    fun withHybridRnLoadPageCostTime(block: HybridRnLoadPageCostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridRnLoadPageCostTimeBuilder == null) {
            hybridRnLoadPageCostTimeBuilder = HybridRnLoadPageCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnLoadPageCostTimeBuilder!!)
        val message = hybridRnLoadPageCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnLoadPageCostTime_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnOpenNetLink_. Its builder is created on first use only.
     */
    fun withHybridRnOpenNetLink(block: HybridRnOpenNetLinkBuilder.() -> Unit): ApmBuilder {
        if (hybridRnOpenNetLinkBuilder == null) {
            hybridRnOpenNetLinkBuilder = HybridRnOpenNetLink.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnOpenNetLinkBuilder!!)
        val message = hybridRnOpenNetLinkBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnOpenNetLink_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnPageEvent_. Fields set by an earlier block persist.
     */
    fun withHybridRnPageEvent(block: HybridRnPageEventBuilder.() -> Unit): ApmBuilder {
        if (hybridRnPageEventBuilder == null) {
            hybridRnPageEventBuilder = HybridRnPageEvent.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnPageEventBuilder!!)
        val message = hybridRnPageEventBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnPageEvent_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnPageFallback_. An incomplete message is never assigned.
     */
    fun withHybridRnPageFallback(block: HybridRnPageFallbackBuilder.() -> Unit): ApmBuilder {
        if (hybridRnPageFallbackBuilder == null) {
            hybridRnPageFallbackBuilder = HybridRnPageFallback.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnPageFallbackBuilder!!)
        val message = hybridRnPageFallbackBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnPageFallback_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnPageNotFound_. onChanged follows the direct write.
     */
    fun withHybridRnPageNotFound(block: HybridRnPageNotFoundBuilder.() -> Unit): ApmBuilder {
        if (hybridRnPageNotFoundBuilder == null) {
            hybridRnPageNotFoundBuilder = HybridRnPageNotFound.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnPageNotFoundBuilder!!)
        val message = hybridRnPageNotFoundBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnPageNotFound_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnResourceCostTime_. Builder state outlives each call.
     */
    fun withHybridRnResourceCostTime(block: HybridRnResourceCostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridRnResourceCostTimeBuilder == null) {
            hybridRnResourceCostTimeBuilder = HybridRnResourceCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnResourceCostTimeBuilder!!)
        val message = hybridRnResourceCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnResourceCostTime_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnResourceErrorNative_. Rejection happens before the field is
     * touched.
     */
    fun withHybridRnResourceErrorNative(block: HybridRnResourceErrorNativeBuilder.() -> Unit): ApmBuilder {
        if (hybridRnResourceErrorNativeBuilder == null) {
            hybridRnResourceErrorNativeBuilder = HybridRnResourceErrorNative.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnResourceErrorNativeBuilder!!)
        val message = hybridRnResourceErrorNativeBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnResourceErrorNative_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridRnUpdate_. The second and later calls merge onto the first.
     */
    fun withHybridRnUpdate(block: HybridRnUpdateBuilder.() -> Unit): ApmBuilder {
        if (hybridRnUpdateBuilder == null) {
            hybridRnUpdateBuilder = HybridRnUpdate.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridRnUpdateBuilder!!)
        val message = hybridRnUpdateBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridRnUpdate_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridSwanLaunch_. Only this field of the client builder changes.
     */
    fun withHybridSwanLaunch(block: HybridSwanLaunchBuilder.() -> Unit): ApmBuilder {
        if (hybridSwanLaunchBuilder == null) {
            hybridSwanLaunchBuilder = HybridSwanLaunch.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridSwanLaunchBuilder!!)
        val message = hybridSwanLaunchBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridSwanLaunch_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for hybridWebviewPage_. The builder is reused, never reset.
     */
    fun withHybridWebviewPage(block: HybridWebviewPageBuilder.() -> Unit): ApmBuilder {
        if (hybridWebviewPageBuilder == null) {
            hybridWebviewPageBuilder = HybridWebviewPage.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(hybridWebviewPageBuilder!!)
        val message = hybridWebviewPageBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.hybridWebviewPage_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for imageEditInfo_. A throwing block still leaves partial edits in its builder.
     */
    fun withImageEditInfo(block: ImageEditInfoBuilder.() -> Unit): ApmBuilder {
        if (imageEditInfoBuilder == null) {
            imageEditInfoBuilder = ImageEditInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(imageEditInfoBuilder!!)
        val message = imageEditInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.imageEditInfo_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for imageEditStart_. The message is validated before it is stored.
     */
    fun withImageEditStart(block: ImageEditStartBuilder.() -> Unit): ApmBuilder {
        if (imageEditStartBuilder == null) {
            imageEditStartBuilder = ImageEditStart.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(imageEditStartBuilder!!)
        val message = imageEditStartBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.imageEditStart_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for imageLoadXErrno_. A repeat call replaces the stored message.
     */
    fun withImageLoadXErrno(block: ImageLoadXErrnoBuilder.() -> Unit): ApmBuilder {
        if (imageLoadXErrnoBuilder == null) {
            imageLoadXErrnoBuilder = ImageLoadXErrno.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(imageLoadXErrnoBuilder!!)
        val message = imageLoadXErrnoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.imageLoadXErrno_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidAbtestSdkMonitor_. Its builder is created lazily and kept.
     */
    fun withInfraAndroidAbtestSdkMonitor(block: InfraAndroidAbtestSdkMonitorBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidAbtestSdkMonitorBuilder == null) {
            infraAndroidAbtestSdkMonitorBuilder = InfraAndroidAbtestSdkMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidAbtestSdkMonitorBuilder!!)
        val message = infraAndroidAbtestSdkMonitorBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidAbtestSdkMonitor_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidConfigSdkMonitor_. Earlier field values carry forward.
     */
    fun withInfraAndroidConfigSdkMonitor(block: InfraAndroidConfigSdkMonitorBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidConfigSdkMonitorBuilder == null) {
            infraAndroidConfigSdkMonitorBuilder = InfraAndroidConfigSdkMonitor.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidConfigSdkMonitorBuilder!!)
        val message = infraAndroidConfigSdkMonitorBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidConfigSdkMonitor_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidInfraStorageUsageReport_. An incomplete result throws before
     * assignment.
     */
    fun withInfraAndroidInfraStorageUsageReport(block: InfraAndroidInfraStorageUsageReportBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidInfraStorageUsageReportBuilder == null) {
            infraAndroidInfraStorageUsageReportBuilder = InfraAndroidInfraStorageUsageReport.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidInfraStorageUsageReportBuilder!!)
        val message = infraAndroidInfraStorageUsageReportBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidInfraStorageUsageReport_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidMpPrefetchNum_. Only this field is overwritten.
     */
    fun withInfraAndroidMpPrefetchNum(block: InfraAndroidMpPrefetchNumBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidMpPrefetchNumBuilder == null) {
            infraAndroidMpPrefetchNumBuilder = InfraAndroidMpPrefetchNum.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidMpPrefetchNumBuilder!!)
        val message = infraAndroidMpPrefetchNumBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidMpPrefetchNum_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidPullsdkCover_. The builder persists across calls.
     */
    fun withInfraAndroidPullsdkCover(block: InfraAndroidPullsdkCoverBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidPullsdkCoverBuilder == null) {
            infraAndroidPullsdkCoverBuilder = InfraAndroidPullsdkCover.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidPullsdkCoverBuilder!!)
        val message = infraAndroidPullsdkCoverBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidPullsdkCover_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidPullsdkError_. onChanged follows the direct write.
     */
    fun withInfraAndroidPullsdkError(block: InfraAndroidPullsdkErrorBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidPullsdkErrorBuilder == null) {
            infraAndroidPullsdkErrorBuilder = InfraAndroidPullsdkError.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidPullsdkErrorBuilder!!)
        val message = infraAndroidPullsdkErrorBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidPullsdkError_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidSystemLog_. Fields set in an earlier block stay set.
     */
    fun withInfraAndroidSystemLog(block: InfraAndroidSystemLogBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidSystemLogBuilder == null) {
            infraAndroidSystemLogBuilder = InfraAndroidSystemLog.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidSystemLogBuilder!!)
        val message = infraAndroidSystemLogBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidSystemLog_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAndroidTbsInit_. Rejection leaves the client builder unchanged.
     */
    fun withInfraAndroidTbsInit(block: InfraAndroidTbsInitBuilder.() -> Unit): ApmBuilder {
        if (infraAndroidTbsInitBuilder == null) {
            infraAndroidTbsInitBuilder = InfraAndroidTbsInit.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAndroidTbsInitBuilder!!)
        val message = infraAndroidTbsInitBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAndroidTbsInit_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAntiSpamCaptcha_. The builder is created on first use only.
     */
    fun withInfraAntiSpamCaptcha(block: InfraAntiSpamCaptchaBuilder.() -> Unit): ApmBuilder {
        if (infraAntiSpamCaptchaBuilder == null) {
            infraAntiSpamCaptchaBuilder = InfraAntiSpamCaptcha.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAntiSpamCaptchaBuilder!!)
        val message = infraAntiSpamCaptchaBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAntiSpamCaptcha_ = message
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern for infraAppGreyUpdateApmInfo_. Later calls build on the kept builder.
     */
    fun withInfraAppGreyUpdateApmInfo(block: InfraAppGreyUpdateApmInfoBuilder.() -> Unit): ApmBuilder {
        if (infraAppGreyUpdateApmInfoBuilder == null) {
            infraAppGreyUpdateApmInfoBuilder = InfraAppGreyUpdateApmInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block.invoke(infraAppGreyUpdateApmInfoBuilder!!)
        val message = infraAppGreyUpdateApmInfoBuilder!!.buildPartial()
        if (!message.isInitialized) {
            throw a_2.o(message)
        }
        apmClientBuilder.infraAppGreyUpdateApmInfo_ = message
        apmClientBuilder.onChanged()
        return this
    }


}
