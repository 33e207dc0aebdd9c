/*
 * Top-level wrapper whose only field is a nullable Data object.
 */
package com.pelratra.v2.repository.content.requests.generalinfo

data class GeneralInfoRes(
        val data: Data?
)
