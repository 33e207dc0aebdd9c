/*
 * Holds a token string nested inside a non-null data object.
 */
package com.pelratra.v2.repository.content.requests.profile

data class WebViewTokenResponse(
    val data: Data
) {
    data class Data(
        val token: String
    )
}
