/*
 * Nests a nullable message and payload beside a nullable RegistrationError; the payload's two
 * flags are non-null booleans.
 */
package com.pelratra.v2.repository.content.requests.registration

data class CreateSmartTVContractResponse(
    val data: Data?,
    val error: RegistrationError?
) {
    data class Data(
        val message: String?,
        val payload: Payload?
    )

    data class Payload(
        val isSuccess: Boolean,
        val contractCode: String?,
        val isPromo: Boolean
    )
}
