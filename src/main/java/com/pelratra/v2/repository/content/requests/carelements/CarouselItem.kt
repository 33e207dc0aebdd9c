/*
 * Holds one carousel entry's data and lets Android pass it between components by flattening it
 * into a Parcel and rebuilding it. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them. Each nullable field that is not a String is preceded by an int flag,
 * 0 for null and 1 for present, which the constructor reads to decide whether a value follows.
 * CREATOR is how the platform rebuilds items, and EMPTY_CAROUSEL_ITEM supplies a blank instance.
 */
package com.pelratra.v2.repository.content.requests.carelements

import android.os.Parcel
import android.os.Parcelable

data class CarouselItem(
        var id: Int,
        val sourceCarouselId: Int,
        var type: String,
        val targetId: Int,
        var detailsUrl: String,
        val title: String?,
        val titles: Titles?,
        val subTitle: String?,
        val subTitles: SubTitles?,
        val imageUrl: String,
        val bookmarkSeconds: Int,
        val runTimeInSeconds: Int,
        val favorite: Boolean,
        val contentUrl: String?,
        val hlsUrl: String?,
        val hasNotification: Boolean?,
        val contentType: String?,
        val eventStartTime: String?,
        val watched: Boolean,
        var epgEventState: String?,
        val channelId: Int?,
        var visibilityRights: String,
        var visibilityDetails: String,
        var playStatus: String?,
        val profile: String?,
        var epgEventId: Long?,
        val userVodAssetUrl: String? = null,
        val vodAssetsUrl: String? = null
) : Parcelable{

    /**
     * Reads fields in the exact order writeToParcel wrote them, so any added or reordered field
     * must change both, or every later value lands in the wrong property. The !! reads throw if a
     * non-null String property was somehow written as null.
     */
    constructor(parcel: Parcel) : this(
            //read actual values from parcel item
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // Reached only when the flag was 1; Titles then reads its own fields from the
                // current parcel position.
                Titles.CREATOR.createFromParcel(parcel)
            },
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                SubTitles.CREATOR.createFromParcel(parcel)
            },
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // A nullable Boolean takes two ints: true writes 1 then 1, and null writes only 0,
                // so the second read happens only after a nonzero flag.
                parcel.readInt() != 0
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // Must be readLong to match writeLong for epgEventId; reading an int here would
                // misalign every later field.
                parcel.readLong()
            },
            parcel.readString(),
            parcel.readString()

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        //write actual values to parcel item
        parcel.writeInt(id)
        parcel.writeInt(sourceCarouselId)
        parcel.writeString(type)
        parcel.writeInt(targetId)
        parcel.writeString(detailsUrl)
        parcel.writeString(title)
        // Writes the presence flag first, then lets the nested object append its own fields
        // directly after it.
        titles.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(subTitle)
        subTitles.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(imageUrl)
        parcel.writeInt(bookmarkSeconds)
        parcel.writeInt(runTimeInSeconds)
        // Booleans are stored as 1 or 0 and read back with != 0, so any nonzero int counts as
        // true.
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeString(contentUrl)
        parcel.writeString(hlsUrl)
        hasNotification.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeString(contentType)
        parcel.writeString(eventStartTime)
        parcel.writeInt(if (watched) 1 else 0)
        parcel.writeString(epgEventState)
        channelId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(visibilityRights)
        parcel.writeString(visibilityDetails)
        parcel.writeString(playStatus)
        parcel.writeString(profile)
        epgEventId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(userVodAssetUrl)
        parcel.writeString(vodAssetsUrl)
    }

    /**
     * Returns 0, meaning the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents()= 0

    companion object {

        /**
         * Uses empty strings, zeros and false for non-null fields; epgEventId is 0L rather than
         * null and hasNotification is false, so the parcel writer takes the present branch for
         * both.
         */
        @JvmStatic
        val EMPTY_CAROUSEL_ITEM = CarouselItem(
                0, 0, "", 0, "", "", null, "", null, "", 0, 0, false, "", "", false,
                null, null, false, null, null, "", "", "", "", 0L, "", "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<CarouselItem> {
            override fun createFromParcel(parcel: Parcel): CarouselItem {
                return CarouselItem(parcel)
            }

            // Returns a null-filled array of the requested size, which the platform then fills
            // when unparcelling arrays of items.
            override fun newArray(size: Int): Array<CarouselItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
