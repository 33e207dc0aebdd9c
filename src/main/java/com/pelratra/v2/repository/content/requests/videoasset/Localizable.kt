package com.pelratra.v2.repository.content.requests.videoasset

import com.google.gson.annotations.SerializedName

/**
 * A text in the three languages of the app.
 */
data class Localizable(
    @SerializedName("EN")
    val en: String?,
    @SerializedName("RU")
    val ru: String?,
    @SerializedName("UA")
    val ua: String?
)
