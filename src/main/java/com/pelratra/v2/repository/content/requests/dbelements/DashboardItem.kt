/*
 * Describes one dashboard row. It is a Room entity keyed by id that pairs a CarouselInfo with
 * size, url, position, tag and optional content and tab fields, and it also travels as a Parcel.
 * The Parcel constructor reads exactly what writeToParcel writes, with an int marker before each
 * nullable non-string value. listDashboardTab sits outside the constructor, so Room skips it and
 * parceling drops it, yet equals and hashCode include it.
 */
package com.pelratra.v2.repository.content.requests.dbelements

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.utils.CarouselType

@Entity
data class DashboardItem(
	@PrimaryKey
	val id: Int,
	val contentSize: String,
	val carousel: CarouselInfo,
	val detailsUrl: String,
	val position: Int,
	val carouselTag: String?,
	var carouselContent: CarouselContent?,
	var tabTag: String?,
	var tabId: Int?
) : Parcelable {



	/**
	 * The order must mirror writeToParcel. A marker int of 0 means the nullable value after it was
	 * never written; for example, a null tabId writes only 0 and reads back as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString()!!,
		CarouselInfo.CREATOR.createFromParcel(parcel),
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readString() ?: null,
		if (parcel.readInt() == 0) null else CarouselContent.CREATOR.createFromParcel(parcel),
		parcel.readString() ?: null,
		if (parcel.readInt() == 0) null else parcel.readInt()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeString(contentSize)
		carousel.writeToParcel(parcel, flags)
		parcel.writeString(detailsUrl)
		parcel.writeInt(position)
		parcel.writeString(carouselTag)
		// writeString handles a null string itself, but CarouselContent and Int need the 0/1
		// marker that the constructor checks.
		if (carouselContent == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			carouselContent!!.writeToParcel(parcel, flags)
		}
		parcel.writeString(tabTag)
		if (tabId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(tabId!!)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Neither persisted by Room nor parceled, so an item rebuilt from a Parcel starts with an
	 * empty list.
	 */
	@Ignore
	var listDashboardTab: List<DashboardTab> = emptyList()

	// Unlike the generated equals, this also compares listDashboardTab.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as DashboardItem

		if (id != other.id) return false
		if (contentSize != other.contentSize) return false
		if (carousel != other.carousel) return false
		if (detailsUrl != other.detailsUrl) return false
		if (position != other.position) return false
		if (carouselTag != other.carouselTag) return false
		if (carouselContent != other.carouselContent) return false
		if (tabTag != other.tabTag) return false
		if (tabId != other.tabId) return false
		if (listDashboardTab != other.listDashboardTab) return false

		return true
	}

	/**
	 * Mixes every field that equals compares, using factor 31. A null tabId and a tabId of 0 both
	 * add 0; equals still tells them apart.
	 */
	override fun hashCode(): Int {
		var result = id
		result = 31 * result + contentSize.hashCode()
		result = 31 * result + carousel.hashCode()
		result = 31 * result + detailsUrl.hashCode()
		result = 31 * result + position
		result = 31 * result + (carouselTag?.hashCode() ?: 0)
		result = 31 * result + (carouselContent?.hashCode() ?: 0)
		result = 31 * result + (tabTag?.hashCode() ?: 0)
		result = 31 * result + (tabId ?: 0)
		result = 31 * result + listDashboardTab.hashCode()
		return result
	}

	override fun toString(): String = "DashboardItem(carousel=$carousel)"


	companion object {
		/**
		 * Fixed instance with id -1 and position 0, no tags or tab id, and a default
		 * CarouselContent rather than null.
		 */
		val emptyDashboardItem = DashboardItem(
			-1,
			CarouselType.SMALL.type,
			EMPTY_CAROUSEL_INFO,
			"",
			0,
			null,
			CarouselContent(),
			null,
			null
		)

		@JvmField
		val CREATOR: Parcelable.Creator<DashboardItem> = object : Parcelable.Creator<DashboardItem> {
			override fun createFromParcel(parcel: Parcel): DashboardItem {
				return DashboardItem(parcel)
			}

			override fun newArray(size: Int): Array<DashboardItem?> {
				return arrayOfNulls(size)
			}
		}
	}

}
