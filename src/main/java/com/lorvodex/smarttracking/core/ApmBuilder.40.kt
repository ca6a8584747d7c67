package com.lorvodex.smarttracking.core

import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.HybridH5BuiltinMd5Error
import apm.proto.HybridH5CacheResourceState
import apm.proto.HybridH5ContainerInitLostTime
import apm.proto.HybridH5Host
import apm.proto.HybridH5InterceptRequest
import apm.proto.HybridH5InterceptResource
import apm.proto.HybridH5NavigateNewPage
import apm.proto.HybridH5PageEvent
import apm.proto.HybridH5PayBridge
import apm.proto.HybridH5ReceivedError
import apm.proto.HybridH5ThirdPartyScheme
import apm.proto.HybridH5WebviewBridgeUsage
import apm.proto.HybridH5WebviewInitCostTime
import apm.proto.HybridH5WebviewLoadSourceCostTime
import apm.proto.HybridH5WebviewRenderCrash
import apm.proto.HybridH5WebviewSsrTime
import apm.proto.HybridH5WkwebviewInitLostTime
import apm.proto.HybridIosRnImageLoad
import apm.proto.HybridIosRnImageLoadTimeSpend
import apm.proto.HybridRnBundleEvent
import apm.proto.HybridRnBundleLoadError
import apm.proto.HybridRnContainerCostTime
import apm.proto.HybridRnContainerException
import apm.proto.HybridRnFmpCheckIn
import apm.proto.HybridRnFontDownloadError
import apm.proto.HybridRnFontState
import apm.proto.HybridH5BuiltinMd5ErrorBuilder
import apm.proto.HybridH5CacheResourceStateBuilder
import apm.proto.HybridH5ContainerInitLostTimeBuilder
import apm.proto.HybridH5HostBuilder
import apm.proto.HybridH5InterceptRequestBuilder
import apm.proto.HybridH5InterceptResourceBuilder
import apm.proto.HybridH5NavigateNewPageBuilder
import apm.proto.HybridH5PageEventBuilder
import apm.proto.HybridH5PayBridgeBuilder
import proto.HybridH5ReceivedErrorBuilder
import apm.proto.HybridH5ThirdPartySchemeBuilder
import apm.proto.HybridH5WebviewBridgeUsageBuilder
import apm.proto.HybridH5WebviewInitCostTimeBuilder
import apm.proto.HybridH5WebviewLoadSourceCostTimeBuilder
import apm.proto.HybridH5WebviewRenderCrashBuilder
import apm.proto.HybridH5WebviewSsrTimeBuilder
import apm.proto.HybridH5WkwebviewInitLostTimeBuilder
import apm.proto.HybridIosRnImageLoadBuilder
import apm.proto.HybridIosRnImageLoadTimeSpendBuilder
import apm.proto.HybridRnBundleEventBuilder
import apm.proto.HybridRnBundleLoadErrorBuilder
import apm.proto.HybridRnContainerCostTimeBuilder
import apm.proto.HybridRnContainerExceptionBuilder
import apm.proto.HybridRnFmpCheckInBuilder
import apm.proto.HybridRnFontDownloadErrorBuilder
import apm.proto.HybridRnFontStateBuilder
import xytrack.com.google.protobuf.a_2

// Lazily created builders for the hybrid, webview and React Native event types,
// and the with-functions that edit each one and copy the built message, which
// must be fully initialized, into the ApmClientBuilder.
class ApmBuilder {
    /**
     * Each builder stays null until its with-function first runs. After that it is kept for the
     * life of this ApmBuilder and never reset, so each later call starts from the state the
     * earlier blocks left.
     */
    private var hybridH5BuiltinMd5ErrorBuilder: HybridH5BuiltinMd5ErrorBuilder? = null
    private var hybridH5CacheResourceStateBuilder: HybridH5CacheResourceStateBuilder? = null
    private var hybridH5ContainerInitLostTimeBuilder: HybridH5ContainerInitLostTimeBuilder? = null
    private var hybridH5HostBuilder: HybridH5HostBuilder? = null
    private var hybridH5InterceptRequestBuilder: HybridH5InterceptRequestBuilder? = null
    private var hybridH5InterceptResourceBuilder: HybridH5InterceptResourceBuilder? = null
    private var hybridH5NavigateNewPageBuilder: HybridH5NavigateNewPageBuilder? = null
    private var hybridH5PageEventBuilder: HybridH5PageEventBuilder? = null
    private var hybridH5PayBridgeBuilder: HybridH5PayBridgeBuilder? = null
    private var hybridH5ReceivedErrorBuilder: HybridH5ReceivedErrorBuilder? = null
    private var hybridH5ThirdPartySchemeBuilder: HybridH5ThirdPartySchemeBuilder? = null
    private var hybridH5WebviewBridgeUsageBuilder: HybridH5WebviewBridgeUsageBuilder? = null
    private var hybridH5WebviewInitCostTimeBuilder: HybridH5WebviewInitCostTimeBuilder? = null
    private var hybridH5WebviewLoadSourceCostTimeBuilder: HybridH5WebviewLoadSourceCostTimeBuilder? = null
    private var hybridH5WebviewRenderCrashBuilder: HybridH5WebviewRenderCrashBuilder? = null
    private var hybridH5WebviewSsrTimeBuilder: HybridH5WebviewSsrTimeBuilder? = null
    private var hybridH5WkwebviewInitLostTimeBuilder: HybridH5WkwebviewInitLostTimeBuilder? = null
    private var hybridIosRnImageLoadBuilder: HybridIosRnImageLoadBuilder? = null
    private var hybridIosRnImageLoadTimeSpendBuilder: HybridIosRnImageLoadTimeSpendBuilder? = null
    private var hybridRnBundleEventBuilder: HybridRnBundleEventBuilder? = null
    private var hybridRnBundleLoadErrorBuilder: HybridRnBundleLoadErrorBuilder? = null
    private var hybridRnContainerCostTimeBuilder: HybridRnContainerCostTimeBuilder? = null
    private var hybridRnContainerExceptionBuilder: HybridRnContainerExceptionBuilder? = null
    private var hybridRnFmpCheckInBuilder: HybridRnFmpCheckInBuilder? = null
    private var hybridRnFontDownloadErrorBuilder: HybridRnFontDownloadErrorBuilder? = null
    private var hybridRnFontStateBuilder: HybridRnFontStateBuilder? = null
    /**
     * Starts from the default client. Each with-function replaces only its own event field, so
     * every other field keeps whatever value was last stored.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Applies block to the event's builder, builds the message and stores it as the client's
     * hybridH5BuiltinMd5Error field. Returns this so calls can be chained.
     */
    fun withHybridH5BuiltinMd5Error(block: HybridH5BuiltinMd5ErrorBuilder.() -> Unit): ApmBuilder {
        // The builder is created only on the first call, from the default instance. Later calls
        // reuse it, so fields set by an earlier block stay set. For example, a first call that
        // sets one field and a second call that sets another yield a message carrying both.
        if (hybridH5BuiltinMd5ErrorBuilder == null) {
            hybridH5BuiltinMd5ErrorBuilder = HybridH5BuiltinMd5Error.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5BuiltinMd5ErrorBuilder!!.apply(block)
        // buildPartial does not reject a message with unset required fields; the isInitialized
        // check below does.
        val hybridH5BuiltinMd5Error = hybridH5BuiltinMd5ErrorBuilder!!.buildPartial()
        // On failure this throws before the client field is assigned. The client keeps its
        // previous message for this event, while the retained builder keeps the edits block made.
        if (!hybridH5BuiltinMd5Error.isInitialized()) {
            throw a_2.o(hybridH5BuiltinMd5Error)
        }
        apmClientBuilder.hybridH5BuiltinMd5Error = hybridH5BuiltinMd5Error
        // Runs only once the message has passed the check, so a rejected message never reaches the
        // client builder.
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5CacheResourceStateBuilder and replace the client's hybridH5CacheResourceState.
     */
    fun withHybridH5CacheResourceState(block: HybridH5CacheResourceStateBuilder.() -> Unit): ApmBuilder {
        if (hybridH5CacheResourceStateBuilder == null) {
            hybridH5CacheResourceStateBuilder = HybridH5CacheResourceState.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5CacheResourceStateBuilder!!.apply(block)
        val hybridH5CacheResourceState = hybridH5CacheResourceStateBuilder!!.buildPartial()
        if (!hybridH5CacheResourceState.isInitialized()) {
            throw a_2.o(hybridH5CacheResourceState)
        }
        apmClientBuilder.hybridH5CacheResourceState = hybridH5CacheResourceState
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5ContainerInitLostTimeBuilder and replace the client's hybridH5ContainerInitLostTime.
     */
    fun withHybridH5ContainerInitLostTime(block: HybridH5ContainerInitLostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5ContainerInitLostTimeBuilder == null) {
            hybridH5ContainerInitLostTimeBuilder = HybridH5ContainerInitLostTime.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5ContainerInitLostTimeBuilder!!.apply(block)
        val hybridH5ContainerInitLostTime = hybridH5ContainerInitLostTimeBuilder!!.buildPartial()
        if (!hybridH5ContainerInitLostTime.isInitialized()) {
            throw a_2.o(hybridH5ContainerInitLostTime)
        }
        apmClientBuilder.hybridH5ContainerInitLostTime = hybridH5ContainerInitLostTime
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridH5HostBuilder and
     * replace the client's hybridH5Host.
     */
    fun withHybridH5Host(block: HybridH5HostBuilder.() -> Unit): ApmBuilder {
        if (hybridH5HostBuilder == null) {
            hybridH5HostBuilder = HybridH5Host.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5HostBuilder!!.apply(block)
        val hybridH5Host = hybridH5HostBuilder!!.buildPartial()
        if (!hybridH5Host.isInitialized()) {
            throw a_2.o(hybridH5Host)
        }
        apmClientBuilder.hybridH5Host = hybridH5Host
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5InterceptRequestBuilder and replace the client's hybridH5InterceptRequest.
     */
    fun withHybridH5InterceptRequest(block: HybridH5InterceptRequestBuilder.() -> Unit): ApmBuilder {
        if (hybridH5InterceptRequestBuilder == null) {
            hybridH5InterceptRequestBuilder = HybridH5InterceptRequest.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5InterceptRequestBuilder!!.apply(block)
        val hybridH5InterceptRequest = hybridH5InterceptRequestBuilder!!.buildPartial()
        if (!hybridH5InterceptRequest.isInitialized()) {
            throw a_2.o(hybridH5InterceptRequest)
        }
        apmClientBuilder.hybridH5InterceptRequest = hybridH5InterceptRequest
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5InterceptResourceBuilder and replace the client's hybridH5InterceptResource.
     */
    fun withHybridH5InterceptResource(block: HybridH5InterceptResourceBuilder.() -> Unit): ApmBuilder {
        if (hybridH5InterceptResourceBuilder == null) {
            hybridH5InterceptResourceBuilder = HybridH5InterceptResource.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5InterceptResourceBuilder!!.apply(block)
        val hybridH5InterceptResource = hybridH5InterceptResourceBuilder!!.buildPartial()
        if (!hybridH5InterceptResource.isInitialized()) {
            throw a_2.o(hybridH5InterceptResource)
        }
        apmClientBuilder.hybridH5InterceptResource = hybridH5InterceptResource
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5NavigateNewPageBuilder and replace the client's hybridH5NavigateNewPage.
     */
    fun withHybridH5NavigateNewPage(block: HybridH5NavigateNewPageBuilder.() -> Unit): ApmBuilder {
        if (hybridH5NavigateNewPageBuilder == null) {
            hybridH5NavigateNewPageBuilder = HybridH5NavigateNewPage.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5NavigateNewPageBuilder!!.apply(block)
        val hybridH5NavigateNewPage = hybridH5NavigateNewPageBuilder!!.buildPartial()
        if (!hybridH5NavigateNewPage.isInitialized()) {
            throw a_2.o(hybridH5NavigateNewPage)
        }
        apmClientBuilder.hybridH5NavigateNewPage = hybridH5NavigateNewPage
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridH5PageEventBuilder and
     * replace the client's hybridH5PageEvent.
     */
    fun withHybridH5PageEvent(block: HybridH5PageEventBuilder.() -> Unit): ApmBuilder {
        if (hybridH5PageEventBuilder == null) {
            hybridH5PageEventBuilder = HybridH5PageEvent.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5PageEventBuilder!!.apply(block)
        val hybridH5PageEvent = hybridH5PageEventBuilder!!.buildPartial()
        if (!hybridH5PageEvent.isInitialized()) {
            throw a_2.o(hybridH5PageEvent)
        }
        apmClientBuilder.hybridH5PageEvent = hybridH5PageEvent
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridH5PayBridgeBuilder and
     * replace the client's hybridH5PayBridge.
     */
    fun withHybridH5PayBridge(block: HybridH5PayBridgeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5PayBridgeBuilder == null) {
            hybridH5PayBridgeBuilder = HybridH5PayBridge.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5PayBridgeBuilder!!.apply(block)
        val hybridH5PayBridge = hybridH5PayBridgeBuilder!!.buildPartial()
        if (!hybridH5PayBridge.isInitialized()) {
            throw a_2.o(hybridH5PayBridge)
        }
        apmClientBuilder.hybridH5PayBridge = hybridH5PayBridge
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridH5ReceivedErrorBuilder
     * and replace the client's hybridH5ReceivedError.
     */
    fun withHybridH5ReceivedError(block: HybridH5ReceivedErrorBuilder.() -> Unit): ApmBuilder {
        if (hybridH5ReceivedErrorBuilder == null) {
            hybridH5ReceivedErrorBuilder = HybridH5ReceivedError.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5ReceivedErrorBuilder!!.apply(block)
        val hybridH5ReceivedError = hybridH5ReceivedErrorBuilder!!.buildPartial()
        if (!hybridH5ReceivedError.isInitialized()) {
            throw a_2.o(hybridH5ReceivedError)
        }
        apmClientBuilder.hybridH5ReceivedError = hybridH5ReceivedError
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5ThirdPartySchemeBuilder and replace the client's hybridH5ThirdPartyScheme.
     */
    fun withHybridH5ThirdPartyScheme(block: HybridH5ThirdPartySchemeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5ThirdPartySchemeBuilder == null) {
            hybridH5ThirdPartySchemeBuilder = HybridH5ThirdPartyScheme.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5ThirdPartySchemeBuilder!!.apply(block)
        val hybridH5ThirdPartyScheme = hybridH5ThirdPartySchemeBuilder!!.buildPartial()
        if (!hybridH5ThirdPartyScheme.isInitialized()) {
            throw a_2.o(hybridH5ThirdPartyScheme)
        }
        apmClientBuilder.hybridH5ThirdPartyScheme = hybridH5ThirdPartyScheme
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5WebviewBridgeUsageBuilder and replace the client's hybridH5WebviewBridgeUsage.
     */
    fun withHybridH5WebviewBridgeUsage(block: HybridH5WebviewBridgeUsageBuilder.() -> Unit): ApmBuilder {
        if (hybridH5WebviewBridgeUsageBuilder == null) {
            hybridH5WebviewBridgeUsageBuilder = HybridH5WebviewBridgeUsage.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5WebviewBridgeUsageBuilder!!.apply(block)
        val hybridH5WebviewBridgeUsage = hybridH5WebviewBridgeUsageBuilder!!.buildPartial()
        if (!hybridH5WebviewBridgeUsage.isInitialized()) {
            throw a_2.o(hybridH5WebviewBridgeUsage)
        }
        apmClientBuilder.hybridH5WebviewBridgeUsage = hybridH5WebviewBridgeUsage
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5WebviewInitCostTimeBuilder and replace the client's hybridH5WebviewInitCostTime.
     */
    fun withHybridH5WebviewInitCostTime(block: HybridH5WebviewInitCostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5WebviewInitCostTimeBuilder == null) {
            hybridH5WebviewInitCostTimeBuilder = HybridH5WebviewInitCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5WebviewInitCostTimeBuilder!!.apply(block)
        val hybridH5WebviewInitCostTime = hybridH5WebviewInitCostTimeBuilder!!.buildPartial()
        if (!hybridH5WebviewInitCostTime.isInitialized()) {
            throw a_2.o(hybridH5WebviewInitCostTime)
        }
        apmClientBuilder.hybridH5WebviewInitCostTime = hybridH5WebviewInitCostTime
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5WebviewLoadSourceCostTimeBuilder and replace the client's
     * hybridH5WebviewLoadSourceCostTime.
     */
    fun withHybridH5WebviewLoadSourceCostTime(block: HybridH5WebviewLoadSourceCostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5WebviewLoadSourceCostTimeBuilder == null) {
            hybridH5WebviewLoadSourceCostTimeBuilder = HybridH5WebviewLoadSourceCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5WebviewLoadSourceCostTimeBuilder!!.apply(block)
        val hybridH5WebviewLoadSourceCostTime = hybridH5WebviewLoadSourceCostTimeBuilder!!.buildPartial()
        if (!hybridH5WebviewLoadSourceCostTime.isInitialized()) {
            throw a_2.o(hybridH5WebviewLoadSourceCostTime)
        }
        apmClientBuilder.hybridH5WebviewLoadSourceCostTime = hybridH5WebviewLoadSourceCostTime
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5WebviewRenderCrashBuilder and replace the client's hybridH5WebviewRenderCrash.
     */
    fun withHybridH5WebviewRenderCrash(block: HybridH5WebviewRenderCrashBuilder.() -> Unit): ApmBuilder {
        if (hybridH5WebviewRenderCrashBuilder == null) {
            hybridH5WebviewRenderCrashBuilder = HybridH5WebviewRenderCrash.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5WebviewRenderCrashBuilder!!.apply(block)
        val hybridH5WebviewRenderCrash = hybridH5WebviewRenderCrashBuilder!!.buildPartial()
        if (!hybridH5WebviewRenderCrash.isInitialized()) {
            throw a_2.o(hybridH5WebviewRenderCrash)
        }
        apmClientBuilder.hybridH5WebviewRenderCrash = hybridH5WebviewRenderCrash
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridH5WebviewSsrTimeBuilder
     * and replace the client's hybridH5WebviewSsrTime.
     */
    fun withHybridH5WebviewSsrTime(block: HybridH5WebviewSsrTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5WebviewSsrTimeBuilder == null) {
            hybridH5WebviewSsrTimeBuilder = HybridH5WebviewSsrTime.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5WebviewSsrTimeBuilder!!.apply(block)
        val hybridH5WebviewSsrTime = hybridH5WebviewSsrTimeBuilder!!.buildPartial()
        if (!hybridH5WebviewSsrTime.isInitialized()) {
            throw a_2.o(hybridH5WebviewSsrTime)
        }
        apmClientBuilder.hybridH5WebviewSsrTime = hybridH5WebviewSsrTime
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridH5WkwebviewInitLostTimeBuilder and replace the client's hybridH5WkwebviewInitLostTime.
     */
    fun withHybridH5WkwebviewInitLostTime(block: HybridH5WkwebviewInitLostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridH5WkwebviewInitLostTimeBuilder == null) {
            hybridH5WkwebviewInitLostTimeBuilder = HybridH5WkwebviewInitLostTime.DEFAULT_INSTANCE.toBuilder()
        }
        hybridH5WkwebviewInitLostTimeBuilder!!.apply(block)
        val hybridH5WkwebviewInitLostTime = hybridH5WkwebviewInitLostTimeBuilder!!.buildPartial()
        if (!hybridH5WkwebviewInitLostTime.isInitialized()) {
            throw a_2.o(hybridH5WkwebviewInitLostTime)
        }
        apmClientBuilder.hybridH5WkwebviewInitLostTime = hybridH5WkwebviewInitLostTime
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridIosRnImageLoadBuilder
     * and replace the client's hybridIosRnImageLoad.
     */
    fun withHybridIosRnImageLoad(block: HybridIosRnImageLoadBuilder.() -> Unit): ApmBuilder {
        if (hybridIosRnImageLoadBuilder == null) {
            hybridIosRnImageLoadBuilder = HybridIosRnImageLoad.DEFAULT_INSTANCE.toBuilder()
        }
        hybridIosRnImageLoadBuilder!!.apply(block)
        val hybridIosRnImageLoad = hybridIosRnImageLoadBuilder!!.buildPartial()
        if (!hybridIosRnImageLoad.isInitialized()) {
            throw a_2.o(hybridIosRnImageLoad)
        }
        apmClientBuilder.hybridIosRnImageLoad = hybridIosRnImageLoad
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridIosRnImageLoadTimeSpendBuilder and replace the client's hybridIosRnImageLoadTimeSpend.
     */
    fun withHybridIosRnImageLoadTimeSpend(block: HybridIosRnImageLoadTimeSpendBuilder.() -> Unit): ApmBuilder {
        if (hybridIosRnImageLoadTimeSpendBuilder == null) {
            hybridIosRnImageLoadTimeSpendBuilder = HybridIosRnImageLoadTimeSpend.DEFAULT_INSTANCE.toBuilder()
        }
        hybridIosRnImageLoadTimeSpendBuilder!!.apply(block)
        val hybridIosRnImageLoadTimeSpend = hybridIosRnImageLoadTimeSpendBuilder!!.buildPartial()
        if (!hybridIosRnImageLoadTimeSpend.isInitialized()) {
            throw a_2.o(hybridIosRnImageLoadTimeSpend)
        }
        apmClientBuilder.hybridIosRnImageLoadTimeSpend = hybridIosRnImageLoadTimeSpend
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridRnBundleEventBuilder
     * and replace the client's hybridRnBundleEvent.
     */
    fun withHybridRnBundleEvent(block: HybridRnBundleEventBuilder.() -> Unit): ApmBuilder {
        if (hybridRnBundleEventBuilder == null) {
            hybridRnBundleEventBuilder = HybridRnBundleEvent.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnBundleEventBuilder!!.apply(block)
        val hybridRnBundleEvent = hybridRnBundleEventBuilder!!.buildPartial()
        if (!hybridRnBundleEvent.isInitialized()) {
            throw a_2.o(hybridRnBundleEvent)
        }
        apmClientBuilder.hybridRnBundleEvent = hybridRnBundleEvent
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridRnBundleLoadErrorBuilder and replace the client's hybridRnBundleLoadError.
     */
    fun withHybridRnBundleLoadError(block: HybridRnBundleLoadErrorBuilder.() -> Unit): ApmBuilder {
        if (hybridRnBundleLoadErrorBuilder == null) {
            hybridRnBundleLoadErrorBuilder = HybridRnBundleLoadError.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnBundleLoadErrorBuilder!!.apply(block)
        val hybridRnBundleLoadError = hybridRnBundleLoadErrorBuilder!!.buildPartial()
        if (!hybridRnBundleLoadError.isInitialized()) {
            throw a_2.o(hybridRnBundleLoadError)
        }
        apmClientBuilder.hybridRnBundleLoadError = hybridRnBundleLoadError
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridRnContainerCostTimeBuilder and replace the client's hybridRnContainerCostTime.
     */
    fun withHybridRnContainerCostTime(block: HybridRnContainerCostTimeBuilder.() -> Unit): ApmBuilder {
        if (hybridRnContainerCostTimeBuilder == null) {
            hybridRnContainerCostTimeBuilder = HybridRnContainerCostTime.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnContainerCostTimeBuilder!!.apply(block)
        val hybridRnContainerCostTime = hybridRnContainerCostTimeBuilder!!.buildPartial()
        if (!hybridRnContainerCostTime.isInitialized()) {
            throw a_2.o(hybridRnContainerCostTime)
        }
        apmClientBuilder.hybridRnContainerCostTime = hybridRnContainerCostTime
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridRnContainerExceptionBuilder and replace the client's hybridRnContainerException.
     */
    fun withHybridRnContainerException(block: HybridRnContainerExceptionBuilder.() -> Unit): ApmBuilder {
        if (hybridRnContainerExceptionBuilder == null) {
            hybridRnContainerExceptionBuilder = HybridRnContainerException.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnContainerExceptionBuilder!!.apply(block)
        val hybridRnContainerException = hybridRnContainerExceptionBuilder!!.buildPartial()
        if (!hybridRnContainerException.isInitialized()) {
            throw a_2.o(hybridRnContainerException)
        }
        apmClientBuilder.hybridRnContainerException = hybridRnContainerException
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridRnFmpCheckInBuilder and
     * replace the client's hybridRnFmpCheckIn.
     */
    fun withHybridRnFmpCheckIn(block: HybridRnFmpCheckInBuilder.() -> Unit): ApmBuilder {
        if (hybridRnFmpCheckInBuilder == null) {
            hybridRnFmpCheckInBuilder = HybridRnFmpCheckIn.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnFmpCheckInBuilder!!.apply(block)
        val hybridRnFmpCheckIn = hybridRnFmpCheckInBuilder!!.buildPartial()
        if (!hybridRnFmpCheckIn.isInitialized()) {
            throw a_2.o(hybridRnFmpCheckIn)
        }
        apmClientBuilder.hybridRnFmpCheckIn = hybridRnFmpCheckIn
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in
     * hybridRnFontDownloadErrorBuilder and replace the client's hybridRnFontDownloadError.
     */
    fun withHybridRnFontDownloadError(block: HybridRnFontDownloadErrorBuilder.() -> Unit): ApmBuilder {
        if (hybridRnFontDownloadErrorBuilder == null) {
            hybridRnFontDownloadErrorBuilder = HybridRnFontDownloadError.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnFontDownloadErrorBuilder!!.apply(block)
        val hybridRnFontDownloadError = hybridRnFontDownloadErrorBuilder!!.buildPartial()
        if (!hybridRnFontDownloadError.isInitialized()) {
            throw a_2.o(hybridRnFontDownloadError)
        }
        apmClientBuilder.hybridRnFontDownloadError = hybridRnFontDownloadError
        apmClientBuilder.invalidate()
        return this
    }

    /**
     * Same steps as withHybridH5BuiltinMd5Error. Edits accumulate in hybridRnFontStateBuilder and
     * replace the client's hybridRnFontState.
     */
    fun withHybridRnFontState(block: HybridRnFontStateBuilder.() -> Unit): ApmBuilder {
        if (hybridRnFontStateBuilder == null) {
            hybridRnFontStateBuilder = HybridRnFontState.DEFAULT_INSTANCE.toBuilder()
        }
        hybridRnFontStateBuilder!!.apply(block)
        val hybridRnFontState = hybridRnFontStateBuilder!!.buildPartial()
        if (!hybridRnFontState.isInitialized()) {
            throw a_2.o(hybridRnFontState)
        }
        apmClientBuilder.hybridRnFontState = hybridRnFontState
        apmClientBuilder.invalidate()
        return this
    }

}
