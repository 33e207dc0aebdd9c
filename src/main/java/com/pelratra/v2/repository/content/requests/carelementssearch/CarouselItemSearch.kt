/*
 * A carousel search result item that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order. Each
 * nullable nested object is preceded by an int flag: 0 means null, and 1 is followed by that
 * object's own parcel data. Nullable strings are stored directly, relying on Parcel's own null
 * handling. getLocalizedTitle picks a display title by language code, falling back to the ua title
 * and then to the single title.
 */
package com.pelratra.v2.repository.content.requests.carelementssearch

import android.os.Parcel
import android.os.Parcelable

data class CarouselItemSearch(
    val id: Int,
    val name: String,
    val types: List<String>,
    val assetId: String,
    val sourceCarouselId: Int,
    val type: String,
    val targetId: Int,
    val detailsUrl: String,
    val title: TitleResponse?,
    val titles: Titles?,
    val subTitle: String?,
    val subTitles: SubTitles?,
    val imageUrl: String,
    val runTimeInSeconds: Int,
    val bookmark: Bookmark?,
    val favorite: Boolean,
    val contentUrl: String?,
    val hlsUrl: String?,
    val hasNotifications: Boolean?,
    val contentType: String?,
    var visibilityRights: String,
    var visibilityDetails: String,
    var playStatus: String,
    val profile: String?,
    val epgEvent: EpgEvent?,
    val userVodAssetUrl: String? = null,
    val vodAssetsUrl: String? = null,
    val metadata: Metadata?
) : Parcelable {

    /**
     * Resolves through an elvis chain, so the first non-null title wins and an empty string is
     * returned when every candidate is null. For example, "en" with titles.en null and
     * titles.ua.title "X" yields "X". Any code other than "ru" or "en" goes straight to ua, then
     * title.
     */
    fun getLocalizedTitle(language: String): String {
        return when (language) {
            "ru" -> titles?.ru?.title ?: titles?.ua?.title ?: title?.title
            "en" -> titles?.en?.title ?: titles?.ua?.title ?: title?.title
            else -> titles?.ua?.title ?: title?.title
        } ?: ""
    }

    /**
     * Reads back in the same order writeToParcel writes. Each "readInt() == 0" check consumes the
     * presence flag before the matching CREATOR reads the nested object. The !! on non-null
     * strings throws if the parcel holds null at that position, as happens when the read and write
     * order drift apart.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else TitleResponse.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Titles.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else SubTitles.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Bookmark.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else EpgEvent.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Metadata.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeStringList(types)
        parcel.writeString(assetId)
        parcel.writeInt(sourceCarouselId)
        parcel.writeString(type)
        parcel.writeInt(targetId)
        parcel.writeString(detailsUrl)
        // The presence-flag pattern repeated for titles, subTitles, bookmark, epgEvent and
        // metadata writes 0 for null, or 1 followed by the nested object's writeToParcel output.
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (titles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titles.writeToParcel(parcel, flags)
        }
        parcel.writeString(subTitle)
        if (subTitles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subTitles.writeToParcel(parcel, flags)
        }
        parcel.writeString(imageUrl)
        parcel.writeInt(runTimeInSeconds)
        if (bookmark == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bookmark.writeToParcel(parcel, flags)
        }
        // Stored as 1 or 0 and read back as "readInt() != 0".
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeString(contentUrl)
        parcel.writeString(hlsUrl)
        // Uses two ints so that null, false and true all round-trip distinctly: 0 alone means
        // null, 1 then 0 means false, and 1 then 1 means true.
        parcel.writeInt(if (hasNotifications == null) 0 else 1)
        if (hasNotifications != null) {
            parcel.writeInt(if (hasNotifications) 1 else 0)
        }
        parcel.writeString(contentType)
        parcel.writeString(visibilityRights)
        parcel.writeString(visibilityDetails)
        parcel.writeString(playStatus)
        parcel.writeString(profile)
        if (epgEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            epgEvent.writeToParcel(parcel, flags)
        }
        parcel.writeString(userVodAssetUrl)
        parcel.writeString(vodAssetsUrl)
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CarouselItemSearch> {
        override fun createFromParcel(parcel: Parcel): CarouselItemSearch {
            return CarouselItemSearch(parcel)
        }

        override fun newArray(size: Int): Array<CarouselItemSearch?> {
            return arrayOfNulls(size)
        }
    }
}
