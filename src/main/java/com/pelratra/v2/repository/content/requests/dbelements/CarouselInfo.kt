/*
 * Carries a carousel's id, title, name, element count and nested Titles and Names, and flattens
 * them into an Android Parcel. writeToParcel and the Parcel constructor must agree field for
 * field, and Titles and Names are written and read inline by their own parcel code.
 */
package com.pelratra.v2.repository.content.requests.dbelements

import android.os.Parcel
import android.os.Parcelable

data class CarouselInfo(
	val id: Int,
	val title: String,
	val titles: Titles,
	val totalElements: Int,
	val name: String,
	val names: Names,
): Parcelable {
	override fun toString(): String = "CarouselInfo(title='$title')"


	/**
	 * Reads in the same order that writeToParcel writes; the !! calls hold because title and name
	 * are non-null when written.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString()!!,
		Titles.CREATOR.createFromParcel(parcel),
		parcel.readInt(),
		parcel.readString()!!,
		Names.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeString(title)
		titles.writeToParcel(parcel, flags)
		parcel.writeInt(totalElements)
		parcel.writeString(name)
		names.writeToParcel(parcel, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CarouselInfo> = object : Parcelable.Creator<CarouselInfo> {
			override fun createFromParcel(parcel: Parcel): CarouselInfo {
				return CarouselInfo(parcel)
			}

			override fun newArray(size: Int): Array<CarouselInfo?> {
				return arrayOfNulls(size)
			}
		}
	}


}
