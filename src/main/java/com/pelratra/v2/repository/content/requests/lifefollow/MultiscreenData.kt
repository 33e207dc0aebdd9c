package com.pelratra.v2.repository.content.requests.lifefollow

/**
 * Pairs a multiscreen on/off flag with a token retry period kept as text.
 */
data class MultiscreenData(
    val multiscreenFlag: Boolean,
    val tokenRetryPeriod: String
)
