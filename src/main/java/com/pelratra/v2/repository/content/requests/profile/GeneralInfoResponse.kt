/*
 * Pairs nullable general-info data with a nullable error, both exposed to Java as plain fields.
 */
package com.pelratra.v2.repository.content.requests.profile

import com.pelratra.v2.repository.content.requests.generalinfo.Data
import com.pelratra.v2.repository.lifecell.Error

data class GeneralInfoResponse(
    @JvmField val data: Data?,
    @JvmField val error: Error?
)
