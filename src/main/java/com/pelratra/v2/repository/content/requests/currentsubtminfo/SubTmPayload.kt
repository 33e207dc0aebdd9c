/*
 * Stores SubTmPayload as a Room row keyed by subTmCode, with cost kept as text.
 */
package com.pelratra.v2.repository.content.requests.currentsubtminfo

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SubTmPayload(
    @PrimaryKey
    val subTmCode: String,
    val dateTo: String?,
    val name: String,
    val cost: String,
    val units: String,
    val status: String
)
