package com.pelratra.v2.repository.content.requests.lifefollow

/**
 * Parental settings as two integer rating fields and a flag for unrated content.
 */
data class ParentalData(
    val tvRating: Int,
    val tvRatingId: Int,
    val blockUnrated: Boolean
)
