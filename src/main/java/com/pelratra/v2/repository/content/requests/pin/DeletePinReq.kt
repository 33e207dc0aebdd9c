/*
 * Holds only the current PIN, under the same oldPin name the change request uses.
 */
package com.pelratra.v2.repository.content.requests.pin

data class DeletePinReq(
    val oldPin: String
)
