/*
 * Mirrors SubTmPayload, yet cost is Double and dateTo cannot be null.
 */
package com.pelratra.v2.repository.content.requests.currentsubtminfo

data class Payload(
    val subTmCode: String,
    val dateTo: String,
    val name: String,
    val cost: Double,
    val units: String,
    val status: String
)
