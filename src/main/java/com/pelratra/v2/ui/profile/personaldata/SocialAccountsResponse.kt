package com.pelratra.v2.ui.profile.personaldata

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key "data" to this field.
 */
data class SocialAccountsResponse(
        @SerializedName("data")
    val personalData: Data
)
