package com.pelratra.v2.repository.content.requests.carelementssearch

/**
 * One page of search results.
 */
data class CarouselContentSearch(
    val content: List<CarouselItemSearch> = emptyList(),
    val first: Boolean = true,
    val last: Boolean = true,
    val totalElements: Int = 0,
    val totalPages: Int = 0,
    val size: Int = 0,
    val number: Int = 0,
    val numberOfElements: Int = 0
)
