/*
 * Holds three nullable title strings, with Gson mapping the upper-case JSON keys RU, EN and UA
 * onto ru, en and ua. The titles are parcelled as three strings.
 */
package com.pelratra.v2.repository.content.requests.carelements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Titles(
    @SerializedName("RU")
    val ru: String?,
    @SerializedName("EN")
    val en: String?,
    @SerializedName("UA")
    val ua: String?
) : Parcelable {

    /**
     * Written ru, en, ua; CREATOR reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ru)
        parcel.writeString(en)
        parcel.writeString(ua)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Titles> {
        override fun createFromParcel(parcel: Parcel): Titles {
            // The three reads feed the constructor positionally as ru, en, ua, so the order of the
            // arguments must track the order of the writes.
            return Titles(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Titles?> {
            return arrayOfNulls(size)
        }
    }
}
