/*
 * Wraps the required data part of a password response.
 */
package com.pelratra.v2.repository.content.requests.getpassword

data class PasswordRes(
    val data: Data
)
