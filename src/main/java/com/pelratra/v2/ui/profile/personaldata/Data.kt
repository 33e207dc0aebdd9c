/*
 * Holds a response message together with its list of social account payloads.
 */
package com.pelratra.v2.ui.profile.personaldata

data class Data(
        val message: String,
        val payload: List<Payload>
)
