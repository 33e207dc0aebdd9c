package com.pelratra.v2.repository.content.requests.videoasset

/**
 * Where the trailer of an asset plays from.
 */
data class PreviewContentUrls(
    val url: String?
)
