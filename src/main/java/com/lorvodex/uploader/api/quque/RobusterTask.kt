/*
 * Describes one queued upload whose identity is its file id and parameters; the listener and
 * attached flow stay out of equals and hashCode, and ordering follows upload priority.
 */
package com.lorvodex.uploader.api.quque

import com.lorvodex.uploader.api.RobusterParams
import com.lorvodex.uploader.api.UploaderResultListener
import com.lorvodex.uploader.api.internal.UploaderFlow

data class RobusterTask(
    val fileId: String?,
    val robusterParams: RobusterParams,
    val resultListener: UploaderResultListener) : Comparable<RobusterTask> {

    var uploadFlow: UploaderFlow? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as RobusterTask
        if (fileId != that.fileId) return false

        return if (robusterParams != that.robusterParams) false else true
    }

    override fun hashCode(): Int {
        // A null fileId hashes to 0 through Kotlin's nullable hashCode.
        var result = fileId.hashCode()
        result = 31 * result + robusterParams.hashCode()
        return result
    }

    override operator fun compareTo(other: RobusterTask): Int {
        // A lower value sorts first: priorities 1 and 5 give -4, so the task with 1 heads a
        // PriorityBlockingQueue.
        return robusterParams.uploadPriority.value - other.robusterParams.uploadPriority.value
    }

}
