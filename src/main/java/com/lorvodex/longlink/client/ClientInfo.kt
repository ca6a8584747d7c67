/*
 * Carries a client's login info, custom-auth flag and serialization type through a Parcel. The
 * parcel constructor must read in the order writeToParcel writes: login info, then the flag as an
 * int, then the type string.
 */
package com.lorvodex.longlink.client

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.lorvodex.longlink.LoginInfo

class ClientInfo() : Parcelable {
  var isCustomAuth = false
  var loginInfo: LoginInfo? = null
  var serializeType: String = "protobuf"

  constructor(parcel: Parcel) : this() {
    // On API 33 (TIRAMISU) and later the typed readParcelable overload is used; older releases
    // only have the untyped one.
    loginInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      parcel.readParcelable(LoginInfo::class.java.classLoader, LoginInfo::class.java)
    } else {
      parcel.readParcelable(LoginInfo::class.java.classLoader)
    }
    // Any nonzero int counts as true, matching the 1/0 written below.
    isCustomAuth = parcel.readInt() != 0
    // A null string becomes empty here, not the "protobuf" field default.
    serializeType = parcel.readString() ?: ""
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(loginInfo, 0)
    parcel.writeInt(if (isCustomAuth) 1 else 0)
    parcel.writeString(serializeType)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ClientInfo> {
    override fun createFromParcel(parcel: Parcel): ClientInfo {
      return ClientInfo(parcel)
    }

    override fun newArray(size: Int): Array<ClientInfo?> {
      return arrayOfNulls(size)
    }
  }
}
