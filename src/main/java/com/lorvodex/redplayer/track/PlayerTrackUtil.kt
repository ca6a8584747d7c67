/*
 * Sends player debug events through TrackerBuilder. trackDebugEvent sets the shared page and event
 * fields, and trackPlayStatusEvent adds video and native targets on top. The public methods add
 * their own target and call track(). The private helpers only return unsent builders.
 */
package com.lorvodex.redplayer.track

import app.envelope.ActionType2
import app.envelope.PageInstance
import app.envelope.TargetType
import tracker.WhiteNoiseContextCallback
import com.lorvodex.redplayer.manager.PlayerTrackModel
import com.lorvodex.smarttracking.core.TrackerBuilder

object PlayerTrackUtil {
    /**
     * Base for every event here: page nonui_capa_page, target type api_target and action skip. The
     * builder is returned untracked.
     */
    private fun trackDebugEvent(): TrackerBuilder {
        return TrackerBuilder().withPage { pb ->
            pb.pageInstance = (PageInstance.nonui_capa_page.number)
            pb.onChanged()
        }.withEvent { eb ->
            eb.targetType = (TargetType.api_target.number)
            eb.onChanged()
            eb.setAction(ActionType2.skip)
        }
    }

    private fun trackPlayStatusEvent(
        model: PlayerTrackModel,
        customName: String?,
       customType: WhiteNoiseContextCallback
    ): TrackerBuilder {
        // Null strings from the model are sent as empty strings.
        return trackDebugEvent().withVideoInfoDebugTarget { videoInfo ->
            videoInfo.videoUrl = (model.videoUrl ?: "")
            videoInfo.onChanged()
            videoInfo.host = (model.host ?: "")
            videoInfo.onChanged()
            videoInfo.tcpIpInfo = (model.tcpIpInfo ?: "")
            videoInfo.onChanged()
            // Only a value of exactly 1 maps to true, and 0 or any other number gives false;
            // softEncoder below follows the same rule.
            videoInfo.preloading = (model.isPreloading() == 1)
            videoInfo.onChanged()
            videoInfo.softEncoder = (model.isSoftEncoder() == 1)
            videoInfo.onChanged()

        }.withNativeDebugTarget { nativeTarget ->
            nativeTarget.customName = (customName ?: "")
            nativeTarget.onChanged()
            nativeTarget.customType = (customType.number)
            nativeTarget.onChanged()
        }
    }

    fun trackCodecInfo(model: PlayerTrackModel) {
        trackDebugEvent().withVideoDecodeDebugTarget { decodeInfo ->
            decodeInfo.softEncoder = (model.isSoftEncoder().toString())
            decodeInfo.onChanged()
            decodeInfo.codecName = (model.codecName?:"")
            decodeInfo.onChanged()
            decodeInfo.codecType = (model.codecType?:"")
            decodeInfo.onChanged()
            // A null rank is reported as 0.
            decodeInfo.codecRank = (model.codecRank?:0)
            decodeInfo.onChanged()
            decodeInfo.decodeFrameRate = (model.decodeFrameRate)
            decodeInfo.onChanged()
            decodeInfo.renderFrameRate = (model.renderFrameRate)
            decodeInfo.onChanged()
        }.track()
    }

    fun trackTCPConnectEvent(model: PlayerTrackModel, isConnect: Boolean) {
        // The custom name is fixed; isConnect only chooses between the success and failure custom
        // types.
        trackPlayStatusEvent(model, "andr_video_establish_target", if (isConnect) WhiteNoiseContextCallback.NATIVE_CUSTOM_TYPE_SUCCESS else WhiteNoiseContextCallback.NATIVE_CUSTOM_TYPE_FAILURE).track()
    }
}
