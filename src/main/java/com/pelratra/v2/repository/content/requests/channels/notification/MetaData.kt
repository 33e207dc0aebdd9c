/*
 * Makes a content descriptor of four string fields passable through an Android Parcel.
 * writeToParcel writes the fields in declaration order and Creator reads them back in that same
 * order, so both sides must change together.
 */
package com.pelratra.v2.repository.content.requests.channels.notification

import android.os.Parcel
import android.os.Parcelable

data class MetaData(
    val type: String,
    val contentType: String,
    val allowedOnDeviceTypes: List<String>,
    val viewWindowStart: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(contentType)
        parcel.writeStringList(allowedOnDeviceTypes)
        parcel.writeString(viewWindowStart)
    }

    class Creator : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            // Each read is forced non-null with !!, so a parcel whose slot holds null fails here
            // with a NullPointerException.
            return MetaData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = Creator()
    }
}
