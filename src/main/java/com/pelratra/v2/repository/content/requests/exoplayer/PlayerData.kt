/*
 * Wraps four optional content responses into a Parcelable so that they can be passed between
 * Android components. Each secondary constructor fills exactly one field and leaves the others
 * null. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * channel, EPG event, video asset, then EPG asset item. Any change to one side needs a matching
 * change to the other.
 */
package com.pelratra.v2.repository.content.requests.exoplayer

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgEventResponse
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import kotlinx.parcelize.parcelableCreator

data class PlayerData(
        val channelResponse: ChannelResponse?,
        val epgEventResponse: EpgEventResponse?,
        val videoAssetResponse: VideoAssetResponse?,
        val epgAssetContentItem: EpgAssetContentItem?
) : Parcelable{

    /**
     * These single-source constructors cover the usual cases, but the primary constructor still
     * accepts several non-null fields or none.
     */
    constructor(channelResponse: ChannelResponse):
            this(channelResponse, null, null, null)

    constructor(epgEventResponse: EpgEventResponse):
            this(null, epgEventResponse, null, null)

    constructor(videoAssetResponse: VideoAssetResponse):
            this(null, null, videoAssetResponse, null)

    constructor(epgAssetContentItem: EpgAssetContentItem):
            this(null, null, null, epgAssetContentItem)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inline-written values are preceded by a 0/1 presence flag
        if (channelResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The body is written inline with no class name, so the reader must call the
            // ChannelResponse creator straight after reading the flag.
            channelResponse.writeToParcel(parcel, flags)
        }
        // writeParcelable records the class itself and handles null, so these two fields need no
        // presence flag.
        parcel.writeParcelable(epgEventResponse, flags)
        parcel.writeParcelable(videoAssetResponse, flags)
        if (epgAssetContentItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            epgAssetContentItem.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerData> {
        override fun createFromParcel(parcel: Parcel): PlayerData {
            // Kotlin evaluates the arguments left to right, which matches the write order. A zero
            // flag gives null; otherwise the matching creator reads the inline body.
            return PlayerData(
                    if (parcel.readInt() == 0) null else parcelableCreator<ChannelResponse>().createFromParcel(parcel),
                    parcel.readParcelable(PlayerData::class.java.classLoader),
                    parcel.readParcelable(PlayerData::class.java.classLoader),
                    if (parcel.readInt() != 0) parcelableCreator<EpgAssetContentItem>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PlayerData?> {
            return arrayOfNulls(size)
        }
    }

}
