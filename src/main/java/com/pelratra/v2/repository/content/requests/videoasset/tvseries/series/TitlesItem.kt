/*
 * One title entry of a TV series; every field, including each genre, may be null.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

data class TitlesItem(
        val title: String?,
        val titleBrief: String?,
        val genres: List<String?>?,
        val language: String?,
        val summaryShort: String?,
        val summaryLong: String?
)
