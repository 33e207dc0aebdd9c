package com.pelratra.v2.repository.content.requests.currenttminfo

/**
 * A tariff module of the contract; cost is shown followed by its units.
 */
data class TmPayload(
    val tmCode: String,
    val dateTo: String?,
    val name: String,
    val cost: String,
    val units: String,
    val status: String
)
