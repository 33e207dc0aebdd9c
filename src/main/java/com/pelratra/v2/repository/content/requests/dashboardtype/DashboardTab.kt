package com.pelratra.v2.repository.content.requests.dashboardtype

/**
 * A tab of the dashboard. A tab without dashboardTag is a VOD tab.
 */
data class DashboardTab(
    val id: Int,
    val title: String?,
    val titles: Titles?,
    val dashboardTag: String?,
    val detailsUrl: String
)
