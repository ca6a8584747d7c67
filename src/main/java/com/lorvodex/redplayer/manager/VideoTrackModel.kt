/*
 * Mutable record of one video's tracking data: URL, ids, feed type, list position and start
 * timing.
 */
package com.lorvodex.redplayer.manager

class VideoTrackModel() {

    var videoUrl: String = ""
    var trackId: String = ""
    var noteType: NoteType = NoteType.NOTE_FEED
    var noteId = ""
    var theFirstEnterPageTime: Long = 0L
    var isFirstNote: Boolean = true // 这篇笔记是否是首个笔记卡片
    /**
     * The setter keeps the first positive value. Starting from -1, setting 1200 stores it and a
     * later 3000 is ignored. Non-positive writes are accepted only while no positive value is
     * held.
     */
    var theFirstStartTime: Long = -1L
        get() {
            return field
        }
        set(value) {
            if (field <= 0) {
                field = value
            }
        }
    var lastStartVideoPosition: Long = -1L
    var theItemPosition: Int = -1//当前视频位于列表的位置
    var streamTypesListStr: String? = null
    var videoProtocol: Int = 0

    enum class NoteType(val type: String) {
        FOLLOW("Follow_Feed"),
        NOTE_FEED("Note_Detail_Feed"),
        VIDEO_FEED("Video_Feed_V2"),
        GUANG("Guang_Feed_V1"),
    }

    /**
     * Lists only some fields; isFirstNote, theItemPosition, theFirstEnterPageTime,
     * streamTypesListStr and videoProtocol are left out.
     */
    override fun toString(): String {
        return "VideoTrackModel(videoUrl='$videoUrl', trackId='$trackId', noteType='$noteType', noteId='$noteId', firstStartTime=$theFirstStartTime, startTime=$lastStartVideoPosition)"
    }

}
