/*
 * Carries a phone number and a language, both non-null.
 */
package com.pelratra.v2.repository.content.requests.registration

data class PhoneUniquenessRequest(
    val phone: String,
    val language: String
)
