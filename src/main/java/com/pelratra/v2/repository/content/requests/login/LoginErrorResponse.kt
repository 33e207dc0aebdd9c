/*
 * Carries a login failure as one nullable exception text.
 */
package com.pelratra.v2.repository.content.requests.login

data class LoginErrorResponse(
    val exception: String?
)
