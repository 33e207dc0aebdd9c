/*
 * Carries a phone, a contract and a language, all non-null.
 */
package com.pelratra.v2.repository.content.requests.registration

data class PasswordRecoveryRequest(
    val phone: String,
    val contract: String,
    val language: String
)
