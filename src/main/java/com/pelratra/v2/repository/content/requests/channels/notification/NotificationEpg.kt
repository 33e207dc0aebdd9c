/*
 * Stores a scheduled notification as a Room entity and exposes its programme details through the
 * CommonEpgAsset accessors.
 */
package com.pelratra.v2.repository.content.requests.channels.notification

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse

@Entity
data class NotificationEpg(
    val timeInMillis: Long?,
    val epgChannelResponse: EpgChannelResponse?,
    val channelResponse: ChannelResponse,
    val isNotificationOnStart: Boolean
) : CommonEpgAsset {

    /**
     * The default 0 lets Room generate the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var idNotification: Long = 0
    /**
     * Neither id nor state is stored, so both of these return null.
     */
    override fun retrieveId(): Int? = null
    /**
     * Start, end, title and image forward to epgChannelResponse and are null whenever it is null.
     */
    override fun retrieveStartTime(): String? = epgChannelResponse?.startTime
    override fun retrieveEndTime(): String? = epgChannelResponse?.endTime
    override fun retrieveTitle(): String? = epgChannelResponse?.title
    override fun retrieveState(): String? = null
    override fun retrieveImageUrl(): String? = epgChannelResponse?.imageUrl
}
