/*
 * Carries a server room-state notice across a Parcel as five flat fields. The parcel constructor
 * must read bizId, roomId, roomType, status and info in the same order writeToParcel writes them,
 * or every later field shifts.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * The server's notice that a room changed (status is the server's room state code).
 */
class RoomStatusMessage() : Parcelable {
    var bizId: String? = ""
    var roomId: String? = ""
    var roomType: String? = ""
    var status: Int = 0
    var info: String? = ""

    /**
     * Strings may come back null, since they are declared nullable; no fallback is applied here,
     * unlike the empty-string defaults of a new instance.
     */
    constructor(parcel: Parcel) : this() {
        bizId = parcel.readString()
        roomId = parcel.readString()
        roomType = parcel.readString()
        status = parcel.readInt()
        info = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bizId)
        parcel.writeString(roomId)
        parcel.writeString(roomType)
        parcel.writeInt(status)
        parcel.writeString(info)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "RoomStatusMessage(bizId=$bizId, roomId=$roomId, roomType=$roomType, status=$status, info=$info)"

    companion object CREATOR : Parcelable.Creator<RoomStatusMessage> {
        override fun createFromParcel(parcel: Parcel): RoomStatusMessage = RoomStatusMessage(parcel)

        override fun newArray(size: Int): Array<RoomStatusMessage?> = arrayOfNulls(size)
    }
}
