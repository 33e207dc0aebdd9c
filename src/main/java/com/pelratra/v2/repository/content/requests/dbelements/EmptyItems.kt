package com.pelratra.v2.repository.content.requests.dbelements

/**
 * Placeholders for a carousel or dashboard item that has nothing to show.
 */
val EMPTY_CAROUSEL_INFO = CarouselInfo(-1, "", Titles(null, null, null), 0, "", Names("", "", ""))

val EMPTY_DASHBOARD_ITEM: DashboardItem
    get() = DashboardItem.emptyDashboardItem
