/*
 * Holds a subscription check result as a Room entity, one row per distinct code value.
 */
package com.pelratra.v2.repository.content.requests.checkSubscription

import androidx.room.Entity

@Entity(primaryKeys = ["code"])
data class CheckSubscriptionRes(
    val code: String,
    val description: String,
    val allowChange: String?,
    val serviceName: String?,
    val url: List<Url>
)
