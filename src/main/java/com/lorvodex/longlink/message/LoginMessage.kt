/*
 * Parcels a login request as the base part, then a presence flag, then the login info when there
 * is one; the parcel constructor reads them back in that order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable
import com.lorvodex.longlink.LoginInfo

/**
 * Logs a client (bizId) in on the link with its own login info.
 */
class LoginMessage() : BaseSendMessage(MessageType.Login.type, "login") {
    var loginInfo: LoginInfo? = null

    constructor(parcel: Parcel) : this() {
        read(parcel)
        // A flag of 1 means the login info's fields follow; any other value leaves loginInfo null
        // and reads nothing further.
        loginInfo = if (parcel.readInt() == 1) LoginInfo.createFromParcel(parcel) else null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // The property is copied to a local so the null check still holds for the mutable
        // property.
        val info = loginInfo
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginMessage> {
        override fun createFromParcel(parcel: Parcel): LoginMessage = LoginMessage(parcel)

        override fun newArray(size: Int): Array<LoginMessage?> = arrayOfNulls(size)
    }
}
