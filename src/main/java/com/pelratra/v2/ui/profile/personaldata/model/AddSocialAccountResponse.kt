/*
 * Add-account reply: Gson maps JSON key data to responseData, and either part may be null.
 */
package com.pelratra.v2.ui.profile.personaldata.model

import com.google.gson.annotations.SerializedName

data class AddSocialAccountResponse(
    @SerializedName("data")
    val responseData: ResponseData?,
    val error: ErrorData?
)
