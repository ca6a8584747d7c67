package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import proto.ApmClient
import proto.ApmClientBuilder
import apm.proto.IosLocationStatusApm
import apm.proto.IosLocationStatusApmBuilder
import apm.proto.IosMatrixApiPageTraceTimeConsume
import apm.proto.IosMatrixApiPageTraceTimeConsumeBuilder
import apm.proto.IosMatrixCommonError
import apm.proto.IosMatrixCommonErrorBuilder
import apm.proto.IosMatrixExploreFeedScrollToEnd
import apm.proto.IosMatrixExploreFeedScrollToEndBuilder
import apm.proto.IosMatrixExploreFeedStartPreloading
import apm.proto.IosMatrixExploreFeedStartPreloadingBuilder
import apm.proto.IosMatrixFollowusersFunctionTime
import apm.proto.IosMatrixFollowusersFunctionTimeBuilder
import apm.proto.IosMatrixFollowusersLoadrequest
import apm.proto.IosMatrixFollowusersLoadrequestBuilder
import apm.proto.IosMatrixLastvc
import apm.proto.IosMatrixLastvcBuilder
import apm.proto.IosMatrixMemoryPerformance
import apm.proto.IosMatrixMemoryPerformanceBuilder
import apm.proto.IosMatrixPagePerformance
import apm.proto.IosMatrixPagePerformanceBuilder
import apm.proto.IosMatrixRequestPerformance
import apm.proto.IosMatrixRequestPerformanceBuilder
import apm.proto.IosMatrixRnInitializationEvent
import apm.proto.IosMatrixRnInitializationEventBuilder
import apm.proto.IosMatrixScrollPerformance
import apm.proto.IosMatrixScrollPerformanceBuilder
import apm.proto.IosMemoryThreshold
import apm.proto.IosMemoryThresholdBuilder
import apm.proto.IosMessageDatabufferRecord
import apm.proto.IosMessageDatabufferRecordBuilder
import proto.IosMessageTaskid
import apm.proto.IosMessageTaskidBuilder
import apm.proto.IosMetricAppExit
import apm.proto.IosMetricAppExitBuilder
import apm.proto.IosMetricCollect
import apm.proto.IosMetricCollectBuilder
import apm.proto.IosMetricFirstDraw
import apm.proto.IosMetricFirstDrawBuilder
import apm.proto.IosMetricResponsiveness
import apm.proto.IosMetricResponsivenessBuilder
import apm.proto.IosMetricResume
import apm.proto.IosMetricResumeBuilder
import apm.proto.IosOldrouterPattern
import apm.proto.IosOldrouterPatternBuilder
import apm.proto.IosPfOutLineRurationPerformance
import apm.proto.IosPfOutLineRurationPerformanceBuilder
import apm.proto.IosPfPolicySuccessRate
import apm.proto.IosPfPolicySuccessRateBuilder
import apm.proto.IosPfRequestPerformanceBuilder
import apm.proto.ScoreRecord

// Each withX function sets one APM sub-message on the wrapped ApmClient builder,
// creating its sub-builder on first use. The sub-message is built without the
// required-field check, checked here, and then stored directly in the client builder.
class ApmBuilder {

    /**
     * The one client builder every withX call writes into. It starts from the default instance, so
     * a sub-message never set through this class keeps its default value in the client.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    /**
     * Each sub-builder stays null until its withX is first called. After that it is kept for the
     * life of this ApmBuilder and never reset to null, which is why the later !! uses cannot fail.
     */
    private var iosLocationStatusApmBuilder: IosLocationStatusApmBuilder? = null
    private var iosMatrixApiPageTraceTimeConsumeBuilder: IosMatrixApiPageTraceTimeConsumeBuilder? =
        null
    private var iosMatrixCommonErrorBuilder: IosMatrixCommonErrorBuilder? = null
    private var iosMatrixExploreFeedScrollToEndBuilder: IosMatrixExploreFeedScrollToEndBuilder? =
        null
    private var iosMatrixExploreFeedStartPreloadingBuilder:
            IosMatrixExploreFeedStartPreloadingBuilder? = null
    private var iosMatrixFollowusersFunctionTimeBuilder: IosMatrixFollowusersFunctionTimeBuilder? =
        null
    private var iosMatrixFollowusersLoadrequestBuilder: IosMatrixFollowusersLoadrequestBuilder? =
        null
    private var iosMatrixLastvcBuilder: IosMatrixLastvcBuilder? = null
    private var iosMatrixMemoryPerformanceBuilder: IosMatrixMemoryPerformanceBuilder? = null
    private var iosMatrixPagePerformanceBuilder: IosMatrixPagePerformanceBuilder? = null
    private var iosMatrixRequestPerformanceBuilder: IosMatrixRequestPerformanceBuilder? = null
    private var iosMatrixRnInitializationEventBuilder: IosMatrixRnInitializationEventBuilder? = null
    private var iosMatrixScrollPerformanceBuilder: IosMatrixScrollPerformanceBuilder? = null
    private var iosMemoryThresholdBuilder: IosMemoryThresholdBuilder? = null
    private var iosMessageDatabufferRecordBuilder: IosMessageDatabufferRecordBuilder? = null
    private var iosMessageTaskidBuilder: IosMessageTaskidBuilder? = null
    private var iosMetricAppExitBuilder: IosMetricAppExitBuilder? = null
    private var iosMetricCollectBuilder: IosMetricCollectBuilder? = null
    private var iosMetricFirstDrawBuilder: IosMetricFirstDrawBuilder? = null
    private var iosMetricResponsivenessBuilder: IosMetricResponsivenessBuilder? = null
    private var iosMetricResumeBuilder: IosMetricResumeBuilder? = null
    private var iosOldrouterPatternBuilder: IosOldrouterPatternBuilder? = null
    private var iosPfOutLineRurationPerformanceBuilder:
            IosPfOutLineRurationPerformanceBuilder? = null
    private var iosPfPolicySuccessRateBuilder: IosPfPolicySuccessRateBuilder? = null
    private var iosPfRequestPerformanceBuilder: IosPfRequestPerformanceBuilder? = null
    /**
     * Sets the iosLocationStatusApm sub-message. Calling it again reuses the same sub-builder, so
     * the second block adds to or overwrites fields from the first. The stored message then
     * carries the fields of both calls.
     */
    fun withIosLocationStatusApm(block: IosLocationStatusApmBuilder.() -> Unit): ApmBuilder {
        if (iosLocationStatusApmBuilder == null) {
            iosLocationStatusApmBuilder = IosLocationStatusApm.DEFAULT_INSTANCE.toBuilder()
        }
        // The block runs before any check. If it throws, its partial changes stay in the
        // sub-builder while the client builder keeps its previous message.
        block(iosLocationStatusApmBuilder!!)
        // apply returns this ApmBuilder so calls can be chained. The message stored below replaces
        // any earlier one for this field.
        return apply {
            // buildPartial skips the required-field check, so the check and the exception come
            // from the lines below instead.
            val message = iosLocationStatusApmBuilder!!.buildPartial()
            // On failure the throw happens before the client builder is touched, so the field
            // keeps its earlier message or its default. The sub-builder still holds the incomplete
            // fields, and they reappear in the next call's message unless the next block fills
            // them.
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            // This writes the backing field directly rather than through the generated setter, so
            // onChanged must follow it. Without that call the builder is not told its content
            // changed.
            apmClientBuilder.iosLocationStatusApm_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixApiPageTraceTimeConsume_.
     * Repeated calls accumulate fields in one sub-builder.
     */
    fun withIosMatrixApiPageTraceTimeConsume(block: IosMatrixApiPageTraceTimeConsumeBuilder.()
    -> Unit): ApmBuilder {
        if (iosMatrixApiPageTraceTimeConsumeBuilder == null) {
            iosMatrixApiPageTraceTimeConsumeBuilder = IosMatrixApiPageTraceTimeConsume.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixApiPageTraceTimeConsumeBuilder!!)
        return apply {
            val message = iosMatrixApiPageTraceTimeConsumeBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixApiPageTraceTimeConsume_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixCommonError_. A failed check
     * leaves the previously stored message in place.
     */
    fun withIosMatrixCommonError(block: IosMatrixCommonErrorBuilder.() -> Unit): ApmBuilder {
        if (iosMatrixCommonErrorBuilder == null) {
            iosMatrixCommonErrorBuilder = IosMatrixCommonError.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixCommonErrorBuilder!!)
        return apply {
            val message = iosMatrixCommonErrorBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixCommonError_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixExploreFeedScrollToEnd_.
     */
    fun withIosMatrixExploreFeedScrollToEnd(block: IosMatrixExploreFeedScrollToEndBuilder.()
    -> Unit): ApmBuilder {
        if (iosMatrixExploreFeedScrollToEndBuilder == null) {
            iosMatrixExploreFeedScrollToEndBuilder = IosMatrixExploreFeedScrollToEnd.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixExploreFeedScrollToEndBuilder!!)
        return apply {
            val message = iosMatrixExploreFeedScrollToEndBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixExploreFeedScrollToEnd_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixExploreFeedStartPreloading_.
     */
    fun withIosMatrixExploreFeedStartPreloading(block: IosMatrixExploreFeedStartPreloadingBuilder.()
    -> Unit): ApmBuilder {
        if (iosMatrixExploreFeedStartPreloadingBuilder == null) {
            iosMatrixExploreFeedStartPreloadingBuilder = IosMatrixExploreFeedStartPreloading.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixExploreFeedStartPreloadingBuilder!!)
        return apply {
            val message = iosMatrixExploreFeedStartPreloadingBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixExploreFeedStartPreloading_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixFollowusersFunctionTime_.
     */
    fun withIosMatrixFollowusersFunctionTime(block: IosMatrixFollowusersFunctionTimeBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixFollowusersFunctionTimeBuilder == null) {
            iosMatrixFollowusersFunctionTimeBuilder = IosMatrixFollowusersFunctionTime.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixFollowusersFunctionTimeBuilder!!)
        return apply {
            val message = iosMatrixFollowusersFunctionTimeBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixFollowusersFunctionTime_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixFollowusersLoadrequest_.
     */
    fun withIosMatrixFollowusersLoadrequest(block: IosMatrixFollowusersLoadrequestBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixFollowusersLoadrequestBuilder == null) {
            iosMatrixFollowusersLoadrequestBuilder = IosMatrixFollowusersLoadrequest.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixFollowusersLoadrequestBuilder!!)
        return apply {
            val message = iosMatrixFollowusersLoadrequestBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixFollowusersLoadrequest_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixLastvc_. Fields set by an
     * earlier call survive into the next message.
     */
    fun withIosMatrixLastvc(block: IosMatrixLastvcBuilder.() -> Unit): ApmBuilder {
        if (iosMatrixLastvcBuilder == null) {
            iosMatrixLastvcBuilder = IosMatrixLastvc.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixLastvcBuilder!!)
        return apply {
            val message = iosMatrixLastvcBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixLastvc_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixMemoryPerformance_.
     */
    fun withIosMatrixMemoryPerformance(block: IosMatrixMemoryPerformanceBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixMemoryPerformanceBuilder == null) {
            iosMatrixMemoryPerformanceBuilder = IosMatrixMemoryPerformance.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixMemoryPerformanceBuilder!!)
        return apply {
            val message = iosMatrixMemoryPerformanceBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixMemoryPerformance_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixPagePerformance_.
     */
    fun withIosMatrixPagePerformance(block: IosMatrixPagePerformanceBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixPagePerformanceBuilder == null) {
            iosMatrixPagePerformanceBuilder = IosMatrixPagePerformance.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixPagePerformanceBuilder!!)
        return apply {
            val message = iosMatrixPagePerformanceBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixPagePerformance_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixRequestPerformance_.
     */
    fun withIosMatrixRequestPerformance(block: IosMatrixRequestPerformanceBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixRequestPerformanceBuilder == null) {
            iosMatrixRequestPerformanceBuilder = IosMatrixRequestPerformance.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixRequestPerformanceBuilder!!)
        return apply {
            val message = iosMatrixRequestPerformanceBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixRequestPerformance_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixRnInitializationEvent_.
     */
    fun withIosMatrixRnInitializationEvent(block: IosMatrixRnInitializationEventBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixRnInitializationEventBuilder == null) {
            iosMatrixRnInitializationEventBuilder = IosMatrixRnInitializationEvent.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixRnInitializationEventBuilder!!)
        return apply {
            val message = iosMatrixRnInitializationEventBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixRnInitializationEvent_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMatrixScrollPerformance_.
     */
    fun withIosMatrixScrollPerformance(block: IosMatrixScrollPerformanceBuilder.() -> Unit):
            ApmBuilder {
        if (iosMatrixScrollPerformanceBuilder == null) {
            iosMatrixScrollPerformanceBuilder = IosMatrixScrollPerformance.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMatrixScrollPerformanceBuilder!!)
        return apply {
            val message = iosMatrixScrollPerformanceBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMatrixScrollPerformance_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMemoryThreshold_.
     */
    fun withIosMemoryThreshold(block: IosMemoryThresholdBuilder.() -> Unit): ApmBuilder {
        if (iosMemoryThresholdBuilder == null) {
            iosMemoryThresholdBuilder = IosMemoryThreshold.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMemoryThresholdBuilder!!)
        return apply {
            val message = iosMemoryThresholdBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMemoryThreshold_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMessageDatabufferRecord_.
     */
    fun withIosMessageDatabufferRecord(block: IosMessageDatabufferRecordBuilder.() -> Unit):
            ApmBuilder {
        if (iosMessageDatabufferRecordBuilder == null) {
            iosMessageDatabufferRecordBuilder = IosMessageDatabufferRecord.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMessageDatabufferRecordBuilder!!)
        return apply {
            val message = iosMessageDatabufferRecordBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMessageDatabufferRecord_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMessageTaskid_.
     */
    fun withIosMessageTaskid(block: IosMessageTaskidBuilder.() -> Unit): ApmBuilder {
        if (iosMessageTaskidBuilder == null) {
            iosMessageTaskidBuilder = IosMessageTaskid.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMessageTaskidBuilder!!)
        return apply {
            val message = iosMessageTaskidBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMessageTaskid_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMetricAppExit_. An exception from
     * the block or the check breaks the call chain at this point.
     */
    fun withIosMetricAppExit(block: IosMetricAppExitBuilder.() -> Unit): ApmBuilder {
        if (iosMetricAppExitBuilder == null) {
            iosMetricAppExitBuilder = IosMetricAppExit.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMetricAppExitBuilder!!)
        return apply {
            val message = iosMetricAppExitBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMetricAppExit_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMetricCollect_.
     */
    fun withIosMetricCollect(block: IosMetricCollectBuilder.() -> Unit): ApmBuilder {
        if (iosMetricCollectBuilder == null) {
            iosMetricCollectBuilder = IosMetricCollect.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMetricCollectBuilder!!)
        return apply {
            val message = iosMetricCollectBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMetricCollect_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMetricFirstDraw_.
     */
    fun withIosMetricFirstDraw(block: IosMetricFirstDrawBuilder.() -> Unit): ApmBuilder {
        if (iosMetricFirstDrawBuilder == null) {
            iosMetricFirstDrawBuilder = IosMetricFirstDraw.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMetricFirstDrawBuilder!!)
        return apply {
            val message = iosMetricFirstDrawBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMetricFirstDraw_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMetricResponsiveness_.
     */
    fun withIosMetricResponsiveness(block: IosMetricResponsivenessBuilder.() -> Unit): ApmBuilder {
        if (iosMetricResponsivenessBuilder == null) {
            iosMetricResponsivenessBuilder = IosMetricResponsiveness.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMetricResponsivenessBuilder!!)
        return apply {
            val message = iosMetricResponsivenessBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMetricResponsiveness_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosMetricResume_.
     */
    fun withIosMetricResume(block: IosMetricResumeBuilder.() -> Unit): ApmBuilder {
        if (iosMetricResumeBuilder == null) {
            iosMetricResumeBuilder = IosMetricResume.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosMetricResumeBuilder!!)
        return apply {
            val message = iosMetricResumeBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosMetricResume_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosOldrouterPattern_.
     */
    fun withIosOldrouterPattern(block: IosOldrouterPatternBuilder.() -> Unit): ApmBuilder {
        if (iosOldrouterPatternBuilder == null) {
            iosOldrouterPatternBuilder = IosOldrouterPattern.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosOldrouterPatternBuilder!!)
        return apply {
            val message = iosOldrouterPatternBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosOldrouterPattern_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosPfOutLineRurationPerformance_.
     */
    fun withIosPfOutLineRurationPerformance(block: IosPfOutLineRurationPerformanceBuilder.() -> Unit):
            ApmBuilder {
        if (iosPfOutLineRurationPerformanceBuilder == null) {
            iosPfOutLineRurationPerformanceBuilder = IosPfOutLineRurationPerformance.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosPfOutLineRurationPerformanceBuilder!!)
        return apply {
            val message = iosPfOutLineRurationPerformanceBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosPfOutLineRurationPerformance_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosPfPolicySuccessRate_.
     */
    fun withIosPfPolicySuccessRate(block: IosPfPolicySuccessRateBuilder.() -> Unit): ApmBuilder {
        if (iosPfPolicySuccessRateBuilder == null) {
            iosPfPolicySuccessRateBuilder = IosPfPolicySuccessRate.
                    DEFAULT_INSTANCE.toBuilder()
        }
        block(iosPfPolicySuccessRateBuilder!!)
        return apply {
            val message = iosPfPolicySuccessRateBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            apmClientBuilder.iosPfPolicySuccessRate_ = message
            apmClientBuilder.onChanged()
        }
    }

    /**
     * Same steps as withIosLocationStatusApm, storing into iosPfRequestPerformance_. The
     * sub-builder is created once on the first call and reused afterwards.
     */
    fun withIosPfRequestPerformance(block: IosPfRequestPerformanceBuilder.() -> Unit): ApmBuilder {
        if (iosPfRequestPerformanceBuilder == null) {
            iosPfRequestPerformanceBuilder = ScoreRecord.DEFAULT_INSTANCE.toBuilder()
        }
        block(iosPfRequestPerformanceBuilder!!)
        return apply {
            val message = iosPfRequestPerformanceBuilder!!.buildPartial()
            if (!message.isInitialized) {
                throw a_2.o(message)
            }
            // As above, this direct field write is why onChanged must come right after it.
            apmClientBuilder.iosPfRequestPerformance_ = message
            apmClientBuilder.onChanged()
        }
    }
}
