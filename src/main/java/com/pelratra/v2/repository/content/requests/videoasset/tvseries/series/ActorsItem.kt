/*
 * Holds one actor entry as three nullable strings named RU, EN and UA.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

/**
 * Any field may be null, so readers must handle each absent value.
 */
data class ActorsItem(
    val RU: String?,
    val EN: String?,
    val UA: String?,

    )
