/*
 * Immutable analytics settings holding a host and port, an event limit, a timeout and a key.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

data class Analytics(
    val host: String,
    val port: Int,
    val maxEvents: Int,
    val timeout: Int,
    val key: String
)
