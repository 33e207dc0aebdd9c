package com.pelratra.v2.repository.content.requests.registration

/**
 * The error part of a registration answer; the answer is a 200 either way.
 */
data class RegistrationError(
    val code: String?,
    val message: String?,
    val contractCode: String?,
    val isAlreadyRegistered: Boolean
) {
    /**
     * The first error of a method, e.g. "createContract_error_1".
     */
    val isError1: Boolean
        get() = code?.endsWith("_error_1") == true
}
