/*
 * Holds the single non-null message text of a recovery answer.
 */
package com.pelratra.v2.repository.content.requests.recovery

data class RecoveryRes(
    val message: String
)
