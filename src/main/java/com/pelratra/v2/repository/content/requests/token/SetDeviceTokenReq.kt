/*
 * Carries a customer id and a token string, both non-null.
 */
package com.pelratra.v2.repository.content.requests.token

data class SetDeviceTokenReq(
    val customerId: String,
    val token: String
)
