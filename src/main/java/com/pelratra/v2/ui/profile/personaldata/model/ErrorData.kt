/*
 * Error details from the server, each a required string.
 */
package com.pelratra.v2.ui.profile.personaldata.model

data class ErrorData(
    val code: String,
    val message: String,
    val type: String
) {

    /**
     * Each constant pairs a known error kind with its raw type string.
     */
    enum class Type(val value: String) {
        ACCOUNT_ALREADY_ADDED("addSocialAccount_error_1"),
        TOKEN_EXPIRED("social_token_error_2"),
        KEYS_ERROR("social_token_error_1")
    }
}
