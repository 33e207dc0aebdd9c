/*
 * Closed set of player events: a reset default, starting a track with its series content and
 * current item, favorite state, and loader visibility.
 */
package com.pelratra.v2.ui.exoplayer

import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content

sealed class PlayerEvent {
    object Default : PlayerEvent()

    data class StartTrackEvent(val content: Content, val current : IContent) : PlayerEvent()

    data class FavoriteEvent(val isAdded : Boolean) : PlayerEvent()

    data class LoaderEvent(val isVisibly : Boolean) : PlayerEvent()
}
