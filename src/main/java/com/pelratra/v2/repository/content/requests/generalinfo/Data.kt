/*
 * Gson-mapped container that pairs an optional message with the JSON "payload" object, exposed as
 * generalPayload.
 */
package com.pelratra.v2.repository.content.requests.generalinfo

import com.google.gson.annotations.SerializedName

data class Data(
        @JvmField val message: String?,
        @SerializedName("payload")
        val generalPayload: GeneralPayload?
)
