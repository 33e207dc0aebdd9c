/*
 * Holds nullable vertical and horizontal poster ids. Gson maps them from the "Vertical" and
 * "Horizontal 1" keys, and the spaced second key can only match through the annotation.
 */
package com.pelratra.v2.repository.content.requests.channels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PosterIds(
    @SerializedName("Vertical")
    val vertical: String?,
    @SerializedName("Horizontal 1")
    val horizontal1: String?
) : Parcelable {

    /**
     * Writes vertical, then horizontal1; createFromParcel reads them in that order, so changing
     * either side swaps the two ids.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vertical)
        parcel.writeString(horizontal1)
    }

    companion object CREATOR : Parcelable.Creator<PosterIds> {
        override fun createFromParcel(parcel: Parcel): PosterIds {
            return PosterIds(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PosterIds?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
