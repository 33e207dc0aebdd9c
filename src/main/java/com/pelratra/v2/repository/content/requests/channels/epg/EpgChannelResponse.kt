/*
 * Holds one scheduled entry for a channel: ids, texts, a rating, image and stream links, and start
 * and end times kept as strings. Titles, PgRating, ImageUrls and ContentUrlsItem objects are
 * nested inside it. writeToParcel and the parcel constructor are a matched pair that must visit
 * the fields in the same order. Each nested object is written inline and read back through its own
 * CREATOR.
 */
package com.pelratra.v2.repository.content.requests.channels.epg

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.v2.repository.content.requests.channels.Titles
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.ContentUrlsItem
import com.pelratra.v2.utils.EpgUtils
import java.util.Date

data class EpgChannelResponse(
    val id: Long? ,
    val profile: String? ,
    val description: String? ,
    val titles: Titles?,
    val title: String?,
    val pgRating: PgRating? ,
    val encrypted: Boolean?,
    val imageUrl: String? ,
    val imageUrls: ImageUrls?,
    val contentUrlsItem: ContentUrlsItem?,
    val startTime: String?,
    val endTime: String?,
    val cuTvUrl: String? ,
    val channelId: Int? ,
):Parcelable{
    // Every nullable non-string value is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Titles.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PgRating.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImageUrls.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentUrlsItem.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    /**
     * Writes the fields in constructor order. A null non-string writes a single 0, and a present
     * one writes 1 and then its value. For example, encrypted = true writes 1, 1, while encrypted
     * = null writes only 0. Nested objects are written inline with no class name, so the reader
     * must call each CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(profile)
        parcel.writeString(description)
        if (titles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titles.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        if (pgRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pgRating.writeToParcel(parcel, flags)
        }
        if (encrypted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (encrypted) 1 else 0)
        }
        parcel.writeString(imageUrl)
        if (imageUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageUrls.writeToParcel(parcel, flags)
        }
        if (contentUrlsItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contentUrlsItem.writeToParcel(parcel, flags)
        }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(cuTvUrl)
        if (channelId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channelId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Each read recomputes the date from startTime, and the result is null when startTime is null;
     * nothing is cached.
     */
    val startDate:Date?
    get() = startTime?.let { EpgUtils.convertDurationToDate(it) }
    val endDate:Date?
    get() = endTime?.let { EpgUtils.convertDurationToDate(it) }

    /**
     * This and the next three properties are declared outside the primary constructor. They are
     * therefore left out of writeToParcel, equals, hashCode and copy, and an instance rebuilt from
     * a parcel has them null until a caller sets them.
     */
    var notificationEpg:NotificationEpg? = null

    var vodAssetId:Int? = null

    var favorite:Boolean?=null
    var state:String?=null

    /**
     * Prints only id, titles, channelId and vodAssetId, replacing the data-class default that
     * lists every constructor property.
     */
    override fun toString(): String {
        return "EpgChannelResponse(id=$id, titles=$titles, channelId=$channelId, vodAssetId=$vodAssetId)"
    }

    /**
     * Acts as the Parcelable.Creator that Android looks up by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<EpgChannelResponse> {
        override fun createFromParcel(parcel: Parcel): EpgChannelResponse {
            return EpgChannelResponse(parcel)
        }

        override fun newArray(size: Int): Array<EpgChannelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
