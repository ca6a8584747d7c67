/*
 * Lifecycle stages given to the tracker; SUC, CANCEL and ERROR all stamp taskEnd.
 */
package com.lorvodex.download.downloaderv2.data

enum class DownloadTrackState {
    TASK_BEGIN,
    SCHEDULE_START,
    SCHEDULE_END,
    TASK_CANCEL,
    TASK_PAUSE,
    TASK_SUC,
    TASK_ERROR,
    UNKNOWN
}
