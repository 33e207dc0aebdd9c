package com.pelratra.v2.repository.content.requests.currentsubtminfo

/**
 * dateTo is nullable, unlike in Payload, so an entry may arrive without any dateTo.
 */
data class SubTmPayload(
    val subTmCode: String,
    val dateTo: String?,
    val name: String,
    val cost: String,
    val units: String,
    val status: String
)
