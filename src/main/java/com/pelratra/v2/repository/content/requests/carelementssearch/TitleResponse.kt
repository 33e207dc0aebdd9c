/*
 * Holds a nullable title and a nullable run time string, and parcels them in that order.
 */
package com.pelratra.v2.repository.content.requests.carelementssearch

import android.os.Parcel
import android.os.Parcelable

data class TitleResponse(
    val title: String?,
    val runTime: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(runTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleResponse> {
        override fun createFromParcel(parcel: Parcel): TitleResponse {
            // Reads title then runTime positionally, matching writeToParcel; swapping either side
            // would exchange the two values on the receiving side.
            return TitleResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TitleResponse?> {
            return arrayOfNulls(size)
        }
    }
}
