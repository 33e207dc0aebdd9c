/*
 * Player outcomes for the screen: channel and movie favorite add or remove results, a favorite
 * failure, tracking errors with code and message, a web-view token, and hiding the navigation
 * panel.
 */
package com.pelratra.v2.ui.exoplayer

import com.pelratra.v2.repository.content.requests.profile.WebViewTokenResponse

sealed class PlayerVMEvent {
    object Default : PlayerVMEvent()
    object FavoriteChannelAdded : PlayerVMEvent()
    object FavoriteChannelRemoved : PlayerVMEvent()
    object FavoriteMovieAdded : PlayerVMEvent()
    object FavoriteMovieRemoved : PlayerVMEvent()
    object FavoriteError : PlayerVMEvent()
    data class TrackingError(val errorCode: Int, val errorMessage: String) : PlayerVMEvent()
    data class WebViewToken(val response: WebViewTokenResponse) : PlayerVMEvent()
    object HideNavigationPanel : PlayerVMEvent()
}
