/*
 * Carries one product id, as a non-null Int.
 */
package com.pelratra.v2.repository.content.requests.subscribe

data class SubscribeReq(
    val productId: Int
)
