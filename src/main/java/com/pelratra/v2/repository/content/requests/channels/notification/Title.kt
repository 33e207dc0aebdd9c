/*
 * Holds a title's display text, run times and licensing window, and lets Android pass it through a
 * Parcel. writeToParcel writes the seven strings in declaration order and Creator reads them back
 * in that order.
 */
package com.pelratra.v2.repository.content.requests.channels.notification

import android.os.Parcel
import android.os.Parcelable

data class Title(
    val title: String,
    val titleBrief: String?,
    val summaryShort: String,
    val runTime: String,
    val displayRunTime: String,
    val licensingWindowStart: String,
    val licensingWindowEnd: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(titleBrief)
        dest.writeString(summaryShort)
        dest.writeString(runTime)
        dest.writeString(displayRunTime)
        dest.writeString(licensingWindowStart)
        dest.writeString(licensingWindowEnd)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            // Only the second read, titleBrief, may be null; every other slot is forced non-null
            // and throws if it holds null.
            return Title(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Title> = Creator()
    }
}
