/*
 * Holds a tenant's numeric id with its country and company, as plain immutable values.
 */
package com.pelratra.v2.repository.content.requests.login

data class Tenant(
    val id: Int,
    val country: String,
    val company: String
)
