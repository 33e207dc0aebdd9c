/*
 * Holds the single token string read from an autoprovision response.
 */
package com.pelratra.v2.repository.content.requests.autoprovision

data class AutoprovisionRes(
    val token: String
)
