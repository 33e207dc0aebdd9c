package com.pelratra.v2.repository.content.requests.login

/**
 * The session answer of every login: the customer and contract the user logged in to.
 */
data class LoginInfo(
    val customerRef: String,
    val contractNumber: String,
    val verimatrixId: String?,
    val users: List<User>
)
