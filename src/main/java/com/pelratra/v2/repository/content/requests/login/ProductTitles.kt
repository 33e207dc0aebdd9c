/*
 * Wraps one title string that Gson reads from the JSON key EN.
 */
package com.pelratra.v2.repository.content.requests.login

import com.google.gson.annotations.SerializedName

data class ProductTitles(
    @SerializedName("EN")
    val eN: String
)
