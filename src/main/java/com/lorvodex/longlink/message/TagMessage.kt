/*
 * Parcels a tag change as the base part, then the tag list and the isAdd flag, which the parcel
 * constructor reads back in that order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * Adds (isAdd) or removes tags of a client; the server pushes to clients by tag.
 */
class TagMessage() : BaseSendMessage(MessageType.Tag.type, "tag") {
    var tags: ArrayList<Tag> = ArrayList()
    var isAdd: Boolean = true

    constructor(parcel: Parcel) : this() {
        read(parcel)
        // Each Tag is rebuilt through Tag.CREATOR; a list written as null reads back as an empty
        // list, so tags stays non-null.
        tags = parcel.createTypedArrayList(Tag.CREATOR) ?: ArrayList()
        isAdd = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(tags)
        parcel.writeInt(if (isAdd) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TagMessage> {
        override fun createFromParcel(parcel: Parcel): TagMessage = TagMessage(parcel)

        override fun newArray(size: Int): Array<TagMessage?> = arrayOfNulls(size)
    }
}
