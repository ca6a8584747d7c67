/*
 * Parcels a room join or leave request: the base part goes first, then roomId, roomType and
 * isJoin, and the parcel constructor reads them back in that order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * Joins (isJoin) or leaves a room of the given type.
 */
class JoinOrLeaveMessage() : BaseSendMessage(MessageType.Join.type, "join_or_leave") {
    var roomId: String = ""
    var roomType: String = ""
    var isJoin: Boolean = true

    constructor(parcel: Parcel) : this() {
        // This read must come first, because super.writeToParcel puts the base fields ahead of the
        // room fields.
        read(parcel)
        roomId = parcel.readString() ?: ""
        roomType = parcel.readString() ?: ""
        // Only 1 reads as a join; writeToParcel writes 1 or 0.
        isJoin = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(roomId)
        parcel.writeString(roomType)
        parcel.writeInt(if (isJoin) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JoinOrLeaveMessage> {
        override fun createFromParcel(parcel: Parcel): JoinOrLeaveMessage = JoinOrLeaveMessage(parcel)

        override fun newArray(size: Int): Array<JoinOrLeaveMessage?> = arrayOfNulls(size)
    }
}
