/*
 * Immutable holder of the required contractCode and language strings.
 */
package com.pelratra.v2.repository.content.requests.generalinfo

data class GeneralInfoReq(
        val contractCode: String,
        val language: String
)
