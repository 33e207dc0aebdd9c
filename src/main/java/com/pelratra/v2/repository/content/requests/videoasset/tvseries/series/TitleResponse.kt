/*
 * Title, year and two run-time values, all kept as nullable text.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

data class TitleResponse(
    val title: String?,
    val year: String?,
    val displayRunTime: String?,
    val runTime: String?
)
