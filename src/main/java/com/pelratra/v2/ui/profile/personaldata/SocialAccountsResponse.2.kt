package com.pelratra.v2.ui.profile.personaldata

import java.util.Arrays

/**
 * Fixed response holding one Google Payload; Arrays.asList makes its list fixed-size.
 */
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
