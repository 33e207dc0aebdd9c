/*
 * Single-field request value wrapping an OTT customer identifier as a string.
 */
package com.pelratra.v2.repository.content.requests.getpassword

data class PasswordReq(
    val ottCustomerId: String
)
