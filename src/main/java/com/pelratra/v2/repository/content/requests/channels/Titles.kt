/*
 * Holds one text in up to three language variants, which Gson fills from the JSON keys UA, RU and
 * EN. It is a Parcelable so it can be passed between Android components, and CREATOR rebuilds it
 * from a parcel.
 */
package com.pelratra.v2.repository.content.requests.channels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Titles(


    @SerializedName("UA")
    val uA: String?,
    @SerializedName("RU")
    val rU:String?=null,
    @SerializedName("EN")
    val eN:String?=null
):Parcelable {
    /**
     * Reads UA, RU and EN in the same order writeToParcel writes them. Parcel strings can carry
     * null on their own, so they need no presence flags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uA)
        parcel.writeString(rU)
        parcel.writeString(eN)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Titles> {
        override fun createFromParcel(parcel: Parcel): Titles {
            return Titles(parcel)
        }

        override fun newArray(size: Int): Array<Titles?> {
            return arrayOfNulls(size)
        }
    }
}
