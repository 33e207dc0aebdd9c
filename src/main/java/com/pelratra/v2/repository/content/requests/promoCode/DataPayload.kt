/*
 * Immutable holder for promo code details, carried as the optional payload of PromoCodeResData.
 */
package com.pelratra.v2.repository.content.requests.promoCode

data class DataPayload(
        val tmCode: String,
        val dateTo: String,
        val name: String,
        val cost: Int,
        val units: String,
        val status: String
)
