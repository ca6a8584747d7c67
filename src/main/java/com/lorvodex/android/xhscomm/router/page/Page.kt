/*
 * Parcelable routing page carrying a target list, the selected target id, a raw URI and extras.
 * writeToParcel and Creator.createFromParcel must keep the same field order: two strings, target
 * count, each target, URI, then bundle.
 */
package com.lorvodex.android.xhscomm.router.page

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

open class Page
constructor(
        @field:Transient
        open var minAppVersion: String = "",

        @field:Transient
        open var targetId: String = "",

        @field:Transient
        open var targets: ArrayList<Target> = ArrayList<Target>(),

        @field:Transient
        open var rawUri: String = "",

        @field:Transient
        open var extra: Bundle = Bundle()
): Parcelable {

    // An empty list gives null and an empty targetId gives the first target; otherwise the result
    // is the first target whose id matches, or null when none does.
    open fun getTarget(): Target? {
        if (targets.isEmpty()) {
            return null
        }
        if (TextUtils.isEmpty(targetId)) {
            return targets[0]
        }
        for (t in targets) {
            if (targetId == t.id) {
                return t
            }
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(minAppVersion)
        dest.writeString(targetId)
        // The count is written before the targets so the reader knows how many to read back.
        dest.writeInt(targets.size)
        for (t in targets) {
            t.writeToParcel(dest, 0)
        }
        dest.writeString(rawUri)
        dest.writeBundle(extra)
    }

    class Creator : Parcelable.Creator<Page> {
        override fun createFromParcel(source: Parcel): Page {
            val minAppVersion = source.readString()
            val targetId = source.readString()
            val l = source.readInt()
            val targets = ArrayList<Target>(l)
            var i = l
            // Counts down from the stored size, reading one Target per step.
            while (i != 0) {
                targets.add(Target.CREATOR.createFromParcel(source))
                i--
            }
            val rawUri = source.readString()
            val extra = source.readBundle()
            return Page(minAppVersion, targetId, targets, rawUri, extra)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val PAGE_OBJ_KEY = "k_com.lorvodex.xhs.xydeeplink.Page_obj"

        @JvmField
        val CREATOR: Parcelable.Creator<Page> = Creator()
    }
}
