/*
 * Wraps the optional data part of a current tariff module response.
 */
package com.pelratra.v2.repository.content.requests.currenttminfo

data class CurrentTmInfoRes(
    val data: Data?
)
