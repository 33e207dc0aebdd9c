package com.pelratra.v2.repository.content.requests.streamtracking

/**
 * Body of a 403 answer to stream tracking or play.
 */
data class SbTakingError(
    val errorCode: String?,
    val message: String?
)
