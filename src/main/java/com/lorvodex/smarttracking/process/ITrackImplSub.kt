/*
 * Sends tracking data from a secondary process to the main process over a binder obtained from the
 * tracker content provider. flushDataAfterSdkInit starts one consumer per queue. Each consumer
 * takes a bean, makes sure trackerStub is bound while it holds stubLock, and forwards the bean
 * through the matching ITrackIpc call. If the main process has died, the bean goes back to the
 * head of its queue and the stub is dropped, so the next pass reconnects. On any other failure the
 * bean is sent from this process instead, marked with signal level.
 */
package com.lorvodex.smarttracking.process

import android.net.Uri
import android.os.DeadObjectException
import android.os.RemoteException

import com.lorvodex.smarttracking.ITrackIpc
import com.lorvodex.smarttracking.core.ApmTrackHelper
import com.lorvodex.smarttracking.core.EventModel
import com.lorvodex.smarttracking.core.TrackBeanApm
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.core.TrackerAPIType
import com.lorvodex.smarttracking.core.TrackerDataType
import com.lorvodex.smarttracking.core.TrackerUploadEnv
import com.lorvodex.smarttracking.core.UbtTrackHelper
import com.lorvodex.smarttracking.logging.TrackerLogger
import com.lorvodex.smarttracking.util.NamedThreadFactory

import g.ComposeNodeHelper

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

/**
 * 子进程实现类
 */
internal class ITrackImplSub(val ubtQueue: LinkedBlockingDeque<TrackBeanUbt>, val apmQueue: LinkedBlockingDeque<TrackBeanApm>) : ITrackInterface {

   companion object {
      private val TAG = "TrackerStub"
      /** 重试最大次数 */
      private val MAX_RETRY_COUNT = 3
   }

   /**
    * Volatile so that both consumer threads see a reset to null or a newly bound stub. All writes
    * happen under stubLock.
    */
   @Volatile private var trackerStub: ITrackIpc? = null

   private val stubLock = Any()

   private var cpAuthority: String = ""

   private val ubtConsumerTP = Executors.newSingleThreadExecutor(NamedThreadFactory("ubt_consumer_sub_proc", 10))

   private val apmConsumerTP = Executors.newSingleThreadExecutor(NamedThreadFactory("apm_consumer_sub_proc", 5))

   /**
    * Blocks the caller until a stub is bound. In each round initTrackerStub makes up to 3 provider
    * calls, then the loop sleeps 1 s, so a provider that never answers costs about 3 calls per
    * second. Callers hold stubLock, so the other consumer waits as well.
    */
   private fun checkAndInitStub() {
      if (trackerStub == null) {
         while (true) {
            try {
               initTrackerStub()
               if (trackerStub != null) {
                  return
               }
               TimeUnit.SECONDS.sleep(1)
            } catch (e: Exception) {
            }
         }
      }
   }

   private fun flushApm() {
      apmConsumerTP.execute {
         while (true) {
            val apmBean = apmQueue.take()
            // The lock makes the two consumers share one connection attempt, and it keeps a reset
            // of trackerStub from overlapping a call in flight.
            synchronized(stubLock) {
               checkAndInitStub()
               try {
                  when (apmBean.dataType) {
                     TrackerDataType.PB -> trackApmDataTypePb(apmBean)
                     // BYTES beans are taken off the queue here without being forwarded.
                     TrackerDataType.BYTES -> Unit
                     TrackerDataType.BYTES_HYBRID -> trackApmDataTypeBytesHybrid(apmBean)
                  }
               } catch (e: DeadObjectException) {
                  TrackerLogger.log("埋点日志", "flushApm, onDeadObjException, exp is $e")
                  // offerFirst puts the bean back ahead of newer ones, so it is the next bean
                  // taken once a fresh stub is bound.
                  apmQueue.offerFirst(apmBean)
                  trackerStub = null
               } catch (e: RemoteException) {
                  TrackerLogger.log("埋点日志", "flushApm, onRemoteException ,exp is $e")
                  upLoadApmDirect(apmBean)
               } catch (e: Exception) {
                  TrackerLogger.log("埋点日志", "flushApm, onOtherException ,exp is $e")
                  upLoadApmDirect(apmBean)
               }

            }
         }
      }
   }

   private fun flushUbt() {
      ubtConsumerTP.execute {
         while (true) {
            val ubtBean = ubtQueue.take()
            synchronized(stubLock) {
               checkAndInitStub()
               try {
                  when (ubtBean.apiType) {
                     TrackerAPIType.TRACK -> trackUbt(ubtBean)
                     TrackerAPIType.HYBRID_TRACK -> trackUbtHybrid(ubtBean)
                     TrackerAPIType.AUTO_TRACK -> {
                        // AUTO_TRACK beans are forwarded only for PROD or AUTO_TEST. Any other
                        // environment, like any other API type, sends nothing.
                        if (ubtBean.uploadEnv == TrackerUploadEnv.PROD) {
                           trackUbtAtsToProd(ubtBean)
                        } else if (ubtBean.uploadEnv == TrackerUploadEnv.AUTO_TEST) {
                           trackUbtAts(ubtBean)
                        }
                     }
                     else -> Unit
                  }
               } catch (e: DeadObjectException) {
                  TrackerLogger.log("埋点日志", "flushUbt, onDeadObjectException, exp is $e")
                  ubtQueue.offerFirst(ubtBean)
                  trackerStub = null
               } catch (e: RemoteException) {
                  TrackerLogger.log("埋点日志", "flushUbt, onRemoteException, exp is $e")
                  upLoadUbtDirect(ubtBean)
               } catch (e: Exception) {
                  TrackerLogger.log("埋点日志", "flushUbt, onOtherException, exp is $e")
                  upLoadUbtDirect(ubtBean)
               }

            }
         }
      }
   }

   private fun initTrackerStub() {
      // Without a context this returns with trackerStub still null, and checkAndInitStub sleeps
      // and then calls again.
      val context = TrackerProxy.getContext() ?: return

      val providerUri = Uri.Builder()
         .scheme("content")
         .authority(cpAuthority)
         .build()

      for (i in 0 until MAX_RETRY_COUNT) {
         try {
            val contentResolver = context.contentResolver
            // The provider answers with a bundle that holds the binder. A null bundle or a missing
            // binder leaves the stub unset, and the next attempt runs.
            val bundle = contentResolver.call(providerUri, TrackerContentProvider.METHOD_GET_TRACKER_STUB, null, null)
            bundle?.getBinder(TrackerContentProvider.TAG_TRACKER_STUB)?.let {
               trackerStub = ITrackIpc.Stub.asInterface(it)
            }

            if (trackerStub != null) {
               return
            }
         } catch (e: Exception) {
            ComposeNodeHelper.logError("initTrackerStub ,exception is ", e, TAG)
         }
      }
   }

   private fun trackApmDataTypeBytesHybrid(apmBean: TrackBeanApm) {
      apmBean.binaryData?.run {
         trackerStub!!.trackApmHybrid(this, apmBean.hybridPlatform)
      }
   }

   /**
    * Beans that miss the sample are dropped. Beans that hit it get base data filled in and are
    * converted to binaryData before sending.
    */
   private fun trackApmDataTypePb(apmBean: TrackBeanApm) {
      //判断是否命中采样
      if (ApmTrackHelper.isHitBySample(apmBean)) {
         //补齐公共参数并将builder中的变量传出构建成最终的二进制数据
         apmBean.binaryData = ApmTrackHelper.fillBaseDataAndTransferToBytes(apmBean)
         apmBean.binaryData?.apply {
            trackerStub!!.trackApm(this)
         }
      }
   }

   private fun trackUbt(ubtBean: TrackBeanUbt) {
      // A null builder gives null bytes, and then nothing is sent.
      val ubtData: ByteArray? = TrackerDataTransfer.transUbtToBytes(ubtBean.trackerBuilder)
      ubtData?.apply {
         // seqId falls back to 0 when the builder or its nested builder is null. appOsMode is
         // passed as its number, and getTrackBuilder turns such a number back into an AppOsMode.
         trackerStub!!.trackUbt(this, ubtBean.pid, ubtBean.key,
            ubtBean.trackerBuilder?.nestedMessageBuilder?.seqId ?: 0, ubtBean.appOsMode.number)
      }
   }

   private fun trackUbtAts(ubtBean: TrackBeanUbt) {
      val ubtData: ByteArray? = TrackerDataTransfer.transUbtToBytes(ubtBean.trackerBuilder)
      ubtData?.apply {
         trackerStub!!.trackUbtAts(this, ubtBean.pid, ubtBean.key,
             ubtBean.trackerBuilder?.nestedMessageBuilder?.seqId ?: 0, ubtBean.appOsMode.number)
      }
   }

   private fun trackUbtAtsToProd(ubtBean: TrackBeanUbt) {
      val ubtData: ByteArray? = TrackerDataTransfer.transUbtToBytes(ubtBean.trackerBuilder)
      ubtData?.apply {
         trackerStub!!.trackUbtAtsToProd(this, ubtBean.pid, ubtBean.key,
             ubtBean.trackerBuilder?.nestedMessageBuilder?.seqId ?: 0, ubtBean.appOsMode.number)
      }
   }

   private fun trackUbtHybrid(ubtBean: TrackBeanUbt) {
      trackerStub!!.trackUbtHybrid(ubtBean.binaryData, ubtBean.hybridPlatform)
   }

   private fun upLoadApmDirect(apmBean: TrackBeanApm) {
      //跨进程调用失败，设置为信令等级后直接上报
      apmBean.eventModel = EventModel.TRACKER_SIGNALE
      // PB beans take the bytes path and hybrid beans take the hybrid path. BYTES beans are not
      // re-sent here.
      when (apmBean.dataType) {
        TrackerDataType.PB -> ApmTrackHelper.trackDataTypeBytes(apmBean)
        TrackerDataType.BYTES_HYBRID -> ApmTrackHelper.trackDataTypeBytesHybrid(apmBean)
        else -> Unit
      }
   }

   private fun upLoadUbtDirect(ubtBean: TrackBeanUbt) {
      //跨进程调用失败，设置为信令等级后直接上报
      ubtBean.eventModel = EventModel.TRACKER_SIGNALE
      UbtTrackHelper.startTrackWithOrder(ubtBean)
   }

   override fun flushDataAfterSdkInit() {
      flushUbt()
      flushApm()
   }

   /**
    * Expected to run before the consumers connect, because initTrackerStub builds its URI from the
    * value stored here.
    */
   internal fun initCpAuthority(pkgName: String) {
      cpAuthority = pkgName + ".tracker"
   }
}
