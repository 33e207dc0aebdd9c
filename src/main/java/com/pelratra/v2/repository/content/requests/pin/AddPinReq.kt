/*
 * Carries a single new PIN as a string, so any leading zeros are kept.
 */
package com.pelratra.v2.repository.content.requests.pin

data class AddPinReq(
    val newPin: String
)
