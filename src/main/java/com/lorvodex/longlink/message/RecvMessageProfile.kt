package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * Timing of one answer on its way back through the service process (elapsed realtime, ms).
 */
class RecvMessageProfile() : Parcelable {
    var aidlServiceRecvTime: Long = 0L
    var aidlServiceSendTime: Long = 0L

    /** Extra fields of the answer for the monitor (e.g. "size": bytes received). */
    var extraInfo: HashMap<String, String>? = null

    constructor(parcel: Parcel) : this() {
        aidlServiceRecvTime = parcel.readLong()
        aidlServiceSendTime = parcel.readLong()
        @Suppress("UNCHECKED_CAST")
        extraInfo = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(aidlServiceRecvTime)
        parcel.writeLong(aidlServiceSendTime)
        parcel.writeMap(extraInfo)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "RecvMessageProfile(aidlServiceRecvTime=$aidlServiceRecvTime, aidlServiceSendTime=$aidlServiceSendTime)"

    companion object CREATOR : Parcelable.Creator<RecvMessageProfile> {
        override fun createFromParcel(parcel: Parcel): RecvMessageProfile = RecvMessageProfile(parcel)

        override fun newArray(size: Int): Array<RecvMessageProfile?> = arrayOfNulls(size)
    }
}
