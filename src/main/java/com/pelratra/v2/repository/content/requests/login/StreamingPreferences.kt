/*
 * Groups playback and download settings: language and quality strings plus three boolean
 * network-use flags.
 */
package com.pelratra.v2.repository.content.requests.login

data class StreamingPreferences(
    val subtitlesLanguage: String,
    val audioLanguage: String,

    val streamingQuality: String,
    val downloadQuality: String,

    val wifiOnly: Boolean,
    val notifyWhenUsingMobileData: Boolean,
    val downloadOnWifiOnly: Boolean,
)
