/*
 * One page of TV series content with its paging counts; content may be null.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

data class TvSeriesResponse(
    var content: List<Content?>?,

    val totalElements: Int,

    var totalPages: Int,

    var size: Int,

    var page: Int
)
