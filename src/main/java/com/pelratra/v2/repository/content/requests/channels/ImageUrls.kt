/*
 * Holds nullable vertical and horizontal image addresses. Gson maps them from the "Vertical" and
 * "Horizontal 1" keys, and the second key contains a space, so it can only match through the
 * annotation.
 */
package com.pelratra.v2.repository.content.requests.channels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageUrls(
    @SerializedName("Vertical")
    val vertical: String?,
    @SerializedName("Horizontal 1")
    val horizontal1: String?
) : Parcelable {

    /**
     * Writes vertical, then horizontal1; createFromParcel reads them in that order, so swapping
     * either side swaps the two images.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vertical)
        parcel.writeString(horizontal1)
    }

    companion object CREATOR : Parcelable.Creator<ImageUrls> {
        override fun createFromParcel(parcel: Parcel): ImageUrls {
            return ImageUrls(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ImageUrls?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
