/*
 * Wraps one PIN value as a string, with no format check here.
 */
package com.pelratra.v2.repository.content.requests.pin

data class CheckPinReq(
    val pin: String
)
