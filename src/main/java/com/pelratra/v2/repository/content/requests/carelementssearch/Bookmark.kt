/*
 * Wraps a mutable playback position in seconds and parcels it as a single int.
 */
package com.pelratra.v2.repository.content.requests.carelementssearch

import android.os.Parcel
import android.os.Parcelable

data class Bookmark(
    var seconds: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An Int cannot be null, so no presence marker is written, and CREATOR reads back exactly
        // one int.
        parcel.writeInt(seconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bookmark> {
        override fun createFromParcel(parcel: Parcel): Bookmark {
            return Bookmark(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Bookmark?> {
            return arrayOfNulls(size)
        }
    }
}
