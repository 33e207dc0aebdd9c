/*
 * Pairs a nullable message wrapper with a nullable RegistrationError.
 */
package com.pelratra.v2.repository.content.requests.registration

data class PasswordRecoveryResponse(
    val data: Data?,
    val error: RegistrationError?
) {
    data class Data(
        val message: String?
    )
}
