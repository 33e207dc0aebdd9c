/*
 * A Gson-mapped social accounts response, whose JSON "data" object maps to personalData. The file
 * also defines a top-level constant response that holds one Google payload.
 */
package com.pelratra.v2.ui.profile.personaldata

import com.google.gson.annotations.SerializedName
import java.util.Arrays

data class SocialAccountsResponse(
        @SerializedName("data")
    val personalData: Data
)

val GOOGLE_DATA = SocialAccountsResponse(
    Data(
        "Buuom",
        Arrays.asList(
            Payload(
                "jane.tester",
                "jane",
                "doe",
                "",
                "Google"
            )
        )
    )
)
