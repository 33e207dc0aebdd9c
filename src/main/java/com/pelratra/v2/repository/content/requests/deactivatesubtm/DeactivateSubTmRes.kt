/*
 * Keeps the data field of the response untyped and possibly null.
 */
package com.pelratra.v2.repository.content.requests.deactivatesubtm

data class DeactivateSubTmRes(
    val data: Any?
)
