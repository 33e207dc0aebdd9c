/*
 * Maps the JSON key payload onto subTmPayloads, alongside a message string.
 */
package com.pelratra.v2.repository.content.requests.currentsubtminfo

import com.google.gson.annotations.SerializedName

data class Data(
    val message: String,
    @SerializedName("payload")
    val subTmPayloads: List<SubTmPayload>
)
