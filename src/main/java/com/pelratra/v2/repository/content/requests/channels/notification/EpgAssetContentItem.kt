/*
 * Represents a catch-up TV programme as a parcelable data item and adapts its server fields to the
 * player, EPG and tracking interfaces. Player, tracking and EPG IDs come from the nested epgEvent,
 * while the VOD asset ID comes from the item's own id. Start and end times are kept as strings and
 * are converted on each call through EpgUtils.convertDurationToDate. Bookmark, favourite and
 * channel name are mutable state kept on the instance; many interface setters do nothing.
 */
package com.pelratra.v2.repository.content.requests.channels.notification

import android.os.Parcelable

import com.pelratra.v2.repository.content.requests.carelementssearch.Bookmark
import com.pelratra.v2.repository.content.requests.channels.epg.PgRating
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.videoasset.ContentUrls
import com.pelratra.v2.repository.content.requests.videoasset.Metadata
import com.pelratra.v2.repository.content.requests.videoasset.Movie
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.Order

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.text.SimpleDateFormat
import java.util.Date

@Parcelize
data class EpgAssetContentItem(
    val id: Int,
    val createdDate: String,
    val lastModifiedDate: String,
    val name: String,
    val title: Title,
    private val posterUrl: String,
    // Getter renamed so it doesn't clash with IContent's getMetadata()
    @get:JvmName("getMetadata_2")
    val metadata: MetaData,
    val pgRating: PgRating,
    val actors: List<String?>,
    val directors: List<String?>,
    val genres: List<String?>,
    val countriesOfOrigin: List<String?>,
    val originalLanguages: List<String?>,
    val dubbedLanguages: List<String?>,
    val subtitleLanguages: List<String?>,
    var bookmark: Bookmark?,
    var favorite: Boolean,
    val imageUrl: String,
    val creationDate: String,
    val playStatus: String,
    val watched: Boolean,
    val epgEvent: EpgEvent,
    val visibilityRights: String,
    val visibilityDetails: String,
    val type: String,
    val detailsUrl: String,
    var movie: Movie,
    var contentUrls: ContentUrls
) : Parcelable, CommonEpgAsset, IContent {
    /**
     * Not written to the Parcel, so it is null again on any instance rebuilt from a Parcel.
     */
    @IgnoredOnParcel
    var notificationEpg:NotificationEpg? = null

    /**
     * Parcelize writes only primary-constructor properties, so this is false again on an instance
     * rebuilt from a Parcel.
     */
    private var channelFavorites = false

    /**
     * Returns the EPG event's id, not the asset id; getVodAssetId returns the asset id instead.
     */
    override fun getVideoId(): Int {
        return epgEvent.id
    }

    override fun isChannelFavorites(): Boolean {
        return channelFavorites
    }

    override fun setChannelFavorites(isChannelFavorites: Boolean) {
        channelFavorites = isChannelFavorites
    }

    override fun isAssetFavorites(): Boolean {
        return favorite
    }

    override fun setAssetFavorites(isAssetFavorites: Boolean) {
        favorite = isAssetFavorites
    }

    override fun getEpgEventId(): Int? {
        return epgEvent.id
    }

    /**
     * The start time is parsed again on every call, so callers that need it often may want to keep
     * the result.
     */
    override fun getStart(): Date = EpgUtils.convertDurationToDate(epgEvent.startTime)


    override fun getEnd(): Date = EpgUtils.convertDurationToDate(epgEvent.endTime)

    override fun getVideoType(): VideoType = VideoType.CATCHUP

    override fun getTitle1(): String {
        return title.title
    }

    override fun getTitle2(): String {
        val start = EpgUtils.convertDurationToDate(epgEvent.startTime)
        val end = EpgUtils.convertDurationToDate(epgEvent.endTime)
        val formatter = SimpleDateFormat("HH:mm")
        // HH is the 24-hour clock and the device's default time zone applies, so an event from
        // 20:15 to 21:00 gives "20:15 - 21:00 / " followed by the channel's displayName.
        return "${formatter.format(start)} - ${formatter.format(end)} / ${epgEvent.channel.displayName}"
    }

    override fun getTitle3(): String? {
        return null
    }

    /**
     * Like channelFavorites, this is not carried through Parcelize and starts as null.
     */
    private var channelNameForEpg:String? = null

    override fun retrieveId(): Int? = epgEvent.id

    override fun retrieveTitle(): String = title.title

    override fun retrieveImageUrl(): String = imageUrl

    /**
     * Always gives the DASH URL; no other format is chosen.
     */
    override fun getContentUrl(): String {
        return contentUrls.dash
    }

    override fun getChannelNameForEpg(): String?  = channelNameForEpg


    override fun setChannelNameForEpg(name: String?) {
        channelNameForEpg = name
    }

    override fun getRuntimeSeconds(): Int? = null
    override fun setRuntimeSeconds(second: Int) {}
    override fun getVodAssetId(): String = id.toString()
    /**
     * With no bookmark, playback position counts as 0 seconds.
     */
    override fun getBookmarkSeconds(): Int =  bookmark?.seconds ?: 0
    override fun setVodAssetId(vodAssetId: String) {}
    override fun setBookmarkSeconds(second: Int) {
        // Create an empty bookmark first so the position can be stored
        if (bookmark == null) {
            bookmark = Bookmark(0)
        }
        bookmark?.seconds = second
    }
    /**
     * Returns true whether or not a bookmark object exists.
     */
    override fun isBookmarked(): Boolean = true
    override fun isLiveVod(): Boolean {
        return false
    }

    override fun retrieveState(): String = epgEvent.state

    override fun getVisibilityVodType(): String? = null

    override fun retrieveStartTime(): String = epgEvent.startTime

    override fun retrieveEndTime(): String = epgEvent.endTime
    override fun getVodType(): String = "SVOD"
    override fun getSeasons(): List<TvSeasonResponse> = emptyList()
    override fun setSeasons(seasons: List<TvSeasonResponse>) {}
    // Always a catch-up item; the setter is ignored
    override fun isCatchup(): Boolean = true
    override fun setCatchup(catchup: Boolean) {}

    override fun getMetadata(): Metadata? = null
    /**
     * Both comparisons are strict, so at the exact start or end instant the event is not counted
     * as current.
     */
    override fun isCurrentEpg(): Boolean {
            val currentDate = Date()
            return (EpgUtils.convertDurationToDate(epgEvent.startTime).before(currentDate)
                    && EpgUtils.convertDurationToDate(epgEvent.endTime).after(currentDate))
        }

    /**
     * Builds semicolon-separated key=value pairs with no trailing semicolon; for id 12 on channel
     * 5 the text begins "vod_asset_id=12;channel_id=5;" and ends with "epgEventState=" plus the
     * state.
     */
    override fun getAddInfo(): String? {
            var addInfo = ""
            addInfo += "vod_asset_id" + "=" + id + ";"
            addInfo += "channel_id" + "=" + epgEvent.channel.id + ";"
            addInfo += "content_type" + "=" + metadata.contentType + ";"
            addInfo += "type" + "=" + type + ";"
            addInfo += "epgEventState" + "=" + epgEvent.state
            return addInfo
        }
    override fun getOrderStatus(): Order {
            // The match is exact and case-sensitive; any other value, including an empty one,
            // means the item must be ordered.
            if (visibilityRights == "PLAY" || visibilityRights == "PLAY_WITH_ADS") {
                return Order.AVAILABLE
            }
            return Order.ORDER
        }
    /**
     * A missing rating age is treated as 0.
     */
    override fun getMinRecommendedAge(): Int = pgRating.minRecomendedAge ?: 0
    override fun getChannelId(): Int = epgEvent.channel.id
    override fun getPosterUrl(): String = posterUrl
    override fun getVideoIdForTracking(): String = epgEvent.id.toString()

    override fun getTrackingVideoType(): VideoType {
        // Reads the videoType property backed by getVideoType, so tracking always reports CATCHUP.
        return videoType
    }

    override fun getTrackingVideoId(): Int {
        return getVideoId()
    }

}
