package com.pelratra.v2.repository.content.requests.channels.favorites

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A favourite channel list of the user.
 */
@Entity
data class FavoriteChannelsResponse(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val name: String?,
    val channelIds: List<Int>?
)
