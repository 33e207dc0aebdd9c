/*
 * Holds one page of carousel items with its paging counters and flattens it into an Android
 * Parcel. writeToParcel emits the item count, each item, two booleans as ints, then five counters.
 * createFromParcel reads them back by position in that same order, so both sides must change
 * together.
 */
package com.pelratra.v2.repository.content.requests.carelements

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.v2.repository.content.requests.dbelements.Titles

data class CarouselContent(
    val content: ArrayList<CarouselItem> = arrayListOf(),
    var first: Boolean = true,
    var last: Boolean = true,
    val totalElements: Int = 0,
    val totalPages: Int = 0,
    val size: Int = 0,
    var number: Int = 0,
    var numberOfElements: Int = 0,
) : Parcelable {

    // Not part of the parcel, equality or hash; filled in from outside the constructor.
    var title: String? = null
        private set
    var titles: Titles? = null
        private set

    override fun toString(): String {
        // Prints only the item count, not the items themselves.
        return "CarouselContent(CONTENT_SIZE=${content.size}, FIRST=$first, LAST=$last, TOTAL_ELEMENTS=$totalElements, TOTAL_PAGES=$totalPages, SIZE=$size, NUMBER=$number, NUMBER_OF_ELEMENTS=$numberOfElements)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CarouselContent
        // List equality compares items pairwise in order, so the same items in a different order
        // are unequal.
        if (content != other.content) return false
        if (first != other.first) return false
        if (last != other.last) return false
        if (totalElements != other.totalElements) return false
        if (totalPages != other.totalPages) return false
        if (size != other.size) return false
        if (number != other.number) return false
        return numberOfElements == other.numberOfElements
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so first and last each shift
        // the hash by a distinct amount.
        result = 31 * result + first.hashCode()
        result = 31 * result + last.hashCode()
        result = 31 * result + totalElements
        result = 31 * result + totalPages
        result = 31 * result + size
        result = 31 * result + number
        result = 31 * result + numberOfElements
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        content.apply {
            // Inside apply the receiver is the list, so size here is the item count. The count is
            // written before the items so the reader knows how many to decode.
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Booleans travel as 1 or 0 and are read back as nonzero checks.
        writeInt(if (first) 1 else 0)
        writeInt(if (last) 1 else 0)
        writeInt(totalElements)
        writeInt(totalPages)
        // Outside apply, size is this object's page size field, not the item count.
        writeInt(size)
        writeInt(number)
        writeInt(numberOfElements)
    }

    companion object CREATOR : Parcelable.Creator<CarouselContent> {
        override fun createFromParcel(parcel: Parcel): CarouselContent {
            return CarouselContent(
                arrayListOf<CarouselItem>().apply {
                    // Reads the count written first, then decodes that many items in order; a
                    // count of zero yields an empty list.
                    repeat(parcel.readInt()) {
                        add(CarouselItem.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CarouselContent?> {
            return arrayOfNulls(size)
        }
    }
}
