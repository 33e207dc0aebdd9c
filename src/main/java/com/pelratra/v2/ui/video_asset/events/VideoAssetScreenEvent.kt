package com.pelratra.v2.ui.video_asset.events

/**
 * DefaultStateEvent is a neutral value that screens post after handling an event, so that the
 * replayed last value does not trigger the same work again. StatusUpdateEvent carries the id of the
 * asset whose order status changed.
 */
sealed class VideoAssetScreenEvent {
    object DefaultStateEvent : VideoAssetScreenEvent()
    object CacheResetEvent : VideoAssetScreenEvent()
    object ItemsUpdatedEvent : VideoAssetScreenEvent()
    class StatusUpdateEvent(val assetId: String) : VideoAssetScreenEvent()
}
