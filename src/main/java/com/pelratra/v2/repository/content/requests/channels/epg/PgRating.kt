/*
 * Holds an age rating as an optional minimum age and a name, both defaulting to null. It is a
 * Parcelable so EpgChannelResponse can write it inline.
 */
package com.pelratra.v2.repository.content.requests.channels.epg

import android.os.Parcel
import android.os.Parcelable

data class PgRating(
    val minRecomendedAge:Int?=null,
    val name:String?=null
):Parcelable {
    // The age is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()) {
    }

    /**
     * Parcel has no nullable int, so a null age writes only 0, while an age of 16 writes 1 and
     * then 16. The name follows as a string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (minRecomendedAge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minRecomendedAge)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PgRating> {
        override fun createFromParcel(parcel: Parcel): PgRating {
            return PgRating(parcel)
        }

        override fun newArray(size: Int): Array<PgRating?> {
            return arrayOfNulls(size)
        }
    }
}
