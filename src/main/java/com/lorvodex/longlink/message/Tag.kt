/*
 * Parcelable key/value pair. The parcel constructor reads key then value in writeToParcel's order
 * and turns a null string into an empty one.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable

data class Tag(val key: String, val value: String) : Parcelable {
  constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(key)
    parcel.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Tag> {
    override fun createFromParcel(parcel: Parcel): Tag {
      return Tag(parcel)
    }

    override fun newArray(size: Int): Array<Tag?> {
      return arrayOfNulls(size)
    }
  }
}
