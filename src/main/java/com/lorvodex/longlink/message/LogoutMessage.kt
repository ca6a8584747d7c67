/*
 * Parcels a logout request that adds no fields of its own: the inherited writeToParcel writes the
 * base part, and the parcel constructor reads just that back through read.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * Logs a client (bizId) out of the link.
 */
class LogoutMessage() : BaseSendMessage(MessageType.Logout.type, "logout") {

    constructor(parcel: Parcel) : this() {
        read(parcel)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LogoutMessage> {
        override fun createFromParcel(parcel: Parcel): LogoutMessage = LogoutMessage(parcel)

        override fun newArray(size: Int): Array<LogoutMessage?> = arrayOfNulls(size)
    }
}
