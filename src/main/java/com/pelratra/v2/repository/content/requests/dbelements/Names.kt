/*
 * Holds three required strings that Gson fills from the JSON keys RU, EN and UA, and parcels them
 * in that order; the !! calls in the Parcel constructor hold because the fields are non-null when
 * written.
 */
package com.pelratra.v2.repository.content.requests.dbelements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Names(
	@SerializedName("RU")
	val rU: String,
	@SerializedName("EN")
	val eN: String,
	@SerializedName("UA")
	val uA: String
):Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	/**
	 * The order must match the reads in the Parcel constructor.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(rU)
		parcel.writeString(eN)
		parcel.writeString(uA)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Names> = object : Parcelable.Creator<Names> {
			override fun createFromParcel(parcel: Parcel): Names {
				return Names(parcel)
			}

			override fun newArray(size: Int): Array<Names?> {
				return arrayOfNulls(size)
			}
		}
	}
}
