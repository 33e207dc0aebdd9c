package com.pelratra.v2.ui.exoplayer.service

/**
 * The categories of player errors that the service reports to its bound clients.
 */
enum class PlayerServiceError {
    ConnectionLost,
    Common,
    DRM
}
