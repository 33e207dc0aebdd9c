/*
 * Models a TVOD order reply; data and error are both nullable, so either may be absent.
 */
package com.pelratra.v2.repository.content.requests.videoasset

data class TvodOrderResponse(
    val data: Data?,
    val error: Error?
) {
    data class Data(
        val message: String
    )

    data class Error(
        val code: String,
        val message: String,
        val type: String
    )
}
