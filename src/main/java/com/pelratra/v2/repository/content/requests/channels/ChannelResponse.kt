/*
 * Models a live TV channel that Room stores as an entity, that can be passed in a Parcel, and that
 * the player reads through IContent. Most IContent getters read the event airing now, which
 * getCurrentEpg finds in listEpgChannelInfo and caches in epgChannelResponse.
 * updateListEpgChannelInfo replaces that list with incoming events for this channel. Many IContent
 * setters do nothing and several getters return constants. The hand-written equals and hashCode
 * cover only constructor properties, so the cached event and the favorite flag never affect
 * equality.
 */
package com.pelratra.v2.repository.content.requests.channels

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.pelratra.v2.exeptions.WrongServerDataException
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.repository.content.requests.videoasset.Metadata
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.utils.Order
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Date

@Parcelize
@Entity
data class ChannelResponse(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val epgUrl: String?,
    val ottlive: Boolean?,
    val tvServices: TvServices?,
    val displayName: String?,
    val titles: Titles?,
    val title: String?,
    val logoUrl: String?,
    val posterId: Int?,
    val number: Int?,
    var playStatus: String?,
    val contentUrls: ContentUrls?,
    val imageUrl: String?,
    val imageUrls: ImageUrls?,
    var visibilityDetails: String?,
    var visibilityRights: String?,
    val posterIds: PosterIds?,
    val hlsUrl: String?,
    var listEpgChannelInfo: List<EpgChannelResponse>?
) : IContent, Parcelable {

    /**
     * Cache of the last event found to be airing. It is neither stored by Room nor parceled, so
     * after either round trip it is null and getCurrentEpg rescans the list.
     */
    @IgnoredOnParcel
    @Ignore
    var epgChannelResponse: EpgChannelResponse? = null
    /**
     * Favorite flag kept only in memory. It lives outside the constructor and is excluded from
     * equals and hashCode.
     */
    @Ignore
    var inFavoritesList = false

    /**
     * Both id getters use !!, so they throw when id is still null, for example before Room assigns
     * the generated key.
     */
    override fun getVideoId() = id!!
    override fun getVideoType(): VideoType = VideoType.CHANNEL
    override fun getChannelId() = id!!
    override fun getEpgEventId(): Int? = 0
    override fun getVodAssetId(): String? {
        // Null when nothing is airing now or the event has no vodAssetId.
        return getCurrentEpg()?.vodAssetId?.toString()
    }
    override fun setVodAssetId(vodAssetId: String) {}
    override fun isAssetFavorites() = false
    override fun setAssetFavorites(isFavorites: Boolean) {}

    override fun isChannelFavorites() = inFavoritesList
    override fun setChannelFavorites(isFavorites: Boolean) { this.inFavoritesList = isFavorites }
    override fun getTitle1(): String? {
        return getCurrentEpg()?.title
    }

    /**
     * With a current event from 18:00 to 19:30 and title "News" this gives "18:00 - 19:30 / News",
     * formatted in the default time zone. It gives an empty string when no event is airing.
     */
    override fun getTitle2(): String {
        val currentEpg = getCurrentEpg()
        val start = currentEpg?.startDate
        val end = currentEpg?.endDate
        return if(start != null && end != null)
            "${SimpleDateFormat("HH:mm").format(start)} - ${SimpleDateFormat("HH:mm").format(end)} / $title"
        else
            ""
    }

    override fun getTitle3(): String? {
        return null
    }

    override fun getBookmarkSeconds() = 0
    override fun setBookmarkSeconds(second: Int) {}
    override fun getRuntimeSeconds(): Int? = 0
    override fun setRuntimeSeconds(second: Int) {}
    override fun getStart() = getCurrentEpg()?.startDate
    override fun getEnd() = getCurrentEpg()?.endDate
    override fun getMetadata(): Metadata? = null
    override fun getMinRecommendedAge(): Int {
        // Falls back to 0 when no event airs or the event has no rating.
        return getCurrentEpg()?.pgRating?.minRecomendedAge ?: 0
    }

    override fun getSeasons(): List<TvSeasonResponse> = emptyList()
    override fun setSeasons(seasons: List<TvSeasonResponse>) {}
    /**
     * The DASH URL is mandatory here: a missing contentUrls or dash value throws
     * WrongServerDataException instead of returning null.
     */
    override fun getContentUrl(): String {
        return contentUrls?.dash
            ?: throw WrongServerDataException("contentUrls?.dash wrong value, contentUrls: $contentUrls}")
    }
    override fun getPosterUrl(): String? {
        // The vertical image is preferred and the logo is the fallback, so the result is null only
        // when both are absent.
        return imageUrls?.vertical ?: logoUrl
    }

    override fun setCatchup(catchup: Boolean) {
    }

    override fun getOrderStatus(): Order {
        // Only these two exact strings unlock playback; null or any other value, including a
        // different case, yields ORDER.
        return if(visibilityRights == "PLAY" || visibilityRights == "PLAY_WITH_ADS") {
            Order.AVAILABLE
        } else {
            Order.ORDER
        }
    }

    override fun isLiveVod(): Boolean {
        return false
    }

    override fun isCurrentEpg(): Boolean {
        return false
    }

    override fun setChannelNameForEpg(name: String) {
    }

    override fun getChannelNameForEpg(): String {
        return ""
    }

    override fun getVodType(): String {
        return "SVOD"
    }

    override fun getVisibilityVodType(): String? {
        return null
    }

    override fun isBookmarked(): Boolean {
        return false
    }

    /**
     * False when tvServices or its catchupTv flag is null.
     */
    override fun isCatchup() = tvServices?.catchupTv ?: false

    override fun getVideoIdForTracking(): String {
        // Gives the text "null" when id is null.
        return id.toString()
    }

    override fun getTrackingVideoType(): VideoType {
        // The property videoType resolves to getVideoType, so this is always CHANNEL.
        return videoType
    }

    override fun getAddInfo(): String {
        // Builds semicolon-separated key=value pairs; with id 7 the result is
        // "vod_asset_id=null;channel_id=7;content_type=EPG_EVENT;type=CHANNEL;epgEventState=LIVE".
        var info = ""
        info += "vod_asset_id=null;"
        info += "channel_id=$id;"
        info += "content_type=EPG_EVENT;"
        info += "type=CHANNEL;"
        info += "epgEventState=LIVE"
        return info
    }

    override fun getTrackingVideoId(): Int {
        return videoId
    }

    /**
     * An event counts as current only strictly between its start and end, so at the exact start or
     * end instant it does not match. The cached event is checked first; otherwise the list is
     * scanned in order and the first match wins.
     */
    fun getCurrentEpg(): EpgChannelResponse? {
        val currentDate = Date()
        if (
            (epgChannelResponse != null)
            && (currentDate > epgChannelResponse!!.startDate)
            && (currentDate < epgChannelResponse!!.endDate)
        ) {
            return epgChannelResponse
        } else {
            listEpgChannelInfo?.let {
                it.forEach { epg ->
                    if (currentDate > epg.startDate && currentDate < epg.endDate) {
                        // Caching the match lets later calls skip the scan until this event ends.
                        epgChannelResponse = epg
                        return epg
                    }
                }
            }
        }
        // Returning null leaves any stale cache in place; it is simply bypassed on the next call.
        return null
    }

    /**
     * Keeps only events whose channelId equals this id. A null input changes nothing. An input
     * with no events for this channel replaces the list only when the current list is null or
     * empty, so a channel with 5 events keeps them. The cached current event is not reset here.
     */
    fun updateListEpgChannelInfo(listEpgChannelInfo: List<EpgChannelResponse>?) {
        val newListEpg = listEpgChannelInfo?.filter {
            id == it.channelId
        }
        if (newListEpg != null && (this.listEpgChannelInfo.isNullOrEmpty() || newListEpg.isNotEmpty())) {
            this.listEpgChannelInfo = newListEpg
        }
    }

    override fun toString(): String {
        return "ChannelResponse(id=$id, displayName=$displayName)"
    }

    /**
     * Compares every constructor property by value, including the EPG list, but not
     * epgChannelResponse or inFavoritesList.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelResponse) return false

        if (id != other.id) return false
        if (epgUrl != other.epgUrl) return false
        if (ottlive != other.ottlive) return false
        if (tvServices != other.tvServices) return false
        if (displayName != other.displayName) return false
        if (titles != other.titles) return false
        if (title != other.title) return false
        if (logoUrl != other.logoUrl) return false
        if (posterId != other.posterId) return false
        if (number != other.number) return false
        if (playStatus != other.playStatus) return false
        if (contentUrls != other.contentUrls) return false
        if (imageUrl != other.imageUrl) return false
        if (imageUrls != other.imageUrls) return false
        if (visibilityDetails != other.visibilityDetails) return false
        if (visibilityRights != other.visibilityRights) return false
        if (posterIds != other.posterIds) return false
        if (hlsUrl != other.hlsUrl) return false
        if (listEpgChannelInfo != other.listEpgChannelInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same properties as equals with the usual 31 multiplier, using Int values
        // directly and 0 for nulls, so equal objects hash alike.
        var result = id ?: 0
        result = 31 * result + (epgUrl?.hashCode() ?: 0)
        result = 31 * result + (ottlive?.hashCode() ?: 0)
        result = 31 * result + (tvServices?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (titles?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (posterId ?: 0)
        result = 31 * result + (number ?: 0)
        result = 31 * result + (playStatus?.hashCode() ?: 0)
        result = 31 * result + (contentUrls?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrls?.hashCode() ?: 0)
        result = 31 * result + (visibilityDetails?.hashCode() ?: 0)
        result = 31 * result + (visibilityRights?.hashCode() ?: 0)
        result = 31 * result + (posterIds?.hashCode() ?: 0)
        result = 31 * result + (hlsUrl?.hashCode() ?: 0)
        result = 31 * result + (listEpgChannelInfo?.hashCode() ?: 0)
        return result
    }
}
