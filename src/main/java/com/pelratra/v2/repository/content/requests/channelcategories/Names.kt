/*
 * Holds a category name per language, which Gson reads from the "RU", "UA" and "EN" keys.
 */
package com.pelratra.v2.repository.content.requests.channelcategories

import com.google.gson.annotations.SerializedName

data class Names(
    @SerializedName("RU")
    val rU: String,
    @SerializedName("UA")
    val uA: String,
    @SerializedName("EN")
    val eN: String
)
