/*
 * Holds an email and a phone number, either of which may be absent.
 */
package com.pelratra.v2.repository.content.requests.login

data class ContactX(
    val email: String?,
    val phone: String?
)
