/*
 * Holds an app's identity and domain settings as mutable fields and makes them Parcelable so they
 * can be passed across Android process or component boundaries. The parcel constructor reads the
 * fields back in the same order that writeToParcel writes them, and CREATOR lets the framework
 * rebuild instances or arrays from a Parcel.
 */
package com.lorvodex.longlink

import android.os.Parcel
import android.os.Parcelable

/**
 * app 信息
 */
class AppInfo() : Parcelable {
    /** appid */
    var appId: String = ""
    /** 平台号 */
    var platform: String = ""
    /** deviceId */
    var deviceId: String = ""
    /** 指纹*/
    var fingerprint: String = ""
    /** 域名 */
    var globalDomain: String = ""
    /** 鉴权类型 */
    var globalAuthType: String = ""
    /** 服务标签 */
    var globalServiceTag: String = ""
    /** 是否国际版 */
    var isForeign: Boolean = false

    /**
     * The reads must stay in the same order as writeToParcel, or values land in the wrong fields.
     * A null string read becomes "", so no field ends up null.
     */
    constructor(parcel: Parcel) : this() {
        appId = parcel.readString() ?: ""
        platform = parcel.readString() ?: ""
        deviceId = parcel.readString() ?: ""
        fingerprint = parcel.readString() ?: ""
        globalDomain = parcel.readString() ?: ""
        globalAuthType = parcel.readString() ?: ""
        globalServiceTag = parcel.readString() ?: ""
        // Only 1 maps to true, so any other int read gives false.
        isForeign = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(platform)
        parcel.writeString(deviceId)
        parcel.writeString(fingerprint)
        parcel.writeString(globalDomain)
        parcel.writeString(globalAuthType)
        parcel.writeString(globalServiceTag)
        // The Boolean is written as 1 or 0 to match the int read in the parcel constructor.
        parcel.writeInt(if (isForeign) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel): AppInfo {
            return AppInfo(parcel)
        }

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<AppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
