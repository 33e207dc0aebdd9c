/*
 * Carries one customer reference, the only field of this request.
 */
package com.pelratra.v2.repository.content.requests.profile

data class TokenRequest(
    val customerRef: String
)
