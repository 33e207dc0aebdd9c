/*
 * Gson fills and writes these fields under their names as written, so the JSON keys are RU, EN and
 * UA.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries

data class PGRatingItem(
    val RU: String?,
    val EN: String?,
    val UA: String?
)
