package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.ApmClientBuilder
import apm.proto.ApmClient
import apm.proto.InfraAndroidDiskOptApmReport
import apm.proto.InfraAndroidDiskOptApmReportBuilder
import apm.proto.InfraTest1
import apm.proto.InfraTest1Builder
import apm.proto.InfraTest2
import apm.proto.InfraTest2Builder
import apm.proto.IosAdvertAdsinfoTypeError
import apm.proto.IosAdvertAdsinfoTypeErrorBuilder
import apm.proto.IosAliothScrollPerformance
import apm.proto.IosAliothScrollPerformanceBuilder
import apm.proto.IosAsaError
import apm.proto.IosAsaErrorBuilder
import apm.proto.IosBindPhoneAfterLoginAlertShow
import apm.proto.IosBindPhoneAfterLoginAlertShowBuilder
import apm.proto.IosCapaApiLocalCache
import apm.proto.IosCapaApiLocalCacheBuilder
import apm.proto.IosCapaResourceHitCache
import apm.proto.IosCapaResourceHitCacheBuilder
import apm.proto.IosCapaTopicRecommendHitRate
import apm.proto.IosCapaTopicRecommendHitRateBuilder
import apm.proto.IosCoursePay
import apm.proto.IosCoursePayApiNetwork
import apm.proto.IosCoursePayApiNetworkBuilder
import apm.proto.IosCoursePayBuilder
import apm.proto.IosCrashSendSentry
import apm.proto.IosCrashSendSentryBuilder
import apm.proto.IosCrnNetLogEvent
import apm.proto.IosCrnNetLogEventBuilder
import apm.proto.IosCronetTcpAttempt
import apm.proto.IosCronetTcpAttemptBuilder
import apm.proto.IosDiskCacheSize
import apm.proto.IosDiskCacheSizeBuilder
import apm.proto.IosFingerprintUpload
import apm.proto.IosFingerprintUploadBuilder
import apm.proto.IosIapEventLog
import apm.proto.IosIapEventLogBuilder
import apm.proto.IosImMessageAck
import apm.proto.IosImMessageAckBuilder
import apm.proto.IosImageSearchApmNetworkStatus
import apm.proto.IosImageSearchApmNetworkStatusBuilder
import apm.proto.IosJlrouterPattern
import apm.proto.IosJlrouterPatternBuilder
import apm.proto.IosLapRenderInfo
import apm.proto.IosLapRenderInfoBuilder
import apm.proto.IosLapRenderInfoCapa
import apm.proto.IosLapRenderInfoCapaBuilder
import apm.proto.IosLapRenderInfoHey
import apm.proto.IosLapRenderInfoHeyBuilder
import apm.proto.LogInitInfo
import apm.proto.LogInitInfoBuilder
import apm.proto.UserNetworkAwareness
import apm.proto.UserNetworkAwarenessBuilder

/**
 * Collects optional sub-messages for one ApmClient. Each with call creates its sub-builder on
 * first use, applies the block, builds the result into apmClientBuilder and returns this.
 * Sub-messages that are never touched stay at their default instance.
 */
class ApmBuilder {
    // Infra 类型子模型的延迟初始化构建器
    private var infraUserNetworkAwarenessBuilder: UserNetworkAwarenessBuilder? = null
    /**
     * Feeds apmClientBuilder.infraAndroidDiskOptApmReport. The field name does not match the
     * target property, so search by the target name when renaming.
     */
    private var infraXhsInfraAndroidDiskOptApmReportBuilder: InfraAndroidDiskOptApmReportBuilder? = null
    /**
     * Feeds apmClientBuilder.infraTest1.
     */
    private var infraXuliangTest1Builder: InfraTest1Builder? = null
    /**
     * Feeds apmClientBuilder.infraTest2.
     */
    private var infraXuliangTest2Builder: InfraTest2Builder? = null
    /**
     * Feeds apmClientBuilder.infraLogInitInfo.
     */
    private var infraXylogInitInfoBuilder: LogInitInfoBuilder? = null
    // iOS 类型子模型的延迟初始化构建器
    private var iosAdvertAdsinfoTypeErrorBuilder: IosAdvertAdsinfoTypeErrorBuilder? = null
    /**
     * This field, the one above it and the rest of the iOS group each feed the apmClientBuilder
     * property with the same name minus the Builder suffix.
     */
    private var iosAliothScrollPerformanceBuilder: IosAliothScrollPerformanceBuilder? = null
    private var iosAsaErrorBuilder: IosAsaErrorBuilder? = null
    private var iosBindPhoneAfterLoginAlertShowBuilder: IosBindPhoneAfterLoginAlertShowBuilder? = null
    private var iosCapaApiLocalCacheBuilder: IosCapaApiLocalCacheBuilder? = null
    private var iosCapaResourceHitCacheBuilder: IosCapaResourceHitCacheBuilder? = null
    private var iosCapaTopicRecommendHitRateBuilder: IosCapaTopicRecommendHitRateBuilder? = null
    private var iosCoursePayApiNetworkBuilder: IosCoursePayApiNetworkBuilder? = null
    private var iosCoursePayBuilder: IosCoursePayBuilder? = null
    private var iosCrashSendSentryBuilder: IosCrashSendSentryBuilder? = null
    private var iosCrnNetLogEventBuilder: IosCrnNetLogEventBuilder? = null
    private var iosCronetTcpAttemptBuilder: IosCronetTcpAttemptBuilder? = null
    private var iosDiskCacheSizeBuilder: IosDiskCacheSizeBuilder? = null
    private var iosFingerprintUploadBuilder: IosFingerprintUploadBuilder? = null
    private var iosIapEventLogBuilder: IosIapEventLogBuilder? = null
    private var iosImMessageAckBuilder: IosImMessageAckBuilder? = null
    private var iosImageSearchApmNetworkStatusBuilder: IosImageSearchApmNetworkStatusBuilder? = null
    private var iosJlrouterPatternBuilder: IosJlrouterPatternBuilder? = null
    private var iosLapRenderInfoBuilder: IosLapRenderInfoBuilder? = null
    private var iosLapRenderInfoCapaBuilder: IosLapRenderInfoCapaBuilder? = null
    private var iosLapRenderInfoHeyBuilder: IosLapRenderInfoHeyBuilder? = null

    // 从默认主消息开始构建
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * 使用 DSL 方式配置 Infra 模型
     * @param block Lambda 表达式，用于配置 UserNetworkAwareness
     * @return 当前的 ApmBuilder 实例，用于链式调用
     */
    fun withInfraUserNetworkAwareness(block: UserNetworkAwarenessBuilder.() -> Unit): ApmBuilder {
        // The sub-builder is created once and kept. A second call starts from whatever earlier
        // calls set, and fields the new block leaves alone keep their old values. If the first
        // block sets field A and the second sets field B, the stored message has both.
        if (infraUserNetworkAwarenessBuilder == null) {
            // Starting from DEFAULT_INSTANCE means fields the block never sets hold their protobuf
            // defaults.
            infraUserNetworkAwarenessBuilder = UserNetworkAwareness.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 UserNetworkAwarenessBuilder
        infraUserNetworkAwarenessBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val userNetworkAwareness = infraUserNetworkAwarenessBuilder!!.buildPartial()
        // buildPartial skips the required-field check, so the check is made here. On failure the
        // value returned by a_2.o is thrown before apmClientBuilder is touched. The block's
        // changes still stay in the sub-builder and carry into the next call.
        if (!userNetworkAwareness.isInitialized) {
            throw a_2.o(userNetworkAwareness)
        }
        // Each call replaces the whole sub-message with a fresh build, so the stored value
        // reflects every block applied so far.
        apmClientBuilder.infraUserNetworkAwareness = userNetworkAwareness
        // In this class every assignment to apmClientBuilder is followed by onChanged. Keep the
        // two together when adding a sub-message.
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. The result lands in
     * infraAndroidDiskOptApmReport.
     */
    fun withInfraXhsInfraAndroidDiskOptApmReport(block: InfraAndroidDiskOptApmReportBuilder.() -> Unit): ApmBuilder {
        if (infraXhsInfraAndroidDiskOptApmReportBuilder == null) {
            infraXhsInfraAndroidDiskOptApmReportBuilder = InfraAndroidDiskOptApmReport.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 InfraAndroidDiskOptApmReportBuilder
        infraXhsInfraAndroidDiskOptApmReportBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val diskOptApmReport = infraXhsInfraAndroidDiskOptApmReportBuilder!!.buildPartial()
        // A failed check leaves the main builder as it was, while the sub-builder keeps the
        // block's edits.
        if (!diskOptApmReport.isInitialized) {
            throw a_2.o(diskOptApmReport)
        }
        apmClientBuilder.infraAndroidDiskOptApmReport = diskOptApmReport
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. The result lands in infraTest1.
     */
    fun withInfraXuliangTest1(block: InfraTest1Builder.() -> Unit): ApmBuilder {
        if (infraXuliangTest1Builder == null) {
            infraXuliangTest1Builder = InfraTest1.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 InfraTest1Builder
        infraXuliangTest1Builder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val test1 = infraXuliangTest1Builder!!.buildPartial()
        if (!test1.isInitialized) {
            throw a_2.o(test1)
        }
        apmClientBuilder.infraTest1 = test1
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. The result lands in infraTest2.
     */
    fun withInfraXuliangTest2(block: InfraTest2Builder.() -> Unit): ApmBuilder {
        if (infraXuliangTest2Builder == null) {
            infraXuliangTest2Builder = InfraTest2.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 InfraTest2Builder
        infraXuliangTest2Builder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val test2 = infraXuliangTest2Builder!!.buildPartial()
        if (!test2.isInitialized) {
            throw a_2.o(test2)
        }
        apmClientBuilder.infraTest2 = test2
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. The result lands in infraLogInitInfo, not a
     * property named after the builder field.
     */
    fun withInfraXylogInitInfo(block: LogInitInfoBuilder.() -> Unit): ApmBuilder {
        if (infraXylogInitInfoBuilder == null) {
            infraXylogInitInfoBuilder = LogInitInfo.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 LogInitInfoBuilder
        infraXylogInitInfoBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val logInitInfo = infraXylogInitInfoBuilder!!.buildPartial()
        if (!logInitInfo.isInitialized) {
            throw a_2.o(logInitInfo)
        }
        apmClientBuilder.infraLogInitInfo = logInitInfo
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosAdvertAdsinfoTypeError(block: IosAdvertAdsinfoTypeErrorBuilder.() -> Unit): ApmBuilder {
        if (iosAdvertAdsinfoTypeErrorBuilder == null) {
            iosAdvertAdsinfoTypeErrorBuilder = IosAdvertAdsinfoTypeError.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosAdvertAdsinfoTypeErrorBuilder
        iosAdvertAdsinfoTypeErrorBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val advertAdsinfoTypeError = iosAdvertAdsinfoTypeErrorBuilder!!.buildPartial()
        if (!advertAdsinfoTypeError.isInitialized) {
            throw a_2.o(advertAdsinfoTypeError)
        }
        apmClientBuilder.iosAdvertAdsinfoTypeError = advertAdsinfoTypeError
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosAliothScrollPerformance(block: IosAliothScrollPerformanceBuilder.() -> Unit): ApmBuilder {
        if (iosAliothScrollPerformanceBuilder == null) {
            iosAliothScrollPerformanceBuilder = IosAliothScrollPerformance.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosAliothScrollPerformanceBuilder
        iosAliothScrollPerformanceBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val scrollPerformance = iosAliothScrollPerformanceBuilder!!.buildPartial()
        if (!scrollPerformance.isInitialized) {
            throw a_2.o(scrollPerformance)
        }
        apmClientBuilder.iosAliothScrollPerformance = scrollPerformance
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosAsaError(block: IosAsaErrorBuilder.() -> Unit): ApmBuilder {
        if (iosAsaErrorBuilder == null) {
            iosAsaErrorBuilder = IosAsaError.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosAsaErrorBuilder
        iosAsaErrorBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val asaError = iosAsaErrorBuilder!!.buildPartial()
        if (!asaError.isInitialized) {
            throw a_2.o(asaError)
        }
        apmClientBuilder.iosAsaError = asaError
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosBindPhoneAfterLoginAlertShow(block: IosBindPhoneAfterLoginAlertShowBuilder.() -> Unit): ApmBuilder {
        if (iosBindPhoneAfterLoginAlertShowBuilder == null) {
            iosBindPhoneAfterLoginAlertShowBuilder = IosBindPhoneAfterLoginAlertShow.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosBindPhoneAfterLoginAlertShowBuilder
        iosBindPhoneAfterLoginAlertShowBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val bindPhoneAlertShow = iosBindPhoneAfterLoginAlertShowBuilder!!.buildPartial()
        if (!bindPhoneAlertShow.isInitialized) {
            throw a_2.o(bindPhoneAlertShow)
        }
        apmClientBuilder.iosBindPhoneAfterLoginAlertShow = bindPhoneAlertShow
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosCapaApiLocalCache(block: IosCapaApiLocalCacheBuilder.() -> Unit): ApmBuilder {
        if (iosCapaApiLocalCacheBuilder == null) {
            iosCapaApiLocalCacheBuilder = IosCapaApiLocalCache.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCapaApiLocalCacheBuilder
        iosCapaApiLocalCacheBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val capaApiLocalCache = iosCapaApiLocalCacheBuilder!!.buildPartial()
        if (!capaApiLocalCache.isInitialized) {
            throw a_2.o(capaApiLocalCache)
        }
        apmClientBuilder.iosCapaApiLocalCache = capaApiLocalCache
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosCapaResourceHitCache(block: IosCapaResourceHitCacheBuilder.() -> Unit): ApmBuilder {
        if (iosCapaResourceHitCacheBuilder == null) {
            iosCapaResourceHitCacheBuilder = IosCapaResourceHitCache.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCapaResourceHitCacheBuilder
        iosCapaResourceHitCacheBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val capaResourceHitCache = iosCapaResourceHitCacheBuilder!!.buildPartial()
        if (!capaResourceHitCache.isInitialized) {
            throw a_2.o(capaResourceHitCache)
        }
        apmClientBuilder.iosCapaResourceHitCache = capaResourceHitCache
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosCapaTopicRecommendHitRate(block: IosCapaTopicRecommendHitRateBuilder.() -> Unit): ApmBuilder {
        if (iosCapaTopicRecommendHitRateBuilder == null) {
            iosCapaTopicRecommendHitRateBuilder = IosCapaTopicRecommendHitRate.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCapaTopicRecommendHitRateBuilder
        iosCapaTopicRecommendHitRateBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val topicRecommendHitRate = iosCapaTopicRecommendHitRateBuilder!!.buildPartial()
        if (!topicRecommendHitRate.isInitialized) {
            throw a_2.o(topicRecommendHitRate)
        }
        apmClientBuilder.iosCapaTopicRecommendHitRate = topicRecommendHitRate
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Uses its own sub-builder, separate from
     * withIosCoursePayApiNetwork.
     */
    fun withIosCoursePay(block: IosCoursePayBuilder.() -> Unit): ApmBuilder {
        if (iosCoursePayBuilder == null) {
            iosCoursePayBuilder = IosCoursePay.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCoursePayBuilder
        iosCoursePayBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val coursePay = iosCoursePayBuilder!!.buildPartial()
        if (!coursePay.isInitialized) {
            throw a_2.o(coursePay)
        }
        apmClientBuilder.iosCoursePay = coursePay
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Uses its own sub-builder, separate from
     * withIosCoursePay.
     */
    fun withIosCoursePayApiNetwork(block: IosCoursePayApiNetworkBuilder.() -> Unit): ApmBuilder {
        if (iosCoursePayApiNetworkBuilder == null) {
            iosCoursePayApiNetworkBuilder = IosCoursePayApiNetwork.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCoursePayApiNetworkBuilder
        iosCoursePayApiNetworkBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val coursePayApiNetwork = iosCoursePayApiNetworkBuilder!!.buildPartial()
        if (!coursePayApiNetwork.isInitialized) {
            throw a_2.o(coursePayApiNetwork)
        }
        apmClientBuilder.iosCoursePayApiNetwork = coursePayApiNetwork
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosCrashSendSentry(block: IosCrashSendSentryBuilder.() -> Unit): ApmBuilder {
        if (iosCrashSendSentryBuilder == null) {
            iosCrashSendSentryBuilder = IosCrashSendSentry.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCrashSendSentryBuilder
        iosCrashSendSentryBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val crashSendSentry = iosCrashSendSentryBuilder!!.buildPartial()
        if (!crashSendSentry.isInitialized) {
            throw a_2.o(crashSendSentry)
        }
        apmClientBuilder.iosCrashSendSentry = crashSendSentry
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosCrnNetLogEvent(block: IosCrnNetLogEventBuilder.() -> Unit): ApmBuilder {
        if (iosCrnNetLogEventBuilder == null) {
            iosCrnNetLogEventBuilder = IosCrnNetLogEvent.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCrnNetLogEventBuilder
        iosCrnNetLogEventBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val crnNetLogEvent = iosCrnNetLogEventBuilder!!.buildPartial()
        if (!crnNetLogEvent.isInitialized) {
            throw a_2.o(crnNetLogEvent)
        }
        apmClientBuilder.iosCrnNetLogEvent = crnNetLogEvent
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosCronetTcpAttempt(block: IosCronetTcpAttemptBuilder.() -> Unit): ApmBuilder {
        if (iosCronetTcpAttemptBuilder == null) {
            iosCronetTcpAttemptBuilder = IosCronetTcpAttempt.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosCronetTcpAttemptBuilder
        iosCronetTcpAttemptBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val cronetTcpAttempt = iosCronetTcpAttemptBuilder!!.buildPartial()
        if (!cronetTcpAttempt.isInitialized) {
            throw a_2.o(cronetTcpAttempt)
        }
        apmClientBuilder.iosCronetTcpAttempt = cronetTcpAttempt
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosDiskCacheSize(block: IosDiskCacheSizeBuilder.() -> Unit): ApmBuilder {
        if (iosDiskCacheSizeBuilder == null) {
            iosDiskCacheSizeBuilder = IosDiskCacheSize.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosDiskCacheSizeBuilder
        iosDiskCacheSizeBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val diskCacheSize = iosDiskCacheSizeBuilder!!.buildPartial()
        if (!diskCacheSize.isInitialized) {
            throw a_2.o(diskCacheSize)
        }
        apmClientBuilder.iosDiskCacheSize = diskCacheSize
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosFingerprintUpload(block: IosFingerprintUploadBuilder.() -> Unit): ApmBuilder {
        if (iosFingerprintUploadBuilder == null) {
            iosFingerprintUploadBuilder = IosFingerprintUpload.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosFingerprintUploadBuilder
        iosFingerprintUploadBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val fingerprintUpload = iosFingerprintUploadBuilder!!.buildPartial()
        if (!fingerprintUpload.isInitialized) {
            throw a_2.o(fingerprintUpload)
        }
        apmClientBuilder.iosFingerprintUpload = fingerprintUpload
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosIapEventLog(block: IosIapEventLogBuilder.() -> Unit): ApmBuilder {
        if (iosIapEventLogBuilder == null) {
            iosIapEventLogBuilder = IosIapEventLog.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosIapEventLogBuilder
        iosIapEventLogBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val iapEventLog = iosIapEventLogBuilder!!.buildPartial()
        if (!iapEventLog.isInitialized) {
            throw a_2.o(iapEventLog)
        }
        apmClientBuilder.iosIapEventLog = iapEventLog
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosImMessageAck(block: IosImMessageAckBuilder.() -> Unit): ApmBuilder {
        if (iosImMessageAckBuilder == null) {
            iosImMessageAckBuilder = IosImMessageAck.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosImMessageAckBuilder
        iosImMessageAckBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val imMessageAck = iosImMessageAckBuilder!!.buildPartial()
        if (!imMessageAck.isInitialized) {
            throw a_2.o(imMessageAck)
        }
        apmClientBuilder.iosImMessageAck = imMessageAck
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosImageSearchApmNetworkStatus(block: IosImageSearchApmNetworkStatusBuilder.() -> Unit): ApmBuilder {
        if (iosImageSearchApmNetworkStatusBuilder == null) {
            iosImageSearchApmNetworkStatusBuilder = IosImageSearchApmNetworkStatus.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosImageSearchApmNetworkStatusBuilder
        iosImageSearchApmNetworkStatusBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val imageSearchNetworkStatus = iosImageSearchApmNetworkStatusBuilder!!.buildPartial()
        if (!imageSearchNetworkStatus.isInitialized) {
            throw a_2.o(imageSearchNetworkStatus)
        }
        apmClientBuilder.iosImageSearchApmNetworkStatus = imageSearchNetworkStatus
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Repeated calls build on the same sub-builder.
     */
    fun withIosJlrouterPattern(block: IosJlrouterPatternBuilder.() -> Unit): ApmBuilder {
        if (iosJlrouterPatternBuilder == null) {
            iosJlrouterPatternBuilder = IosJlrouterPattern.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosJlrouterPatternBuilder
        iosJlrouterPatternBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val jlrouterPattern = iosJlrouterPatternBuilder!!.buildPartial()
        if (!jlrouterPattern.isInitialized) {
            throw a_2.o(jlrouterPattern)
        }
        apmClientBuilder.iosJlrouterPattern = jlrouterPattern
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Uses its own sub-builder, separate from the Capa
     * and Hey variants.
     */
    fun withIosLapRenderInfo(block: IosLapRenderInfoBuilder.() -> Unit): ApmBuilder {
        if (iosLapRenderInfoBuilder == null) {
            iosLapRenderInfoBuilder = IosLapRenderInfo.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosLapRenderInfoBuilder
        iosLapRenderInfoBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val lapRenderInfo = iosLapRenderInfoBuilder!!.buildPartial()
        if (!lapRenderInfo.isInitialized) {
            throw a_2.o(lapRenderInfo)
        }
        apmClientBuilder.iosLapRenderInfo = lapRenderInfo
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Uses its own sub-builder, separate from
     * withIosLapRenderInfo.
     */
    fun withIosLapRenderInfoCapa(block: IosLapRenderInfoCapaBuilder.() -> Unit): ApmBuilder {
        if (iosLapRenderInfoCapaBuilder == null) {
            iosLapRenderInfoCapaBuilder = IosLapRenderInfoCapa.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosLapRenderInfoCapaBuilder
        iosLapRenderInfoCapaBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val lapRenderInfoCapa = iosLapRenderInfoCapaBuilder!!.buildPartial()
        if (!lapRenderInfoCapa.isInitialized) {
            throw a_2.o(lapRenderInfoCapa)
        }
        apmClientBuilder.iosLapRenderInfoCapa = lapRenderInfoCapa
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }

    /**
     * Same flow as withInfraUserNetworkAwareness. Uses its own sub-builder, separate from
     * withIosLapRenderInfo.
     */
    fun withIosLapRenderInfoHey(block: IosLapRenderInfoHeyBuilder.() -> Unit): ApmBuilder {
        if (iosLapRenderInfoHeyBuilder == null) {
            iosLapRenderInfoHeyBuilder = IosLapRenderInfoHey.DEFAULT_INSTANCE.toBuilder()
        }
        // Lambda 在这里作用于 IosLapRenderInfoHeyBuilder
        iosLapRenderInfoHeyBuilder!!.block()

        // 关键：立即构建子模型，并设置到主消息构建器中
        val lapRenderInfoHey = iosLapRenderInfoHeyBuilder!!.buildPartial()
        if (!lapRenderInfoHey.isInitialized) {
            throw a_2.o(lapRenderInfoHey)
        }
        apmClientBuilder.iosLapRenderInfoHey = lapRenderInfoHey
        apmClientBuilder.onChanged()

        return this // 返回自身以支持链式调用
    }
}
