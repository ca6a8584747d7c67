/*
 * An "up" message that adds a body, type, service id and string map to the base fields. Its parcel
 * holds the base fields without a leading type int, then type, service id, body bytes and the map.
 * The parcel constructor must keep this order.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

class UpMessage() : BaseSendMessage(BaseSendMessage.MessageType.Up.type, "up_send") {
  var body: ByteArray? = ByteArray(0)
  var type: String? = ""
  var serviceId: String? = ""
  var extraInfo = HashMap<String, String>()

  constructor(parcel: Parcel) : this() {
    // Base fields come first because super.writeToParcel writes them before this class's fields.
    read(parcel)
    type = parcel.readString()
    serviceId = parcel.readString()
    body = parcel.createByteArray()
    @Suppress("UNCHECKED_CAST")
    extraInfo = parcel.readHashMap(HashMap<String, String>().javaClass.classLoader) as HashMap<String, String>?
      ?: hashMapOf()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    super.writeToParcel(parcel, flags)
    parcel.writeString(type)
    parcel.writeString(serviceId)
    parcel.writeByteArray(body)
    parcel.writeMap(extraInfo)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<UpMessage> {
    override fun createFromParcel(parcel: Parcel): UpMessage {
      return UpMessage(parcel)
    }

    override fun newArray(size: Int): Array<UpMessage?> {
      return arrayOfNulls(size)
    }
  }
}
