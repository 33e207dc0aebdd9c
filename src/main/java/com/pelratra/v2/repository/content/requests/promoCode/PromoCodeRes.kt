/*
 * Pairs nullable promo-code data with a nullable promo-code error.
 */
package com.pelratra.v2.repository.content.requests.promoCode

data class PromoCodeRes(
    val data: PromoCodeResData?,
    val error: PromoCodeError?
)
