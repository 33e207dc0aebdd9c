/*
 * Adapts a server EPG event to the player's IContent contract, so catch-up playback can treat it
 * like other playable items. Gson fills the constructor values, mapping the JSON key channelId
 * onto the private channel, and Parcelize carries only those values. The asset id, the channel
 * favourite flag and the channel name for EPG are set later through setters and are dropped when
 * the object is parcelled. getTitle2 and isCurrentEpg both build on getStart and getEnd, which
 * parse the time strings through EpgUtils. Members that have no meaning for an EPG event return
 * fixed values, and their setters do nothing.
 */
package com.pelratra.v2.repository.content.requests.channels.epg

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.pelratra.v2.exeptions.WrongServerDataException
import com.pelratra.v2.repository.content.requests.channels.ContentUrls
import com.pelratra.v2.repository.content.requests.channels.Titles
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.videoasset.Metadata
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.Order

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.text.SimpleDateFormat
import java.util.Date

/**
 * One EPG event of a channel, played as catch-up.
 */
@Parcelize
data class EpgEventResponse(
    val id: Int,
    val title: String?,
    val titles: Titles?,
    val description: String?,
    val imageUrl: String?,
    val imageUrls: ImageUrls?,
    val pgRating: PgRating?,
    val startTime: String?,
    val endTime: String?,
    val state: String?,
    @SerializedName("channelId")
    private val channel: Int,
    val contentUrls: ContentUrls?,
    val visibilityRights: String?,
    var favorite: Boolean?
) : IContent, Parcelable {

    /**
     * Left out of the parcel, so after unparcelling this is null again until setVodAssetId is
     * called.
     */
    @IgnoredOnParcel
    private var assetId: String? = null
    @IgnoredOnParcel
    private var channelFavorites = false
    @IgnoredOnParcel
    private var channelNameForEpg: String? = null

    /**
     * The EPG event id also serves as the EPG event id, the tracking id and the tracking id
     * string.
     */
    override fun getVideoId() = id
    override fun getVideoType(): VideoType = VideoType.CATCHUP
    override fun getChannelId() = channel
    override fun getEpgEventId(): Int? = id
    override fun getVodAssetId(): String? = assetId
    override fun setVodAssetId(vodAssetId: String?) { assetId = vodAssetId }
    /**
     * A favourite value missing from the server counts as not favourite.
     */
    override fun isAssetFavorites() = favorite ?: false
    override fun setAssetFavorites(isFavorites: Boolean) { favorite = isFavorites }
    override fun isChannelFavorites() = channelFavorites
    override fun setChannelFavorites(isFavorites: Boolean) { channelFavorites = isFavorites }
    override fun getTitle1(): String? = title

    /**
     * "20:00 - 21:30" in the default time zone; empty without start or end.
     */
    override fun getTitle2(): String {
        val start = getStart()
        val end = getEnd()
        return if (start != null && end != null)
            "${SimpleDateFormat("HH:mm").format(start)} - ${SimpleDateFormat("HH:mm").format(end)}"
        else
            ""
    }

    override fun getTitle3(): String? = null
    /**
     * Catch-up events keep no bookmark or runtime. The getters return fixed values, and the
     * setters for bookmark, runtime, seasons and catchup discard their input.
     */
    override fun getBookmarkSeconds() = 0
    override fun setBookmarkSeconds(second: Int) {}
    override fun getRuntimeSeconds(): Int? = null
    override fun setRuntimeSeconds(second: Int) {}
    /**
     * Each call parses the string again, so getTitle2 and isCurrentEpg convert both times every
     * time. A null string yields null without calling EpgUtils.
     */
    override fun getStart(): Date? = startTime?.let { EpgUtils.convertDurationToDate(it) }
    override fun getEnd(): Date? = endTime?.let { EpgUtils.convertDurationToDate(it) }
    override fun getMetadata(): Metadata? = null
    /**
     * Falls back to age 0 when there is no rating.
     */
    override fun getMinRecommendedAge() = pgRating?.minRecomendedAge ?: 0
    override fun getSeasons(): List<TvSeasonResponse> = emptyList()
    override fun setSeasons(seasons: List<TvSeasonResponse>) {}

    override fun getContentUrl(): String {
        // Throws WrongServerDataException when either contentUrls or its dash URL is null, rather
        // than returning an empty URL.
        return contentUrls?.dash
            ?: throw WrongServerDataException("contentUrls?.dash wrong value, contentUrls: $contentUrls}")
    }

    /**
     * Prefers the vertical image URL and falls back to the plain imageUrl.
     */
    override fun getPosterUrl(): String? = imageUrls?.vertical ?: imageUrl
    override fun isCatchup() = true
    override fun setCatchup(catchup: Boolean) {}

    override fun getOrderStatus(): Order {
        // Only the exact values PLAY and PLAY_WITH_ADS mean the event is playable; null or any
        // other string yields ORDER.
        return if (visibilityRights == "PLAY" || visibilityRights == "PLAY_WITH_ADS") {
            Order.AVAILABLE
        } else {
            Order.ORDER
        }
    }

    override fun isLiveVod() = false

    /**
     * Both bounds are strict.
     */
    override fun isCurrentEpg(): Boolean {
        // If either time is missing, the event never counts as current.
        val start = getStart() ?: return false
        val end = getEnd() ?: return false
        val currentDate = Date()
        return start.before(currentDate) && end.after(currentDate)
    }

    override fun getChannelNameForEpg(): String? = channelNameForEpg
    override fun setChannelNameForEpg(name: String?) { channelNameForEpg = name }
    override fun getVodType() = "SVOD"
    override fun getVisibilityVodType(): String? = null
    override fun isBookmarked() = false
    override fun getVideoIdForTracking() = id.toString()
    /**
     * videoType is the Kotlin property for getVideoType, so tracking also reports CATCHUP.
     */
    override fun getTrackingVideoType(): VideoType = videoType

    override fun getAddInfo(): String {
        // Example: assetId null, channel 5 and state ENDED give
        // vod_asset_id=null;channel_id=5;content_type=EPG_EVENT;type=CATCHUP;epgEventState=ENDED.
        return "vod_asset_id=$assetId;channel_id=$channel;content_type=EPG_EVENT;type=CATCHUP;epgEventState=$state"
    }

    override fun getTrackingVideoId() = id
}
