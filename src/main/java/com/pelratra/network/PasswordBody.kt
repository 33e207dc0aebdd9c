/*
 * Holds one customer reference string, with equality and copying given by the data class.
 */
package com.pelratra.network

data class PasswordBody(
    val customerRef: String
)
