/*
 * Wraps the response body, which may be null when absent.
 */
package com.pelratra.v2.repository.content.requests.currentsubtminfo

data class CurrentSubTmInfoRes(
    val data: Data?
)
