/*
 * Finds the first AIGC metadata attached to a timeline's media and copies it into a compile
 * config. The lookup walks the main track's clips in index order. Video-type clips are probed
 * through XavAVFileInfoUtil and a JSON entry in the file's metadata map. Image-type clips go
 * through XavImageAIGCMetadataUtils. The first clip that yields metadata wins.
 * updateCompileConfigAIGCField builds on that lookup and rewrites the producer and propagator
 * fields before serializing the result into the config.
 */
package com.lorvodex.library.videoedit.internal

import com.lorvodex.library.videoedit.XavEditClip
import com.lorvodex.library.videoedit.XavEditTimeline
import com.lorvodex.library.videoedit.XavEditTrack
import com.lorvodex.library.videoedit.define.XavCompileConfig
import com.lorvodex.library.videoedit.media.XavAVFileInfo
import com.lorvodex.library.videoedit.utils.XavAIGCMetadata
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil
import com.lorvodex.library.videoedit.utils.XavImageAIGCMetadataUtils
import com.lorvodex.xhs.log.XHSLog

object XavAIGCMetadataUtils {
    private const val TAG = "XavAIGCMetadataUtils"

    /**
     * Clip types 0 and 1 count as video here and 3 as image; any other type is skipped by the
     * track scan.
     */
    private fun isVideoClip(clip: XavEditClip): Boolean {
        return clip.getClipType() == 1 ||
                clip.getClipType() == 0
    }

    private fun isImageClip(clip: XavEditClip): Boolean {
        return clip.getClipType() == 3
    }
    /**
     * Returns null when the file info can't be read or the map lacks the entry. It also returns
     * null when parsing fails, because fromJson catches the exception and returns null.
     */
    fun getAIGCMetadataFromVideoFile(filePath: String): XavAIGCMetadata? {
        val avFileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(filePath, XavAVFileInfo.AVFileUsageType.IN_Unknown)
        val aigcJsonString = avFileInfo?.metadataMap?.get("")
        if (aigcJsonString != null) {
            return XavAIGCMetadata.fromJson(aigcJsonString)
        }
        return null
    }

    /**
     * Only the main track is searched; clips on other tracks of the timeline are never inspected.
     */
    fun tryFindFirstAIGCMetadata(editTimeline: XavEditTimeline?): XavAIGCMetadata? {
        if (editTimeline == null || editTimeline.invalidObject()) {
            return null
        }
        val mainTrack = editTimeline.getMainTrack()
        return tryFindFirstAIGCMetadata(mainTrack)
    }

    /**
     * An existing aigc value is never overwritten. For example, a null config plus a track whose
     * first image clip has metadata yields a new XavCompileConfig with aigc set. If nothing is
     * found, the input config is returned unchanged, so a null input stays null.
     */
    fun updateCompileConfigAIGCField(config: XavCompileConfig?, editTrack: XavEditTrack?): XavCompileConfig? {
        var config = config
        if (config?.aigc == null) {
            val timelineAIGCMetadata = tryFindFirstAIGCMetadata(editTrack)
            if (timelineAIGCMetadata != null) {
                // The label, ids and reserved codes are carried over from the clip's metadata;
                // only the two provider fields are replaced.
                val newAIGCMetadata = timelineAIGCMetadata.copy(
                    contentProducer = XavAIGCMetadata.XHSServiceProviderId,
                    contentPropagator = XavAIGCMetadata.XHSServiceProviderId
                )
                if (config == null) {
                    config = XavCompileConfig()
                }
                config.aigc = newAIGCMetadata.toJson()
                XHSLog.i(TAG, "videoedit, update config AIGC field: " + config.aigc)
                return config
            }
        }
        return config
    }

    /**
     * Invalid clips are skipped without ending the loop, and the first clip that produces metadata
     * stops the scan.
     */
    fun tryFindFirstAIGCMetadata(editTrack: XavEditTrack?): XavAIGCMetadata? {
        if (editTrack == null || editTrack.invalidObject()) {
            return null
        }
        val clipCount = editTrack.getClipCount()
        for (i in 0 until clipCount) {
            val editClip = editTrack.getClipByIndex(i)
            if (editClip.invalidObject()) {
                continue
            }
            if (isVideoClip(editClip)) {
                val filePath = editClip.getFilePath()
                val fileInfo =
                    XavAVFileInfoUtil.getAVFileInfoFromFile(filePath, XavAVFileInfo.AVFileUsageType.IN_Unknown)
                val aigcJsonString = fileInfo?.metadataMap?.get("")
                if (aigcJsonString != null) {
                    return XavAIGCMetadata.fromJson(aigcJsonString)
                }
            }else if (isImageClip(editClip)) {
                // This call decides by itself whether to read from XMP or from the EXIF
                // UserComment.
                val result = XavImageAIGCMetadataUtils.readAIGCMetadataInExif(editClip.getFilePath())
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }
}
