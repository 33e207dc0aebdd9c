/*
 * Pairs nullable data, whose isSuccess is nullable too, with a nullable RegistrationError.
 */
package com.pelratra.v2.repository.content.requests.registration

data class PhoneUniquenessResponse(
    val data: Data?,
    val error: RegistrationError?
) {
    data class Data(
        val isSuccess: Boolean?
    )
}
