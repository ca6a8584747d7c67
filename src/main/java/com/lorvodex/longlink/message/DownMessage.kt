/*
 * Carries one server push across a Parcel. The creator rebuilds it by reading the six fields back
 * in exactly the order writeToParcel writes them, so the two lists must change together.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

/**
 * One message the server pushed down: which service and type it belongs to, its id, and the body.
 */
class DownMessage() : Parcelable {
    var messageId: String? = ""
    var serviceId: String? = ""
    var type: String? = ""
    var bizId: String? = ""
    var body: ByteArray? = null
    var extraInfo = HashMap<String, String>()

    constructor(parcel: Parcel) : this() {
        messageId = parcel.readString()
        serviceId = parcel.readString()
        type = parcel.readString()
        bizId = parcel.readString()
        body = parcel.createByteArray()
        // A null map from readHashMap falls back to an empty map, so the non-null type of
        // extraInfo holds after unparceling.
        @Suppress("UNCHECKED_CAST")
        extraInfo = parcel.readHashMap(HashMap::class.java.classLoader) as HashMap<String, String>? ?: hashMapOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(serviceId)
        parcel.writeString(type)
        parcel.writeString(bizId)
        parcel.writeByteArray(body)
        parcel.writeMap(extraInfo)
    }

    override fun describeContents(): Int = 0

    /**
     * Shows the body only as its length: a null body prints size=0, the same as an empty one.
     */
    override fun toString(): String =
        "DownMessage(messageId=$messageId, serviceId=$serviceId, type=$type, bizId=$bizId, size=${body?.size ?: 0})"

    companion object CREATOR : Parcelable.Creator<DownMessage> {
        override fun createFromParcel(parcel: Parcel): DownMessage = DownMessage(parcel)

        override fun newArray(size: Int): Array<DownMessage?> = arrayOfNulls(size)
    }
}
