/*
 * Holds two image links that Gson fills from the JSON keys Vertical and Horizontal 1. The second
 * key contains a space, so only @SerializedName lets it match the property. The links cross
 * Android components as two parcel strings, read back in the order they were written.
 */
package com.pelratra.v2.repository.content.requests.channels.epg

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageUrls(
    @SerializedName("Vertical")
    val vertical:String?,
    @SerializedName("Horizontal 1")
    val horizontal1:String?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vertical)
        parcel.writeString(horizontal1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageUrls> {
        override fun createFromParcel(parcel: Parcel): ImageUrls {
            return ImageUrls(parcel)
        }

        override fun newArray(size: Int): Array<ImageUrls?> {
            return arrayOfNulls(size)
        }
    }
}
