package com.pelratra.v2.repository.content.requests.lifefollow

/**
 * Response wrapper holding a single follow-up, compared and copied by value.
 */
data class LifeFollowRes(
    val followUp: FollowUp
)
