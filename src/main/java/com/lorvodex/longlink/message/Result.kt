package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * The server's answer to one long-link request: its code and message, the body, and the timing
 * profile of its way back (it crosses the service's AIDL boundary, hence Parcelable).
 */
class Result() : Parcelable {
    var code: Int = 0
    var message: String? = ""
    var messageId: String? = ""
    var body: ByteArray? = null
    var profile: RecvMessageProfile = RecvMessageProfile()

    constructor(parcel: Parcel) : this() {
        code = parcel.readInt()
        message = parcel.readString()
        messageId = parcel.readString()
        body = parcel.createByteArray()
        profile = RecvMessageProfile(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(messageId)
        parcel.writeByteArray(body)
        profile.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Result(code=$code, message=$message, messageId=$messageId, size=${body?.size ?: 0})"

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result = Result(parcel)

        override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
    }
}
