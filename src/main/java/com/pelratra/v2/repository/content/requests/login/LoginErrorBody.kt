package com.pelratra.v2.repository.content.requests.login

/**
 * Body of a 401, 403 or 424 answer. error is "Unauthorized" when the session has expired;
 * errorCode carries one of the ApiError codes.
 */
data class LoginErrorBody(
    val error: String?,
    val errorCode: String?,
    val message: String?
)
