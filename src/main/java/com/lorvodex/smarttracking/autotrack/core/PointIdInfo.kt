/*
 * Key that pairs a pointId with a pageId, compared by value so it can be used in hash maps.
 */
package com.lorvodex.smarttracking.autotrack.core

class PointIdInfo(var pointId: Int?, pageId: String?) {

    var pageId: String? = ""

    init {
        // A null pageId is stored as the empty string, so PointIdInfo(5, null) equals and hashes
        // like PointIdInfo(5, "").
        this.pageId = pageId ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PointIdInfo

        if (pointId != other.pointId) return false
        if (pageId != other.pageId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null pointId hashes as 0.
        var result = pointId ?: 0
        result = 31 * result + pageId.hashCode()
        return result
    }
}
