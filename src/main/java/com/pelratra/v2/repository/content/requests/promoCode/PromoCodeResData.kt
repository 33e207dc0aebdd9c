/*
 * Response value whose message is never null, while its DataPayload may be null and must be
 * checked.
 */
package com.pelratra.v2.repository.content.requests.promoCode

data class PromoCodeResData(
        val message: String,
        val payload: DataPayload?
)
