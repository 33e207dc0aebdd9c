/*
 * Carries the error code and message of a rejected social login, and lists the code strings the
 * app knows.
 */
package com.pelratra.v2.repository.content.requests.login

/**
 * Body of a 403 answer to a social login.
 */
data class LoginErrorRes(
    val errorCode: String?,
    val message: String
) {
    /**
     * Each constant's value is the code as text, while errorCode stays a plain String, so it can
     * also hold codes not listed here.
     */
    enum class LoginErrorCode(val value: String) {
        NOT_FOUND_IN_DB("notFoundInDb"),
        ACCOUNT_INACTIVE("accountInactive"),
        KEYS_ERROR("keysError"),
        TOKEN_EXPIRED("tokenExpired"),
        MISSING_PROFILE_EMAIL("missingProfileEmail"),
        MISSING_EMAIL_PERMISSION("missingEmailPermission"),
        UNSUPPORTED_AUTHORIZATION_METHOD("unsupportedAuthorizationMethod")
    }
}
