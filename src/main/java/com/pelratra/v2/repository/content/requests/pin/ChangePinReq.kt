/*
 * Pairs the current PIN with its replacement, both kept as strings.
 */
package com.pelratra.v2.repository.content.requests.pin

data class ChangePinReq(
    val oldPin: String,
    val newPin: String
)
