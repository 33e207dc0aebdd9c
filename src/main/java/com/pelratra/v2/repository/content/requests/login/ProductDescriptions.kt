/*
 * Holds one product description text, read by Gson from the key EN.
 */
package com.pelratra.v2.repository.content.requests.login

import com.google.gson.annotations.SerializedName

data class ProductDescriptions(
    @SerializedName("EN")
    val eN: String
)
