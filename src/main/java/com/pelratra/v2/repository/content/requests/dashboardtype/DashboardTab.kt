package com.pelratra.v2.repository.content.requests.dashboardtype

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tab of the dashboard. A tab without dashboardTag is a VOD tab.
 */
@Entity
data class DashboardTab(
    @PrimaryKey
    val id: Int,
    val title: String?,
    val titles: Titles?,
    val dashboardTag: String?,
    val detailsUrl: String
)
