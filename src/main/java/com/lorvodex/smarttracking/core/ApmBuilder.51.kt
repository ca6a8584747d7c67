package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import proto.MobileExpConfigMetric
import proto.MobileExpConfigMetricBuilder
import proto.MobileHostProbeMetrics
import proto.MobileHostProbeMetricsBuilder
import proto.MobileImageRequest
import proto.MobileImageRequestBuilder
import proto.MobileLaunchCrash
import proto.MobileLaunchCrashBuilder
import proto.MobileNetErrorDig
import proto.MobileNetErrorDigBuilder
import proto.MobileNetworkMetrics
import proto.MobileNetworkMetricsBuilder
import proto.MobileSalvageChain
import proto.MobileSalvageChainBuilder
import proto.MobileSalvageUpload
import proto.MobileSalvageUploadBuilder
import proto.MobileShieldError
import proto.MobileShieldErrorBuilder
import proto.MpApiChooseAddress
import proto.MpApiChooseAddressBuilder
import proto.MpBundleDownloadTime
import proto.MpBundleDownloadTimeBuilder
import proto.MpBundleLoadTime
import proto.MpBundleLoadTimeBuilder
import proto.MpBundleOpen
import proto.MpBundleOpenBuilder
import proto.MpBundlePreDownload
import proto.MpBundlePreDownloadBuilder
import proto.MpBundleUnzipTime
import proto.MpBundleUnzipTimeBuilder
import proto.MpCoreDownloadTime
import proto.MpCoreDownloadTimeBuilder
import proto.MpCoreLoadTime
import proto.MpCoreLoadTimeBuilder
import proto.MpCoreUnzipTime
import proto.MpCoreUnzipTimeBuilder
import proto.MpPkgRequest
import proto.MpPkgRequestBuilder
import proto.MpRequestAppendNative
import proto.MpRequestAppendNativeBuilder
import proto.MpRequestTime
import proto.MpRequestTimeBuilder
import proto.NetRequestCostAlpha
import proto.NetRequestCostAlphaBuilder
import apm.proto.Record
import apm.proto.RecordBuilder
import proto.NoteDetailImageLoadCostTime
import proto.NoteDetailImageLoadCostTimeBuilder
import proto.NotedetailAdsColorPalette
import proto.NotedetailAdsColorPaletteBuilder
import proto.NotefeedFirstImage
import proto.NotefeedFirstImageBuilder
import proto.NotefeedIllegalPoi
import proto.NotefeedIllegalPoiBuilder

// DSL setters that edit each metric's builder, validate the built message
// and store it on the shared ApmClientBuilder.
class ApmBuilder {

    /**
     * One builder per metric, null until that metric's setter first runs. These fields are private
     * and are only assigned just before use, so the !! reads below cannot see null.
     */
    private var mobileExpConfigMetricBuilder: MobileExpConfigMetricBuilder? = null
    private var mobileHostProbeMetricsBuilder: MobileHostProbeMetricsBuilder? = null
    private var mobileImageRequestBuilder: MobileImageRequestBuilder? = null
    private var mobileLaunchCrashBuilder: MobileLaunchCrashBuilder? = null
    private var mobileNetErrorDigBuilder: MobileNetErrorDigBuilder? = null
    private var mobileNetworkMetricsBuilder: MobileNetworkMetricsBuilder? = null
    private var mobileSalvageChainBuilder: MobileSalvageChainBuilder? = null
    private var mobileSalvageUploadBuilder: MobileSalvageUploadBuilder? = null
    private var mobileShieldErrorBuilder: MobileShieldErrorBuilder? = null
    private var mpApiChooseAddressBuilder: MpApiChooseAddressBuilder? = null
    private var mpBundleDownloadTimeBuilder: MpBundleDownloadTimeBuilder? = null
    private var mpBundleLoadTimeBuilder: MpBundleLoadTimeBuilder? = null
    private var mpBundleOpenBuilder: MpBundleOpenBuilder? = null
    private var mpBundlePreDownloadBuilder: MpBundlePreDownloadBuilder? = null
    private var mpBundleUnzipTimeBuilder: MpBundleUnzipTimeBuilder? = null
    private var mpCoreDownloadTimeBuilder: MpCoreDownloadTimeBuilder? = null
    private var mpCoreLoadTimeBuilder: MpCoreLoadTimeBuilder? = null
    private var mpCoreUnzipTimeBuilder: MpCoreUnzipTimeBuilder? = null
    private var mpPkgRequestBuilder: MpPkgRequestBuilder? = null
    private var mpRequestAppendNativeBuilder: MpRequestAppendNativeBuilder? = null
    private var mpRequestTimeBuilder: MpRequestTimeBuilder? = null
    private var netRequestCostAlphaBuilder: NetRequestCostAlphaBuilder? = null
    /**
     * Unlike the other slots, this one holds a Record from apm.proto rather than a type named
     * after the field. It fills noteBackgroundUpload_.
     */
    private var noteBackgroundUploadBuilder: RecordBuilder? = null
    private var noteDetailImageLoadCostTimeBuilder: NoteDetailImageLoadCostTimeBuilder? = null
    private var notedetailAdsColorPaletteBuilder: NotedetailAdsColorPaletteBuilder? = null
    private var notefeedFirstImageBuilder: NotefeedFirstImageBuilder? = null
    private var notefeedIllegalPoiBuilder: NotefeedIllegalPoiBuilder? = null

    /**
     * Starts as an empty client message. Each setter fills exactly one field of it, and a later
     * call for the same metric overwrites that field.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    /**
     * Applies whenever withModel is never called.
     */
    private var eventModel: EventModel = EventModel.TRACKER_CACHE

    fun withMobileExpConfigMetric(block: MobileExpConfigMetricBuilder.() -> Unit): ApmBuilder {
        // The builder is created once and then kept for the life of this ApmBuilder. A second call
        // therefore edits the fields left by the first call instead of starting from the default
        // message, and the rebuilt message replaces the earlier one.
        if (mobileExpConfigMetricBuilder == null) mobileExpConfigMetricBuilder = MobileExpConfigMetric.DEFAULT_INSTANCE.toBuilder()

        // If block throws, the edits it made before throwing stay in the builder, and
        // apmClientBuilder keeps the message it held before.
        block.invoke(mobileExpConfigMetricBuilder!!)

        val message = mobileExpConfigMetricBuilder!!.buildPartial()
        // buildPartial does not enforce required fields, so this check does. It throws before
        // anything is stored, which means a message that fails it never replaces the one already
        // on apmClientBuilder. The builder still keeps the edits that failed, and the next call
        // starts from them.
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileExpConfigMetric_ = message
        // The field is assigned directly rather than through a setter, so onChanged is called
        // right after. Keep the assignment and onChanged together when adding a metric.
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern as withMobileExpConfigMetric: reuses the builder, checks the message, then
     * replaces mobileHostProbeMetrics_.
     */
    fun withMobileHostProbeMetrics(block: MobileHostProbeMetricsBuilder.() -> Unit): ApmBuilder {
        if (mobileHostProbeMetricsBuilder == null) mobileHostProbeMetricsBuilder = MobileHostProbeMetrics.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileHostProbeMetricsBuilder!!)

        val message = mobileHostProbeMetricsBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileHostProbeMetrics_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileImageRequest_ unchanged.
     */
    fun withMobileImageRequest(block: MobileImageRequestBuilder.() -> Unit): ApmBuilder {
        if (mobileImageRequestBuilder == null) mobileImageRequestBuilder = MobileImageRequest.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileImageRequestBuilder!!)

        val message = mobileImageRequestBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileImageRequest_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileLaunchCrash_ unchanged.
     */
    fun withMobileLaunchCrash(block: MobileLaunchCrashBuilder.() -> Unit): ApmBuilder {
        if (mobileLaunchCrashBuilder == null) mobileLaunchCrashBuilder = MobileLaunchCrash.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileLaunchCrashBuilder!!)

        val message = mobileLaunchCrashBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileLaunchCrash_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileNetErrorDig_ unchanged.
     */
    fun withMobileNetErrorDig(block: MobileNetErrorDigBuilder.() -> Unit): ApmBuilder {
        if (mobileNetErrorDigBuilder == null) mobileNetErrorDigBuilder = MobileNetErrorDig.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileNetErrorDigBuilder!!)

        val message = mobileNetErrorDigBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileNetErrorDig_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileNetworkMetrics_ unchanged.
     */
    fun withMobileNetworkMetrics(block: MobileNetworkMetricsBuilder.() -> Unit): ApmBuilder {
        if (mobileNetworkMetricsBuilder == null) mobileNetworkMetricsBuilder = MobileNetworkMetrics.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileNetworkMetricsBuilder!!)

        val message = mobileNetworkMetricsBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileNetworkMetrics_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileSalvageChain_ unchanged.
     */
    fun withMobileSalvageChain(block: MobileSalvageChainBuilder.() -> Unit): ApmBuilder {
        if (mobileSalvageChainBuilder == null) mobileSalvageChainBuilder = MobileSalvageChain.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileSalvageChainBuilder!!)

        val message = mobileSalvageChainBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileSalvageChain_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileSalvageUpload_ unchanged.
     */
    fun withMobileSalvageUpload(block: MobileSalvageUploadBuilder.() -> Unit): ApmBuilder {
        if (mobileSalvageUploadBuilder == null) mobileSalvageUploadBuilder = MobileSalvageUpload.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileSalvageUploadBuilder!!)

        val message = mobileSalvageUploadBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileSalvageUpload_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mobileShieldError_ unchanged.
     */
    fun withMobileShieldError(block: MobileShieldErrorBuilder.() -> Unit): ApmBuilder {
        if (mobileShieldErrorBuilder == null) mobileShieldErrorBuilder = MobileShieldError.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mobileShieldErrorBuilder!!)

        val message = mobileShieldErrorBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mobileShieldError_ = message
        apmClientBuilder.onChanged()

        return this
    }

    /**
     *  Set the event model
     */
    fun withModel(eventModel: EventModel): ApmBuilder {
        // Only the stored model changes here; no message on apmClientBuilder is touched. If
        // withModel is called more than once, the last value is the one kept.
        this.eventModel = eventModel

        return this
    }
    /**
     * Same pattern; a failing check leaves mpApiChooseAddress_ unchanged.
     */
    fun withMpApiChooseAddress(block: MpApiChooseAddressBuilder.() -> Unit): ApmBuilder {
        if (mpApiChooseAddressBuilder == null) mpApiChooseAddressBuilder = MpApiChooseAddress.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpApiChooseAddressBuilder!!)

        val message = mpApiChooseAddressBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpApiChooseAddress_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpBundleDownloadTime_ unchanged.
     */
    fun withMpBundleDownloadTime(block: MpBundleDownloadTimeBuilder.() -> Unit): ApmBuilder {
        if (mpBundleDownloadTimeBuilder == null) mpBundleDownloadTimeBuilder = MpBundleDownloadTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpBundleDownloadTimeBuilder!!)

        val message = mpBundleDownloadTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpBundleDownloadTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpBundleLoadTime_ unchanged.
     */
    fun withMpBundleLoadTime(block: MpBundleLoadTimeBuilder.() -> Unit): ApmBuilder {
        if (mpBundleLoadTimeBuilder == null) mpBundleLoadTimeBuilder = MpBundleLoadTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpBundleLoadTimeBuilder!!)

        val message = mpBundleLoadTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpBundleLoadTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpBundleOpen_ unchanged.
     */
    fun withMpBundleOpen(block: MpBundleOpenBuilder.() -> Unit): ApmBuilder {
        if (mpBundleOpenBuilder == null) mpBundleOpenBuilder = MpBundleOpen.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpBundleOpenBuilder!!)

        val message = mpBundleOpenBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpBundleOpen_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpBundlePreDownload_ unchanged.
     */
    fun withMpBundlePreDownload(block: MpBundlePreDownloadBuilder.() -> Unit): ApmBuilder {
        if (mpBundlePreDownloadBuilder == null) mpBundlePreDownloadBuilder = MpBundlePreDownload.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpBundlePreDownloadBuilder!!)

        val message = mpBundlePreDownloadBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpBundlePreDownload_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpBundleUnzipTime_ unchanged.
     */
    fun withMpBundleUnzipTime(block: MpBundleUnzipTimeBuilder.() -> Unit): ApmBuilder {
        if (mpBundleUnzipTimeBuilder == null) mpBundleUnzipTimeBuilder = MpBundleUnzipTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpBundleUnzipTimeBuilder!!)

        val message = mpBundleUnzipTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpBundleUnzipTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpCoreDownloadTime_ unchanged.
     */
    fun withMpCoreDownloadTime(block: MpCoreDownloadTimeBuilder.() -> Unit): ApmBuilder {
        if (mpCoreDownloadTimeBuilder == null) mpCoreDownloadTimeBuilder = MpCoreDownloadTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpCoreDownloadTimeBuilder!!)

        val message = mpCoreDownloadTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpCoreDownloadTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpCoreLoadTime_ unchanged.
     */
    fun withMpCoreLoadTime(block: MpCoreLoadTimeBuilder.() -> Unit): ApmBuilder {
        if (mpCoreLoadTimeBuilder == null) mpCoreLoadTimeBuilder = MpCoreLoadTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpCoreLoadTimeBuilder!!)

        val message = mpCoreLoadTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpCoreLoadTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpCoreUnzipTime_ unchanged.
     */
    fun withMpCoreUnzipTime(block: MpCoreUnzipTimeBuilder.() -> Unit): ApmBuilder {
        if (mpCoreUnzipTimeBuilder == null) mpCoreUnzipTimeBuilder = MpCoreUnzipTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpCoreUnzipTimeBuilder!!)

        val message = mpCoreUnzipTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpCoreUnzipTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpPkgRequest_ unchanged.
     */
    fun withMpPkgRequest(block: MpPkgRequestBuilder.() -> Unit): ApmBuilder {
        if (mpPkgRequestBuilder == null) mpPkgRequestBuilder = MpPkgRequest.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpPkgRequestBuilder!!)

        val message = mpPkgRequestBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpPkgRequest_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpRequestAppendNative_ unchanged.
     */
    fun withMpRequestAppendNative(block: MpRequestAppendNativeBuilder.() -> Unit): ApmBuilder {
        if (mpRequestAppendNativeBuilder == null) mpRequestAppendNativeBuilder = MpRequestAppendNative.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpRequestAppendNativeBuilder!!)

        val message = mpRequestAppendNativeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpRequestAppendNative_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves mpRequestTime_ unchanged.
     */
    fun withMpRequestTime(block: MpRequestTimeBuilder.() -> Unit): ApmBuilder {
        if (mpRequestTimeBuilder == null) mpRequestTimeBuilder = MpRequestTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(mpRequestTimeBuilder!!)

        val message = mpRequestTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.mpRequestTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves netRequestCostAlpha_ unchanged.
     */
    fun withNetRequestCostAlpha(block: NetRequestCostAlphaBuilder.() -> Unit): ApmBuilder {
        if (netRequestCostAlphaBuilder == null) netRequestCostAlphaBuilder = NetRequestCostAlpha.DEFAULT_INSTANCE.toBuilder()

        block.invoke(netRequestCostAlphaBuilder!!)

        val message = netRequestCostAlphaBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.netRequestCostAlpha_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Follows the same pattern, but the message type is Record and the target is
     * noteBackgroundUpload_.
     */
    fun withNoteBackgroundUpload(block: RecordBuilder.() -> Unit): ApmBuilder {
        if (noteBackgroundUploadBuilder == null) noteBackgroundUploadBuilder = Record.DEFAULT_INSTANCE.toBuilder()

        block.invoke(noteBackgroundUploadBuilder!!)

        val message = noteBackgroundUploadBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.noteBackgroundUpload_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves noteDetailImageLoadCostTime_ unchanged.
     */
    fun withNoteDetailImageLoadCostTime(block: NoteDetailImageLoadCostTimeBuilder.() -> Unit): ApmBuilder {
        if (noteDetailImageLoadCostTimeBuilder == null) noteDetailImageLoadCostTimeBuilder = NoteDetailImageLoadCostTime.DEFAULT_INSTANCE.toBuilder()

        block.invoke(noteDetailImageLoadCostTimeBuilder!!)

        val message = noteDetailImageLoadCostTimeBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.noteDetailImageLoadCostTime_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves notedetailAdsColorPalette_ unchanged.
     */
    fun withNotedetailAdsColorPalette(block: NotedetailAdsColorPaletteBuilder.() -> Unit): ApmBuilder {
        if (notedetailAdsColorPaletteBuilder == null) notedetailAdsColorPaletteBuilder = NotedetailAdsColorPalette.DEFAULT_INSTANCE.toBuilder()

        block.invoke(notedetailAdsColorPaletteBuilder!!)

        val message = notedetailAdsColorPaletteBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.notedetailAdsColorPalette_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves notefeedFirstImage_ unchanged.
     */
    fun withNotefeedFirstImage(block: NotefeedFirstImageBuilder.() -> Unit): ApmBuilder {
        if (notefeedFirstImageBuilder == null) notefeedFirstImageBuilder = NotefeedFirstImage.DEFAULT_INSTANCE.toBuilder()

        block.invoke(notefeedFirstImageBuilder!!)

        val message = notefeedFirstImageBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.notefeedFirstImage_ = message
        apmClientBuilder.onChanged()

        return this
    }
    /**
     * Same pattern; a failing check leaves notefeedIllegalPoi_ unchanged.
     */
    fun withNotefeedIllegalPoi(block: NotefeedIllegalPoiBuilder.() -> Unit): ApmBuilder {
        if (notefeedIllegalPoiBuilder == null) notefeedIllegalPoiBuilder = NotefeedIllegalPoi.DEFAULT_INSTANCE.toBuilder()

        block.invoke(notefeedIllegalPoiBuilder!!)

        val message = notefeedIllegalPoiBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.notefeedIllegalPoi_ = message
        apmClientBuilder.onChanged()

        return this
    }
}
