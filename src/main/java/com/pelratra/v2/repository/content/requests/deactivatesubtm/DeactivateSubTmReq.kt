/*
 * Immutable holder of three required strings: contractCode, subTmCode and language.
 */
package com.pelratra.v2.repository.content.requests.deactivatesubtm

data class DeactivateSubTmReq(
    val contractCode : String ,
    val subTmCode : String,
    val language: String

    )
