/*
 * Reads the realtime ASR experiment flags and config-center values. Each one is resolved lazily on
 * first access and then cached for the life of the object. The default `lazy` mode is
 * synchronized, so each lookup and its log line run at most once, even with concurrent first
 * reads. When nothing is configured, experiment flags fall back to false and config values fall
 * back to their stated defaults.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.abtest.Exp
import com.lorvodex.abtest.getValueJustOnce
import com.lorvodex.configcenter.Config
import com.lorvodex.configcenter.getValueJustOnceNotNull
import com.lorvodex.xhs.log.XHSLog

object RealtimeASRExpAndConfigCenter {

    private const val TAG = "RealtimeASRExpAndConfigCenter"

    /**
     * 是否开启asr发送消息使用独立线程
     */
    val enableUseSendExecutor by lazy {
        Exp.getValueJustOnce<Boolean>(
            "ves_c_andr_enable_asr_use_send_executor",
            false
        ).also {
            XHSLog.i(TAG, "enableUseSendExecutor: $it")
        }
    }

    /**
     * 是否开启asr发送消息任务队列最大长度
     */
    val enableASRMaxSendMessageTaskSize by lazy {
        Exp.getValueJustOnce<Boolean>(
            "ves_c_andr_enable_asr_max_send_message_task_size",
            false
        ).also {
            XHSLog.i(TAG, "enableASRMaxSendMessageTaskSize: $it")
        }
    }

    /**
     * asr发送消息任务队列最大长度
     */
    val asrMaxSendMessageTaskSize by lazy {
        // Falls back to 25 when the config center has no value for this key.
        Config.getValueJustOnceNotNull(
            "ves_c_andr_asr_max_send_message_task_size",
            25
        ).also {
            XHSLog.i(TAG, "asrMaxSendMessageTaskSize: $it")
        }
    }

    /**
     * Slice duration settings, which default to a RealtimeASRSliceDurationConfig built with its
     * default arguments.
     */
    val asrSliceDurationMsConfig by lazy {
        Config.getValueJustOnceNotNull(
            "ves_c_andr_asr_slice_duration_config",
            RealtimeASRSliceDurationConfig()
        ).also {
            XHSLog.i(TAG, "asrSliceDurationMsConfig: $it")
        }
    }

    /**
     * 是否开启asr动态分片时长
     */
    val enableDynamicSliceDuration by lazy {
        Exp.getValueJustOnce<Boolean>(
            "ves_c_andr_enable_asr_dynamic_slice_duration",
            false
        ).also {
            XHSLog.i(TAG, "enableDynamicSliceDuration: $it")
        }
    }

    /**
     * asrTask队列空闲还是拥堵的门槛
     */
    val asrTaskQueueBusySize by lazy {
        // Falls back to 20 when the config center has no value for this key.
        Config.getValueJustOnceNotNull(
            "ves_c_andr_asr_task_queue_busy_size",
            20
        ).also {
            XHSLog.i(TAG, "asrTaskQueueBusySize: $it")
        }
    }

    /**
     * 是否调用flush
     */
    val enableASRFlush by lazy {
        // Unlike the flags above, this comes from the config center rather than an experiment and
        // defaults to true, so flush stays on unless config turns it off.
        Config.getValueJustOnceNotNull(
            "ves_c_andr_enable_asr_flush",
            true
        ).also {
            XHSLog.i(TAG, "enableASRFlush: $it")
        }
    }
}
