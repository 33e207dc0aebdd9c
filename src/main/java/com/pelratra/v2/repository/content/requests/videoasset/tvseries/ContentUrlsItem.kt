/*
 * Carries three nullable stream URLs and makes them Parcelable by hand, writing and reading them
 * as strings in a fixed order.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries

import android.os.Parcel
import android.os.Parcelable

data class ContentUrlsItem(
    val hlsFP: String?,
    val dash: String?,
    val hlsVMX: String?
) : Parcelable {

    /**
     * createFromParcel must read these fields back in this order, hlsFP then dash then hlsVMX, or
     * the URLs end up swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hlsFP)
        parcel.writeString(dash)
        parcel.writeString(hlsVMX)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContentUrlsItem> {
        override fun createFromParcel(parcel: Parcel): ContentUrlsItem {
            return ContentUrlsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContentUrlsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentUrlsItem> = Creator()
    }

}
