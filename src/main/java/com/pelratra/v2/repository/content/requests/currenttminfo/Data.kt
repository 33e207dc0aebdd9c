/*
 * Pairs a message with the tariff module list read from the payload key.
 */
package com.pelratra.v2.repository.content.requests.currenttminfo

import com.google.gson.annotations.SerializedName

data class Data(
    val message: String,
    @SerializedName("payload")
    val tmPayload: List<TmPayload>
)
