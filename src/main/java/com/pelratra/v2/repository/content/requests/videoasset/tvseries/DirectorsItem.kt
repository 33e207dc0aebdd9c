/*
 * Holds one director name per language code, each possibly null.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries

data class DirectorsItem(
    val RU: String?,
    val EN: String?,
    val UA: String?,
)
