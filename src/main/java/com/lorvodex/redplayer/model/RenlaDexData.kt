/*
 * Holds the per-video settings a feed item hands to the player: source URLs, cover, aspect ratio,
 * playback flags and tracking fields. The extensions in RenlaDexDataKt turn these fields into a
 * data source and a track model.
 */
package com.lorvodex.redplayer.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvodex.redplayer.manager.VideoTrackModel
import com.lorvodex.redplayer.v2.datasource.MediaItem
import com.lorvodex.redplayer.v2.datasource.VideoUrlResult
import com.lorvodex.redplayer.video.VideoSize

class RenlaDexData : Parcelable {

    var noteId: String = ""

    var videoUrl: String? = ""

    /**
     * Null becomes an empty list when building the data source.
     */
    var variableVideoList: List<MediaItem>? = null

    /**
     * Also mapped to an empty list when null, and a non-empty list can switch on adaptive
     * streaming during conversion.
     */
    var adaptiveStreamUrlSetList: List<MediaItem>? = null

    var httpHeader: String = ""

    var coverUrl: String = ""

    var ratioWH: Float = 0.5625f

    var volumeStatus: Boolean = true

    var isLoop: Boolean = false

    var isFollowFeed: Boolean = false

    var trackId: String = ""

    var autoStart: Boolean = false

    var lastPosition: Long = -1

    var noteType: VideoTrackModel.NoteType = VideoTrackModel.NoteType.FOLLOW

    var isFirstNote: Boolean = true

    var currentVideoPosition: Long = -1

    var videoCachePath: String = ""

    var videoVisibleRatio: Float = 0.5f

    var expectVideoSize: VideoSize = VideoSize()

    var enableFocus: Boolean = true

    var enableShowTime: Boolean = true

    var firstEnterPageTime: Long = 0

    var enableVideoClip: Boolean = false

    var cdnList: List<String> = emptyList()

    var loudnessCorrection: Int? = null

    var itemPosition: Int = -1

    var transformY: Int = -1

    /**
     * When set, conversion hands it to the builder as the selected media item.
     */
    var urlSelectedResult: VideoUrlResult? = null

    constructor()

    override fun toString(): String {
        // Only some fields are printed, and the URL and the variable list share one entry
        // separated by a semicolon.
        return "RenlaDexData(noteId='$noteId', " +
                "videoUrl='$videoUrl;$variableVideoList', " +
                "coverUrl='$coverUrl', " +
                "ratioWH=$ratioWH, " +
                "volumeStatus=$volumeStatus, " +
                "isLoop=$isLoop, " +
                "isFollowFeed=$isFollowFeed, " +
                "trackId='$trackId', " +
                "autoStart=$autoStart)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RenlaDexData> {

            override fun createFromParcel(parcel: Parcel): RenlaDexData? {
                // Reads the marker int: nonzero yields a new default instance and zero yields
                // null, so no field values are restored.
                return if (parcel.readInt() != 0) RenlaDexData() else null
            }

            override fun newArray(size: Int): Array<RenlaDexData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes just the marker int that createFromParcel checks, so none of the fields are
        // stored.
        dest.writeInt(1)
    }
}
