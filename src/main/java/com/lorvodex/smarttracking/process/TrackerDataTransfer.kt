/*
 * Converts raw bytes and IPC arguments into TrackBeanApm and TrackBeanUbt beans, and turns a UBT
 * message builder back into bytes. The builders return null when the input bytes are null.
 * getTrackBuilder also returns null when the envelope cannot be parsed.
 */
package com.lorvodex.smarttracking.process

import app.envelope.AppOsMode
import app.envelope.Envelope
import app.envelope.TrackMessageBuilder

import com.lorvodex.smarttracking.core.EventType
import com.lorvodex.smarttracking.core.TrackBeanApm
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.core.TrackerCenter
import com.lorvodex.smarttracking.core.TrackerDataType

import com.google.protobuf.ExtensionRegistryLite

internal class TrackerDataTransfer {

   companion object {

      private val EXP_TYPE_UBT = 1
      private val EXP_TYPE_APM = 2

      private val BIZ_PLATFORM_DEFAULT = "unknown"

      /**
       * Wraps already-serialized APM bytes as a BYTES bean. Null input gives null.
       */
      fun getApmBuilder(binaryData: ByteArray?): TrackBeanApm? {
         binaryData?.run {
            return TrackBeanApm().apply {
               this.binaryData = binaryData
               this.dataType = TrackerDataType.BYTES
            }
         } ?: return null
      }

      /**
       * Works like getApmBuilder, but the bean is tagged BYTES_HYBRID and the platform defaults to
       * "unknown".
       */
      fun getApmBuilderHybrid(binaryData: ByteArray?, hybridPlatform: String?): TrackBeanApm? {
         binaryData?.run {
            return TrackBeanApm().apply {
               this.binaryData = binaryData
               // 若未传bizPlatform字段,则置为默认值
               this.hybridPlatform = hybridPlatform ?: BIZ_PLATFORM_DEFAULT
               this.dataType = TrackerDataType.BYTES_HYBRID
            }
         } ?: return null
      }

      /**
       * Parses the bytes as an Envelope and wraps its builder, and any parse failure returns null.
       * The bean's eventSeqId is a session index taken from TrackerCenter at this point.
       */
      fun getTrackBuilder(binaryData: ByteArray, pid: Int, key: String, seqId: Long, type: Int): TrackBeanUbt? {
         try {
            val envelop = Envelope.PARSER.b(binaryData, ExtensionRegistryLite.getEmptyRegistry())
            return TrackBeanUbt(envelop.toBuilder()).apply {
               // An unknown type number falls back to APP_OS_MODE_SILENT.
               appOsMode =  AppOsMode.forNumber(type) ?: AppOsMode.APP_OS_MODE_SILENT
               eventSeqId = TrackerCenter.getSessionIndex()
               this.pid = pid
               this.key = key
            }

         } catch (e: Exception) {
            return null
         }
      }

      /**
       * Builds a hybrid UBT bean from raw bytes and keeps them unparsed. Null bytes give null.
       */
      fun getTrackBuilderHybrid(binaryData: ByteArray?, hybridPlatform: String?): TrackBeanUbt? {
         binaryData?.run {
            return TrackBeanUbt().apply {
               eventType = EventType.EVENT_TYPE_HYBRID
               // 若未传bizPlatform字段,则置为默认值
               this.hybridPlatform = hybridPlatform ?: BIZ_PLATFORM_DEFAULT
               this.binaryData = binaryData
               eventSeqId = TrackerCenter.getSessionIndex()
            }

         } ?: return null
      }

      /**
       * Serializes the built message. A null builder gives null.
       */
      fun transUbtToBytes(builder: TrackMessageBuilder?): ByteArray? {
         builder?.apply {
            return this.build().toByteArray()
         }
         return null
      }
   }
}
