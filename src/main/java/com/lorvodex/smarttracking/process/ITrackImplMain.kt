/*
 * Runs the tracking pipeline in the main process: two single-thread consumers drain the UBT and
 * APM queues and send each bean through the local helpers. flushDataAfterSdkInit starts both
 * loops, and each loop waits until TrackerCenter reports base data present before taking a bean,
 * so beans stay queued while that data is missing. APM beans are routed by data type, and UBT
 * beans first pass the switch check, which may drop them.
 */
package com.lorvodex.smarttracking.process

import com.lorvodex.smarttracking.core.ApmTrackHelper
import com.lorvodex.smarttracking.core.TrackBeanApm
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.core.TrackerCenter
import com.lorvodex.smarttracking.core.TrackerDataType
import com.lorvodex.smarttracking.core.UbtTrackHelper
import com.lorvodex.smarttracking.logging.TrackerLogger
import com.lorvodex.smarttracking.util.NamedThreadFactory

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 主进程实现类，直接开始发送
 */
internal class ITrackImplMain(val ubtQueue: LinkedBlockingDeque<TrackBeanUbt>,
                              val apmQueue: LinkedBlockingDeque<TrackBeanApm>) : ITrackInterface {


   /**
    * Each queue has one thread, so the beans from a queue are processed one at a time, in the
    * order they are taken.
    */
   private val apmConsumer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("apm_consumer"))
   private val ubtConsumer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("ubt_consumer"))


   private fun flushApmData() {
      apmConsumer.execute {
         // After a non-interrupt exception is logged, the outer loop restarts the inner loop, so
         // one failing bean does not end the consumer.
         while (true) {
            try {
               while (true) {
                  try {
                     if (TrackerCenter.checkBaseDataEmpty()) {
                        //防止基础信息未准备好时不停取出
                        TimeUnit.MILLISECONDS.sleep(200)
                        continue
                     }
                     // take blocks until a bean arrives. An interrupt lands in the catch below and
                     // the loop carries on.
                     val apmBuilder = apmQueue.take()
                     processAndSendApm(apmBuilder)
                  } catch (e: InterruptedException) {
                  }
               }
            } catch (e: Exception) {
               TrackerLogger.error("埋点日志", e)
            }
         }
      }
   }

   private fun flushUbtData() {
      ubtConsumer.execute {
         while (true) {
            try {
               while (true) {
                  try {
                     if (TrackerCenter.checkBaseDataEmpty()) {
                        //防止基础信息未准备好时不停取出
                        TimeUnit.MILLISECONDS.sleep(200)
                        continue
                     }
                     val apmBuilder = ubtQueue.take()
                     processAndSendUbt(apmBuilder)
                  } catch (e: InterruptedException) {
                  }
               }
            } catch (e: Exception) {
               TrackerLogger.error("埋点日志", e)
            }
         }
      }
   }

   private fun processAndSendApm(apmBean: TrackBeanApm) {
      when (apmBean.dataType) {
        TrackerDataType.PB -> ApmTrackHelper.trackDataTypePb(apmBean)
        TrackerDataType.BYTES -> ApmTrackHelper.trackDataTypeBytes(apmBean)
        TrackerDataType.BYTES_HYBRID -> ApmTrackHelper.trackDataTypeBytesHybrid(apmBean)
      }
   }

   private fun processAndSendUbt(ubtBean: TrackBeanUbt) {
      //按开关判断，需要丢弃的事件直接返回
      if (UbtTrackHelper.dropOrAdaptByATSwitch(ubtBean)) {
         return
      }
      UbtTrackHelper.startTrackWithOrder(ubtBean)
   }

   /**
    * Each call submits an endless task. A second call would queue behind the running loop on the
    * same single thread.
    */
   override fun flushDataAfterSdkInit() {
      flushUbtData()
      flushApmData()
   }
}
