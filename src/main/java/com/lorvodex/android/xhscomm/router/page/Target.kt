/*
 * Carries a page url and title across Android Parcels. writeToParcel writes both strings and
 * CREATOR reads them back, and equality rests on the url alone.
 */
package com.lorvodex.android.xhscomm.router.page

import android.os.Parcel
import android.os.Parcelable

class Target(val url: String?, val title: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
    }

    override fun equals(other: Any?): Boolean {
        // The title is ignored, urls compare case-sensitively, and a null or blank url makes a
        // target equal to nothing, itself included.
        return url != null && url.isNotBlank() && other is Target && url.equals(other.url, false)
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Target> = object : Parcelable.Creator<Target> {
            override fun createFromParcel(source: Parcel): Target {
                // Reads url before title, matching the order writeToParcel writes them.
                return Target(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Target?> {
                return arrayOfNulls(size)
            }
        }
    }
}
