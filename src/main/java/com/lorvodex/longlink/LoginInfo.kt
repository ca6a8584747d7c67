/*
 * Carries a login identity (uid, sid, auth type, domain, geographic code) as a Parcelable so it
 * can be passed through an Android Parcel.
 */
package com.lorvodex.longlink

import android.os.Parcel
import android.os.Parcelable

class LoginInfo : Parcelable {
    var uid: String = ""
    var sid: String = ""
    var authType: String = ""
    var domain: String = ""
    var geographicCode: String = GlobalContext.DEFAULT_GEOGRAPHIC_CODE
    /**
     * Writes four strings; the parcel constructor reads them back in this same order, so both
     * sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(sid)
        parcel.writeString(authType)
        parcel.writeString(domain)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            return LoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) {
        // A null string read from the parcel becomes an empty string.
        this.uid = parcel.readString() ?:""
        this.sid = parcel.readString() ?:""
        this.authType= parcel.readString() ?:""
        this.domain= parcel.readString() ?:""
    }
    constructor() {
        this.uid = ""
        this.sid =""
        this.authType=""
        this.domain=""
    }

    override fun describeContents(): Int {
        return 0
    }
}
