/*
 * Carries one nullable subtitle string across a Parcel by writing and reading that single string,
 * so a null written comes back as null.
 */
package com.pelratra.v2.repository.content.requests.carelementssearch

import android.os.Parcel
import android.os.Parcelable

data class SubTitles(
    val UA: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UA)
    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubTitles> {
        override fun createFromParcel(parcel: Parcel): SubTitles {
            return SubTitles(parcel.readString())
        }

        override fun newArray(size: Int): Array<SubTitles?> {
            return arrayOfNulls(size)
        }
    }
}
