/*
 * Guards upload size: init sets whether the guard is on and a byte limit, and enableUpload
 * compares a payload size against that limit. When the guard is on and the size reaches the limit,
 * enableUpload reports an APM point carrying the source name and size, logs the dropped data, and
 * returns false so the caller drops the payload.
 */
package com.lorvodex.smarttracking.business

import android.util.Log

import com.lorvodex.smarttracking.core.TrackBeanApm
import com.lorvodex.smarttracking.logging.AgentLogManager
import com.lorvodex.smarttracking.process.TrackerProxy

import com.google.protobuf.SingleFieldBuilderV3

import apmproto.ApmClient
import apm.proto.CustomEventMessage
import apm.proto.InfraPointDataTooLarge
import apm.proto.InfraPointDataTooLargeBuilder

/**
 * Description: 数据超限的保护机制
 */
class DataAmountMonitor {
    companion object {
        private const val TAG = "DataAmountMonitor"
        private var enable = false
        /**
         * minimum limit 5KB  unit:KB
         */
        private const val DATA_AMOUNT_LIMIT_MIN = 5
        // default limit 25KB  unit:KB
        private const val DATA_AMOUNT_LIMIT = 25
        /**
         * Held in bytes; until init runs it is 25 * 1024 = 25600.
         */
        private var dataAmountLimit = DATA_AMOUNT_LIMIT * 1024

        fun init(enable: Boolean, dataLimit: Int) {
            this.enable = enable
            // Limits at or below the minimum become 5, so init(true, 3) gives 5 * 1024 = 5120
            // bytes; the log shows both the requested and the final value.
            val finalLimit = if (dataLimit > DATA_AMOUNT_LIMIT_MIN) dataLimit else DATA_AMOUNT_LIMIT_MIN
            dataAmountLimit = 1024 * finalLimit
            Log.i(TAG, "enable is $enable ,cur limit is $dataLimit,min limit is $DATA_AMOUNT_LIMIT_MIN, final limit is $finalLimit")
        }

        fun enableUpload(name: String, size: Int, data: CustomEventMessage? = null): Boolean {
            // The check is inclusive: at the default limit, a size of exactly 25600 is already
            // rejected.
            if (enable && size >= dataAmountLimit) {
                // 上报数据超限的 apm 埋点
                val apmBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
                apmBuilder.z()
                // Creates the nested builder from the current message, or from the default
                // instance, only when it is absent, then clears the plain field.
                if (apmBuilder.infraPointDataTooLargeBuilder == null) {
                    val message: InfraPointDataTooLarge =
                        apmBuilder.infraPointDataTooLarge ?: InfraPointDataTooLarge.DEFAULT_INSTANCE
                    apmBuilder.infraPointDataTooLargeBuilder = SingleFieldBuilderV3(message, apmBuilder.v(), apmBuilder.c)
                    apmBuilder.infraPointDataTooLarge = null
                }
                val pointBuilder = apmBuilder.infraPointDataTooLargeBuilder.b() as InfraPointDataTooLargeBuilder
                pointBuilder.where_from = name
                pointBuilder.z()
                pointBuilder.data_amount = size
                pointBuilder.z()
                TrackerProxy.trackApm(TrackBeanApm(apmBuilder, "infra_point_data_too_large"))
                AgentLogManager.getAgentLog().debug("DataAmountMonitor : $name , data bytes > $dataAmountLimit and will be drop,\n $data")
                return false
            }
            return true
        }
    }
}
