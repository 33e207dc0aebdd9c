/*
 * Holds one title in three languages, which Gson reads from the "UA", "RU" and "EN" keys, and lets
 * it pass between Android components as a Parcelable. Each language's entry writes and reads
 * itself through TitleResponse's own parcel methods, in a fixed order.
 */
package com.pelratra.v2.repository.content.requests.carelementssearch

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Titles(
    @SerializedName("UA")
    val ua: TitleResponse,
    @SerializedName("RU")
    val ru: TitleResponse,
    @SerializedName("EN")
    val en: TitleResponse
) : Parcelable {
    /**
     * The three entries are written with no markers, as ua, ru, en, and createFromParcel reads
     * them back by position in that order, so reordering either side swaps languages.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ua.writeToParcel(parcel, flags)
        ru.writeToParcel(parcel, flags)
        en.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Titles> {
        override fun createFromParcel(parcel: Parcel): Titles {
            return Titles(
                TitleResponse.CREATOR.createFromParcel(parcel),
                TitleResponse.CREATOR.createFromParcel(parcel),
                TitleResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Titles?> {
            return arrayOfNulls(size)
        }
    }

}
