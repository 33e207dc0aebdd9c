package com.pelratra.v2.repository.content.requests.currenttminfo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A tariff module of the contract; cost is shown followed by its units.
 */
@Entity
data class TmPayload(
    @PrimaryKey
    val tmCode: String,
    val dateTo: String?,
    val name: String,
    val cost: String,
    val units: String,
    val status: String
)
