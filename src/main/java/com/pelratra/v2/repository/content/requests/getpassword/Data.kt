/*
 * Immutable pair of two password strings, compared by value as a data class.
 */
package com.pelratra.v2.repository.content.requests.getpassword

data class Data(
    val password: String,
    val passwordPortal: String
)
