/*
 * Carries up to three nullable stream addresses for a channel and parcels them as plain strings.
 */
package com.pelratra.v2.repository.content.requests.channels

import android.os.Parcel
import android.os.Parcelable

data class ContentUrls(
    val hlsFP: String?,
    val dash: String?,
    val hlsVMX: String?
) : Parcelable {

    /**
     * The strings are written as hlsFP, dash, hlsVMX, and createFromParcel reads them back by
     * position in the same order, so both sides must change together; a null field round-trips as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hlsFP)
        parcel.writeString(dash)
        parcel.writeString(hlsVMX)
    }

    companion object CREATOR : Parcelable.Creator<ContentUrls> {
        override fun createFromParcel(parcel: Parcel): ContentUrls {
            return ContentUrls(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentUrls?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
