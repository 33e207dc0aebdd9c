/*
 * Holds three optional strings that Gson fills from the JSON keys RU, EN and UA, and parcels them
 * in that order for the Parcel constructor to read back.
 */
package com.pelratra.v2.repository.content.requests.dbelements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Titles(
	@SerializedName("RU")
	val rU: String?,
	@SerializedName("EN")
	val eN: String?,
	@SerializedName("UA")
	val uA: String?
):Parcelable {
	/**
	 * Reads without !!, so a null written by writeToParcel comes back as null instead of throwing.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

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
		val CREATOR: Parcelable.Creator<Titles> = object : Parcelable.Creator<Titles> {
			override fun createFromParcel(parcel: Parcel): Titles {
				return Titles(parcel)
			}

			override fun newArray(size: Int): Array<Titles?> {
				return arrayOfNulls(size)
			}
		}
	}
}
